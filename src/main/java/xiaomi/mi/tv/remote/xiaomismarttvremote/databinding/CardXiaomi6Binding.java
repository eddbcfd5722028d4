/*
 * Gives typed fields for a card, a title TextView and an ImageView held under a LinearLayout root.
 * inflate creates the view tree and hands its root to bind. bind finds each child by id, stops at
 * the first that is absent, and constructs the binding only when all three exist. Failures surface
 * as a NullPointerException naming that id, or a ClassCastException if a view has an unexpected
 * type.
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

public final class CardXiaomi6Binding implements ViewBinding {
    /**
     * The root as passed to bind; getRoot returns it even after it has been attached to a parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardViewOnn6;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView youtubeThubnail;

    private CardXiaomi6Binding(@NonNull LinearLayout linearLayout, @NonNull CardView cardView, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.rootView = linearLayout;
        this.cardViewOnn6 = cardView;
        this.title = textView;
        this.youtubeThubnail = imageView;
    }

    @NonNull
    public static CardXiaomi6Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent and no attach return a detached root whose layout_ attributes produce no
        // LayoutParams.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CardXiaomi6Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the card root comes back; attachToParent true adds it
        // to parent, which then must be non-null.
        View root = layoutInflater.inflate(R.layout.card_xiaomi6, parent, false);
        if (attachToParent) {
            // Added before bind, so the view is already in parent if a later lookup throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardXiaomi6Binding bind(@NonNull View view) {
        // id follows each lookup so the exception names the first missing id in card_view_onn6,
        // title, youtubeThubnail order.
        int id = R.id.card_view_onn6;
        CardView cardView = ViewBindings.findChildViewById(view, R.id.card_view_onn6);
        if (cardView != null) {
            id = R.id.title;
            TextView textView = ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                id = R.id.youtubeThubnail;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.youtubeThubnail);
                if (imageView != null) {
                    // The root cast to LinearLayout runs after the three lookups succeed, so a
                    // wrong root type is reported only at this point.
                    return new CardXiaomi6Binding((LinearLayout) view, cardView, textView, imageView);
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
