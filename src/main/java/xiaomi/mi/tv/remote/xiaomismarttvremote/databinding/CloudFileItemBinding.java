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

/**
 * Typed holder for R.layout.cloud_file_item; the image is a RoundImageView, not a plain ImageView,
 * and every field is non-null once built.
 */
public final class CloudFileItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardImage;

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
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CloudFileItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false returns the item root; z true adds it to viewGroup,
        // which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.cloud_file_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CloudFileItemBinding bind(@NonNull View view) {
        // i holds the id under lookup so the exception names the first missing child, checked
        // card_image, image_file, then tv_name_file.
        int i = R.id.card_image;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.card_image);
        if (cardView != null) {
            i = R.id.image_file;
            // image_file must be declared as a RoundImageView in the layout, or this cast throws.
            RoundImageView roundImageView = (RoundImageView) ViewBindings.findChildViewById(view, R.id.image_file);
            if (roundImageView != null) {
                i = R.id.tv_name_file;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name_file);
                if (textView != null) {
                    // The root must be a RelativeLayout for this cast to succeed.
                    return new CloudFileItemBinding((RelativeLayout) view, cardView, roundImageView, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
