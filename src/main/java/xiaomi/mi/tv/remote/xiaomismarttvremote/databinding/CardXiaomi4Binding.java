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
 * Typed holder for the views of R.layout.card_xiaomi4; every field is assigned once and never
 * null.
 */
public final class CardXiaomi4Binding implements ViewBinding {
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
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CardXiaomi4Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false yields the layout root; the parent only provides
        // layout params, and z true demands a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.card_xiaomi4, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CardXiaomi4Binding bind(@NonNull View view) {
        // i holds the id currently sought, so a failure reports the first absent child among
        // card_view_onn4, title and youtubeThubnail.
        int i = R.id.card_view_onn4;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.card_view_onn4);
        if (cardView != null) {
            i = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                i = R.id.youtubeThubnail;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.youtubeThubnail);
                if (imageView != null) {
                    // The root must be a LinearLayout or the cast throws.
                    return new CardXiaomi4Binding((LinearLayout) view, cardView, textView, imageView);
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
