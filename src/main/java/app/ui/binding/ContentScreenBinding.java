/*
 * Binds a CoordinatorLayout-rooted screen with an app bar, toolbar, content text, empty and error
 * views, and an included loading section. bind looks up each child by id, wraps the included
 * loading view in a PartialLoadingBinding, and passes everything to the private constructor. If an
 * id is missing, a NullPointerException naming it is thrown. The caller must already have inflated
 * the layout and hands its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

public final class ContentScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  /**
   * Holds the binding built from the view with id partial_loading_progress, not that view itself.
   */
  @NonNull
  public final PartialLoadingBinding loadingProgress;

  @NonNull
  public final Toolbar toolbar;

  private ContentScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView contentText, @NonNull LinearLayout emptyView, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull PartialLoadingBinding loadingProgress,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentText = contentText;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.loadingProgress = loadingProgress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves the ids in declaration order, and the first absent one jumps to the error path below.
   * The final cast to CoordinatorLayout runs only after every lookup has succeeded.
   */
  @NonNull
  public static ContentScreenBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The id is spelled appbar while the field is appBar; the layout must use the id spelling.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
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

      // The included section's root is found under its own id and null-checked like any other
      // child before it is bound.
      id = R.id.partial_loading_progress;
      View loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }
      // PartialLoadingBinding.bind runs before the toolbar lookup, so any exception it raises
      // surfaces first.
      PartialLoadingBinding binding_loadingProgress = PartialLoadingBinding.bind(loadingProgress);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ContentScreenBinding((CoordinatorLayout) rootView, appBar, contentText, emptyView,
          errorText, errorView, binding_loadingProgress, toolbar);
    }
    // Builds the error message from the resource name of whichever id was being looked up when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
