/*
 * Binds a CoordinatorLayout-rooted list screen with an app bar, toolbar, RecyclerView, empty and
 * error views, and an included loading section. bind checks each id in order, wraps the loading
 * view in a PartialLoadingBinding, and reuses the root as contentLayout. If any lookup fails, it
 * throws a NullPointerException naming that id. The caller inflates the layout elsewhere and
 * passes its root in.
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

public final class ListScreenBinding implements ViewBinding {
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
   * Holds the binding built from the view with id partial_loading_progress rather than the raw
   * view.
   */
  @NonNull
  public final PartialLoadingBinding loadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView; it is not searched for by id.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  private ListScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout emptyView, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull PartialLoadingBinding loadingProgress,
      @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout contentLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves the required ids in declaration order and stops at the first one that is absent. A
   * view of the wrong class under a known id fails with ClassCastException instead.
   */
  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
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

      // The loading view is null-checked before it is bound, so a missing include is reported here
      // under its own id.
      id = R.id.partial_loading_progress;
      View loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }
      // Runs before the recycler and toolbar lookups, so an exception from
      // PartialLoadingBinding.bind surfaces ahead of theirs.
      PartialLoadingBinding binding_loadingProgress = PartialLoadingBinding.bind(loadingProgress);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast happens here, between lookups; it cannot fail on a null view because the
      // root is never null.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the constructor.
      return new ListScreenBinding((CoordinatorLayout) rootView, appBar, emptyView, errorText,
          errorView, binding_loadingProgress, recyclerView, contentLayout, toolbar);
    }
    // id holds the lookup that broke out of the block, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
