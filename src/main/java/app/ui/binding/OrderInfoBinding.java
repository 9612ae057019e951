/*
 * Binds a large order-info layout whose root must be a ConstraintLayout, exposing address,
 * distance, fee, payment, status and indicator views as public final fields. It also exposes the
 * layout helpers Group, Barrier, Guideline and Space. The static bind method is the only way to
 * get an instance: it finds each child by ID in field declaration order, stops at the first
 * missing one and throws, and otherwise passes everything to the private constructor. The root
 * view is passed in twice and fills both rootView and contentLayout. Callers read the fields
 * directly and get the root through getRoot; nothing here changes the views themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.melvarel.agentapp.R;
import com.melvarel.agentapp.v3.common.widget.OrderNotificationIndicator;
import com.melvarel.agentapp.v3.common.widget.OrderPickUpView;
import com.melvarel.agentapp.v3.common.widget.OrderReturnView;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

/**
 * The fields are references, not copies: they point at the live views in the inflated tree, so
 * changes made through them act on those views. Because the fields are final, an instance stays
 * tied to one view tree; to bind another tree, call bind again and use the new object.
 */
public final class OrderInfoBinding implements ViewBinding {
    /**
     * The plain View fields are addressDivider, agentFeeAmountDivider, infoFrameBackground,
     * overlayView, payAmountDivider, sharedIndicator and urgencyLine. They are looked up without a
     * cast, so any widget type under their IDs satisfies bind; only their presence is checked.
     */
    public final View addressDivider;
    public final View agentFeeAmountDivider;
    /**
     * Most text fields use ScalableTextView, and each lookup casts to it. If the layout puts a
     * different widget under the same ID, bind fails with ClassCastException rather than the
     * missing-view exception.
     */
    public final ScalableTextView agentFeeAmountText;
    public final LinearLayout agentFeeAndOriginToDestDistanceFrame;
    public final ScalableTextView agentPurchaseIndicator;
    public final ScalableTextView amountText;
    public final ScalableTextView assignedBySystemIndicator;
    /**
     * This field is not looked up by ID. bind passes the root view for this parameter as well, so
     * contentLayout and getRoot() return the same ConstraintLayout instance, and changes made
     * through either one act on both.
     */
    public final ConstraintLayout contentLayout;
    public final ScalableTextView destCustomerAddressText;
    public final LinearLayout destDistanceFrame;
    public final ScalableTextView destDistanceText;
    public final ScalableTextView destPrimaryAddressText;
    public final ScalableTextView destSecondaryAddressText;
    public final ScalableTextView directDeliveryIndicator;
    public final LinearLayout infoChangedFrame;
    public final ScalableTextView infoChangedTimeText;
    public final View infoFrameBackground;
    /**
     * A ConstraintLayout Group: setting its visibility applies to all the views it references.
     * Toggling it can therefore override visibility that was set on those views one by one.
     */
    public final Group infoFrameBackgroundGroup;
    /**
     * Space views draw nothing and only take up layout room, yet bind still requires both padding
     * Spaces and notificationIndicatorBottomLine to exist.
     */
    public final Space infoFrameBottomPadding;
    public final Space infoFrameTopPadding;
    public final ScalableTextView noteText;
    public final OrderNotificationIndicator notificationIndicator;
    public final Space notificationIndicatorBottomLine;
    public final ScalableTextView orderNumberText;
    public final OrderPickUpView orderPickUpView;
    public final OrderReturnView orderReturnView;
    public final LinearLayout orderTypeAndNumberFrame;
    public final ScalableTextView orderTypeText;
    public final LinearLayout originDistanceFrame;
    public final ScalableTextView originDistanceText;
    /**
     * A ConstraintLayout Barrier, whose position follows the outermost edge of the views it
     * references rather than a fixed offset.
     */
    public final Barrier originNameBarrier;
    public final ScalableTextView originNameText;
    public final ScalableTextView originToDestDistanceText;
    public final ScalableTextView originToDestDistanceUnit;
    public final View overlayView;
    public final View payAmountDivider;
    public final ScalableTextView payMethodText;
    /**
     * A FlexboxLayout from the Flexbox library; statusContentFrame below has the same type. The
     * cast in bind requires this type, or a subclass of it, under this ID in the layout.
     */
    public final FlexboxLayout paymentContentFrame;
    public final LinearLayout paymentMethodAndAmountFrame;
    public final LinearLayout pickUpAdjustmentRequiredFrame;
    public final ScalableTextView pickUpAdjustmentRequiredTimeText;
    public final ScalableTextView pickUpAvailableAtIndicator;
    /**
     * Unlike the other text fields, this one is typed as plain TextView, so any TextView or
     * subclass under this ID passes the cast.
     */
    public final TextView remainTimeText;
    public final ScalableTextView requiredAddressVerificationLabel;
    public final View sharedIndicator;
    /**
     * A ConstraintLayout Guideline: an invisible anchor that other views can be constrained to. It
     * is still a required lookup.
     */
    public final Guideline startGuideLine;
    public final FlexboxLayout statusContentFrame;
    /**
     * Holds the view that bind received, cast to ConstraintLayout; contentLayout holds the same
     * object.
     */
    private final ConstraintLayout rootView;
    public final View urgencyLine;
    public final ScalableTextView verifiedAddressLabel;

    /**
     * Parameters follow field declaration order, except that rootView comes first. Many of them
     * are ScalableTextView, so swapping two of those arguments would still compile but would bind
     * the wrong views. The call at the end of bind must keep exactly this order.
     */
    private OrderInfoBinding(ConstraintLayout rootView, View addressDivider, View agentFeeAmountDivider, ScalableTextView agentFeeAmountText, LinearLayout agentFeeAndOriginToDestDistanceFrame, ScalableTextView agentPurchaseIndicator, ScalableTextView amountText, ScalableTextView assignedBySystemIndicator, ConstraintLayout contentLayout, ScalableTextView destCustomerAddressText, LinearLayout destDistanceFrame, ScalableTextView destDistanceText, ScalableTextView destPrimaryAddressText, ScalableTextView destSecondaryAddressText, ScalableTextView directDeliveryIndicator, LinearLayout infoChangedFrame, ScalableTextView infoChangedTimeText, View infoFrameBackground, Group infoFrameBackgroundGroup, Space infoFrameBottomPadding, Space infoFrameTopPadding, ScalableTextView noteText, OrderNotificationIndicator notificationIndicator, Space notificationIndicatorBottomLine, ScalableTextView orderNumberText, OrderPickUpView orderPickUpView, OrderReturnView orderReturnView, LinearLayout orderTypeAndNumberFrame, ScalableTextView orderTypeText, LinearLayout originDistanceFrame, ScalableTextView originDistanceText, Barrier originNameBarrier, ScalableTextView originNameText, ScalableTextView originToDestDistanceText, ScalableTextView originToDestDistanceUnit, View overlayView, View payAmountDivider, ScalableTextView payMethodText, FlexboxLayout paymentContentFrame, LinearLayout paymentMethodAndAmountFrame, LinearLayout pickUpAdjustmentRequiredFrame, ScalableTextView pickUpAdjustmentRequiredTimeText, ScalableTextView pickUpAvailableAtIndicator, TextView remainTimeText, ScalableTextView requiredAddressVerificationLabel, View sharedIndicator, Guideline startGuideLine, FlexboxLayout statusContentFrame, View urgencyLine, ScalableTextView verifiedAddressLabel) {
        // Only assignments happen here and no view is checked, because bind has already rejected
        // every null before it calls the constructor.
        this.rootView = rootView;
        this.addressDivider = addressDivider;
        this.agentFeeAmountDivider = agentFeeAmountDivider;
        this.agentFeeAmountText = agentFeeAmountText;
        this.agentFeeAndOriginToDestDistanceFrame = agentFeeAndOriginToDestDistanceFrame;
        this.agentPurchaseIndicator = agentPurchaseIndicator;
        this.amountText = amountText;
        this.assignedBySystemIndicator = assignedBySystemIndicator;
        this.contentLayout = contentLayout;
        this.destCustomerAddressText = destCustomerAddressText;
        this.destDistanceFrame = destDistanceFrame;
        this.destDistanceText = destDistanceText;
        this.destPrimaryAddressText = destPrimaryAddressText;
        this.destSecondaryAddressText = destSecondaryAddressText;
        this.directDeliveryIndicator = directDeliveryIndicator;
        this.infoChangedFrame = infoChangedFrame;
        this.infoChangedTimeText = infoChangedTimeText;
        this.infoFrameBackground = infoFrameBackground;
        this.infoFrameBackgroundGroup = infoFrameBackgroundGroup;
        this.infoFrameBottomPadding = infoFrameBottomPadding;
        this.infoFrameTopPadding = infoFrameTopPadding;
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
        this.originNameBarrier = originNameBarrier;
        this.originNameText = originNameText;
        this.originToDestDistanceText = originToDestDistanceText;
        this.originToDestDistanceUnit = originToDestDistanceUnit;
        this.overlayView = overlayView;
        this.payAmountDivider = payAmountDivider;
        this.payMethodText = payMethodText;
        this.paymentContentFrame = paymentContentFrame;
        this.paymentMethodAndAmountFrame = paymentMethodAndAmountFrame;
        this.pickUpAdjustmentRequiredFrame = pickUpAdjustmentRequiredFrame;
        this.pickUpAdjustmentRequiredTimeText = pickUpAdjustmentRequiredTimeText;
        this.pickUpAvailableAtIndicator = pickUpAvailableAtIndicator;
        this.remainTimeText = remainTimeText;
        this.requiredAddressVerificationLabel = requiredAddressVerificationLabel;
        this.sharedIndicator = sharedIndicator;
        this.startGuideLine = startGuideLine;
        this.statusContentFrame = statusContentFrame;
        this.urgencyLine = urgencyLine;
        this.verifiedAddressLabel = verifiedAddressLabel;
    }

    /**
     * Before each findViewById call, the ID being searched is stored in i. When a lookup returns
     * null, the nested ifs fall through to the single throw at the end, and i still names the
     * failed ID. findViewById searches the given view and all of its descendants. The lookups run
     * in field declaration order, so when several IDs are missing, the message names only the
     * earliest one. A missing view and a wrong-typed view fail differently: the first gives
     * NullPointerException with the ID, the second gives ClassCastException from the cast.
     */
    public static OrderInfoBinding bind(View view) {
        // The plain-View results are declared here, ahead of use, because they are assigned inside
        // if conditions further down, and Java cannot declare a variable inside an expression.
        View agentFeeAmountDivider;
        View infoFrameBackground;
        View overlayView;
        View payAmountDivider;
        View sharedIndicator;
        // i starts at the first ID, so if addressDivider is missing, the throw already names it.
        int i = R.id.addressDivider;
        View addressDivider = view.findViewById(i);
        // The && short-circuits. If addressDivider is null, the second assignment never runs and i
        // still holds R.id.addressDivider. If it is found, i becomes R.id.agentFeeAmountDivider
        // before that lookup is tested.
        if (addressDivider != null && (agentFeeAmountDivider = view.findViewById((i = R.id.agentFeeAmountDivider))) != null) {
            i = R.id.agentFeeAmountText;
            // The cast runs before the null test. A view of another type under this ID throws
            // ClassCastException at once, while an absent ID returns null, which passes through
            // the cast and is then caught by the test.
            ScalableTextView agentFeeAmountText = (ScalableTextView) view.findViewById(i);
            if (agentFeeAmountText != null) {
                i = R.id.agentFeeAndOriginToDestDistanceFrame;
                LinearLayout agentFeeAndOriginToDestDistanceFrame = (LinearLayout) view.findViewById(i);
                if (agentFeeAndOriginToDestDistanceFrame != null) {
                    i = R.id.agentPurchaseIndicator;
                    ScalableTextView agentPurchaseIndicator = (ScalableTextView) view.findViewById(i);
                    if (agentPurchaseIndicator != null) {
                        i = R.id.amountText;
                        ScalableTextView amountText = (ScalableTextView) view.findViewById(i);
                        if (amountText != null) {
                            i = R.id.assignedBySystemIndicator;
                            ScalableTextView assignedBySystemIndicator = (ScalableTextView) view.findViewById(i);
                            if (assignedBySystemIndicator != null) {
                                // The root is cast here, after the seventh lookup and before
                                // destCustomerAddressText. A root that is not a ConstraintLayout
                                // throws ClassCastException only if the first seven children
                                // exist; if one of them is missing, the missing-view exception is
                                // thrown first.
                                ConstraintLayout rootView = (ConstraintLayout) view;
                                i = R.id.destCustomerAddressText;
                                // From this point the root is known to be a ConstraintLayout, but
                                // the remaining lookups still search through view, which is the
                                // same object.
                                ScalableTextView destCustomerAddressText = (ScalableTextView) view.findViewById(i);
                                if (destCustomerAddressText != null) {
                                    i = R.id.destDistanceFrame;
                                    LinearLayout destDistanceFrame = (LinearLayout) view.findViewById(i);
                                    if (destDistanceFrame != null) {
                                        i = R.id.destDistanceText;
                                        ScalableTextView destDistanceText = (ScalableTextView) view.findViewById(i);
                                        if (destDistanceText != null) {
                                            i = R.id.destPrimaryAddressText;
                                            ScalableTextView destPrimaryAddressText = (ScalableTextView) view.findViewById(i);
                                            if (destPrimaryAddressText != null) {
                                                i = R.id.destSecondaryAddressText;
                                                ScalableTextView destSecondaryAddressText = (ScalableTextView) view.findViewById(i);
                                                if (destSecondaryAddressText != null) {
                                                    i = R.id.directDeliveryIndicator;
                                                    ScalableTextView directDeliveryIndicator = (ScalableTextView) view.findViewById(i);
                                                    if (directDeliveryIndicator != null) {
                                                        i = R.id.infoChangedFrame;
                                                        LinearLayout infoChangedFrame = (LinearLayout) view.findViewById(i);
                                                        if (infoChangedFrame != null) {
                                                            i = R.id.infoChangedTimeText;
                                                            ScalableTextView infoChangedTimeText = (ScalableTextView) view.findViewById(i);
                                                            // This uses the same short-circuit pattern:
                                                            // infoFrameBackground's ID goes into i only when
                                                            // infoChangedTimeText was found, so the error
                                                            // message always names the lookup that actually
                                                            // failed.
                                                            if (infoChangedTimeText != null && (infoFrameBackground = view.findViewById((i = R.id.infoFrameBackground))) != null) {
                                                                i = R.id.infoFrameBackgroundGroup;
                                                                // Like the Barrier, Guideline and Space lookups
                                                                // further down, this Group draws nothing of its own
                                                                // but must still be present in the layout for bind
                                                                // to succeed.
                                                                Group infoFrameBackgroundGroup = (Group) view.findViewById(i);
                                                                if (infoFrameBackgroundGroup != null) {
                                                                    i = R.id.infoFrameBottomPadding;
                                                                    Space infoFrameBottomPadding = (Space) view.findViewById(i);
                                                                    if (infoFrameBottomPadding != null) {
                                                                        i = R.id.infoFrameTopPadding;
                                                                        // Both padding Spaces are required; removing either
                                                                        // one from the layout makes every call to bind
                                                                        // throw.
                                                                        Space infoFrameTopPadding = (Space) view.findViewById(i);
                                                                        if (infoFrameTopPadding != null) {
                                                                            i = R.id.noteText;
                                                                            ScalableTextView noteText = (ScalableTextView) view.findViewById(i);
                                                                            if (noteText != null) {
                                                                                i = R.id.notificationIndicator;
                                                                                // This custom widget type is also used for
                                                                                // priceUpdateIndicator in OrderPriceBinding. The
                                                                                // cast requires that type, or a subclass of it,
                                                                                // under this ID.
                                                                                OrderNotificationIndicator notificationIndicator = (OrderNotificationIndicator) view.findViewById(i);
                                                                                if (notificationIndicator != null) {
                                                                                    i = R.id.notificationIndicatorBottomLine;
                                                                                    Space notificationIndicatorBottomLine = (Space) view.findViewById(i);
                                                                                    if (notificationIndicatorBottomLine != null) {
                                                                                        i = R.id.orderNumberText;
                                                                                        ScalableTextView orderNumberText = (ScalableTextView) view.findViewById(i);
                                                                                        if (orderNumberText != null) {
                                                                                            i = R.id.orderPickUpView;
                                                                                            // bind only finds and casts these custom widgets; it
                                                                                            // calls no methods on them.
                                                                                            OrderPickUpView orderPickUpView = (OrderPickUpView) view.findViewById(i);
                                                                                            if (orderPickUpView != null) {
                                                                                                i = R.id.orderReturnView;
                                                                                                // Each nested level adds one required view. Adding a
                                                                                                // field means adding a lookup at the matching point
                                                                                                // here, a constructor parameter, and an argument in
                                                                                                // the same position in the final call.
                                                                                                OrderReturnView orderReturnView = (OrderReturnView) view.findViewById(i);
                                                                                                if (orderReturnView != null) {
                                                                                                    i = R.id.orderTypeAndNumberFrame;
                                                                                                    LinearLayout orderTypeAndNumberFrame = (LinearLayout) view.findViewById(i);
                                                                                                    if (orderTypeAndNumberFrame != null) {
                                                                                                        i = R.id.orderTypeText;
                                                                                                        // The depth of nesting does not change behaviour.
                                                                                                        // Each level is one null check, and every level's
                                                                                                        // else path falls out through the closing braces to
                                                                                                        // the one throw.
                                                                                                        ScalableTextView orderTypeText = (ScalableTextView) view.findViewById(i);
                                                                                                        if (orderTypeText != null) {
                                                                                                            i = R.id.originDistanceFrame;
                                                                                                            LinearLayout originDistanceFrame = (LinearLayout) view.findViewById(i);
                                                                                                            if (originDistanceFrame != null) {
                                                                                                                i = R.id.originDistanceText;
                                                                                                                ScalableTextView originDistanceText = (ScalableTextView) view.findViewById(i);
                                                                                                                if (originDistanceText != null) {
                                                                                                                    i = R.id.originNameBarrier;
                                                                                                                    // For example, if the layout lacks
                                                                                                                    // originNameBarrier, i equals R.id.originNameBarrier
                                                                                                                    // when this test fails. The throw below then reports
                                                                                                                    // "Missing required view with ID:
                                                                                                                    // <package>:id/originNameBarrier".
                                                                                                                    Barrier originNameBarrier = (Barrier) view.findViewById(i);
                                                                                                                    if (originNameBarrier != null) {
                                                                                                                        i = R.id.originNameText;
                                                                                                                        ScalableTextView originNameText = (ScalableTextView) view.findViewById(i);
                                                                                                                        if (originNameText != null) {
                                                                                                                            i = R.id.originToDestDistanceText;
                                                                                                                            ScalableTextView originToDestDistanceText = (ScalableTextView) view.findViewById(i);
                                                                                                                            if (originToDestDistanceText != null) {
                                                                                                                                i = R.id.originToDestDistanceUnit;
                                                                                                                                ScalableTextView originToDestDistanceUnit = (ScalableTextView) view.findViewById(i);
                                                                                                                                // Three lookups are chained with &&, and the first
                                                                                                                                // failure stops evaluation. i holds
                                                                                                                                // originToDestDistanceUnit's ID if that text view is
                                                                                                                                // missing, and overlayView's ID if the overlay is
                                                                                                                                // missing. It holds payAmountDivider's ID only when
                                                                                                                                // both earlier views were found.
                                                                                                                                if (originToDestDistanceUnit != null && (overlayView = view.findViewById((i = R.id.overlayView))) != null && (payAmountDivider = view.findViewById((i = R.id.payAmountDivider))) != null) {
                                                                                                                                    i = R.id.payMethodText;
                                                                                                                                    ScalableTextView payMethodText = (ScalableTextView) view.findViewById(i);
                                                                                                                                    if (payMethodText != null) {
                                                                                                                                        i = R.id.paymentContentFrame;
                                                                                                                                        FlexboxLayout paymentContentFrame = (FlexboxLayout) view.findViewById(i);
                                                                                                                                        if (paymentContentFrame != null) {
                                                                                                                                            i = R.id.paymentMethodAndAmountFrame;
                                                                                                                                            // Neighbouring IDs use different container types:
                                                                                                                                            // paymentContentFrame is a FlexboxLayout and this
                                                                                                                                            // one is a LinearLayout. Changing either in the
                                                                                                                                            // layout requires changing its cast and field type
                                                                                                                                            // here.
                                                                                                                                            LinearLayout paymentMethodAndAmountFrame = (LinearLayout) view.findViewById(i);
                                                                                                                                            if (paymentMethodAndAmountFrame != null) {
                                                                                                                                                i = R.id.pickUpAdjustmentRequiredFrame;
                                                                                                                                                LinearLayout pickUpAdjustmentRequiredFrame = (LinearLayout) view.findViewById(i);
                                                                                                                                                if (pickUpAdjustmentRequiredFrame != null) {
                                                                                                                                                    i = R.id.pickUpAdjustmentRequiredTimeText;
                                                                                                                                                    ScalableTextView pickUpAdjustmentRequiredTimeText = (ScalableTextView) view.findViewById(i);
                                                                                                                                                    if (pickUpAdjustmentRequiredTimeText != null) {
                                                                                                                                                        i = R.id.pickUpAvailableAtIndicator;
                                                                                                                                                        ScalableTextView pickUpAvailableAtIndicator = (ScalableTextView) view.findViewById(i);
                                                                                                                                                        if (pickUpAvailableAtIndicator != null) {
                                                                                                                                                            i = R.id.remainTimeText;
                                                                                                                                                            TextView remainTimeText = (TextView) view.findViewById(i);
                                                                                                                                                            if (remainTimeText != null) {
                                                                                                                                                                i = R.id.requiredAddressVerificationLabel;
                                                                                                                                                                ScalableTextView requiredAddressVerificationLabel = (ScalableTextView) view.findViewById(i);
                                                                                                                                                                // This is the last chained lookup; sharedIndicator
                                                                                                                                                                // is searched for only after
                                                                                                                                                                // requiredAddressVerificationLabel is found.
                                                                                                                                                                if (requiredAddressVerificationLabel != null && (sharedIndicator = view.findViewById((i = R.id.sharedIndicator))) != null) {
                                                                                                                                                                    i = R.id.startGuideLine;
                                                                                                                                                                    Guideline startGuideLine = (Guideline) view.findViewById(i);
                                                                                                                                                                    if (startGuideLine != null) {
                                                                                                                                                                        i = R.id.statusContentFrame;
                                                                                                                                                                        FlexboxLayout statusContentFrame = (FlexboxLayout) view.findViewById(i);
                                                                                                                                                                        if (statusContentFrame != null) {
                                                                                                                                                                            i = R.id.urgencyLine;
                                                                                                                                                                            View urgencyLine = view.findViewById(i);
                                                                                                                                                                            if (urgencyLine != null) {
                                                                                                                                                                                i = R.id.verifiedAddressLabel;
                                                                                                                                                                                // This is the final lookup. Reaching the constructor
                                                                                                                                                                                // call below means every required child was found
                                                                                                                                                                                // and the root passed its cast.
                                                                                                                                                                                ScalableTextView verifiedAddressLabel = (ScalableTextView) view.findViewById(i);
                                                                                                                                                                                if (verifiedAddressLabel != null) {
                                                                                                                                                                                    // rootView appears twice: first as the root, and
                                                                                                                                                                                    // again in the contentLayout position. The other
                                                                                                                                                                                    // arguments must stay in the constructor's parameter
                                                                                                                                                                                    // order, which matches field declaration order.
                                                                                                                                                                                    return new OrderInfoBinding(rootView, addressDivider, agentFeeAmountDivider, agentFeeAmountText, agentFeeAndOriginToDestDistanceFrame, agentPurchaseIndicator, amountText, assignedBySystemIndicator, rootView, destCustomerAddressText, destDistanceFrame, destDistanceText, destPrimaryAddressText, destSecondaryAddressText, directDeliveryIndicator, infoChangedFrame, infoChangedTimeText, infoFrameBackground, infoFrameBackgroundGroup, infoFrameBottomPadding, infoFrameTopPadding, noteText, notificationIndicator, notificationIndicatorBottomLine, orderNumberText, orderPickUpView, orderReturnView, orderTypeAndNumberFrame, orderTypeText, originDistanceFrame, originDistanceText, originNameBarrier, originNameText, originToDestDistanceText, originToDestDistanceUnit, overlayView, payAmountDivider, payMethodText, paymentContentFrame, paymentMethodAndAmountFrame, pickUpAdjustmentRequiredFrame, pickUpAdjustmentRequiredTimeText, pickUpAvailableAtIndicator, remainTimeText, requiredAddressVerificationLabel, sharedIndicator, startGuideLine, statusContentFrame, urgencyLine, verifiedAddressLabel);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is the single exit for every failed lookup. getResourceName turns the numeric ID in
        // i into its "package:type/name" form; if only the last lookup failed, the message ends in
        // id/verifiedAddressLabel.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The return type is ConstraintLayout, narrower than the View declared by the ViewBinding
     * interface, so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
