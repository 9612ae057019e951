/*
 * Contract for the order detail screen's view layer. Callers register callbacks through the setOn
 * methods, each returning Unit, and push data in through the show methods. Several show methods
 * take Async values, which carry a request's state alongside its data. The nested factory creates
 * a view from an inflater and a parent group.
 */
package com.melvarel.agentapp.v3.component.order.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.mvrx.Async;
import com.melvarel.agentapp.v3.common.model.OrderClaimMethod;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.android.extensions.LayoutContainer;

import net.fenvinex.android.network.lastmile.common.model.OrderDto;

public interface OrderDetailView extends LayoutContainer {
    /**
     * This overrides LayoutContainer's method and returns the view that holds the layout.
     */
    @Override
    View getContainerView();

    /**
     * It returns an OnBackPressedCallback despite its name.
     */
    androidx.activity.OnBackPressedCallback getResultLauncher();

    View getRootView();

    void setNestedScrollingEnabled(boolean enabled);

    /**
     * The callback receives a Long together with the chosen OrderClaimMethod.
     */
    void setOnClaimListener(Function2<? super Long, ? super OrderClaimMethod, Unit> function2);

    /**
     * The callback receives a Long and the new note text.
     */
    void setOnNoteChanged(Function2<? super Long, ? super String, Unit> function2);

    void setOnOrderClick(Function1<? super OrderDto, Unit> function1);

    void setOnOrderDetailClick(Function1<? super OrderDto, Unit> function1);

    void setOnOrderLongClick(Function1<? super OrderDto, Unit> function1);

    void setOnOrderSelected(Function1<? super OrderDto, Unit> function1);

    void setOnPhotoCleared(Function1<? super Long, Unit> function1);

    void setOnPhotoClick(Function1<? super Long, Unit> function1);

    void setOnPhotoDeleted(Function1<? super Long, Unit> function1);

    /**
     * The callback receives the order and its Async photo result together.
     */
    void setOnPhotoLoaded(Function2<? super OrderDto, ? super Async<DeliveredPhoto>, Unit> function2);

    void setOnPhotoRemoved(Function1<? super Long, Unit> function1);

    void setOnPhotoRetry(Function1<? super Long, Unit> function1);

    void setOnPhotoSelected(Function1<? super Long, Unit> function1);

    /**
     * The callback receives a Long and a Boolean flag.
     */
    void setOnPhotoToggled(Function2<? super Long, ? super Boolean, Unit> function2);

    /**
     * A no-argument callback.
     */
    void setOnRefresh(Function0<Unit> function0);

    void setOnReturnClick(Function1<? super OrderDto, Unit> function1);

    /**
     * Async<?> accepts any payload type, so one method can show any request alongside its order.
     */
    void showAsyncOrder(Async<?> async, OrderDto orderDto);

    /**
     * Takes two Async values at once, each of any payload type.
     */
    void showAsyncState(Async<?> first, Async<?> second);

    /**
     * orderId is a boxed Long, so it may be null.
     */
    void showClaimMethod(Long orderId, OrderClaimMethod orderClaimMethod);

    void showClaimed(OrderDto orderDto, OrderClaimMethod orderClaimMethod);

    void showDeliveredAt(Date date);

    void showDeliveredPhoto(Async<DeliveredPhoto> async);

    void showDialog(androidx.appcompat.app.AppCompatActivity dialog);

    void showEmptyState();

    void showError();

    void showLocation(OrderDto orderDto, StandardLocation standardLocation);

    void showOrder(OrderDto orderDto);

    void showOrderDate(OrderDto orderDto, Date date);

    void showOrderWithPhoto(OrderDto orderDto, Async<DeliveredPhoto> async);

    /**
     * photoId is a boxed Long, so it may be null.
     */
    void showPhotoId(Long photoId);

    void showPhotos(List<OrderUpdate> list);

    /**
     * Each call builds a view from the given inflater and parent group; what attachToRoot does is
     * up to the implementation.
     */
    public interface OrderDetailViewFactory {
        OrderDetailView createView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot);
    }
}
