/*
 * A reflective property reference that reads State.photo, a nullable Bitmap. Its companion object
 * holds a single reusable instance.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class PhotoProperty : PropertyReference1Impl(
    State::class.java,
    "photo",
    "getPhoto()Landroid/graphics/Bitmap;",
    0
) {
    /**
     * Returns null when no photo is set.
     */
    public override operator fun get(receiver: Any?): Any? = (receiver as State).photo

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = PhotoProperty()
    }
}
