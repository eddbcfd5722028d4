/*
 * Exposes a card, a RoundImageView and a name TextView from a layout with a RelativeLayout root.
 * inflate creates the view tree and forwards its root to bind. bind looks for the three children
 * in turn beneath the root and calls the private constructor only when all exist, so each field is
 * set exactly once. A missing child causes a NullPointerException naming its resource id.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tv.screen.mirroring.utils.RoundImageView;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public final class CloudFileItemBinding implements ViewBinding {
    /**
     * Holds bind's argument cast to RelativeLayout; getRoot returns this same view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardImage;

    /**
     * Typed as RoundImageView, so the view found under image_file must be that class or a
     * subclass, or the lookup's cast fails.
     */
    @NonNull
    public final RoundImageView imageFile;

    @NonNull
    public final TextView tvNameFile;

    private CloudFileItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull CardView cardView, @NonNull RoundImageView roundImageView, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.cardImage = cardView;
        this.imageFile = roundImageView;
        this.tvNameFile = textView;
    }

    @NonNull
    public static CloudFileItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent and false, returning a detached root with no container LayoutParams.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CloudFileItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item root; attachToParent true adds it to
        // parent, which must then be non-null.
        View root = layoutInflater.inflate(R.layout.cloud_file_item, parent, false);
        if (attachToParent) {
            // Attaches before bind runs; a later lookup failure leaves the view in parent with no
            // binding returned.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudFileItemBinding bind(@NonNull View view) {
        // id holds the id under lookup so the exception names the first missing child, checked
        // card_image, image_file, then tv_name_file.
        int id = R.id.card_image;
        CardView cardView = ViewBindings.findChildViewById(view, R.id.card_image);
        if (cardView != null) {
            id = R.id.image_file;
            RoundImageView roundImageView = ViewBindings.findChildViewById(view, R.id.image_file);
            if (roundImageView != null) {
                id = R.id.tv_name_file;
                TextView textView = ViewBindings.findChildViewById(view, R.id.tv_name_file);
                if (textView != null) {
                    // The root is cast to RelativeLayout only after all three lookups succeed, so
                    // a root of another type throws ClassCastException at this point.
                    return new CloudFileItemBinding((RelativeLayout) view, cardView, roundImageView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
