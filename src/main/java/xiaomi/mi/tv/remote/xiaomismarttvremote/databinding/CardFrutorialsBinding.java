/*
 * Wraps a layout with a LinearLayout root holding a card, a title TextView and an ImageView, and
 * exposes each as a final field. inflate builds the tree from the layout resource and passes the
 * root to bind. bind finds the children by id beneath that root before it constructs anything, so
 * no half-filled binding can exist. A failed lookup raises a NullPointerException carrying the
 * readable resource name of the missing id.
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

public final class CardFrutorialsBinding implements ViewBinding {
    /**
     * Set once in the private constructor from the view bind received; this is what getRoot
     * returns.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardViewHitachi1;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView youtubeThubnail;

    private CardFrutorialsBinding(@NonNull LinearLayout linearLayout, @NonNull CardView cardView, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.rootView = linearLayout;
        this.cardViewHitachi1 = cardView;
        this.title = textView;
        this.youtubeThubnail = imageView;
    }

    @NonNull
    public static CardFrutorialsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attach, so the caller gets a free-standing view to place
        // itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CardFrutorialsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot returns the inflated root itself; the parent, when given,
        // only sets layout params, and attachToParent true requires it non-null.
        View root = layoutInflater.inflate(R.layout.card_frutorials, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardFrutorialsBinding bind(@NonNull View view) {
        // id tracks the id under lookup so a failure reports the first absent view, checked as
        // card_view_hitachi1, title, then youtubeThubnail.
        int id = R.id.card_view_hitachi1;
        CardView cardView = ViewBindings.findChildViewById(view, R.id.card_view_hitachi1);
        if (cardView != null) {
            id = R.id.title;
            TextView textView = ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                id = R.id.youtubeThubnail;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.youtubeThubnail);
                if (imageView != null) {
                    // The cast of the root to LinearLayout happens only after all three children
                    // are found, so a wrongly typed root is reported only when every child exists.
                    return new CardFrutorialsBinding((LinearLayout) view, cardView, textView, imageView);
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry form, so the message shows
        // a readable id rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
