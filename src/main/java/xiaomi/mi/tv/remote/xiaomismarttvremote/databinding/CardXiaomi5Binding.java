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

/**
 * Typed holder for the views of R.layout.card_xiaomi5; all fields are final and never null after
 * construction.
 */
public final class CardXiaomi5Binding implements ViewBinding {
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
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CardXiaomi5Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the layout root is returned; when z is true the view is added
        // manually and viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.card_xiaomi5, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CardXiaomi5Binding bind(@NonNull View view) {
        // i tracks the lookup in progress so the message names the first missing view, checked
        // card, title, then thumbnail.
        int i = R.id.card_view_onn5;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.card_view_onn5);
        if (cardView != null) {
            i = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                i = R.id.youtubeThubnail;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.youtubeThubnail);
                if (imageView != null) {
                    // The top element of the layout has to be a LinearLayout for this cast to
                    // succeed.
                    return new CardXiaomi5Binding((LinearLayout) view, cardView, textView, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
