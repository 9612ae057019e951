/*
 * Binds a CoordinatorLayout-rooted order list screen: an app bar and toolbar, a tab frame with
 * three tab buttons and a divider, filter and sort controls, a swipe refresh layout, a
 * RecyclerView, and empty and error views. bind performs fifteen id lookups in order and treats
 * the root itself as contentLayout. The private constructor only stores what bind found. The first
 * missing id produces a NullPointerException naming it, so a layout change that drops a view fails
 * at bind time rather than later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class OrderListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView categoryFilterText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final CoordinatorLayout contentLayout;

  /**
   * A LinearLayout rather than a Button, so clicks must be handled with a plain View listener.
   */
  @NonNull
  public final LinearLayout showFilterButton;

  @NonNull
  public final Button sortByButton;

  /**
   * Typed as a plain View, so any view class with this id passes.
   */
  @NonNull
  public final View tabBottomDivider;

  /**
   * Each tab button is resolved on its own; nothing here links the three tabs or tracks which one
   * is selected.
   */
  @NonNull
  public final Button tabCompletedButton;

  @NonNull
  public final LinearLayout tabFrame;

  @NonNull
  public final Button tabInProgressButton;

  @NonNull
  public final Button tabStoppedButton;

  @NonNull
  public final Toolbar toolbar;

  private OrderListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView categoryFilterText, @NonNull LinearLayout emptyView,
      @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull CoordinatorLayout contentLayout, @NonNull LinearLayout showFilterButton,
      @NonNull Button sortByButton, @NonNull View tabBottomDivider,
      @NonNull Button tabCompletedButton, @NonNull LinearLayout tabFrame,
      @NonNull Button tabInProgressButton, @NonNull Button tabStoppedButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.categoryFilterText = categoryFilterText;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.contentLayout = contentLayout;
    this.showFilterButton = showFilterButton;
    this.sortByButton = sortByButton;
    this.tabBottomDivider = tabBottomDivider;
    this.tabCompletedButton = tabCompletedButton;
    this.tabFrame = tabFrame;
    this.tabInProgressButton = tabInProgressButton;
    this.tabStoppedButton = tabStoppedButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Checks all fifteen ids in declaration order before constructing the binding. A view found
   * under an id but of another class throws ClassCastException at its assignment.
   */
  @NonNull
  public static OrderListBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // The id includes On while the field name does not; the layout must use the id spelling.
      id = R.id.categoryFilterOnText;
      TextView categoryFilterText = rootView.findViewById(id);
      if (categoryFilterText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Resolved as a SwipeRefreshLayout, so the layout's view under refreshLayout must be that
      // class or a subclass.
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // contentLayout is the root cast, not a lookup, so it is the same object returned by
      // getRoot.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.showFilterButton;
      LinearLayout showFilterButton = rootView.findViewById(id);
      if (showFilterButton == null) {
        break missingId;
      }

      id = R.id.sortByButton;
      Button sortByButton = rootView.findViewById(id);
      if (sortByButton == null) {
        break missingId;
      }

      id = R.id.tabBottomDivider;
      View tabBottomDivider = rootView.findViewById(id);
      if (tabBottomDivider == null) {
        break missingId;
      }

      id = R.id.tabCompletedButton;
      Button tabCompletedButton = rootView.findViewById(id);
      if (tabCompletedButton == null) {
        break missingId;
      }

      id = R.id.tabFrame;
      LinearLayout tabFrame = rootView.findViewById(id);
      if (tabFrame == null) {
        break missingId;
      }

      id = R.id.tabInProgressButton;
      Button tabInProgressButton = rootView.findViewById(id);
      if (tabInProgressButton == null) {
        break missingId;
      }

      id = R.id.tabStoppedButton;
      Button tabStoppedButton = rootView.findViewById(id);
      if (tabStoppedButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All lookups have succeeded here; the root is cast again for the private root field.
      return new OrderListBinding((CoordinatorLayout) rootView, appBar, categoryFilterText,
          emptyView, errorText, errorView, recyclerView, refreshLayout, contentLayout, showFilterButton,
          sortByButton, tabBottomDivider, tabCompletedButton, tabFrame, tabInProgressButton,
          tabStoppedButton, toolbar);
    }
    // The resource name of the failed id forms the message; an id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
