/*
 * Wraps a screen whose root is a CoordinatorLayout and exposes six of its child views as typed,
 * final references. bind looks the views up by ID in alphabetical order of their names. It stops
 * at the first one that is absent and throws a NullPointerException naming it. Otherwise it hands
 * the cast root and every found view to the private constructor, so an instance never holds a null
 * view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class DailyTrendBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Button tabDailyButton;

  @NonNull
  public final LinearLayout tabFrame;

  @NonNull
  public final Button tabTrendButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to obtain an instance; it just stores what bind found.
   */
  private DailyTrendBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout contentFrame, @NonNull Button tabDailyButton,
      @NonNull LinearLayout tabFrame, @NonNull Button tabTrendButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.contentFrame = contentFrame;
    this.tabDailyButton = tabDailyButton;
    this.tabFrame = tabFrame;
    this.tabTrendButton = tabTrendButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyTrendBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.tabDailyButton;
      Button tabDailyButton = rootView.findViewById(id);
      if (tabDailyButton == null) {
        break missingId;
      }

      id = R.id.tabFrame;
      LinearLayout tabFrame = rootView.findViewById(id);
      if (tabFrame == null) {
        break missingId;
      }

      id = R.id.tabTrendButton;
      Button tabTrendButton = rootView.findViewById(id);
      if (tabTrendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException, even when all
      // six views were found.
      return new DailyTrendBinding((CoordinatorLayout) rootView, appbar, contentFrame,
          tabDailyButton, tabFrame, tabTrendButton, toolbar);
    }
    // Example: with appbar and contentFrame present but tabDailyButton absent, id holds
    // R.id.tabDailyButton and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
