/*
 * Tears down the previous map view whenever a new one is built with the default arguments. The
 * default newContext argument calls destroyCurrentView before the MapView constructor runs, and
 * init then records the new view.
 */
package com.melvarel.agentapp.v3.component.map

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import java.lang.ref.WeakReference
import net.daum.mf.map.api.MapView

@SuppressLint("ViewConstructor")
class CachedMapView(
    context: Context?,
    attrs: AttributeSet? = null,
    newContext: Context? = destroyCurrentView(context)
) : MapView(
    newContext,
    attrs
) {

    companion object {
        /**
         * Held weakly so that a discarded view can still be collected. Each new instance
         * overwrites it.
         */
        private var currentView: WeakReference<MapView>? = null

        // Detaches and destroys the previously created map view, then returns the given context.
        fun destroyCurrentView(context: Context?): Context? {
            synchronized(CachedMapView::class.java) {
                currentView?.get()?.let {
                    synchronized(it) {
                        try {
                            (it.parent as? ViewGroup)?.removeView(it)
                        } catch (e: Exception) {
                        }
                        // Runs even if removing the view from its parent threw, so the surface is
                        // still released.
                        it.onSurfaceDestroyed()
                    }
                }
            }

            return context
        }
    }

    init {
        currentView = WeakReference(this)
    }
}
