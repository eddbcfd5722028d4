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
 * Typed holder for the views of R.layout.card_xiaomi6; fields are set once and are never null.
 */
public final class CardXiaomi6Binding implements ViewBinding {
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
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CardXiaomi6Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated unattached so the card root comes back; z true adds it to
        // viewGroup, which then must be non-null.
        View inflate = layoutInflater.inflate(R.layout.card_xiaomi6, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CardXiaomi6Binding bind(@NonNull View view) {
        // i follows each lookup so the exception names the first missing id in card_view_onn6,
        // title, youtubeThubnail order.
        int i = R.id.card_view_onn6;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.card_view_onn6);
        if (cardView != null) {
            i = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                i = R.id.youtubeThubnail;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.youtubeThubnail);
                if (imageView != null) {
                    // The root must be a LinearLayout or this cast throws.
                    return new CardXiaomi6Binding((LinearLayout) view, cardView, textView, imageView);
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
