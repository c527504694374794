/*
 * Binds the activity_button_settings layout to typed fields. inflate() builds the view tree and
 * hands its root to bind(), which finds each required child view by ID. bind() then passes those
 * views, with the root cast to CoordinatorLayout, to the private constructor. If any child cannot
 * be found, bind() throws a NullPointerException naming the first missing ID, so a returned
 * binding has every field filled.
 */
package uk.co.dalbetec.android.pingmonitorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalbetec.android.pingmonitorpro.R;

/**
 * Implements ViewBinding, whose one required method is getRoot().
 */
public final class ActivityButtonSettingsBinding implements ViewBinding {
  /**
   * The layout's top-level view, taken from the view passed to bind() rather than looked up by ID.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field refers to a view inside the root. None is null, because bind() throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final CheckBox alarmcheckbox;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button7;

  @NonNull
  public final TextView descriptiontv;

  @NonNull
  public final EditText descriptiontvet;

  @NonNull
  public final TextView generalheader;

  @NonNull
  public final TextView hostnameet;

  @NonNull
  public final EditText hostnameoripet;

  @NonNull
  public final NumberPicker np;

  @NonNull
  public final NumberPicker np2;

  @NonNull
  public final TextView packetsizetv;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlforpacketsize;

  @NonNull
  public final RelativeLayout rlfortimeout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TableLayout tablelayout;

  @NonNull
  public final TextView timeouttv;

  /**
   * Private, so instances come only from bind(), which has already checked every argument; it only
   * stores the references.
   */
  private ActivityButtonSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox alarmcheckbox, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button4, @NonNull Button button5,
      @NonNull Button button7, @NonNull TextView descriptiontv, @NonNull EditText descriptiontvet,
      @NonNull TextView generalheader, @NonNull TextView hostnameet,
      @NonNull EditText hostnameoripet, @NonNull NumberPicker np, @NonNull NumberPicker np2,
      @NonNull TextView packetsizetv, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rlforpacketsize, @NonNull RelativeLayout rlfortimeout,
      @NonNull ScrollView scrollView, @NonNull TableLayout tablelayout,
      @NonNull TextView timeouttv) {
    this.rootView = rootView;
    this.alarmcheckbox = alarmcheckbox;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button7 = button7;
    this.descriptiontv = descriptiontv;
    this.descriptiontvet = descriptiontvet;
    this.generalheader = generalheader;
    this.hostnameet = hostnameet;
    this.hostnameoripet = hostnameoripet;
    this.np = np;
    this.np2 = np2;
    this.packetsizetv = packetsizetv;
    this.relativeLayout = relativeLayout;
    this.rlforpacketsize = rlforpacketsize;
    this.rlfortimeout = rlfortimeout;
    this.scrollView = scrollView;
    this.tablelayout = tablelayout;
    this.timeouttv = timeouttv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the view tree is created unattached, and the caller
   * places getRoot() wherever it is needed.
   */
  @NonNull
  public static ActivityButtonSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityButtonSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root itself is returned rather than the
    // parent. Passing parent still lets the root's layout parameters be created for that parent.
    // Attachment, if requested, is done separately below.
    View root = inflater.inflate(R.layout.activity_button_settings, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() does the lookups, so a layout lacking a required ID fails here rather than later,
    // when a field is used.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout; rootView must be a CoordinatorLayout or the
   * cast before construction throws ClassCastException.
   */
  @NonNull
  public static ActivityButtonSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: a failed lookup breaks out of it to the error code below, skipping the
    // return.
    missingId: {
      // id is set before every lookup so that after a break it still holds the ID that failed.
      id = R.id.alarmcheckbox;
      // findChildViewById searches the descendants of rootView, not rootView itself, and gives
      // null when no view has the ID.
      CheckBox alarmcheckbox = ViewBindings.findChildViewById(rootView, id);
      if (alarmcheckbox == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.descriptiontv;
      TextView descriptiontv = ViewBindings.findChildViewById(rootView, id);
      if (descriptiontv == null) {
        break missingId;
      }

      id = R.id.descriptiontvet;
      EditText descriptiontvet = ViewBindings.findChildViewById(rootView, id);
      if (descriptiontvet == null) {
        break missingId;
      }

      id = R.id.generalheader;
      TextView generalheader = ViewBindings.findChildViewById(rootView, id);
      if (generalheader == null) {
        break missingId;
      }

      id = R.id.hostnameet;
      TextView hostnameet = ViewBindings.findChildViewById(rootView, id);
      if (hostnameet == null) {
        break missingId;
      }

      id = R.id.hostnameoripet;
      EditText hostnameoripet = ViewBindings.findChildViewById(rootView, id);
      if (hostnameoripet == null) {
        break missingId;
      }

      id = R.id.np;
      NumberPicker np = ViewBindings.findChildViewById(rootView, id);
      if (np == null) {
        break missingId;
      }

      id = R.id.np2;
      NumberPicker np2 = ViewBindings.findChildViewById(rootView, id);
      if (np2 == null) {
        break missingId;
      }

      id = R.id.packetsizetv;
      TextView packetsizetv = ViewBindings.findChildViewById(rootView, id);
      if (packetsizetv == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rlforpacketsize;
      RelativeLayout rlforpacketsize = ViewBindings.findChildViewById(rootView, id);
      if (rlforpacketsize == null) {
        break missingId;
      }

      id = R.id.rlfortimeout;
      RelativeLayout rlfortimeout = ViewBindings.findChildViewById(rootView, id);
      if (rlfortimeout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tablelayout;
      TableLayout tablelayout = ViewBindings.findChildViewById(rootView, id);
      if (tablelayout == null) {
        break missingId;
      }

      id = R.id.timeouttv;
      TextView timeouttv = ViewBindings.findChildViewById(rootView, id);
      if (timeouttv == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned a view.
      return new ActivityButtonSettingsBinding((CoordinatorLayout) rootView, alarmcheckbox,
          button1, button2, button3, button4, button5, button7, descriptiontv, descriptiontvet,
          generalheader, hostnameet, hostnameoripet, np, np2, packetsizetv, relativeLayout,
          rlforpacketsize, rlfortimeout, scrollView, tablelayout, timeouttv);
    }
    // getResourceName gives the package-qualified form; e.g. if np2 is absent, the name ends in
    // ":id/np2". Lookups run in field order, so when several views are missing only the first is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
