/*
 * Binds a CoordinatorLayout screen root to its app bar, Toolbar, error views, delay header,
 * SwipeRefreshLayout and a McashHistoryRecyclerViewWrapper list. bind finds seven children by id
 * in field order, with appbar first and toolbar last, and stops at the first absent one with a
 * NullPointerException naming it. contentLayout is not looked up: it is rootView itself, so it and
 * getRoot always refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.component.mcash.history.McashHistoryRecyclerViewWrapper;

public final class McashHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  /**
   * The view found under listFrame must be a McashHistoryRecyclerViewWrapper or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final McashHistoryRecyclerViewWrapper listFrame;

  @NonNull
  public final TextView mcashDelayHeader;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * This is the same instance as root, so changes made through either name affect one view.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  private McashHistoryBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appbar,
      @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull McashHistoryRecyclerViewWrapper listFrame, @NonNull TextView mcashDelayHeader,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull CoordinatorLayout contentLayout,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appbar = appbar;
    this.errorText = errorText;
    this.errorView = errorView;
    this.listFrame = listFrame;
    this.mcashDelayHeader = mcashDelayHeader;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static McashHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }
      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.errorView;
      LinearLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }
      id = R.id.listFrame;
      McashHistoryRecyclerViewWrapper listFrame = rootView.findViewById(id);
      if (listFrame == null) {
        break missingId;
      }
      id = R.id.mcashDelayHeader;
      TextView mcashDelayHeader = rootView.findViewById(id);
      if (mcashDelayHeader == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }
      // This cast runs before the toolbar lookup, so a rootView that is not a CoordinatorLayout
      // throws ClassCastException even when toolbar is missing, instead of reporting the missing
      // id.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      // id is reassigned here so that a miss reports toolbar and not refreshLayout, the last id
      // set before the cast.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // contentLayout and the first argument are the same rootView, cast twice.
      return new McashHistoryBinding((CoordinatorLayout) rootView, appbar, errorText, errorView,
          listFrame, mcashDelayHeader, refreshLayout, contentLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
