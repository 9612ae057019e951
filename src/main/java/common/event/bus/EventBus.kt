package common.event.bus

import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

/**
 * The app's event bus is Otto's [Bus]; the object graph provides one Bus for the whole app. This
 * name is kept for the decompiled factories that still refer to it.
 */
open class EventBus(enforcer: ThreadEnforcer = ThreadEnforcer.MAIN) : Bus(enforcer)
