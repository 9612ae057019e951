/*
 * Declares one post call that hands any object to the event bus.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm

/**
 * Publishes an event to the app's event bus.
 */
interface Publisher {
    fun post(obj: Any)
}
