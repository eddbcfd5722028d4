/*
 * Maps a layout of a LinearLayout root, a card, a title TextView and an ImageView onto final typed
 * fields. inflate builds the tree and hands its root to bind. bind resolves the children one at a
 * time by id and constructs the binding only after the last one is found, so a live instance never
 * holds a null view. Lookup failure becomes a NullPointerException with the resource name of the
 * missing id.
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

public final class CardXiaomi4Binding implements ViewBinding {
    /**
     * The view bind received; getRoot returns this, not the parent it may have been added to.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardViewOnn4;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView youtubeThubnail;

    private CardXiaomi4Binding(@NonNull LinearLayout linearLayout, @NonNull CardView cardView, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.rootView = linearLayout;
        this.cardViewOnn4 = cardView;
        this.title = textView;
        this.youtubeThubnail = imageView;
    }

    @NonNull
    public static CardXiaomi4Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, leaving the caller to attach the returned root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CardXiaomi4Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false yields the layout root; the parent only provides
        // layout params, and attachToParent true demands a non-null parent.
        View root = layoutInflater.inflate(R.layout.card_xiaomi4, parent, false);
        if (attachToParent) {
            // parent.addView places the view last among parent's children.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardXiaomi4Binding bind(@NonNull View view) {
        // id holds the id currently sought, so a failure reports the first absent child among
        // card_view_onn4, title and youtubeThubnail.
        int id = R.id.card_view_onn4;
        CardView cardView = ViewBindings.findChildViewById(view, R.id.card_view_onn4);
        if (cardView != null) {
            id = R.id.title;
            TextView textView = ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                id = R.id.youtubeThubnail;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.youtubeThubnail);
                if (imageView != null) {
                    // Casting the root to LinearLayout comes after all lookups, so a root of
                    // another type throws ClassCastException only once the children exist.
                    return new CardXiaomi4Binding((LinearLayout) view, cardView, textView, imageView);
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
