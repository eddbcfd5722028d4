/*
 * Binds the fragment_settings layout, whose root is a RelativeLayout holding a RecyclerView with
 * id recycler_settings. inflate builds the tree and hands its root to bind, which finds that
 * RecyclerView and wraps both views in the binding. If the lookup fails, bind throws a
 * NullPointerException naming the id instead of returning a binding.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null once bound; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView recyclerSettings;

  private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerSettings) {
    this.rootView = rootView;
    this.recyclerSettings = recyclerSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; a true attachToParent adds the view next, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recycler_settings;
      RecyclerView recyclerSettings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSettings == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentSettingsBinding((RelativeLayout) rootView, recyclerSettings);
    }
    // Turns the failing id into its resource name, so the message identifies recycler_settings by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
