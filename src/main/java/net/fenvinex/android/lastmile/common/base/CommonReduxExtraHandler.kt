package net.fenvinex.android.lastmile.common.base

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle

import com.google.android.material.snackbar.Snackbar

import net.fenvinex.android.architecture.redux.BaseReduxExtraHandler
import net.fenvinex.android.architecture.redux.UiAction
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ReduxErrorHandler
import net.fenvinex.android.architecture.redux.core.ReduxEvent
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.Toaster

/**
 * Shared handler for extra (non-state) Redux events. Deferred finish requests are split off from
 * every other event, and string lookups are delegated to the given StringProvider.
 */
open class CommonReduxExtraHandler(
    tag: String = "CommonExtraHandler",
    delegate: ContextDelegate,
    private val resources: StringProvider,
    private val toastService: Toaster,
    private val lifecycleSupplier: g.k.a.a<Lifecycle.Event>
) : BaseReduxExtraHandler.AbsImpl(tag, delegate), StringProvider by resources {

    /**
     * Exhaustive `when`: a new ToastDuration value will not compile until it is mapped here.
     */
    private fun UiAction.Toast2.ToastDuration.toToastLength() = when (this) {
        UiAction.Toast2.ToastDuration.SHORT -> Toaster.ToastLength.SHORT
        UiAction.Toast2.ToastDuration.LONG -> Toaster.ToastLength.LONG
    }

    /**
     * DeferredFinishFilter and DeferredFinishPredicate are exact complements, so each event takes
     * exactly one of the two paths and is never handled twice. The deferred path is disposed at
     * ON_DESTROY, and errors go to ReduxErrorHandler under this tag.
     */
    override fun bindEvents(source: j.b.p_2<ReduxEvent.Extra>): j.b.b0.b {
        // Deferred finish events are held back until the lifecycle reaches ON_STOP
        return j.b.b0.a(
            super.bindEvents(source.Y(DeferredFinishFilter)),
            g.k.a.d.a.a.a.c(
                source
                    .Y(DeferredFinishPredicate)
                    .r0(DeferredFinishMapper)
                    .u(m.a.a.c.a.g.c.d.c.a(lifecycleSupplier.a(), Lifecycle.Event.ON_STOP))
                    .Y { available },
                lifecycleOwner,
                Lifecycle.Event.ON_DESTROY
            )
                .O0(::onExtraEvent) { ReduxErrorHandler.handle(it, tag) }
        )
    }

    override fun onExtraEvent(event: ReduxEvent.Extra) {
        when (event) {
            is UiAction.Toast2 -> toastService.show(event.text, event.duration.toToastLength())
            is UiAction.Snackbar2 -> {
                // Without a container view the snackbar is dropped with no fallback.
                containerView?.let { container ->
                    val snackbar = Snackbar.Y(container, event.text, event.duration ?: Snackbar.LENGTH_SHORT)
                    event.action?.let { action ->
                        snackbar.b0(event.text) { action() }
                    }
                    snackbar.O()
                }
            }
            is UiAction.NavigateBack -> recreate2()
            is UiAction.ErrorOccurred -> onInput(event)
            is UiAction.Finish -> {
                // A result is set only when a request code is present. Finishing happens either
                // way.
                event.requestCode?.let { setResult2(it, event.data) }
                finish2()
            }
            is UiAction.EmptyAction -> navigateUp()
            is UiAction.NavigateToUrl -> {
                val uri = Uri.parse(event.url)
                startActivity(Intent(Intent.ACTION_VIEW, uri), event.requestCode)
            }
        }
    }

    /**
     * Errors are ignored by default. Subclasses override this to react to them.
     */
    open fun onInput(action: UiAction.ErrorOccurred) = Unit
}

/**
 * Lets every event through except a deferred [UiAction.Finish].
 */
private object DeferredFinishFilter : j.b.d0.j_2<ReduxEvent.Extra> {
    override fun c(event: ReduxEvent.Extra): Boolean {
        return event !is UiAction.Finish || !event.deferred
    }
}

/**
 * Lets only a deferred [UiAction.Finish] through.
 */
private object DeferredFinishPredicate : j.b.d0.j_2<ReduxEvent.Extra> {
    override fun c(event: ReduxEvent.Extra): Boolean {
        return event is UiAction.Finish && event.deferred
    }
}

private object DeferredFinishMapper : j.b.d0.i_2<ReduxEvent.Extra, UiAction.Finish> {
    override fun apply(event: ReduxEvent.Extra): UiAction.Finish {
        // The cast relies on DeferredFinishPredicate running before this mapper. Any other event
        // reaching it would throw ClassCastException.
        return event as UiAction.Finish
    }
}
