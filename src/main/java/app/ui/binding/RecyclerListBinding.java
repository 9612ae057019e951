/*
 * Holds a RecyclerView with its empty and error panels and the error-message TextView, under a
 * FrameLayout root and with no toolbar. bind finds the four views by id in a fixed order. If one
 * is missing, it fails with that first missing id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * emptyView and errorView are both typed as LinearLayout, so a view of another type under either
   * id throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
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

      // The FrameLayout cast of the root runs last, after all four lookups have succeeded.
      return new RecyclerListBinding((FrameLayout) rootView, emptyView, errorText, errorView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
