/*
 * Binds a detail screen: title, date and body text inside a scrolling frame, an error panel with
 * its message, a nested loading-progress binding, and an app bar with a toolbar, all under a
 * CoordinatorLayout root. bind resolves the views by id in a fixed order and wraps the loading
 * view in its own PartialLoadingBinding. Only after that does it build the holder through the
 * private constructor. The root is held twice, as the private rootView returned by getRoot and as
 * the public contentRoot field, and both are the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class DetailContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NestedScrollView contentFrame;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  /**
   * A nested binding rather than a view: its own views are reached through its fields, and it was
   * built from the view found under partial_loading_progress.
   */
  @NonNull
  public final PartialLoadingBinding partialLoadingProgress;

  /**
   * The same object as rootView, exposed publicly; bind takes it from the root directly instead of
   * looking it up by id.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private DetailContentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull NestedScrollView contentFrame, @NonNull TextView contentText,
      @NonNull TextView dateText, @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull PartialLoadingBinding partialLoadingProgress, @NonNull CoordinatorLayout contentRoot,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.contentText = contentText;
    this.dateText = dateText;
    this.errorText = errorText;
    this.errorView = errorView;
    this.partialLoadingProgress = partialLoadingProgress;
    this.contentRoot = contentRoot;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      NestedScrollView contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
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

      // The loading view is fetched as a plain View and handed to PartialLoadingBinding.bind, so
      // its inner ids are searched within that subtree. Any exception from the nested bind leaves
      // this method before titleText and toolbar are checked.
      id = R.id.partial_loading_progress;
      View partialLoadingProgress = rootView.findViewById(id);
      if (partialLoadingProgress == null) {
        break missingId;
      }
      PartialLoadingBinding binding_partialLoadingProgress = PartialLoadingBinding.bind(partialLoadingProgress);

      // Casting here, midway through the lookups, means a root that is not a CoordinatorLayout
      // throws ClassCastException before titleText and toolbar are even looked up. Which error
      // appears therefore depends on where this cast sits.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new DetailContentBinding((CoordinatorLayout) rootView, appBar, contentFrame,
          contentText, dateText, errorText, errorView, binding_partialLoadingProgress,
          contentRoot, titleText, toolbar);
    }
    // id still names the last lookup attempted; for example, if errorView is present but
    // partial_loading_progress is absent, the message names partial_loading_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
