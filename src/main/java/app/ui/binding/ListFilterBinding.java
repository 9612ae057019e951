/*
 * Collects the views of a filterable list under a LinearLayout root. It holds three filter Buttons
 * (total, delivered and canceled) in a filter layout, a RecyclerView inside a content frame, empty
 * and error panels, and a time-difference warning indicator. bind looks them up by id in a fixed
 * order and builds the holder through the private constructor, after which callers read the public
 * final fields. Unlike every other id here, the content frame is found under a framework id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;

import net.fenvinex.android.component.widget.view.TimeDiffWarningIndicator;

public final class ListFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button canceledButton;

  /**
   * Found under the platform id android.R.id.content rather than an app id, and it must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Button deliveredButton;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A custom view type; bind only checks that a view with this id exists and has this class.
   */
  @NonNull
  public final TimeDiffWarningIndicator timeDiffWarningIndicator;

  @NonNull
  public final Button totalButton;

  private ListFilterBinding(@NonNull LinearLayout rootView, @NonNull Button canceledButton,
      @NonNull FrameLayout contentFrame, @NonNull Button deliveredButton,
      @NonNull LinearLayout emptyView, @NonNull TextView errorText, @NonNull LinearLayout errorView,
      @NonNull LinearLayout filterLayout, @NonNull RecyclerView recyclerView,
      @NonNull TimeDiffWarningIndicator timeDiffWarningIndicator, @NonNull Button totalButton) {
    this.rootView = rootView;
    this.canceledButton = canceledButton;
    this.contentFrame = contentFrame;
    this.deliveredButton = deliveredButton;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.filterLayout = filterLayout;
    this.recyclerView = recyclerView;
    this.timeDiffWarningIndicator = timeDiffWarningIndicator;
    this.totalButton = totalButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Ten lookups run in the order canceledButton, content, deliveredButton, emptyView, errorText,
   * errorView, filterLayout, recyclerView, timeDiffWarningIndicator, totalButton. The first null
   * stops the search, so with both emptyView and totalButton absent, only emptyView is reported.
   */
  @NonNull
  public static ListFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.canceledButton;
      Button canceledButton = rootView.findViewById(id);
      if (canceledButton == null) {
        break missingId;
      }

      // The search covers only rootView and its descendants, so this matches a view with the
      // framework content id inside the inflated tree, not a frame elsewhere in the window. A
      // failure here is reported with the android package prefix from getResourceName.
      id = android.R.id.content;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.deliveredButton;
      Button deliveredButton = rootView.findViewById(id);
      if (deliveredButton == null) {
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

      id = R.id.filterLayout;
      LinearLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.timeDiffWarningIndicator;
      TimeDiffWarningIndicator timeDiffWarningIndicator = rootView.findViewById(id);
      if (timeDiffWarningIndicator == null) {
        break missingId;
      }

      id = R.id.totalButton;
      Button totalButton = rootView.findViewById(id);
      if (totalButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups pass, so another root type
      // throws ClassCastException here.
      return new ListFilterBinding((LinearLayout) rootView, canceledButton, contentFrame,
          deliveredButton, emptyView, errorText, errorView, filterLayout, recyclerView,
          timeDiffWarningIndicator, totalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
