/*
 * Returns Glide's request manager for a context, cast to GlideRequests so callers get this app's
 * request type.
 */
package com.melvarel.agentapp.v3.common.glide

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Entry point that hands out this app's GlideRequests, as Glide's generated GlideApp does.
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): GlideRequests = Glide.with(context) as GlideRequests
}
