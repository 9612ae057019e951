/*
 * Gathers eleven children of an order list screen beneath a LinearLayout root: three Buttons, four
 * TextViews, empty and error LinearLayouts, a FrameLayout, a RecyclerView and a
 * TimeDiffWarningIndicator. Fragment code then reaches each one through a typed field instead of
 * repeated lookups. bind checks them in field order and either builds the instance through the
 * private constructor or throws, naming the first absent id. getRoot returns the root it was
 * given.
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

/**
 * Holds the views of the in-progress order list. bind resolves every field once, and each one is
 * non-null afterwards.
 */
public final class FragmentInprogressOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * assignedButton, pickedUpButton and totalButton are all Button; only the ids in bind decide
   * which view lands in which field.
   */
  @NonNull
  public final Button assignedButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView directDeliveryAssignedMessage;

  @NonNull
  public final TextView directDeliveryPickupMessage;

  /**
   * emptyView and errorView share the LinearLayout type with the root, so swapping them in the
   * constructor call would still compile.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final Button pickedUpButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared with its concrete type so callers can reach its own methods without casting.
   */
  @NonNull
  public final TimeDiffWarningIndicator timeDiffWarningIndicator;

  @NonNull
  public final Button totalButton;

  /**
   * Private and unchecked. Instances exist only through bind, which has already rejected every
   * null.
   */
  private FragmentInprogressOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull Button assignedButton, @NonNull FrameLayout content,
      @NonNull TextView directDeliveryAssignedMessage,
      @NonNull TextView directDeliveryPickupMessage, @NonNull LinearLayout emptyView,
      @NonNull TextView errorText, @NonNull LinearLayout errorView, @NonNull Button pickedUpButton,
      @NonNull RecyclerView recyclerView,
      @NonNull TimeDiffWarningIndicator timeDiffWarningIndicator, @NonNull Button totalButton) {
    this.rootView = rootView;
    this.assignedButton = assignedButton;
    this.content = content;
    this.directDeliveryAssignedMessage = directDeliveryAssignedMessage;
    this.directDeliveryPickupMessage = directDeliveryPickupMessage;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.errorView = errorView;
    this.pickedUpButton = pickedUpButton;
    this.recyclerView = recyclerView;
    this.timeDiffWarningIndicator = timeDiffWarningIndicator;
    this.totalButton = totalButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, unchanged.
    return rootView;
  }

  @NonNull
  public static FragmentInprogressOrderListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Java allows the read of id after this block because every path to a break assigns it first.
    missingId: {
      id = R.id.assignedButton;
      // findViewById returns a generic type, so this assignment casts implicitly. A view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      Button assignedButton = rootView.findViewById(id);
      if (assignedButton == null) {
        break missingId;
      }

      // The platform id, as in the sibling order list layouts. The search still covers only
      // rootView's subtree.
      id = android.R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.directDeliveryAssignedMessage;
      TextView directDeliveryAssignedMessage = rootView.findViewById(id);
      if (directDeliveryAssignedMessage == null) {
        break missingId;
      }

      id = R.id.directDeliveryPickupMessage;
      TextView directDeliveryPickupMessage = rootView.findViewById(id);
      if (directDeliveryPickupMessage == null) {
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

      id = R.id.pickedUpButton;
      Button pickedUpButton = rootView.findViewById(id);
      if (pickedUpButton == null) {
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

      // The root of the layout must be a LinearLayout. Otherwise this cast throws
      // ClassCastException.
      return new FragmentInprogressOrderListBinding((LinearLayout) rootView, assignedButton,
          content, directDeliveryAssignedMessage, directDeliveryPickupMessage, emptyView, errorText,
          errorView, pickedUpButton, recyclerView, timeDiffWarningIndicator, totalButton);
    }
    // Example: if assignedButton exists but content does not, id is left at android.R.id.content
    // and the message ends with android:id/content. The String reuses the label's name, which
    // compiles because labels and local variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
