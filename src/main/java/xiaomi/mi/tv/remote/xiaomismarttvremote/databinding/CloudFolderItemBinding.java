/*
 * Binds a layout of a RelativeLayout root holding a card, an ImageView and a folder-name TextView,
 * exposing each as a final field. inflate inflates the resource and passes the root to bind. bind
 * finds the children by id in a fixed order and builds the binding only when none is missing. A
 * failed lookup becomes a NullPointerException that names the missing id. The card_image and
 * image_file ids match those in the file item binding, but each binding searches only its own
 * root.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public final class CloudFolderItemBinding implements ViewBinding {
    /**
     * The view bind was given, cast to RelativeLayout; getRoot returns it even once it is
     * attached.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardImage;

    @NonNull
    public final ImageView imageFile;

    @NonNull
    public final TextView tvNameFolder;

    private CloudFolderItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.cardImage = cardView;
        this.imageFile = imageView;
        this.tvNameFolder = textView;
    }

    @NonNull
    public static CloudFolderItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent and no attach leave the caller responsible for placing the returned root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CloudFolderItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the binding wraps it rather than the parent; with
        // attachToParent true, parent must be non-null.
        View root = layoutInflater.inflate(R.layout.cloud_folder_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudFolderItemBinding bind(@NonNull View view) {
        // id follows each lookup so a failure reports the first absent view among card_image,
        // image_file and tv_name_folder.
        int id = R.id.card_image;
        // The generic result is cast to CardView on assignment, so a view of another type under
        // card_image throws ClassCastException.
        CardView cardView = ViewBindings.findChildViewById(view, R.id.card_image);
        if (cardView != null) {
            id = R.id.image_file;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.image_file);
            if (imageView != null) {
                id = R.id.tv_name_folder;
                TextView textView = ViewBindings.findChildViewById(view, R.id.tv_name_folder);
                if (textView != null) {
                    return new CloudFolderItemBinding((RelativeLayout) view, cardView, imageView, textView);
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry name, so the message
        // identifies the missing view readably.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
