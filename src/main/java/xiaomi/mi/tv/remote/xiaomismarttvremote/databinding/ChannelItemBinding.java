/*
 * Binds a layout made of a CardView root with one ImageView child, image_preview. inflate builds
 * the view and passes the root to bind, which looks up that single child and then casts the root
 * to CardView. Since only one lookup can fail, the exception names the constant id directly
 * instead of tracking it in a variable.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public final class ChannelItemBinding implements ViewBinding {
    /**
     * The view bind received, cast to CardView; getRoot returns it.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView imagePreview;

    private ChannelItemBinding(@NonNull CardView cardView, @NonNull ImageView imageView) {
        this.rootView = cardView;
        this.imagePreview = imageView;
    }

    @NonNull
    public static ChannelItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attach, so the caller places the returned card
        // itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ChannelItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the card itself is returned; the parent only provides layout
        // params, and attachToParent true needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.channel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChannelItemBinding bind(@NonNull View view) {
        // The generic lookup casts to ImageView on assignment; a view of another type with this id
        // throws ClassCastException instead of reaching the null check.
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.image_preview);
        if (imageView != null) {
            // The root is cast only after the child is found; a root that is not a CardView throws
            // ClassCastException here.
            return new ChannelItemBinding((CardView) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.image_preview)));
    }

    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }
}
