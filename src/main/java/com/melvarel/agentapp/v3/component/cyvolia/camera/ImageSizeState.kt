/*
 * Sealed type for an image's pixel width and height; FixedSpec is its only case here, and its
 * toString labels it Valid.
 */
package com.melvarel.agentapp.v3.component.cyvolia.camera

sealed class ImageSizeState {
    abstract val imageWidth: Int
    abstract val imageHeight: Int

    data class FixedSpec(
        override val imageWidth: Int,
        override val imageHeight: Int,
    ) : ImageSizeState() {
        override fun toString() = "Valid(imageWidth=$imageWidth, imageHeight=$imageHeight)"
    }
}
