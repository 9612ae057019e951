/*
 * Pairs a processed camera bitmap with its crop spec.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

import android.graphics.Bitmap

data class Data(
    val image: Bitmap,
    val result: ImageSizeState
)
