/*
 * Shows toasts through whatever context the provider returns at the moment of the call. The
 * resource overload resolves its text and hands off to the text overload, which builds and shows
 * the toast and returns it so the caller can cancel it.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import android.widget.Toast

/**
 * Toaster that reads its context from [contextProvider] at each toast, so a themed wrapper or the
 * current activity is picked up when the toast is shown, not when the toaster is built.
 */
open class ContextToaster(private val contextProvider: () -> Context) : Toaster {

    /**
     * The provider is called here and again in the text overload, so it must hand back a usable
     * context on both calls.
     */
    override fun show(resId: Int, length: Toaster.ToastLength): Toast {
        val context = contextProvider()
        return show(context.getString(resId), length)
    }

    override fun show(message: CharSequence, length: Toaster.ToastLength): Toast {
        val context = contextProvider()
        return Toast.makeText(context, message, length.duration).also { it.show() }
    }
}

// The same toaster under the names its callers use.
typealias ActivityToaster = ContextToaster
typealias DefaultToaster = ContextToaster
typealias ToasterImpl = ContextToaster
typealias ToastService = ContextToaster
typealias LazyContext = ContextToaster
