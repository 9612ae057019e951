/*
 * A reflective property reference that reads the nullable Bitmap in State.photo. One shared
 * instance lives in the companion.
 */
package com.melvarel.agentapp.v3.component.order.deliveryphoto

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class PhotoRef : PropertyReference1Impl(
    State::class.java,
    "photo",
    "getPhoto()Landroid/graphics/Bitmap;",
    0
) {
    /**
     * A receiver that is not a State makes the cast throw.
     */
    public override operator fun get(receiver: Any?): Any? = (receiver as State).photo

    companion object {
        @JvmField
        val instance: KProperty1<*, *> = PhotoRef()
    }
}
