/*
 * Dagger module that builds an ErrorHandler from an activity, its dialog and toast services and
 * the account manager. The graph that installs this module must bind all four inputs.
 */
package com.melvarel.agentapp.v3.base

import dagger.Module
import dagger.Provides
import androidx.appcompat.app.AppCompatActivity
import com.melvarel.agentapp.v3.common.service.AccountManager
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster

/**
 * The provider has no scope, so Dagger runs it each time an ErrorHandler is requested.
 */
@Module
class ActivityComponentFactory {

    /**
     * Forwards its arguments, in the same order, to ErrorHandler.create; the result is typed
     * ErrorHandler.
     */
    @Provides
    fun createActivityComponent(
        activity: AppCompatActivity,
        dialogManager: DialogManager,
        toaster: Toaster,
        accountManager: AccountManager
    ): ErrorHandler = ErrorHandler.create(
        activity,
        dialogManager,
        toaster,
        accountManager
    )
}
