/*
 * Turns an inflated order card into typed references to its ConstraintLayout root and 23 views
 * beneath it, several of them app widget classes. bind is the only way to build one. It checks the
 * root's class part way through the lookups and finds each id in turn. It then either passes every
 * result to the private constructor or throws, naming the first absent id. The root is stored
 * twice, as rootView for getRoot and as contentRoot for callers, and because all references are
 * final, a newly inflated card needs another bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;
import com.melvarel.agentapp.v3.common.widget.OrderPickUpView;
import com.melvarel.agentapp.v3.common.widget.OrderRemainTimeView;
import com.melvarel.agentapp.v3.common.widget.OrderReturnView;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

/**
 * Holds the views of one order card. The root must be a ConstraintLayout. There are 24 public
 * fields: 23 are looked up by id, and contentRoot is the root itself. None is null after bind.
 */
public final class DisabledOrderCardBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot or through contentRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, as are sharedIndicator and urgencyLine, so any view class passes under
   * these ids and only absence fails.
   */
  @NonNull
  public final View addressDivider;

  /**
   * Like the other ScalableTextView fields, this must be that class or a subclass; a stock
   * TextView under the id throws ClassCastException in bind.
   */
  @NonNull
  public final ScalableTextView assignedBySystemIndicator;

  /**
   * contentRoot is the root view, not a child found by id. It differs from contentFrame, which is
   * a nested ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ConstraintLayout contentFrame;

  /**
   * The field name ends in Text, but the type is LinearLayout. The layout must hold a
   * LinearLayout, or a subclass, under this id.
   */
  @NonNull
  public final LinearLayout disableAddressText;

  /**
   * A Guideline is a view like any other. It must exist in the layout under this id, or bind
   * throws.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout infoChangedFrame;

  @NonNull
  public final ScalableTextView infoChangedTimeText;

  /**
   * OrderNotificationIndicator, OrderPickUpView, OrderReturnView and OrderRemainTimeView are app
   * widget classes, so each id must hold exactly that widget class or a subclass.
   */
  @NonNull
  public final OrderNotificationIndicator notificationIndicator;

  /**
   * This is a Space, which draws nothing. It must still be present, because the lookup below
   * treats its absence as an error.
   */
  @NonNull
  public final Space notificationIndicatorBottomLine;

  @NonNull
  public final ScalableTextView orderNumberText;

  @NonNull
  public final OrderPickUpView orderPickUpView;

  @NonNull
  public final OrderReturnView orderReturnView;

  /**
   * orderTypeAndNumberFrame, infoChangedFrame, pickUpAdjustmentRequiredFrame and rightFrame are
   * LinearLayouts, so changing any of them to another layout class in the layout means changing
   * the field type here too.
   */
  @NonNull
  public final LinearLayout orderTypeAndNumberFrame;

  @NonNull
  public final ScalableTextView orderTypeText;

  @NonNull
  public final ScalableTextView originLabel;

  /**
   * A Barrier is also a real child view, so it is required under this id like the others.
   */
  @NonNull
  public final Barrier originLabelBarrier;

  @NonNull
  public final ScalableTextView originNameText;

  @NonNull
  public final LinearLayout pickUpAdjustmentRequiredFrame;

  @NonNull
  public final ScalableTextView pickUpAdjustmentRequiredTimeText;

  @NonNull
  public final OrderRemainTimeView remainTimeView;

  @NonNull
  public final LinearLayout rightFrame;

  @NonNull
  public final View sharedIndicator;

  @NonNull
  public final View urgencyLine;

  /**
   * Private, so bind is the only caller. Several neighbouring parameters share the
   * ScalableTextView, LinearLayout or View type, so the compiler cannot catch two of them passed
   * in swapped order.
   */
  private DisabledOrderCardBinding(@NonNull ConstraintLayout rootView, @NonNull View addressDivider,
      @NonNull ScalableTextView assignedBySystemIndicator, @NonNull ConstraintLayout contentRoot,
      @NonNull ConstraintLayout contentFrame, @NonNull LinearLayout disableAddressText,
      @NonNull Guideline guideLine, @NonNull LinearLayout infoChangedFrame,
      @NonNull ScalableTextView infoChangedTimeText,
      @NonNull OrderNotificationIndicator notificationIndicator,
      @NonNull Space notificationIndicatorBottomLine, @NonNull ScalableTextView orderNumberText,
      @NonNull OrderPickUpView orderPickUpView, @NonNull OrderReturnView orderReturnView,
      @NonNull LinearLayout orderTypeAndNumberFrame, @NonNull ScalableTextView orderTypeText,
      @NonNull ScalableTextView originLabel, @NonNull Barrier originLabelBarrier,
      @NonNull ScalableTextView originNameText,
      @NonNull LinearLayout pickUpAdjustmentRequiredFrame,
      @NonNull ScalableTextView pickUpAdjustmentRequiredTimeText,
      @NonNull OrderRemainTimeView remainTimeView, @NonNull LinearLayout rightFrame,
      @NonNull View sharedIndicator, @NonNull View urgencyLine) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind.
    this.rootView = rootView;
    this.addressDivider = addressDivider;
    this.assignedBySystemIndicator = assignedBySystemIndicator;
    this.contentRoot = contentRoot;
    this.contentFrame = contentFrame;
    this.disableAddressText = disableAddressText;
    this.guideLine = guideLine;
    this.infoChangedFrame = infoChangedFrame;
    this.infoChangedTimeText = infoChangedTimeText;
    this.notificationIndicator = notificationIndicator;
    this.notificationIndicatorBottomLine = notificationIndicatorBottomLine;
    this.orderNumberText = orderNumberText;
    this.orderPickUpView = orderPickUpView;
    this.orderReturnView = orderReturnView;
    this.orderTypeAndNumberFrame = orderTypeAndNumberFrame;
    this.orderTypeText = orderTypeText;
    this.originLabel = originLabel;
    this.originLabelBarrier = originLabelBarrier;
    this.originNameText = originNameText;
    this.pickUpAdjustmentRequiredFrame = pickUpAdjustmentRequiredFrame;
    this.pickUpAdjustmentRequiredTimeText = pickUpAdjustmentRequiredTimeText;
    this.remainTimeView = remainTimeView;
    this.rightFrame = rightFrame;
    this.sharedIndicator = sharedIndicator;
    this.urgencyLine = urgencyLine;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout; this is the same view as
   * contentRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every call repeats all the lookups, and the returned object holds no cache beyond its fields.
   */
  @NonNull
  public static DisabledOrderCardBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // First lookup; if addressDivider is absent, the root's class is never checked.
      id = R.id.addressDivider;
      // Each assignment casts to the field's type. A view of another class under an id throws
      // ClassCastException rather than the missing-id exception.
      View addressDivider = rootView.findViewById(id);
      // findViewById returns null for an absent id, and that null is the only signal used, so a
      // view that is present but hidden still binds.
      if (addressDivider == null) {
        break missingId;
      }

      id = R.id.assignedBySystemIndicator;
      ScalableTextView assignedBySystemIndicator = rootView.findViewById(id);
      if (assignedBySystemIndicator == null) {
        break missingId;
      }

      // The cast comes after only two lookups. A root that is not a ConstraintLayout throws
      // ClassCastException before the remaining 22 lookups run, even if some of those views are
      // missing.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      // Lookups run in field order and stop at the first miss. If several views are absent, the
      // exception names only the first one.
      id = R.id.contentFrame;
      // contentFrame is found under the root by id, so it is a different view from contentRoot
      // unless the root itself carries that id, because findViewById also matches the view it is
      // called on.
      ConstraintLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.disableAddressText;
      LinearLayout disableAddressText = rootView.findViewById(id);
      if (disableAddressText == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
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

      id = R.id.originLabel;
      ScalableTextView originLabel = rootView.findViewById(id);
      if (originLabel == null) {
        break missingId;
      }

      id = R.id.originLabelBarrier;
      Barrier originLabelBarrier = rootView.findViewById(id);
      if (originLabelBarrier == null) {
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

      id = R.id.remainTimeView;
      OrderRemainTimeView remainTimeView = rootView.findViewById(id);
      if (remainTimeView == null) {
        break missingId;
      }

      id = R.id.rightFrame;
      LinearLayout rightFrame = rootView.findViewById(id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.sharedIndicator;
      View sharedIndicator = rootView.findViewById(id);
      if (sharedIndicator == null) {
        break missingId;
      }

      // Last lookup; once urgencyLine is found, control leaves the block through the return and
      // the throw below is skipped.
      id = R.id.urgencyLine;
      View urgencyLine = rootView.findViewById(id);
      if (urgencyLine == null) {
        break missingId;
      }

      // The root is passed both as rootView and as contentRoot. Both fields end up referring to
      // the same view.
      return new DisabledOrderCardBinding((ConstraintLayout) rootView, addressDivider,
          assignedBySystemIndicator, contentRoot, contentFrame, disableAddressText, guideLine,
          infoChangedFrame, infoChangedTimeText, notificationIndicator,
          notificationIndicatorBottomLine, orderNumberText, orderPickUpView, orderReturnView,
          orderTypeAndNumberFrame, orderTypeText, originLabel, originLabelBarrier, originNameText,
          pickUpAdjustmentRequiredFrame, pickUpAdjustmentRequiredTimeText, remainTimeView,
          rightFrame, sharedIndicator, urgencyLine);
    }
    // The message names the first missing id in full, such as "<package>:id/urgencyLine".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
