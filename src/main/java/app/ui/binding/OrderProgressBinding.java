/*
 * Creates or wraps the order progress section, whose root is a ConstraintLayout. inflate builds
 * the layout under a parent and hands its root to bind. bind looks up six children by ID and
 * returns an instance exposing them as final fields, or throws a NullPointerException naming the
 * first absent one. Callers holding an existing view tree can call bind directly and skip inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;
import com.melvarel.agentapp.v3.common.widget.OrderProgressView;

import net.fenvinex.android.lastmile.common.common.widget.ScalableButton;
import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OrderProgressView orderProgressView;

  @NonNull
  public final ScalableButton pickUpAdjustButton;

  @NonNull
  public final LinearLayout pickUpAdjustmentRequiredFrame;

  @NonNull
  public final ScalableTextView pickUpAdjustmentRequiredTimeText;

  @NonNull
  public final OrderNotificationIndicator progressUpdateIndicator;

  @NonNull
  public final LinearLayout progressUpdateList;

  private OrderProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrderProgressView orderProgressView, @NonNull ScalableButton pickUpAdjustButton,
      @NonNull LinearLayout pickUpAdjustmentRequiredFrame,
      @NonNull ScalableTextView pickUpAdjustmentRequiredTimeText,
      @NonNull OrderNotificationIndicator progressUpdateIndicator,
      @NonNull LinearLayout progressUpdateList) {
    this.rootView = rootView;
    this.orderProgressView = orderProgressView;
    this.pickUpAdjustButton = pickUpAdjustButton;
    this.pickUpAdjustmentRequiredFrame = pickUpAdjustmentRequiredFrame;
    this.pickUpAdjustmentRequiredTimeText = pickUpAdjustmentRequiredTimeText;
    this.progressUpdateIndicator = progressUpdateIndicator;
    this.progressUpdateList = progressUpdateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent must not be null even when attachToParent is false, because it is still passed to
   * the inflater and, when attaching, receives the new root.
   */
  @NonNull
  public static OrderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, while
    // still using parent to build the root's layout parameters. If true were passed instead, bind
    // would receive the parent, and the ConstraintLayout cast and lookups would apply to the wrong
    // view.
    View root = inflater.inflate(R.layout.partial_order_detail_progress, parent, false);
    // When attachToParent is false, the caller must add the returned root to a view tree itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderProgressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // The order of the checks below fixes which view is reported. With pickUpAdjustButton and
    // progressUpdateList both absent, id still holds pickUpAdjustButton's ID at the break, so only
    // that one is named.
    missingId: {
      id = R.id.orderProgressView;
      OrderProgressView orderProgressView = rootView.findViewById(id);
      if (orderProgressView == null) {
        break missingId;
      }

      id = R.id.pickUpAdjustButton;
      ScalableButton pickUpAdjustButton = rootView.findViewById(id);
      if (pickUpAdjustButton == null) {
        break missingId;
      }

      id = R.id.pickUpAdjustmentRequiredFrame;
      LinearLayout pickUpAdjustmentRequiredFrame = rootView.findViewById(id);
      if (pickUpAdjustmentRequiredFrame == null) {
        break missingId;
      }

      id = R.id.pickUpAdjustmentRequiredTimeText;
      ScalableTextView pickUpAdjustmentRequiredTimeText = rootView.findViewById(id);
      if (pickUpAdjustmentRequiredTimeText == null) {
        break missingId;
      }

      id = R.id.progressUpdateIndicator;
      OrderNotificationIndicator progressUpdateIndicator = rootView.findViewById(id);
      if (progressUpdateIndicator == null) {
        break missingId;
      }

      id = R.id.progressUpdateList;
      LinearLayout progressUpdateList = rootView.findViewById(id);
      if (progressUpdateList == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a wrong root type shows up as
      // ClassCastException, not as a missing view.
      return new OrderProgressBinding((ConstraintLayout) rootView, orderProgressView,
          pickUpAdjustButton, pickUpAdjustmentRequiredFrame, pickUpAdjustmentRequiredTimeText,
          progressUpdateIndicator, progressUpdateList);
    }
    // Reached only through a break; the message carries the full resource name of the first absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
