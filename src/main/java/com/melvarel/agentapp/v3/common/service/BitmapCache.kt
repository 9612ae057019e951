/*
 * Tracks bitmaps per context key so that all bitmaps under one key can be recycled together; every
 * method locks the instance.
 */
package com.melvarel.agentapp.v3.common.service

import android.graphics.Bitmap

class BitmapCache {
    private val images = hashMapOf<String, HashSet<Bitmap>>()

    @Synchronized
    fun releaseContext(contextKey: String) {
        images.remove(contextKey)?.forEach {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
    }

    @Synchronized
    fun addBitmap(contextKey: String, image: Bitmap) {
        val storage = images[contextKey] ?: run {
            HashSet<Bitmap>().also {
                images[contextKey] = it
            }
        }
        storage.add(image)
    }

    @Synchronized
    fun removeBitmap(contextKey: String, image: Bitmap) {
        val storage = images[contextKey]
        // Only forgets the bitmap; it is not recycled, and an unknown key is ignored.
        storage?.remove(image)
    }
}
