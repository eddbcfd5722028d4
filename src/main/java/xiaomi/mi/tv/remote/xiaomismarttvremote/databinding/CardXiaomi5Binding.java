/*
 * Binds a layout whose LinearLayout root contains a card, a title TextView and an ImageView. Each
 * inflate overload inflates the resource and passes the root to bind. bind finds the children in a
 * fixed order beneath that root and calls the private constructor only when none is missing. The
 * first missing id is reported by name in a NullPointerException.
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

public final class CardXiaomi5Binding implements ViewBinding {
    /**
     * Set from bind's argument; getRoot hands back this same instance.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardViewOnn5;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView youtubeThubnail;

    private CardXiaomi5Binding(@NonNull LinearLayout linearLayout, @NonNull CardView cardView, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.rootView = linearLayout;
        this.cardViewOnn5 = cardView;
        this.title = textView;
        this.youtubeThubnail = imageView;
    }

    @NonNull
    public static CardXiaomi5Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and no attach, so the root's layout_ attributes get no LayoutParams until
        // the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CardXiaomi5Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is returned; when attachToParent is true the
        // view is added manually and parent must be non-null.
        View root = layoutInflater.inflate(R.layout.card_xiaomi5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches below root for the three children and builds the binding; any exception it
        // throws leaves this method unchanged.
        return bind(root);
    }

    @NonNull
    public static CardXiaomi5Binding bind(@NonNull View view) {
        // id tracks the lookup in progress so the message names the first missing view, checked
        // card, title, then thumbnail.
        int id = R.id.card_view_onn5;
        CardView cardView = ViewBindings.findChildViewById(view, R.id.card_view_onn5);
        if (cardView != null) {
            id = R.id.title;
            TextView textView = ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                id = R.id.youtubeThubnail;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.youtubeThubnail);
                if (imageView != null) {
                    return new CardXiaomi5Binding((LinearLayout) view, cardView, textView, imageView);
                }
            }
        }
        // getResourceName gives the package:type/entry name of id, so the message identifies the
        // missing view readably.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
