/*
 * Binds a layout whose root is itself the card exposed as mirror, so bind does no child lookups.
 * inflate builds the view and hands it to bind, which rejects null and casts the root to CardView.
 * The missing-view exception found in the other bindings cannot occur here.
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

public final class CardMirrorBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * The same object as rootView; both fields come from the single cast in bind.
     */
    @NonNull
    public final CardView mirror;

    private CardMirrorBinding(@NonNull CardView rootView, @NonNull CardView mirror) {
        this.rootView = rootView;
        this.mirror = mirror;
    }

    @NonNull
    public static CardMirrorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CardMirrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because the view is added to it by
        // hand.
        View root = layoutInflater.inflate(R.layout.card_mirror, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardMirrorBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // A root of any other type throws ClassCastException here; a null view has already been
        // stopped by requireNonNull with the message rootView.
        CardView cardView = (CardView) view;
        return new CardMirrorBinding(cardView, cardView);
    }

    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }
}
