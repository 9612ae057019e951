/*
 * Decouples string lookup from Context: callers hold a StringProvider, and the only implementation
 * forwards each lookup to the Context it was built with.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import androidx.annotation.StringRes

/** Looks up string resources, so classes without a Context can still read them. */
interface StringProvider {

    fun getString(@StringRes resId: Int): String

    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String

    /**
     * The constructor is internal, so code outside this module reaches the factory only through
     * the shared factory field.
     */
    class Factory internal constructor() {
        /** Reads strings from [context]'s resources, so its locale and configuration apply. */
        fun create(context: Context): StringProvider = ContextStringProvider(context)
    }

    companion object {
        /**
         * JvmField exposes factory as a plain static field to Java.
         */
        @JvmField
        val factory = Factory()
    }
}

private class ContextStringProvider(private val context: Context) : StringProvider {
    override fun getString(resId: Int): String = context.getString(resId)

    /**
     * The resource is the format pattern: for "%1$d parcels" and 3 this returns "3 parcels"; the
     * arguments are spread because getString takes a vararg.
     */
    override fun getFormattedString(resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)
}
