/*
 * Binds the gridmenu layout: a LinearLayout root holding a TextView (default_text_view) and an
 * ImageView (image). inflate builds the tree and hands its root to bind, which finds both views by
 * id and constructs the binding. A failed lookup throws NullPointerException naming the missing
 * id, so the fields are never null on an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public final class GridmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultTextView;

  @NonNull
  public final ImageView image;

  private GridmenuBinding(@NonNull LinearLayout rootView, @NonNull TextView defaultTextView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.defaultTextView = defaultTextView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give root layout params suited to that container without
    // attaching it; the flag below decides attachment.
    View root = inflater.inflate(R.layout.gridmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridmenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // default_text_view is searched first, so if both views are absent the message names it rather
    // than image.
    missingId: {
      id = R.id.default_text_view;
      TextView defaultTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultTextView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new GridmenuBinding((LinearLayout) rootView, defaultTextView, image);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
