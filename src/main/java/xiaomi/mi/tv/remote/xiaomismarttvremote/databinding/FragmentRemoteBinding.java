/*
 * Binds the fragment_remote layout to typed references: inflate builds the view tree from the
 * layout resource and passes its root to bind, which looks up 26 child views by id and hands them,
 * with the root, to the private constructor. Callers may also call bind on a tree they inflated
 * themselves, as long as its root is a ConstraintLayout holding every required id. Because bind
 * throws before constructing when any lookup fails, every field of an existing instance is
 * non-null. getRoot returns the root for display, and the public fields give direct access to the
 * buttons, images and labels.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xiaomi.mi.tv.remote.xiaomismarttvremote.R;

public final class FragmentRemoteBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, the ViewBinding accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of 21 ImageButton fields; each is found in bind by its matching btn_ id and is non-null
   * whenever the binding exists.
   */
  @NonNull
  public final ImageButton btnApps;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnChdown;

  @NonNull
  public final ImageButton btnChup;

  @NonNull
  public final ImageButton btnDown;

  @NonNull
  public final ImageButton btnExit;

  @NonNull
  public final ImageButton btnHome;

  @NonNull
  public final ImageButton btnInput;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnMute;

  @NonNull
  public final ImageButton btnOk;

  @NonNull
  public final ImageButton btnPower;

  @NonNull
  public final ImageButton btnPremium;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final ImageButton btnSleep;

  @NonNull
  public final ImageButton btnSource;

  @NonNull
  public final ImageButton btnTv;

  @NonNull
  public final ImageButton btnUp;

  @NonNull
  public final ImageButton btnVoldown;

  @NonNull
  public final ImageButton btnVolup;

  /**
   * A ConstraintLayout nested under the root, distinct from rootView, found by R.id.channels.
   */
  @NonNull
  public final ConstraintLayout channels;

  @NonNull
  public final ImageView imageCircle;

  @NonNull
  public final ImageView imageCircleBg;

  @NonNull
  public final TextView tvCh;

  @NonNull
  public final TextView tvVolume;

  /**
   * Private, so instances come only from bind. The 27 parameters are positional and 21 of them are
   * ImageButtons, so two swapped arguments would still compile but wire a field to the wrong
   * button.
   */
  private FragmentRemoteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnApps,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnChdown, @NonNull ImageButton btnChup,
      @NonNull ImageButton btnDown, @NonNull ImageButton btnExit, @NonNull ImageButton btnHome,
      @NonNull ImageButton btnInput, @NonNull ImageButton btnLeft, @NonNull ImageButton btnMenu,
      @NonNull ImageButton btnMute, @NonNull ImageButton btnOk, @NonNull ImageButton btnPower,
      @NonNull ImageButton btnPremium, @NonNull ImageButton btnRight, @NonNull ImageButton btnSleep,
      @NonNull ImageButton btnSource, @NonNull ImageButton btnTv, @NonNull ImageButton btnUp,
      @NonNull ImageButton btnVoldown, @NonNull ImageButton btnVolup,
      @NonNull ConstraintLayout channels, @NonNull ImageView imageCircle,
      @NonNull ImageView imageCircleBg, @NonNull TextView tvCh, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.btnApps = btnApps;
    this.btnBack = btnBack;
    this.btnChdown = btnChdown;
    this.btnChup = btnChup;
    this.btnDown = btnDown;
    this.btnExit = btnExit;
    this.btnHome = btnHome;
    this.btnInput = btnInput;
    this.btnLeft = btnLeft;
    this.btnMenu = btnMenu;
    this.btnMute = btnMute;
    this.btnOk = btnOk;
    this.btnPower = btnPower;
    this.btnPremium = btnPremium;
    this.btnRight = btnRight;
    this.btnSleep = btnSleep;
    this.btnSource = btnSource;
    this.btnTv = btnTv;
    this.btnUp = btnUp;
    this.btnVoldown = btnVoldown;
    this.btnVolup = btnVolup;
    this.channels = channels;
    this.imageCircle = imageCircle;
    this.imageCircleBg = imageCircleBg;
    this.tvCh = tvCh;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout reference that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and nothing attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving attachment to the next step. As a result, root stays the layout's own root
    // view for bind rather than becoming the parent.
    View root = inflater.inflate(R.layout.fragment_remote, parent, false);
    // addView dereferences parent, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed.
    // Lookups run in the order below and stop at the first null. Example: if btn_apps is found but
    // btn_back is not, the block exits at btn_back, btn_chdown onward are never searched, and the
    // exception names btn_back.
    missingId: {
      id = R.id.btn_apps;
      // findChildViewById returns null when no view under rootView has the id. The target type
      // comes from the local variable, so a view of another class with this id fails with
      // ClassCastException rather than null.
      ImageButton btnApps = ViewBindings.findChildViewById(rootView, id);
      if (btnApps == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_chdown;
      ImageButton btnChdown = ViewBindings.findChildViewById(rootView, id);
      if (btnChdown == null) {
        break missingId;
      }

      id = R.id.btn_chup;
      ImageButton btnChup = ViewBindings.findChildViewById(rootView, id);
      if (btnChup == null) {
        break missingId;
      }

      id = R.id.btn_down;
      ImageButton btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      ImageButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageButton btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_input;
      ImageButton btnInput = ViewBindings.findChildViewById(rootView, id);
      if (btnInput == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      ImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      ImageButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_power;
      ImageButton btnPower = ViewBindings.findChildViewById(rootView, id);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btn_premium;
      ImageButton btnPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnPremium == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_sleep;
      ImageButton btnSleep = ViewBindings.findChildViewById(rootView, id);
      if (btnSleep == null) {
        break missingId;
      }

      id = R.id.btn_source;
      ImageButton btnSource = ViewBindings.findChildViewById(rootView, id);
      if (btnSource == null) {
        break missingId;
      }

      id = R.id.btn_tv;
      ImageButton btnTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.btn_up;
      ImageButton btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.btn_voldown;
      ImageButton btnVoldown = ViewBindings.findChildViewById(rootView, id);
      if (btnVoldown == null) {
        break missingId;
      }

      id = R.id.btn_volup;
      ImageButton btnVolup = ViewBindings.findChildViewById(rootView, id);
      if (btnVolup == null) {
        break missingId;
      }

      id = R.id.channels;
      ConstraintLayout channels = ViewBindings.findChildViewById(rootView, id);
      if (channels == null) {
        break missingId;
      }

      id = R.id.image_circle;
      ImageView imageCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageCircle == null) {
        break missingId;
      }

      id = R.id.image_circle_bg;
      ImageView imageCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (imageCircleBg == null) {
        break missingId;
      }

      id = R.id.tv_ch;
      TextView tvCh = ViewBindings.findChildViewById(rootView, id);
      if (tvCh == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the cast throws ClassCastException if bind was
      // given a root that is not a ConstraintLayout.
      return new FragmentRemoteBinding((ConstraintLayout) rootView, btnApps, btnBack, btnChdown,
          btnChup, btnDown, btnExit, btnHome, btnInput, btnLeft, btnMenu, btnMute, btnOk, btnPower,
          btnPremium, btnRight, btnSleep, btnSource, btnTv, btnUp, btnVoldown, btnVolup, channels,
          imageCircle, imageCircleBg, tvCh, tvVolume);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message ends in id/btn_back for the example above. It throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying that name, instead of as a
    // null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
