/*
 * Exposes a card, a title TextView and an ImageView from a layout whose root is a LinearLayout.
 * inflate inflates the resource and forwards the root to bind. bind searches beneath the root for
 * each child in turn and builds the binding only when all three are present. The first id that
 * cannot be found is named in a NullPointerException.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public final class CardXiaomi3Binding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardViewOnn3;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView youtubeThubnail;

    private CardXiaomi3Binding(@NonNull LinearLayout linearLayout, @NonNull CardView cardView, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.rootView = linearLayout;
        this.cardViewOnn3 = cardView;
        this.title = textView;
        this.youtubeThubnail = imageView;
    }

    @NonNull
    public static CardXiaomi3Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so nothing is attached and the root gets no container
        // LayoutParams.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CardXiaomi3Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the card comes back rather than the parent; if
        // attachToParent is true the caller's parent must be non-null.
        View root = layoutInflater.inflate(R.layout.card_xiaomi3, parent, false);
        if (attachToParent) {
            // The view is added before bind runs; a later lookup failure leaves it attached to
            // parent with no binding returned.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardXiaomi3Binding bind(@NonNull View view) {
        // id is updated before each lookup so the exception names the first missing id, in card,
        // title, thumbnail order.
        int id = R.id.card_view_onn3;
        // The generic lookup casts to CardView on assignment; a non-card view with this id throws
        // ClassCastException rather than the missing-view exception.
        CardView cardView = ViewBindings.findChildViewById(view, R.id.card_view_onn3);
        if (cardView != null) {
            id = R.id.title;
            TextView textView = ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                id = R.id.youtubeThubnail;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.youtubeThubnail);
                if (imageView != null) {
                    return new CardXiaomi3Binding((LinearLayout) view, cardView, textView, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
