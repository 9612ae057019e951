/*
 * Holds direct references to the views of an order card layout, so callers can update them without
 * searching the view tree each time. The static bind method takes a root view that is already
 * inflated and looks up each child by resource id in a fixed sequence. It passes all the found
 * views to the private constructor, which stores them in public final fields. If any lookup
 * returns null, the search stops there and a NullPointerException names the resource of the absent
 * view. getRoot returns the root as a ConstraintLayout, and that root is the same object stored in
 * container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;
import com.melvarel.agentapp.v3.common.widget.OrderPickUpView;
import com.melvarel.agentapp.v3.common.widget.OrderRemainTimeView;
import com.melvarel.agentapp.v3.common.widget.OrderReturnView;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

/**
 * The ViewBinding contract is the getRoot method. The constructor is private, so instances come
 * only from bind, and every instance has passed bind's null check for each of its views.
 */
public final class OrderCardBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. getRoot returns it, and it is the same
   * object as container.
   */
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only generic View methods such as visibility, background and layout
   * params are reachable through this field without a cast.
   */
  public final View addressDivider;

  /**
   * Barrier is a ConstraintLayout helper that takes its position from an edge of the views it
   * references and is not drawn itself. Holding it here lets its referenced ids be read or changed
   * at run time.
   */
  public final Barrier addressLabelBarrier;

  public final View agentFeeAmountDivider;

  public final ScalableTextView agentFeeAmountText;

  public final LinearLayout agentFeeAndOriginToDestDistanceFrame;

  public final LinearLayout agentPurchaseIndicator;

  public final ScalableTextView amountText;

  public final ScalableTextView assignedBySystemIndicator;

  /**
   * Not looked up by id: bind assigns the root itself here. Changes made through container
   * therefore apply to the whole card, the same object that getRoot returns.
   */
  public final ConstraintLayout container;

  public final ConstraintLayout contentFrame;

  public final ScalableTextView destCustomerAddressLabel;

  public final ScalableTextView destCustomerAddressText;

  public final LinearLayout destDistanceFrame;

  public final ScalableTextView destDistanceText;

  public final ScalableTextView destPrimaryAddressLabel;

  public final ScalableTextView destPrimaryAddressText;

  public final ScalableTextView destSecondaryAddressLabel;

  public final ScalableTextView destSecondaryAddressText;

  public final ScalableTextView directDeliveryIndicator;

  /**
   * Looked up with the resource id guideLine, spelled with a capital L unlike this field.
   * Guideline is a ConstraintLayout helper that other views are positioned against and that is
   * never drawn.
   */
  public final Guideline guideline;

  public final LinearLayout infoChangedFrame;

  public final ScalableTextView infoChangedTimeText;

  public final ConstraintLayout infoFrame;

  public final ConstraintLayout noteFrame;

  public final ScalableTextView noteLabel;

  public final ScalableTextView noteText;

  public final OrderNotificationIndicator notificationIndicator;

  /**
   * Space takes room in layout but draws nothing, so through this field only its size, position or
   * visibility have an effect.
   */
  public final Space notificationIndicatorBottomLine;

  public final ScalableTextView orderNumberText;

  public final OrderPickUpView orderPickUpView;

  public final OrderReturnView orderReturnView;

  public final LinearLayout orderTypeAndNumberFrame;

  public final ScalableTextView orderTypeText;

  public final LinearLayout originDistanceFrame;

  public final ScalableTextView originDistanceText;

  public final ScalableTextView originLabel;

  /**
   * Second Barrier, with the same role as addressLabelBarrier but for its own set of referenced
   * views.
   */
  public final Barrier originLabelBarrier;

  public final ScalableTextView originNameText;

  public final ScalableTextView originToDestDistanceText;

  public final ScalableTextView originToDestDistanceUnit;

  /**
   * Plain View like addressDivider: only generic View methods are available through this field.
   */
  public final View overlayView;

  public final View payAmountDivider;

  public final LinearLayout payMethodFrame;

  /**
   * AppCompatImageView is the AndroidX AppCompat image view, which adds tint support on older
   * platform versions.
   */
  public final AppCompatImageView payMethodIcon;

  public final ScalableTextView payMethodText;

  /**
   * FlexboxLayout from the Flexbox library lays children out in rows that wrap onto further lines
   * when they don't fit. Children shown or resized here may therefore move to a new line.
   */
  public final FlexboxLayout paymentContentFrame;

  public final ConstraintLayout paymentFrame;

  public final ScalableTextView paymentLabel;

  public final LinearLayout paymentMethodAndAmountFrame;

  public final LinearLayout pickUpAdjustmentRequiredFrame;

  public final ScalableTextView pickUpAdjustmentRequiredTimeText;

  public final LinearLayout pickUpAvailableAtIndicator;

  public final ScalableTextView pickUpAvailableAtText;

  public final OrderRemainTimeView remainTimeView;

  public final ScalableTextView requiredAddressVerificationLabel;

  public final LinearLayout rightFrame;

  public final View sharedIndicator;

  /**
   * Same FlexboxLayout wrapping behaviour as paymentContentFrame, applied to its own children.
   */
  public final FlexboxLayout statusContentFrame;

  public final ConstraintLayout statusFrame;

  public final ScalableTextView statusLabel;

  /**
   * Plain View, so its effect comes from generic properties such as background, size and
   * visibility.
   */
  public final View urgencyLine;

  public final ScalableTextView verifiedAddressLabel;

  /**
   * Only bind calls this, after checking each argument for null, so the constructor does no checks
   * of its own. Its parameter order must match the argument order in bind's final call. Many
   * parameters share a type, such as the many ScalableTextView ones, so a swap there would still
   * compile and silently bind a field to the wrong view.
   */
  private OrderCardBinding(ConstraintLayout rootView, View addressDivider,
      Barrier addressLabelBarrier, View agentFeeAmountDivider,
      ScalableTextView agentFeeAmountText,
      LinearLayout agentFeeAndOriginToDestDistanceFrame,
      LinearLayout agentPurchaseIndicator, ScalableTextView amountText,
      ScalableTextView assignedBySystemIndicator, ConstraintLayout container,
      ConstraintLayout contentFrame, ScalableTextView destCustomerAddressLabel,
      ScalableTextView destCustomerAddressText, LinearLayout destDistanceFrame,
      ScalableTextView destDistanceText,
      ScalableTextView destPrimaryAddressLabel,
      ScalableTextView destPrimaryAddressText,
      ScalableTextView destSecondaryAddressLabel,
      ScalableTextView destSecondaryAddressText,
      ScalableTextView directDeliveryIndicator, Guideline guideline,
      LinearLayout infoChangedFrame, ScalableTextView infoChangedTimeText,
      ConstraintLayout infoFrame, ConstraintLayout noteFrame,
      ScalableTextView noteLabel, ScalableTextView noteText,
      OrderNotificationIndicator notificationIndicator,
      Space notificationIndicatorBottomLine,
      ScalableTextView orderNumberText, OrderPickUpView orderPickUpView,
      OrderReturnView orderReturnView,
      LinearLayout orderTypeAndNumberFrame, ScalableTextView orderTypeText,
      LinearLayout originDistanceFrame, ScalableTextView originDistanceText,
      ScalableTextView originLabel, Barrier originLabelBarrier,
      ScalableTextView originNameText,
      ScalableTextView originToDestDistanceText,
      ScalableTextView originToDestDistanceUnit, View overlayView,
      View payAmountDivider, LinearLayout payMethodFrame,
      AppCompatImageView payMethodIcon, ScalableTextView payMethodText,
      FlexboxLayout paymentContentFrame, ConstraintLayout paymentFrame,
      ScalableTextView paymentLabel,
      LinearLayout paymentMethodAndAmountFrame,
      LinearLayout pickUpAdjustmentRequiredFrame,
      ScalableTextView pickUpAdjustmentRequiredTimeText,
      LinearLayout pickUpAvailableAtIndicator,
      ScalableTextView pickUpAvailableAtText,
      OrderRemainTimeView remainTimeView,
      ScalableTextView requiredAddressVerificationLabel,
      LinearLayout rightFrame, View sharedIndicator,
      FlexboxLayout statusContentFrame, ConstraintLayout statusFrame,
      ScalableTextView statusLabel, View urgencyLine,
      ScalableTextView verifiedAddressLabel) {
    // Each assignment stores a reference to the live view, not a copy, so changes made through any
    // field appear in the inflated layout on screen.
    this.rootView = rootView;
    this.addressDivider = addressDivider;
    this.addressLabelBarrier = addressLabelBarrier;
    this.agentFeeAmountDivider = agentFeeAmountDivider;
    this.agentFeeAmountText = agentFeeAmountText;
    this.agentFeeAndOriginToDestDistanceFrame = agentFeeAndOriginToDestDistanceFrame;
    this.agentPurchaseIndicator = agentPurchaseIndicator;
    this.amountText = amountText;
    this.assignedBySystemIndicator = assignedBySystemIndicator;
    // bind passes the same root object here and as rootView, so container and getRoot() always
    // refer to one view.
    this.container = container;
    this.contentFrame = contentFrame;
    this.destCustomerAddressLabel = destCustomerAddressLabel;
    this.destCustomerAddressText = destCustomerAddressText;
    this.destDistanceFrame = destDistanceFrame;
    this.destDistanceText = destDistanceText;
    this.destPrimaryAddressLabel = destPrimaryAddressLabel;
    this.destPrimaryAddressText = destPrimaryAddressText;
    this.destSecondaryAddressLabel = destSecondaryAddressLabel;
    this.destSecondaryAddressText = destSecondaryAddressText;
    this.directDeliveryIndicator = directDeliveryIndicator;
    // The field name is guideline, but its view was found under the id guideLine.
    this.guideline = guideline;
    this.infoChangedFrame = infoChangedFrame;
    this.infoChangedTimeText = infoChangedTimeText;
    this.infoFrame = infoFrame;
    this.noteFrame = noteFrame;
    this.noteLabel = noteLabel;
    this.noteText = noteText;
    this.notificationIndicator = notificationIndicator;
    this.notificationIndicatorBottomLine = notificationIndicatorBottomLine;
    this.orderNumberText = orderNumberText;
    this.orderPickUpView = orderPickUpView;
    this.orderReturnView = orderReturnView;
    this.orderTypeAndNumberFrame = orderTypeAndNumberFrame;
    this.orderTypeText = orderTypeText;
    this.originDistanceFrame = originDistanceFrame;
    this.originDistanceText = originDistanceText;
    this.originLabel = originLabel;
    this.originLabelBarrier = originLabelBarrier;
    this.originNameText = originNameText;
    this.originToDestDistanceText = originToDestDistanceText;
    this.originToDestDistanceUnit = originToDestDistanceUnit;
    this.overlayView = overlayView;
    this.payAmountDivider = payAmountDivider;
    this.payMethodFrame = payMethodFrame;
    this.payMethodIcon = payMethodIcon;
    this.payMethodText = payMethodText;
    this.paymentContentFrame = paymentContentFrame;
    this.paymentFrame = paymentFrame;
    this.paymentLabel = paymentLabel;
    this.paymentMethodAndAmountFrame = paymentMethodAndAmountFrame;
    this.pickUpAdjustmentRequiredFrame = pickUpAdjustmentRequiredFrame;
    this.pickUpAdjustmentRequiredTimeText = pickUpAdjustmentRequiredTimeText;
    this.pickUpAvailableAtIndicator = pickUpAvailableAtIndicator;
    this.pickUpAvailableAtText = pickUpAvailableAtText;
    this.remainTimeView = remainTimeView;
    this.requiredAddressVerificationLabel = requiredAddressVerificationLabel;
    this.rightFrame = rightFrame;
    this.sharedIndicator = sharedIndicator;
    this.statusContentFrame = statusContentFrame;
    this.statusFrame = statusFrame;
    this.statusLabel = statusLabel;
    this.urgencyLine = urgencyLine;
    this.verifiedAddressLabel = verifiedAddressLabel;
  }

  /**
   * getRoot is the one method ViewBinding requires. Its covariant ConstraintLayout return type
   * lets callers use ConstraintLayout methods without casting.
   */
  @Override
  public ConstraintLayout getRoot() {
    // No lookup or check happens here; the root was fixed once in bind.
    return rootView;
  }

  /**
   * Takes a view that is already inflated and does no inflation itself. Each lookup calls
   * findViewById on the root, which checks the root and then its descendants and returns the first
   * view with that id. If an id appears twice, for example through an included layout, the first
   * match in tree order wins. Each result goes to a typed local through findViewById's generic
   * return, so a view of another class under an id throws ClassCastException instead of reaching
   * the null check.
   */
  public static OrderCardBinding bind(View rootView) {
    // Updated just before each lookup and never reset. After a break it still holds the id of the
    // view that was not found, and that id feeds the error message below.
    int id;
    // A labeled block used as a forward jump. Any break missingId skips the return at the end of
    // the block and falls to the throw after it. Only a pass with every view found reaches the
    // return.
    missingId: {
      // Lookups run in this fixed order, and the first null ends the search. With two views
      // absent, only the earlier one in this sequence is reported; restoring it then exposes the
      // next one.
      id = R.id.addressDivider;
      View addressDivider = rootView.findViewById(id);
      if (addressDivider == null) {
        break missingId;
      }

      id = R.id.addressLabelBarrier;
      Barrier addressLabelBarrier = rootView.findViewById(id);
      if (addressLabelBarrier == null) {
        break missingId;
      }

      id = R.id.agentFeeAmountDivider;
      View agentFeeAmountDivider = rootView.findViewById(id);
      if (agentFeeAmountDivider == null) {
        break missingId;
      }

      id = R.id.agentFeeAmountText;
      ScalableTextView agentFeeAmountText = rootView.findViewById(id);
      if (agentFeeAmountText == null) {
        break missingId;
      }

      id = R.id.agentFeeAndOriginToDestDistanceFrame;
      LinearLayout agentFeeAndOriginToDestDistanceFrame = rootView.findViewById(id);
      if (agentFeeAndOriginToDestDistanceFrame == null) {
        break missingId;
      }

      id = R.id.agentPurchaseIndicator;
      LinearLayout agentPurchaseIndicator = rootView.findViewById(id);
      if (agentPurchaseIndicator == null) {
        break missingId;
      }

      id = R.id.amountText;
      ScalableTextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.assignedBySystemIndicator;
      ScalableTextView assignedBySystemIndicator = rootView.findViewById(id);
      if (assignedBySystemIndicator == null) {
        break missingId;
      }

      // The root becomes container with no lookup, and this cast throws ClassCastException if the
      // root is not a ConstraintLayout. Because it comes after the first eight lookups, an absent
      // view among those is reported before a wrong root type would be.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.contentFrame;
      ConstraintLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.destCustomerAddressLabel;
      ScalableTextView destCustomerAddressLabel = rootView.findViewById(id);
      if (destCustomerAddressLabel == null) {
        break missingId;
      }

      id = R.id.destCustomerAddressText;
      ScalableTextView destCustomerAddressText = rootView.findViewById(id);
      if (destCustomerAddressText == null) {
        break missingId;
      }

      id = R.id.destDistanceFrame;
      LinearLayout destDistanceFrame = rootView.findViewById(id);
      if (destDistanceFrame == null) {
        break missingId;
      }

      id = R.id.destDistanceText;
      ScalableTextView destDistanceText = rootView.findViewById(id);
      if (destDistanceText == null) {
        break missingId;
      }

      id = R.id.destPrimaryAddressLabel;
      ScalableTextView destPrimaryAddressLabel = rootView.findViewById(id);
      if (destPrimaryAddressLabel == null) {
        break missingId;
      }

      id = R.id.destPrimaryAddressText;
      ScalableTextView destPrimaryAddressText = rootView.findViewById(id);
      if (destPrimaryAddressText == null) {
        break missingId;
      }

      id = R.id.destSecondaryAddressLabel;
      ScalableTextView destSecondaryAddressLabel = rootView.findViewById(id);
      if (destSecondaryAddressLabel == null) {
        break missingId;
      }

      id = R.id.destSecondaryAddressText;
      ScalableTextView destSecondaryAddressText = rootView.findViewById(id);
      if (destSecondaryAddressText == null) {
        break missingId;
      }

      id = R.id.directDeliveryIndicator;
      ScalableTextView directDeliveryIndicator = rootView.findViewById(id);
      if (directDeliveryIndicator == null) {
        break missingId;
      }

      // The resource id is spelled guideLine while the local and field use guideline. The error
      // message for this lookup would show the guideLine spelling.
      id = R.id.guideLine;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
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

      id = R.id.infoFrame;
      ConstraintLayout infoFrame = rootView.findViewById(id);
      if (infoFrame == null) {
        break missingId;
      }

      id = R.id.noteFrame;
      ConstraintLayout noteFrame = rootView.findViewById(id);
      if (noteFrame == null) {
        break missingId;
      }

      id = R.id.noteLabel;
      ScalableTextView noteLabel = rootView.findViewById(id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.noteText;
      ScalableTextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      // Typed as its own widget class, so this lookup fails with ClassCastException if the layout
      // puts a different view type under this id.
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

      id = R.id.originDistanceFrame;
      LinearLayout originDistanceFrame = rootView.findViewById(id);
      if (originDistanceFrame == null) {
        break missingId;
      }

      id = R.id.originDistanceText;
      ScalableTextView originDistanceText = rootView.findViewById(id);
      if (originDistanceText == null) {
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

      id = R.id.originToDestDistanceText;
      ScalableTextView originToDestDistanceText = rootView.findViewById(id);
      if (originToDestDistanceText == null) {
        break missingId;
      }

      id = R.id.originToDestDistanceUnit;
      ScalableTextView originToDestDistanceUnit = rootView.findViewById(id);
      if (originToDestDistanceUnit == null) {
        break missingId;
      }

      // Like every lookup here, a null result breaks out at once, so none of the later ids are
      // searched.
      id = R.id.overlayView;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.payAmountDivider;
      View payAmountDivider = rootView.findViewById(id);
      if (payAmountDivider == null) {
        break missingId;
      }

      id = R.id.payMethodFrame;
      LinearLayout payMethodFrame = rootView.findViewById(id);
      if (payMethodFrame == null) {
        break missingId;
      }

      id = R.id.payMethodIcon;
      AppCompatImageView payMethodIcon = rootView.findViewById(id);
      if (payMethodIcon == null) {
        break missingId;
      }

      id = R.id.payMethodText;
      ScalableTextView payMethodText = rootView.findViewById(id);
      if (payMethodText == null) {
        break missingId;
      }

      id = R.id.paymentContentFrame;
      FlexboxLayout paymentContentFrame = rootView.findViewById(id);
      if (paymentContentFrame == null) {
        break missingId;
      }

      id = R.id.paymentFrame;
      ConstraintLayout paymentFrame = rootView.findViewById(id);
      if (paymentFrame == null) {
        break missingId;
      }

      id = R.id.paymentLabel;
      ScalableTextView paymentLabel = rootView.findViewById(id);
      if (paymentLabel == null) {
        break missingId;
      }

      id = R.id.paymentMethodAndAmountFrame;
      LinearLayout paymentMethodAndAmountFrame = rootView.findViewById(id);
      if (paymentMethodAndAmountFrame == null) {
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

      id = R.id.pickUpAvailableAtIndicator;
      LinearLayout pickUpAvailableAtIndicator = rootView.findViewById(id);
      if (pickUpAvailableAtIndicator == null) {
        break missingId;
      }

      id = R.id.pickUpAvailableAtText;
      ScalableTextView pickUpAvailableAtText = rootView.findViewById(id);
      if (pickUpAvailableAtText == null) {
        break missingId;
      }

      // Also typed as its own widget class, with the same ClassCastException outcome for a view of
      // another type under this id.
      id = R.id.remainTimeView;
      OrderRemainTimeView remainTimeView = rootView.findViewById(id);
      if (remainTimeView == null) {
        break missingId;
      }

      id = R.id.requiredAddressVerificationLabel;
      ScalableTextView requiredAddressVerificationLabel = rootView.findViewById(id);
      if (requiredAddressVerificationLabel == null) {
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

      id = R.id.statusContentFrame;
      FlexboxLayout statusContentFrame = rootView.findViewById(id);
      if (statusContentFrame == null) {
        break missingId;
      }

      id = R.id.statusFrame;
      ConstraintLayout statusFrame = rootView.findViewById(id);
      if (statusFrame == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      ScalableTextView statusLabel = rootView.findViewById(id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.urgencyLine;
      View urgencyLine = rootView.findViewById(id);
      if (urgencyLine == null) {
        break missingId;
      }

      // The last lookup. Once it passes, every local is non-null and construction below cannot
      // fail on a missing view.
      id = R.id.verifiedAddressLabel;
      ScalableTextView verifiedAddressLabel = rootView.findViewById(id);
      if (verifiedAddressLabel == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. rootView is cast here
      // again, the same cast already applied for container, so both fields receive one object.
      return new OrderCardBinding((ConstraintLayout) rootView, addressDivider, addressLabelBarrier,
          agentFeeAmountDivider, agentFeeAmountText, agentFeeAndOriginToDestDistanceFrame,
          agentPurchaseIndicator, amountText, assignedBySystemIndicator, container, contentFrame,
          destCustomerAddressLabel, destCustomerAddressText, destDistanceFrame, destDistanceText,
          destPrimaryAddressLabel, destPrimaryAddressText, destSecondaryAddressLabel,
          destSecondaryAddressText, directDeliveryIndicator, guideline, infoChangedFrame,
          infoChangedTimeText, infoFrame, noteFrame, noteLabel, noteText, notificationIndicator,
          notificationIndicatorBottomLine, orderNumberText, orderPickUpView, orderReturnView,
          orderTypeAndNumberFrame, orderTypeText, originDistanceFrame, originDistanceText,
          originLabel, originLabelBarrier, originNameText, originToDestDistanceText,
          originToDestDistanceUnit, overlayView, payAmountDivider, payMethodFrame, payMethodIcon,
          payMethodText, paymentContentFrame, paymentFrame, paymentLabel, paymentMethodAndAmountFrame,
          pickUpAdjustmentRequiredFrame, pickUpAdjustmentRequiredTimeText,
          pickUpAvailableAtIndicator, pickUpAvailableAtText, remainTimeView,
          requiredAddressVerificationLabel, rightFrame, sharedIndicator, statusContentFrame,
          statusFrame, statusLabel, urgencyLine, verifiedAddressLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name; for example, an absent noteText gives a name ending in id/noteText.
    // If the root's resources don't know the id at all, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind need no throws clause. concat appends
    // the resource name to the fixed prefix to form the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
