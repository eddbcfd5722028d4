/*
 * Binds a layout whose root view is the card exposed as smarttv, so there is nothing to search for
 * beneath it. inflate creates the view and passes it to bind, which checks it for null, casts it
 * to CardView and stores it twice. The binding's only failure modes are a null view and a root
 * that is not a CardView.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public final class CardPopularCoursesBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Refers to the same CardView as rootView, so changes through either field affect one view.
     */
    @NonNull
    public final CardView smarttv;

    private CardPopularCoursesBinding(@NonNull CardView rootView, @NonNull CardView smarttv) {
        this.rootView = rootView;
        this.smarttv = smarttv;
    }

    @NonNull
    public static CardPopularCoursesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CardPopularCoursesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned binding wraps the card; attachToParent true then
        // adds it to parent, which must be non-null.
        View root = layoutInflater.inflate(R.layout.card_popular_courses, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardPopularCoursesBinding bind(@NonNull View view) {
        // Fails fast with the message rootView, before the cast below could act on null.
        Objects.requireNonNull(view, "rootView");
        CardView cardView = (CardView) view;
        return new CardPopularCoursesBinding(cardView, cardView);
    }

    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }
}
