/*
 * Gives typed access to the views of one order entry whose root is a ConstraintLayout, including
 * several custom widget classes. bind looks up twenty children by ID in a fixed order and stops at
 * the first absent one, which it reports by resource name in a NullPointerException. When all are
 * found, it passes them with the root to the private constructor. The root is exposed a second
 * time as rootLayout, taken from the root itself rather than from a lookup, so rootLayout and
 * getRoot return the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;
import com.melvarel.agentapp.v3.common.widget.OrderPickUpView;
import com.melvarel.agentapp.v3.common.widget.OrderReturnView;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View addressDivider;

  @NonNull
  public final ScalableTextView assignedBySystemIndicator;

  /**
   * Holds the same object as rootView. bind fills it by casting the root, not by an ID lookup, so
   * its presence depends on no ID in the layout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout disableAddressText;

  @NonNull
  public final LinearLayout infoChangedFrame;

  @NonNull
  public final ScalableTextView infoChangedTimeText;

  @NonNull
  public final OrderNotificationIndicator notificationIndicator;

  /**
   * A Space is bound like any visible child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Space notificationIndicatorBottomLine;

  @NonNull
  public final ScalableTextView orderNumberText;

  @NonNull
  public final OrderPickUpView orderPickUpView;

  @NonNull
  public final OrderReturnView orderReturnView;

  @NonNull
  public final LinearLayout orderTypeAndNumberFrame;

  @NonNull
  public final ScalableTextView orderTypeText;

  /**
   * Barrier and Guideline are ConstraintLayout helper views used for positioning. They are still
   * required children here, and bind fails if either is missing.
   */
  @NonNull
  public final Barrier originNameBarrier;

  @NonNull
  public final ScalableTextView originNameText;

  @NonNull
  public final LinearLayout pickUpAdjustmentRequiredFrame;

  @NonNull
  public final ScalableTextView pickUpAdjustmentRequiredTimeText;

  @NonNull
  public final TextView remainTimeText;

  @NonNull
  public final View sharedIndicator;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final View urgencyLine;

  /**
   * Assigns each argument to its matching field without checks; from bind, rootView and rootLayout
   * receive the same object.
   */
  private OrderItemBinding(@NonNull ConstraintLayout rootView, @NonNull View addressDivider,
      @NonNull ScalableTextView assignedBySystemIndicator, @NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout disableAddressText, @NonNull LinearLayout infoChangedFrame,
      @NonNull ScalableTextView infoChangedTimeText,
      @NonNull OrderNotificationIndicator notificationIndicator,
      @NonNull Space notificationIndicatorBottomLine, @NonNull ScalableTextView orderNumberText,
      @NonNull OrderPickUpView orderPickUpView, @NonNull OrderReturnView orderReturnView,
      @NonNull LinearLayout orderTypeAndNumberFrame, @NonNull ScalableTextView orderTypeText,
      @NonNull Barrier originNameBarrier, @NonNull ScalableTextView originNameText,
      @NonNull LinearLayout pickUpAdjustmentRequiredFrame,
      @NonNull ScalableTextView pickUpAdjustmentRequiredTimeText, @NonNull TextView remainTimeText,
      @NonNull View sharedIndicator, @NonNull Guideline startGuideLine, @NonNull View urgencyLine) {
    this.rootView = rootView;
    this.addressDivider = addressDivider;
    this.assignedBySystemIndicator = assignedBySystemIndicator;
    this.rootLayout = rootLayout;
    this.disableAddressText = disableAddressText;
    this.infoChangedFrame = infoChangedFrame;
    this.infoChangedTimeText = infoChangedTimeText;
    this.notificationIndicator = notificationIndicator;
    this.notificationIndicatorBottomLine = notificationIndicatorBottomLine;
    this.orderNumberText = orderNumberText;
    this.orderPickUpView = orderPickUpView;
    this.orderReturnView = orderReturnView;
    this.orderTypeAndNumberFrame = orderTypeAndNumberFrame;
    this.orderTypeText = orderTypeText;
    this.originNameBarrier = originNameBarrier;
    this.originNameText = originNameText;
    this.pickUpAdjustmentRequiredFrame = pickUpAdjustmentRequiredFrame;
    this.pickUpAdjustmentRequiredTimeText = pickUpAdjustmentRequiredTimeText;
    this.remainTimeText = remainTimeText;
    this.sharedIndicator = sharedIndicator;
    this.startGuideLine = startGuideLine;
    this.urgencyLine = urgencyLine;
  }

  /**
   * Returns the ConstraintLayout root directly, so callers can use constraint-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Lookups follow the order below, and id is set before each one. If orderTypeText and
    // urgencyLine were both absent, only orderTypeText would be named, because the break happens
    // before urgencyLine is tried.
    missingId: {
      id = R.id.addressDivider;
      View addressDivider = rootView.findViewById(id);
      if (addressDivider == null) {
        break missingId;
      }

      id = R.id.assignedBySystemIndicator;
      ScalableTextView assignedBySystemIndicator = rootView.findViewById(id);
      if (assignedBySystemIndicator == null) {
        break missingId;
      }

      // This cast runs partway through, not at the end. A root that is not a ConstraintLayout
      // throws ClassCastException here once the two lookups above have succeeded, even if later
      // children are also missing, so the missing-view message is never produced in that case.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.disableAddressText;
      LinearLayout disableAddressText = rootView.findViewById(id);
      if (disableAddressText == null) {
        break missingId;
      }

      id = R.id.infoChangedFrame;
      LinearLayout infoChangedFrame = rootView.findViewById(id);
      if (infoChangedFrame == null) {
        break missingId;
      }

      id = R.id.infoChangedTimeText;
      ScalableTextView infoChangedTimeText = rootView.findViewById(id);
      if (infoChangedTimeText == null) {
        break missingId;
      }

      id = R.id.notificationIndicator;
      OrderNotificationIndicator notificationIndicator = rootView.findViewById(id);
      if (notificationIndicator == null) {
        break missingId;
      }

      id = R.id.notificationIndicatorBottomLine;
      Space notificationIndicatorBottomLine = rootView.findViewById(id);
      if (notificationIndicatorBottomLine == null) {
        break missingId;
      }

      id = R.id.orderNumberText;
      ScalableTextView orderNumberText = rootView.findViewById(id);
      if (orderNumberText == null) {
        break missingId;
      }

      id = R.id.orderPickUpView;
      OrderPickUpView orderPickUpView = rootView.findViewById(id);
      if (orderPickUpView == null) {
        break missingId;
      }

      id = R.id.orderReturnView;
      OrderReturnView orderReturnView = rootView.findViewById(id);
      if (orderReturnView == null) {
        break missingId;
      }

      id = R.id.orderTypeAndNumberFrame;
      LinearLayout orderTypeAndNumberFrame = rootView.findViewById(id);
      if (orderTypeAndNumberFrame == null) {
        break missingId;
      }

      id = R.id.orderTypeText;
      ScalableTextView orderTypeText = rootView.findViewById(id);
      if (orderTypeText == null) {
        break missingId;
      }

      id = R.id.originNameBarrier;
      Barrier originNameBarrier = rootView.findViewById(id);
      if (originNameBarrier == null) {
        break missingId;
      }

      id = R.id.originNameText;
      ScalableTextView originNameText = rootView.findViewById(id);
      if (originNameText == null) {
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

      id = R.id.remainTimeText;
      TextView remainTimeText = rootView.findViewById(id);
      if (remainTimeText == null) {
        break missingId;
      }

      id = R.id.sharedIndicator;
      View sharedIndicator = rootView.findViewById(id);
      if (sharedIndicator == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = rootView.findViewById(id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.urgencyLine;
      View urgencyLine = rootView.findViewById(id);
      if (urgencyLine == null) {
        break missingId;
      }

      // This cast repeats the one made for rootLayout and cannot fail once that one has passed.
      return new OrderItemBinding((ConstraintLayout) rootView, addressDivider,
          assignedBySystemIndicator, rootLayout, disableAddressText, infoChangedFrame,
          infoChangedTimeText, notificationIndicator, notificationIndicatorBottomLine,
          orderNumberText, orderPickUpView, orderReturnView, orderTypeAndNumberFrame,
          orderTypeText, originNameBarrier, originNameText, pickUpAdjustmentRequiredFrame,
          pickUpAdjustmentRequiredTimeText, remainTimeText, sharedIndicator, startGuideLine,
          urgencyLine);
    }
    // Only reached through a break; getResourceName maps the last ID tried to its full resource
    // name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
