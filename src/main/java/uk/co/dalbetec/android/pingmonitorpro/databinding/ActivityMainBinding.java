/*
 * Binds the activity_main layout. inflate() creates the views, and bind() finds the table layout,
 * scroll view, toolbar and app bar layout by ID and wraps them with the root CoordinatorLayout in
 * a binding whose fields are final. A missing view makes bind() throw a NullPointerException
 * naming its ID instead of returning a binding.
 */
package uk.co.dalbetec.android.pingmonitorpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.dalbetec.android.pingmonitorpro.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by ID in bind(); like the other view fields, it is never null in a constructed binding.
   */
  @NonNull
  public final TableLayout MainTableLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarlayout;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TableLayout MainTableLayout, @NonNull ScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarlayout) {
    this.rootView = rootView;
    this.MainTableLayout = MainTableLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarlayout = toolbarlayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, is returned; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On any failed lookup the break jumps past the return, with id still set to the ID that
    // failed.
    missingId: {
      id = R.id.MainTableLayout;
      TableLayout MainTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainTableLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarlayout;
      AppBarLayout toolbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarlayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, MainTableLayout, scrollView,
          toolbar, toolbarlayout);
    }
    // The message uses the package-qualified name of the last ID tried, e.g. one ending in
    // ":id/toolbar" when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
