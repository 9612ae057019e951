/*
 * Carries out the one-off UI effects that Redux sends as extra events for a screen: toasts,
 * snackbars, navigating back, setting results, finishing, and opening URLs. bind splits the event
 * stream into two. Deferred Finish events are held until the lifecycle reaches ON_STOP, then
 * dropped if the handler is no longer available, and the stream is cut at ON_DESTROY. Every other
 * event goes through the base class's bind. Both subscriptions sit in one CompositeDisposable, so
 * a single dispose stops both, and string lookups are delegated to the StringProvider.
 */
package net.fenvinex.android.lastmile.common.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle

import com.google.android.material.snackbar.Snackbar
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import net.fenvinex.android.architecture.redux.BaseReduxExtraHandler
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxErrorHandler
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.lastmile.common.LifecycleHoldTransformer
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.Toaster

open class CommonReduxExtraHandler(
    tag: String = "CommonExtraHandler",
    delegate: ContextDelegate,
    private val resources: StringProvider,
    private val toastService: Toaster,
    private val lifecycleSupplier: LifecycleProvider<Lifecycle.Event>
) : BaseReduxExtraHandler.AbsImpl(tag, delegate), StringProvider by resources {

    /**
     * Turns the UI action's duration into the Toaster's own length type. An absent duration is
     * treated as SHORT by the caller.
     */
    private fun UiAction.Toast.ToastDuration.toToastLength() = when (this) {
        UiAction.Toast.ToastDuration.SHORT -> Toaster.ToastLength.SHORT
        UiAction.Toast.ToastDuration.LONG -> Toaster.ToastLength.LONG
    }

    /**
     * Every event passes exactly one of the two filters, so no event is handled twice or lost.
     */
    override fun bind(source: Observable<ReduxEvent.Extra>): Disposable {
        // Deferred finish events are held back until the lifecycle reaches ON_STOP
        return CompositeDisposable(
            super.bind(source.filter(DeferredFinishFilter)),
            source
                .filter(DeferredFinishPredicate)
                .map(DeferredFinishMapper)
                .compose(LifecycleHoldTransformer(lifecycleSupplier.lifecycle(), Lifecycle.Event.ON_STOP))
                .filter { available }
                .bindUntilEvent(
                    getLifecycleOwner(),
                    Lifecycle.Event.ON_DESTROY
                )
                .subscribe(::onExtraEvent) { ReduxErrorHandler.handle(it, tag) }
        )
    }

    override fun onExtraEvent(event: ReduxEvent.Extra) {
        when (event) {
            is UiAction.Toast -> toastService.show(event.text.orEmpty(), (event.time ?: UiAction.Toast.ToastDuration.SHORT).toToastLength())
            is UiAction.Snackbar -> {
                // If there is no container view, the snackbar is skipped without any error.
                getContainerView()?.let { container ->
                    val snackbar = Snackbar.make(container, event.text.orEmpty(), event.time ?: Snackbar.LENGTH_SHORT)
                    // The action button is added only when the event carries an action, and it
                    // uses actionText as its label.
                    event.action?.let { action ->
                        snackbar.setAction(event.actionText) { action() }
                    }
                    snackbar.show()
                }
            }
            is UiAction.NavigateBack -> navigateUp()
            is UiAction.ErrorOccurred -> onInput(event)
            is UiAction.Finish -> {
                // The result is set only when a code is given. Otherwise the screen finishes
                // without setting a result, unlike ActivityResult, which defaults to RESULT_OK.
                event.requestCode?.let { setResult(it, event.data) }
                finish()
            }
            is UiAction.ActivityResult -> {
                // The screen's result (RESULT_OK unless a code is given, as with Finish); it finishes when asked to, after
                // the events already sent (a route dispatched right after still starts).
                setResult(event.requestCode ?: Activity.RESULT_OK, event.data)
                if (event.finishActivity) Handler(Looper.getMainLooper()).post(::finish)
            }
            is UiAction.EmptyAction -> navigateUp()
            is UiAction.NavigateToUrl -> {
                // The parsed URL is opened with an ACTION_VIEW intent, and event.requestCode is
                // passed through for the result.
                val uri = Uri.parse(event.url)
                startActivityForResult(Intent(Intent.ACTION_VIEW, uri), event.requestCode)
            }
        }
    }

    /**
     * Does nothing by default. Subclasses override it to react to error events.
     */
    open fun onInput(action: UiAction.ErrorOccurred) = Unit
}

/**
 * Lets every event through except a deferred [UiAction.Finish].
 */
private object DeferredFinishFilter : Predicate<ReduxEvent.Extra> {
    override fun test(event: ReduxEvent.Extra): Boolean {
        // A Toast passes, Finish with deferred = false passes, and Finish with deferred = true is
        // blocked.
        return event !is UiAction.Finish || !event.deferred
    }
}

/**
 * Lets only a deferred [UiAction.Finish] through.
 */
private object DeferredFinishPredicate : Predicate<ReduxEvent.Extra> {
    override fun test(event: ReduxEvent.Extra): Boolean {
        return event is UiAction.Finish && event.deferred
    }
}

/**
 * The cast succeeds only because this mapper runs after DeferredFinishPredicate, which lets
 * nothing but Finish through.
 */
private object DeferredFinishMapper : Function<ReduxEvent.Extra, UiAction.Finish> {
    override fun apply(event: ReduxEvent.Extra): UiAction.Finish {
        return event as UiAction.Finish
    }
}
