/*
 * Gives typed references to six views under a CoordinatorLayout root: an app bar, toolbar, search
 * field, RecyclerView and an empty-state layout with its icon. bind is the only way to get an
 * instance, and it checks every ID before it calls the private constructor. As a result, each
 * field is non-null for the life of the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.ClearEditText;

public final class NationListBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appbar;

  public final ConstraintLayout emptyLayout;

  public final AppCompatImageView iconEmpty;

  public final RecyclerView nationRecyclerView;

  /**
   * ClearEditText comes from an external widget library, so the layout must use that class under
   * this ID, or the cast in bind throws.
   */
  public final ClearEditText searchEditText;

  public final Toolbar toolbar;

  private NationListBinding(CoordinatorLayout rootView, AppBarLayout appbar,
      ConstraintLayout emptyLayout, AppCompatImageView iconEmpty, RecyclerView nationRecyclerView,
      ClearEditText searchEditText, Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyLayout = emptyLayout;
    this.iconEmpty = iconEmpty;
    this.nationRecyclerView = nationRecyclerView;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the six IDs in order and breaks out of the labeled block at the first missing one. It
   * returns a binding only if all six are found.
   */
  public static NationListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.iconEmpty;
      AppCompatImageView iconEmpty = rootView.findViewById(id);
      if (iconEmpty == null) {
        break missingId;
      }

      id = R.id.nationRecyclerView;
      RecyclerView nationRecyclerView = rootView.findViewById(id);
      if (nationRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      ClearEditText searchEditText = rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after the lookups, so a wrong root type
      // fails late with ClassCastException.
      return new NationListBinding((CoordinatorLayout) rootView, appbar, emptyLayout, iconEmpty,
          nationRecyclerView, searchEditText, toolbar);
    }
    // Example: if only searchEditText is missing, the four earlier lookups succeed, the break
    // happens with id set to R.id.searchEditText, and toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
