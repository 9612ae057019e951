/*
 * Extends the fragment's dialog delegate with the app component interface, forwarding that
 * interface's members to the injected instance, and offers one error handler built from these on
 * first use.
 */
package com.melvarel.agentapp.v3.base

import androidx.fragment.app.Fragment
import net.fenvinex.android.lastmile.common.base.BaseDialogDelegate
import net.fenvinex.android.lastmile.common.base.ContextProvider
import net.fenvinex.android.lastmile.common.common.service.DialogManager

open class AgentDelegatingFragment(
    fragment: Fragment,
    dialogManager: DialogManager,
    private val applicationInject: AppComponent,
) : BaseDialogDelegate(fragment, dialogManager),
    ContextProvider,
    AppComponent by applicationInject {

    /**
     * Created on the first read of errorHandler and reused afterwards; context, dialogManager,
     * toaster and accountManager are read at that moment, not when the delegate is constructed.
     */
    private val errorHandlerLazy = lazy {
        ErrorHandler.create(
            context = context,
            dialogManager = dialogManager,
            toaster = toaster,
            accountManager = accountManager,
        )
    }

    val errorHandler: ErrorHandler
        get() = errorHandlerLazy.value
}
