/*
 * A Dagger module that builds the dialog, progress dialog and toast services on top of the
 * AppCompatActivity in the graph. None of its methods carries a scope annotation, so each
 * injection gets a new instance.
 */
package net.fenvinex.android.lastmile.common.base

import dagger.Module
import dagger.Provides
import androidx.appcompat.app.AppCompatActivity

import net.fenvinex.android.lastmile.common.common.service.ActivityToaster
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster

@Module
class ServiceFactory {

    @Provides
    fun createDialogManager(activity: AppCompatActivity): DialogManager {
        return DialogManager.create(activity)
    }

    @Provides
    fun createProgressDialogManager(activity: AppCompatActivity): ProgressDialogManager {
        return ProgressDialogManager.create(activity)
    }

    @Provides
    fun createToastService(activity: AppCompatActivity): Toaster {
        // The lambda hands the toaster the injected activity each time it asks for one.
        return ActivityToaster { activity }
    }
}
