/*
 * Turns the inflated enforced assignment layout into typed references to its root LinearLayout and
 * ten views beneath it. bind is the only way to build one: it looks each view up under the given
 * root, then either passes all of them to the private constructor or throws on the first one
 * absent. All fields are final, so a newly inflated view tree needs its own bind call.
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

/**
 * Holds the views of the enforced assignment dialog. bind resolves every field once, and each one
 * is non-null afterwards.
 */
public final class ActivityEnforcedAssignmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout errorFrame;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button myOrderListButton;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind with all references already checked.
   */
  private ActivityEnforcedAssignmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button confirmButton,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout errorFrame,
      @NonNull TextView errorText, @NonNull Button myOrderListButton,
      @NonNull FrameLayout progressFrame, @NonNull RecyclerView recyclerView,
      @NonNull Button retryButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentFrame = contentFrame;
    this.errorFrame = errorFrame;
    this.errorText = errorText;
    this.myOrderListButton = myOrderListButton;
    this.progressFrame = progressFrame;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.titleText = titleText;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnforcedAssignmentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // This is a labeled block, not a loop. It ends in a return, so only a break can reach the
    // throw below it.
    missingId: {
      // id is assigned before each lookup, which lets the throw below name the exact view that
      // failed.
      id = R.id.cancelButton;
      // findViewById searches the root and everything below it and returns the first match; the
      // result is cast to Button here, so a view of another class throws ClassCastException.
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.errorFrame;
      LinearLayout errorFrame = rootView.findViewById(id);
      if (errorFrame == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.myOrderListButton;
      Button myOrderListButton = rootView.findViewById(id);
      if (myOrderListButton == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      FrameLayout progressFrame = rootView.findViewById(id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = rootView.findViewById(id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout. Otherwise this cast throws
      // ClassCastException.
      return new ActivityEnforcedAssignmentBinding((LinearLayout) rootView, cancelButton,
          confirmButton, contentFrame, errorFrame, errorText, myOrderListButton, progressFrame,
          recyclerView, retryButton, titleText);
    }
    // getResourceName yields the full name in the form package:id/entry, and itself throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported; any further absent views surface one at a time on
    // later runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
