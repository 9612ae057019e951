/*
 * Declares the order endpoints an agent client calls, as a Retrofit interface whose implementation
 * Retrofit builds at runtime, plus nested static helpers that call those same methods. Each method
 * maps to one HTTP request: the annotation gives the verb and relative path, @Path fills a URL
 * segment from the order id, @Body is serialized by the converter of the Retrofit instance, and
 * the authorization string becomes the Authorization header. Every result is an RxJava Single, so
 * nothing is sent until it is subscribed, and an HTTP failure arrives through onError. Nothing
 * here enforces an order between calls; sequencing is left to callers. The helpers only decide,
 * from a bit mask, whether to forward the authorization argument or null.
 */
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

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Two URL families live here: POST routes under agent/order/ that carry ids inside the request
 * body, and routes under orders/{orderId}/delivered-photo that put the id in the path. No path
 * starts with a slash, so Retrofit resolves each one against the base URL's own path rather than
 * its host root, and changing the base URL's last segment moves every route at once.
 */
public interface OrderApi {

    /**
     * Unlike the agent/order/ routes this GET sends no body: the long is written into the path, so
     * an id of 42 requests agent/v1/orders/42/qr-pickup.
     */
    @GET("agent/v1/orders/{orderId}/qr-pickup")
    Single<CheckQrPickupRes> checkQrPickup(@Path("orderId") long orderId, @Header("Authorization") String authorization);

    /**
     * OrderReq is the body type for seven methods here, from claimOrder to
     * getOrderOverloadAndDeliveryGuide, so a field added to it is sent by all of them; this one
     * still returns its own ClaimOrderRes rather than OrderRes.
     */
    @POST("agent/order/claimOrder")
    Single<ClaimOrderRes> claimOrder(@Body OrderReq req, @Header("Authorization") String authorization);

    /**
     * pickupOrder, adjustPickup and deliverOrder all answer with the common OrderRes, so a caller
     * can read the updated order the same way after any of these steps.
     */
    @POST("agent/order/pickupOrder")
    Single<OrderRes> pickupOrder(@Body PickupOrderReq req, @Header("Authorization") String authorization);

    /**
     * adjustPickup sends AdjustPickupReq rather than PickupOrderReq, yet its result has the same
     * OrderRes type as pickupOrder.
     */
    @POST("agent/order/adjustPickup")
    Single<OrderRes> adjustPickup(@Body AdjustPickupReq req, @Header("Authorization") String authorization);

    /**
     * Calls that answer with UnitRes still have to be subscribed and have their error path
     * handled, because a non-2xx response reaches the caller as an error rather than as a UnitRes
     * value.
     */
    @POST("agent/order/cancelPayment")
    Single<UnitRes> cancelPayment(@Body CancelPaymentReq req, @Header("Authorization") String authorization);

    @POST("agent/order/deliverOrder")
    Single<OrderRes> deliverOrder(@Body OrderReq req, @Header("Authorization") String authorization);

    @POST("agent/order/getOrderDetail")
    Single<OrderRes> getOrderDetail(@Body OrderReq req, @Header("Authorization") String authorization);

    /**
     * giveUpMyOrder has its own request and response types, while the getMyGiveUpPlan lookup below
     * is sent with the plain OrderReq.
     */
    @POST("agent/order/giveUpMyOrder")
    Single<GiveUpMyOrderRes> giveUpMyOrder(@Body GiveUpMyOrderReq req, @Header("Authorization") String authorization);

    @POST("agent/order/getMyGiveUpPlan")
    Single<GetMyGiveUpPlanRes> getMyGiveUpPlan(@Body OrderReq req, @Header("Authorization") String authorization);

    @POST("agent/order/listMyOrders")
    Single<ListMyOrdersRes> listMyOrders(@Body ListMyOrdersReq req, @Header("Authorization") String authorization);

    @POST("agent/order/listSubmittedOrders")
    Single<ListSubmittedOrdersRes> listSubmittedOrders(@Body ListSubmittedOrdersReq req, @Header("Authorization") String authorization);

    @POST("agent/order/enforcedAssignmentConfirm")
    Single<UnitRes> enforcedAssignmentConfirm(@Body EnforcedAssignmentConfirmReq req, @Header("Authorization") String authorization);

    @POST("agent/order/getOrderPayHistory")
    Single<GetOrderPayHistoryRes> getOrderPayHistory(@Body GetOrderPayHistoryReq req, @Header("Authorization") String authorization);

    /**
     * submitCashReceipt and sendReceiptSms are separate requests; neither call triggers the other
     * anywhere in this interface.
     */
    @POST("agent/order/submitCashReceipt")
    Single<UnitRes> submitCashReceipt(@Body SubmitCashReceiptReq req, @Header("Authorization") String authorization);

    @POST("agent/order/sendReceiptSms")
    Single<UnitRes> sendReceiptSms(@Body SendReceiptSmsReq req, @Header("Authorization") String authorization);

    @POST("agent/order/confirmOrderUpdates")
    Single<UnitRes> confirmOrderUpdates(@Body ConfirmOrderUpdatesReq req, @Header("Authorization") String authorization);

    /**
     * findConfirmRequiredOrderUpdates, findOrderEvents and getOrderOverloadAndDeliveryGuide are
     * reads that, like getOrderDetail, are still sent as POST with an OrderReq body.
     */
    @POST("agent/order/findConfirmRequiredOrderUpdates")
    Single<FindConfirmRequiredOrderUpdatesRes> findConfirmRequiredOrderUpdates(@Body OrderReq req, @Header("Authorization") String authorization);

    @POST("agent/order/findOrderEvents")
    Single<FindOrderEventsRes> findOrderEvents(@Body OrderReq req, @Header("Authorization") String authorization);

    @POST("agent/order/getOrderOverloadAndDeliveryGuide")
    Single<GetOrderOverloadAndDeliveryGuideRes> getOrderOverloadAndDeliveryGuide(@Body OrderReq req, @Header("Authorization") String authorization);

    @POST("agent/order/submitPayment")
    Single<UnitRes> submitPayment(@Body SubmitPaymentReq req, @Header("Authorization") String authorization);

    /**
     * This route sits outside the agent/ prefix and takes both a path id and a body; because
     * authorization is its third parameter, its helper tests mask value 4 instead of 2.
     */
    @POST("orders/{orderId}/delivered-photo")
    Single<UnitRes> updateDeliveredPhoto(@Path("orderId") long orderId, @Body UpdateDeliveredPhotoReq req, @Header("Authorization") String authorization);

    /**
     * A GET with no body whose answer comes in DeliveredPhotoRequiredRes;
     * deliveredLocationRequired below is the same kind of check for the location.
     */
    @GET("orders/{orderId}/delivered-photo/required")
    Single<DeliveredPhotoRequiredRes> deliveredPhotoRequired(@Path("orderId") long orderId, @Header("Authorization") String authorization);

    @GET("orders/{orderId}/delivered-photo/location")
    Single<DeliveredPhotoLocationRes> getDeliveredLocation(@Path("orderId") long orderId, @Header("Authorization") String authorization);

    /**
     * Same path as getDeliveredLocation but PUT with a body, and it answers with the same
     * DeliveredPhotoLocationRes type the GET returns.
     */
    @PUT("orders/{orderId}/delivered-photo/location")
    Single<DeliveredPhotoLocationRes> updateDeliveredLocation(@Path("orderId") long orderId, @Body DeliveredPhotoLocationReq req, @Header("Authorization") String authorization);

    @GET("orders/{orderId}/delivered-photo/location/required")
    Single<DeliveredPhotoLocationRequiredRes> deliveredLocationRequired(@Path("orderId") long orderId, @Header("Authorization") String authorization);

    // Default-argument helpers: when the mask bit of the authorization parameter is set, null is passed instead.
    final class DefaultImpls {
        /**
         * Every helper here follows one shape: reject a non-null handler, then forward each
         * argument unchanged except authorization, which becomes null when its bit in mask is set.
         * Bit values count the parameters after api as 1, 2 and 4, so for (req, authorization) the
         * authorization bit is 2: mask 2 gives 2 & 2 = 2 and null is sent, while mask 1 gives 1 &
         * 2 = 0 and the given string is sent. No helper reads the bit of req or orderId, so those
         * are always forwarded.
         */
        public static Single adjustPickup$default(OrderApi api, AdjustPickupReq req, String authorization, int mask, Object handler) {
            // Any non-null handler aborts with UnsupportedOperationException before the API is
            // touched, so callers must pass null here.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: adjustPickup");
            }
            // With a null value Retrofit leaves the Authorization header out of the request rather
            // than sending it empty.
            return api.adjustPickup(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single cancelPayment$default(OrderApi api, CancelPaymentReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelPayment");
            }
            return api.cancelPayment(req, (mask & 2) != 0 ? null : authorization);
        }

        /**
         * orderId is a primitive long, so there is no null request to forward; only authorization
         * can be swapped.
         */
        public static Single checkQrPickup$default(OrderApi api, long orderId, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkQrPickup");
            }
            return api.checkQrPickup(orderId, (mask & 2) != 0 ? null : authorization);
        }

        public static Single claimOrder$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: claimOrder");
            }
            return api.claimOrder(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single confirmOrderUpdates$default(OrderApi api, ConfirmOrderUpdatesReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: confirmOrderUpdates");
            }
            return api.confirmOrderUpdates(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single deliverOrder$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deliverOrder");
            }
            return api.deliverOrder(req, (mask & 2) != 0 ? null : authorization);
        }

        /**
         * The parameters after api are (orderId, authorization), so the authorization bit is still
         * 2 here; only helpers that also take a body shift it to 4.
         */
        public static Single deliveredLocationRequired$default(OrderApi api, long orderId, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deliveredLocationRequired");
            }
            return api.deliveredLocationRequired(orderId, (mask & 2) != 0 ? null : authorization);
        }

        public static Single deliveredPhotoRequired$default(OrderApi api, long orderId, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deliveredPhotoRequired");
            }
            return api.deliveredPhotoRequired(orderId, (mask & 2) != 0 ? null : authorization);
        }

        public static Single enforcedAssignmentConfirm$default(OrderApi api, EnforcedAssignmentConfirmReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enforcedAssignmentConfirm");
            }
            return api.enforcedAssignmentConfirm(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single findConfirmRequiredOrderUpdates$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findConfirmRequiredOrderUpdates");
            }
            return api.findConfirmRequiredOrderUpdates(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single findOrderEvents$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findOrderEvents");
            }
            return api.findOrderEvents(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single getDeliveredLocation$default(OrderApi api, long orderId, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDeliveredLocation");
            }
            return api.getDeliveredLocation(orderId, (mask & 2) != 0 ? null : authorization);
        }

        public static Single getMyGiveUpPlan$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMyGiveUpPlan");
            }
            return api.getMyGiveUpPlan(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single getOrderDetail$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderDetail");
            }
            return api.getOrderDetail(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single getOrderOverloadAndDeliveryGuide$default(OrderApi api, OrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderOverloadAndDeliveryGuide");
            }
            return api.getOrderOverloadAndDeliveryGuide(req, (mask & 2) != 0 ? null : authorization);
        }

        /**
         * getOrderPayHistory has a dedicated request type but the same two-parameter rule, so mask
         * bit 2 alone decides the header.
         */
        public static Single getOrderPayHistory$default(OrderApi api, GetOrderPayHistoryReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOrderPayHistory");
            }
            return api.getOrderPayHistory(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single giveUpMyOrder$default(OrderApi api, GiveUpMyOrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: giveUpMyOrder");
            }
            return api.giveUpMyOrder(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single listMyOrders$default(OrderApi api, ListMyOrdersReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listMyOrders");
            }
            return api.listMyOrders(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single listSubmittedOrders$default(OrderApi api, ListSubmittedOrdersReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listSubmittedOrders");
            }
            return api.listSubmittedOrders(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single pickupOrder$default(OrderApi api, PickupOrderReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pickupOrder");
            }
            return api.pickupOrder(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single sendReceiptSms$default(OrderApi api, SendReceiptSmsReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendReceiptSms");
            }
            return api.sendReceiptSms(req, (mask & 2) != 0 ? null : authorization);
        }

        public static Single submitCashReceipt$default(OrderApi api, SubmitCashReceiptReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitCashReceipt");
            }
            return api.submitCashReceipt(req, (mask & 2) != 0 ? null : authorization);
        }

        /**
         * A mask of 3 sets both bits, but only bit 2 is read, so the given req is sent with a null
         * authorization.
         */
        public static Single submitPayment$default(OrderApi api, SubmitPaymentReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitPayment");
            }
            return api.submitPayment(req, (mask & 2) != 0 ? null : authorization);
        }

        /**
         * Three parameters follow api here, orderId, req and authorization, so the authorization
         * bit moves to 4.
         */
        public static Single updateDeliveredLocation$default(OrderApi api, long orderId, DeliveredPhotoLocationReq req, String authorization, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateDeliveredLocation");
            }
            // Mask 4 gives 4 & 4 = 4 and sends null; mask 2, which would null authorization in the
            // two-parameter helpers, gives 2 & 4 = 0 here and keeps it, so reusing one mask across
            // helpers of different shapes changes the result.
            return api.updateDeliveredLocation(orderId, req, (mask & 4) != 0 ? null : authorization);
        }

        /**
         * Declared as raw Single without a type argument, like every helper here. Callers must cast
         * to the typed result themselves, and the compiler will not check it.
         */
        public static Single updateDeliveredPhoto$default(OrderApi api, long orderId, UpdateDeliveredPhotoReq req, String authorization, int mask, Object handler) {
            // The handler check runs first, so a non-null handler fails even when mask would leave
            // authorization untouched.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateDeliveredPhoto");
            }
            // Same test against value 4 as updateDeliveredLocation, since orderId and req come
            // before authorization.
            return api.updateDeliveredPhoto(orderId, req, (mask & 4) != 0 ? null : authorization);
        }
    }
}
