/*
 * Hand-built property reference to FindPromotionsRes.promotions, with its owner class, name and
 * JVM getter signature. INSTANCE is the shared object.
 */
package com.melvarel.agentapp.v3.component.main

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1
import net.fenvinex.android.network.lastmile.agent.model.FindPromotionsRes

internal class PromotionsProperty : PropertyReference1Impl(
    FindPromotionsRes::class.java,
    "promotions",
    "getPromotions()Ljava/util/List;",
    0
) {
    /**
     * Any other receiver type fails the cast with a ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as FindPromotionsRes).promotions

    companion object {

        @JvmField
        val INSTANCE: KProperty1<*, *> = PromotionsProperty()
    }
}
