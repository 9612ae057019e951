/*
 * Supplies the WorkerCreator for TopicSubscriptionWorker through Dagger's Factory interface; each
 * get() returns a new WorkerFactory, and create() needs no arguments.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import dagger.internal.Factory
import net.fenvinex.android.lastmile.common.base.WorkerCreator

/** Factory of the creator for TopicSubscriptionWorker, which needs nothing from the graph. */
class WorkerBindings : Factory<WorkerCreator> {

    override fun get(): WorkerCreator = TopicSubscriptionWorker.WorkerFactory()

    companion object {
        @JvmStatic
        fun create(): WorkerBindings = WorkerBindings()
    }
}
