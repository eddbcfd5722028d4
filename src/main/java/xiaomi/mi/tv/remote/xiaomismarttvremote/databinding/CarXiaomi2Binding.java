/*
 * Gives typed access to a layout made of a card, a title text view and an image view under a
 * LinearLayout root. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up the three children by id and only then calls the private constructor, so an instance
 * always holds every view it declares. A missing child ends in a NullPointerException naming its
 * resource id, and a root of another type ends in a ClassCastException.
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

public final class CarXiaomi2Binding implements ViewBinding {
    /**
     * Root of the inflated tree; getRoot hands back this same view, whether or not inflate also
     * attached it to a parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardViewOnn2;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView youtubeThubnail;

    private CarXiaomi2Binding(@NonNull LinearLayout linearLayout, @NonNull CardView cardView, @NonNull TextView textView, @NonNull ImageView imageView) {
        this.rootView = linearLayout;
        this.cardViewOnn2 = cardView;
        this.title = textView;
        this.youtubeThubnail = imageView;
    }

    @NonNull
    public static CarXiaomi2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root's own layout_ attributes are not turned into LayoutParams,
        // and the view comes back unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CarXiaomi2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root comes back rather than the parent, which
        // only supplies layout params; attachToParent true needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.car_xiaomi2, parent, false);
        if (attachToParent) {
            // addView runs before bind, so if a child lookup then fails, the view is already
            // inside parent when the exception leaves.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarXiaomi2Binding bind(@NonNull View view) {
        // id always holds the id being looked up, so the exception names the first missing child in
        // card, title, thumbnail order.
        int id = R.id.card_view_onn2;
        // findChildViewById is generic, so this assignment casts to CardView; a view of another
        // type under this id throws ClassCastException instead of reaching the null check.
        CardView cardView = ViewBindings.findChildViewById(view, R.id.card_view_onn2);
        if (cardView != null) {
            id = R.id.title;
            TextView textView = ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                id = R.id.youtubeThubnail;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.youtubeThubnail);
                if (imageView != null) {
                    return new CarXiaomi2Binding((LinearLayout) view, cardView, textView, imageView);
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
