package app.agent.api;

import net.fenvinex.android.network.lastmile.agent.model.AdjustPickupReq;
import net.fenvinex.android.network.lastmile.agent.model.CancelPaymentReq;
import net.fenvinex.android.network.lastmile.agent.model.CheckQrPickupRes;
import net.fenvinex.android.network.lastmile.agent.model.ClaimOrderRes;
import net.fenvinex.android.network.lastmile.agent.model.ConfirmOrderUpdatesReq;
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationReq;
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationRequiredRes;
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoLocationRes;
import net.fenvinex.android.network.lastmile.agent.model.DeliveredPhotoRequiredRes;
import net.fenvinex.android.network.lastmile.agent.model.EnforcedAssignmentConfirmReq;
import net.fenvinex.android.network.lastmile.agent.model.FindConfirmRequiredOrderUpdatesRes;
import net.fenvinex.android.network.lastmile.agent.model.FindOrderEventsRes;
import net.fenvinex.android.network.lastmile.agent.model.GetMyGiveUpPlanRes;
import net.fenvinex.android.network.lastmile.agent.model.GetOrderOverloadAndDeliveryGuideRes;
import net.fenvinex.android.network.lastmile.agent.model.GetOrderPayHistoryReq;
import net.fenvinex.android.network.lastmile.agent.model.GetOrderPayHistoryRes;
import net.fenvinex.android.network.lastmile.agent.model.GiveUpMyOrderReq;
import net.fenvinex.android.network.lastmile.agent.model.GiveUpMyOrderRes;
import net.fenvinex.android.network.lastmile.agent.model.ListMyOrdersReq;
import net.fenvinex.android.network.lastmile.agent.model.ListMyOrdersRes;
import net.fenvinex.android.network.lastmile.agent.model.ListSubmittedOrdersReq;
import net.fenvinex.android.network.lastmile.agent.model.ListSubmittedOrdersRes;
import net.fenvinex.android.network.lastmile.agent.model.PickupOrderReq;
import net.fenvinex.android.network.lastmile.agent.model.SendReceiptSmsReq;
import net.fenvinex.android.network.lastmile.agent.model.SubmitCashReceiptReq;
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentReq;
import net.fenvinex.android.network.lastmile.agent.model.UpdateDeliveredPhotoReq;
import net.fenvinex.android.network.lastmile.common.model.OrderReq;
import net.fenvinex.android.network.lastmile.common.model.OrderRes;
import net.fenvinex.android.network.lastmile.common.model.UnitRes;

/**
 * Every call takes the Authorization value as its last parameter, so the interface holds no token
 * of its own. Paths come in three shapes: "agent/order/…", "agent/v1/orders/{orderId}/…" and
 * "orders/{orderId}/…". None of them starts with a slash.
 */
public interface OrderApi {

    /**
     * The placeholder name in the path and the name on the orderId parameter must stay identical.
     * Renaming only one of them breaks their match.
     */
    @q.b0.f_2("agent/v1/orders/{orderId}/qr-pickup")
    j.b.u<CheckQrPickupRes> checkQrPickup(@q.b0.q_2("orderId") long orderId, @q.b0.i_2("Authorization") String authorization);

    /**
     * OrderReq is the body for claimOrder and for several other calls, so a change to OrderReq
     * affects all of them at once.
     */
    @q.b0.m_2("agent/order/claimOrder")
    j.b.u<ClaimOrderRes> claimOrder(@q.b0.a OrderReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/pickupOrder")
    j.b.u<OrderRes> pickupOrder(@q.b0.a PickupOrderReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/adjustPickup")
    j.b.u<OrderRes> adjustPickup(@q.b0.a AdjustPickupReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/cancelPayment")
    j.b.u<UnitRes> cancelPayment(@q.b0.a CancelPaymentReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/deliverOrder")
    j.b.u<OrderRes> deliverOrder(@q.b0.a OrderReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/getOrderDetail")
    j.b.u<OrderRes> getOrderDetail(@q.b0.a OrderReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/giveUpMyOrder")
    j.b.u<GiveUpMyOrderRes> giveUpMyOrder(@q.b0.a GiveUpMyOrderReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/getMyGiveUpPlan")
    j.b.u<GetMyGiveUpPlanRes> getMyGiveUpPlan(@q.b0.a OrderReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/listMyOrders")
    j.b.u<ListMyOrdersRes> listMyOrders(@q.b0.a ListMyOrdersReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/listSubmittedOrders")
    j.b.u<ListSubmittedOrdersRes> listSubmittedOrders(@q.b0.a ListSubmittedOrdersReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/enforcedAssignmentConfirm")
    j.b.u<UnitRes> enforcedAssignmentConfirm(@q.b0.a EnforcedAssignmentConfirmReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/getOrderPayHistory")
    j.b.u<GetOrderPayHistoryRes> getOrderPayHistory(@q.b0.a GetOrderPayHistoryReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/submitCashReceipt")
    j.b.u<UnitRes> submitCashReceipt(@q.b0.a SubmitCashReceiptReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/sendReceiptSms")
    j.b.u<UnitRes> sendReceiptSms(@q.b0.a SendReceiptSmsReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/confirmOrderUpdates")
    j.b.u<UnitRes> confirmOrderUpdates(@q.b0.a ConfirmOrderUpdatesReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/findConfirmRequiredOrderUpdates")
    j.b.u<FindConfirmRequiredOrderUpdatesRes> findConfirmRequiredOrderUpdates(@q.b0.a OrderReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/findOrderEvents")
    j.b.u<FindOrderEventsRes> findOrderEvents(@q.b0.a OrderReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/getOrderOverloadAndDeliveryGuide")
    j.b.u<GetOrderOverloadAndDeliveryGuideRes> getOrderOverloadAndDeliveryGuide(@q.b0.a OrderReq req, @q.b0.i_2("Authorization") String authorization);

    @q.b0.m_2("agent/order/submitPayment")
    j.b.u<UnitRes> submitPayment(@q.b0.a SubmitPaymentReq req, @q.b0.i_2("Authorization") String authorization);

    /**
     * Here orderId is given both in the path and next to a body, so the argument order is orderId,
     * req, authorization. The matching default helper relies on that order.
     */
    @q.b0.m_2("orders/{orderId}/delivered-photo")
    j.b.u<UnitRes> updateDeliveredPhoto(@q.b0.q_2("orderId") long orderId, @q.b0.a UpdateDeliveredPhotoReq req, @q.b0.i_2("Authorization") String authorization);

    /**
     * A separate path from the upload in updateDeliveredPhoto, with no body, only the id and
     * authorization.
     */
    @q.b0.f_2("orders/{orderId}/delivered-photo/required")
    j.b.u<DeliveredPhotoRequiredRes> deliveredPhotoRequired(@q.b0.q_2("orderId") long orderId, @q.b0.i_2("Authorization") String authorization);

    /**
     * Reads the same path that updateDeliveredLocation writes. The two differ only in their
     * annotation and in the missing body.
     */
    @q.b0.f_2("orders/{orderId}/delivered-photo/location")
    j.b.u<DeliveredPhotoLocationRes> getDeliveredLocation(@q.b0.q_2("orderId") long orderId, @q.b0.i_2("Authorization") String authorization);

    /**
     * Shares its path with getDeliveredLocation and returns the same response type. Only the
     * annotation and the body tell the two apart.
     */
    @q.b0.n_2("orders/{orderId}/delivered-photo/location")
    j.b.u<DeliveredPhotoLocationRes> updateDeliveredLocation(@q.b0.q_2("orderId") long orderId, @q.b0.a DeliveredPhotoLocationReq req, @q.b0.i_2("Authorization") String authorization);

    /**
     * The "/required" suffix makes this a separate path from the location calls above it.
     */
    @q.b0.f_2("orders/{orderId}/delivered-photo/location/required")
    j.b.u<DeliveredPhotoLocationRequiredRes> deliveredLocationRequired(@q.b0.q_2("orderId") long orderId, @q.b0.i_2("Authorization") String authorization);

    // Default-argument helpers: when the mask bit of the authorization parameter is set, null is passed instead.
    final class DefaultImpls {
        /**
         * Each helper below follows this pattern. It rejects a non-null handler, then forwards the
         * other arguments in their declared order and may swap authorization for null.
         */
        public static j.b.u adjustPickup$default(OrderApi api, AdjustPickupReq req, String authorization, int mask, Object handler) {
            // Any non-null handler fails at once, before the interface method is reached. Only
            // null is accepted in that position.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: adjustPickup");
            }
            // Only bit 2 is tested, so mask 3 or 6 still sends null, and mask 1, 4 or 0 passes
            // authorization as given. req always goes through unchanged, even when null.
            return api.adjustPickup(req, (mask & 2) != 0 ? null : authorization);
        }

        /**
         * The authorization bit is 2 because authorization is the second parameter.
         */
        public static j.b.u cancelPayment$default(OrderApi api, CancelPaymentReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelPayment");
            }
            return api.cancelPayment(req, (mask & 2) != 0 ? null : authorization);
        }

        /**
         * orderId is a primitive long and is forwarded as is, so it can never be defaulted. Only
         * authorization depends on the mask.
         */
        public static j.b.u checkQrPickup$default(OrderApi api, long orderId, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkQrPickup");
            }
            return api.checkQrPickup(orderId, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u claimOrder$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: claimOrder");
            }
            return api.claimOrder(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u confirmOrderUpdates$default(OrderApi api, ConfirmOrderUpdatesReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: confirmOrderUpdates");
            }
            return api.confirmOrderUpdates(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u deliverOrder$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deliverOrder");
            }
            return api.deliverOrder(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u deliveredLocationRequired$default(OrderApi api, long orderId, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deliveredLocationRequired");
            }
            return api.deliveredLocationRequired(orderId, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u deliveredPhotoRequired$default(OrderApi api, long orderId, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deliveredPhotoRequired");
            }
            return api.deliveredPhotoRequired(orderId, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u enforcedAssignmentConfirm$default(OrderApi api, EnforcedAssignmentConfirmReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enforcedAssignmentConfirm");
            }
            return api.enforcedAssignmentConfirm(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u findConfirmRequiredOrderUpdates$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findConfirmRequiredOrderUpdates");
            }
            return api.findConfirmRequiredOrderUpdates(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u findOrderEvents$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findOrderEvents");
            }
            return api.findOrderEvents(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u getDeliveredLocation$default(OrderApi api, long orderId, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDeliveredLocation");
            }
            return api.getDeliveredLocation(orderId, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u getMyGiveUpPlan$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMyGiveUpPlan");
            }
            return api.getMyGiveUpPlan(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u getOrderDetail$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderDetail");
            }
            return api.getOrderDetail(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u getOrderOverloadAndDeliveryGuide$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderOverloadAndDeliveryGuide");
            }
            return api.getOrderOverloadAndDeliveryGuide(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u getOrderPayHistory$default(OrderApi api, GetOrderPayHistoryReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderPayHistory");
            }
            return api.getOrderPayHistory(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u giveUpMyOrder$default(OrderApi api, GiveUpMyOrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: giveUpMyOrder");
            }
            return api.giveUpMyOrder(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u listMyOrders$default(OrderApi api, ListMyOrdersReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listMyOrders");
            }
            return api.listMyOrders(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u listSubmittedOrders$default(OrderApi api, ListSubmittedOrdersReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listSubmittedOrders");
            }
            return api.listSubmittedOrders(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u pickupOrder$default(OrderApi api, PickupOrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pickupOrder");
            }
            return api.pickupOrder(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u sendReceiptSms$default(OrderApi api, SendReceiptSmsReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendReceiptSms");
            }
            return api.sendReceiptSms(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u submitCashReceipt$default(OrderApi api, SubmitCashReceiptReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitCashReceipt");
            }
            return api.submitCashReceipt(req, (mask & 2) != 0 ? null : authorization);
        }

        public static j.b.u submitPayment$default(OrderApi api, SubmitPaymentReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitPayment");
            }
            return api.submitPayment(req, (mask & 2) != 0 ? null : authorization);
        }

        /**
         * The request body sits between orderId and authorization, so this helper shifts the
         * tested bit to 4. Adding or reordering parameters in updateDeliveredLocation moves that
         * bit again.
         */
        public static j.b.u updateDeliveredLocation$default(OrderApi api, long orderId, DeliveredPhotoLocationReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateDeliveredLocation");
            }
            // Authorization is the third parameter here, so its bit is 4, not 2. For example, mask
            // 4 sends null, while mask 2 leaves the given authorization untouched.
            return api.updateDeliveredLocation(orderId, req, (mask & 4) != 0 ? null : authorization);
        }

        /**
         * Declared as raw j.b.u without a type argument, like every helper here. Callers must cast
         * to the typed result themselves, and the compiler will not check it.
         */
        public static j.b.u updateDeliveredPhoto$default(OrderApi api, long orderId, UpdateDeliveredPhotoReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateDeliveredPhoto");
            }
            // Same bit-4 rule as updateDeliveredLocation, because orderId and the body come before
            // authorization. Mask 6 also sends null, since bit 4 is set.
            return api.updateDeliveredPhoto(orderId, req, (mask & 4) != 0 ? null : authorization);
        }
    }
}
