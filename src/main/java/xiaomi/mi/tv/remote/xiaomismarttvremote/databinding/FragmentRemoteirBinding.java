/*
 * Binds the fragment_remoteir layout, whose root is a ScrollView. inflate builds the tree from the
 * layout resource and passes its root to bind, which finds a RelativeLayout and 13 TextViews by id
 * in a fixed order and hands them to the private constructor. If any lookup fails, bind throws
 * before an instance exists, so every field of a constructed binding is non-null. The root appears
 * twice: as the private rootView returned by getRoot, and as the public getViewRemote field.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public final class FragmentRemoteirBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Container found by R.id.AllButtons. Field names here keep the ids' capitals and drop their
   * underscores; for example, the id Channel_Down becomes the field ChannelDown.
   */
  @NonNull
  public final RelativeLayout AllButtons;

  @NonNull
  public final TextView ChannelDown;

  @NonNull
  public final TextView ChannelUp;

  @NonNull
  public final TextView Exit;

  @NonNull
  public final TextView Home;

  @NonNull
  public final TextView Menu;

  @NonNull
  public final TextView NavigateDown;

  @NonNull
  public final TextView NavigateLeft;

  @NonNull
  public final TextView NavigateRight;

  @NonNull
  public final TextView NavigateUp;

  @NonNull
  public final TextView Power;

  @NonNull
  public final TextView Select;

  @NonNull
  public final TextView VolumeDown;

  @NonNull
  public final TextView VolumeUp;

  /**
   * Holds the root ScrollView itself, not a child, so it is the same object getRoot returns; bind
   * assigns it without any lookup.
   */
  @NonNull
  public final ScrollView getViewRemote;

  private FragmentRemoteirBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout AllButtons, @NonNull TextView ChannelDown,
      @NonNull TextView ChannelUp, @NonNull TextView Exit, @NonNull TextView Home,
      @NonNull TextView Menu, @NonNull TextView NavigateDown, @NonNull TextView NavigateLeft,
      @NonNull TextView NavigateRight, @NonNull TextView NavigateUp, @NonNull TextView Power,
      @NonNull TextView Select, @NonNull TextView VolumeDown, @NonNull TextView VolumeUp,
      @NonNull ScrollView getViewRemote) {
    this.rootView = rootView;
    this.AllButtons = AllButtons;
    this.ChannelDown = ChannelDown;
    this.ChannelUp = ChannelUp;
    this.Exit = Exit;
    this.Home = Home;
    this.Menu = Menu;
    this.NavigateDown = NavigateDown;
    this.NavigateLeft = NavigateLeft;
    this.NavigateRight = NavigateRight;
    this.NavigateUp = NavigateUp;
    this.Power = Power;
    this.Select = Select;
    this.VolumeDown = VolumeDown;
    this.VolumeUp = VolumeUp;
    this.getViewRemote = getViewRemote;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens below, so root is the inflated
    // ScrollView itself and bind can cast it.
    View root = inflater.inflate(R.layout.fragment_remoteir, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteirBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in id. Example: if
    // Exit is absent after both channel views were found, the lookups from Home onward never run
    // and the message names Exit.
    missingId: {
      id = R.id.AllButtons;
      RelativeLayout AllButtons = ViewBindings.findChildViewById(rootView, id);
      if (AllButtons == null) {
        break missingId;
      }

      id = R.id.Channel_Down;
      TextView ChannelDown = ViewBindings.findChildViewById(rootView, id);
      if (ChannelDown == null) {
        break missingId;
      }

      id = R.id.Channel_Up;
      TextView ChannelUp = ViewBindings.findChildViewById(rootView, id);
      if (ChannelUp == null) {
        break missingId;
      }

      id = R.id.Exit;
      TextView Exit = ViewBindings.findChildViewById(rootView, id);
      if (Exit == null) {
        break missingId;
      }

      id = R.id.Home;
      TextView Home = ViewBindings.findChildViewById(rootView, id);
      if (Home == null) {
        break missingId;
      }

      id = R.id.Menu;
      TextView Menu = ViewBindings.findChildViewById(rootView, id);
      if (Menu == null) {
        break missingId;
      }

      id = R.id.Navigate_Down;
      TextView NavigateDown = ViewBindings.findChildViewById(rootView, id);
      if (NavigateDown == null) {
        break missingId;
      }

      id = R.id.Navigate_Left;
      TextView NavigateLeft = ViewBindings.findChildViewById(rootView, id);
      if (NavigateLeft == null) {
        break missingId;
      }

      id = R.id.Navigate_Right;
      TextView NavigateRight = ViewBindings.findChildViewById(rootView, id);
      if (NavigateRight == null) {
        break missingId;
      }

      id = R.id.Navigate_Up;
      TextView NavigateUp = ViewBindings.findChildViewById(rootView, id);
      if (NavigateUp == null) {
        break missingId;
      }

      id = R.id.Power;
      TextView Power = ViewBindings.findChildViewById(rootView, id);
      if (Power == null) {
        break missingId;
      }

      id = R.id.Select;
      TextView Select = ViewBindings.findChildViewById(rootView, id);
      if (Select == null) {
        break missingId;
      }

      id = R.id.Volume_Down;
      TextView VolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (VolumeDown == null) {
        break missingId;
      }

      id = R.id.Volume_Up;
      TextView VolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (VolumeUp == null) {
        break missingId;
      }

      // No lookup is needed for this view: the cast reuses rootView and throws ClassCastException
      // if the root is not a ScrollView.
      ScrollView getViewRemote = (ScrollView) rootView;

      // Reached only after all 14 lookups succeed; rootView and getViewRemote are passed as the
      // same reference.
      return new FragmentRemoteirBinding((ScrollView) rootView, AllButtons, ChannelDown, ChannelUp,
          Exit, Home, Menu, NavigateDown, NavigateLeft, NavigateRight, NavigateUp, Power, Select,
          VolumeDown, VolumeUp, getViewRemote);
    }
    // Converts the failing numeric id to its resource name, so the exception below names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
