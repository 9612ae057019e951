/*
 * Binds a list screen under a CoordinatorLayout root: an app bar with a toolbar, a RecyclerView,
 * empty and error panels, and a nested PartialLoadingBinding for loading progress. bind looks the
 * views up by id in a fixed order and builds the nested binding from the loading view's subtree.
 * It takes contentRoot from the root itself instead of looking it up, so rootView and contentRoot
 * hold the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class RecyclerContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  /**
   * Built by PartialLoadingBinding.bind on the view with id partial_loading_progress, so its own
   * views come only from that subtree.
   */
  @NonNull
  public final PartialLoadingBinding partialLoadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final Toolbar toolbar;

  private RecyclerContentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout emptyView, @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull PartialLoadingBinding partialLoadingProgress, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout contentRoot, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.partialLoadingProgress = partialLoadingProgress;
    this.recyclerView = recyclerView;
    this.contentRoot = contentRoot;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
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

      // Any exception from the nested bind propagates out of this method before recyclerView and
      // toolbar are checked.
      id = R.id.partial_loading_progress;
      View partialLoadingProgress = rootView.findViewById(id);
      if (partialLoadingProgress == null) {
        break missingId;
      }
      PartialLoadingBinding binding_partialLoadingProgress = PartialLoadingBinding.bind(partialLoadingProgress);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast sits between the recyclerView and toolbar lookups. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException before toolbar is looked up, even
      // when toolbar is missing too.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new RecyclerContentBinding((CoordinatorLayout) rootView, appBar, emptyView, errorText,
          errorView, binding_partialLoadingProgress, recyclerView, contentRoot, toolbar);
    }
    // For instance, with errorText absent the message names errorText, and errorView and every
    // later id go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
