/*
 * Replaces the natives of BitmapEdit with plain pixel work on copies kept in a shared map.
 * saveBitmap copies a bitmap and hands back a one-byte buffer as its handle. cropBitmap,
 * findCompare and perspectiveBitmap then read or rewrite the image under that handle, getBitmap
 * builds a new bitmap from it, and releaseBitmap drops it. Every call after saveBitmap needs a
 * handle that has not been released, or getValue throws NoSuchElementException.
 */
package app.photo

import android.graphics.Bitmap
import com.rallelix.selvyimageprocessing.BitmapEdit
import java.nio.ByteBuffer
import java.util.IdentityHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the image processing of the OCR engine's native library (the natives of BitmapEdit): the image is kept
 * under the buffer handed out; cropping cuts it; finding the document gives the corners (clockwise from top-left) of
 * the bounding box of its light pixels (luminance 160 and up: a card lies light on a darker ground); straightening
 * scales the box of the corners to the size asked for, into a new (mutable) bitmap.
 */
@Implements(BitmapEdit::class)
class ShadowBitmapEdit {
    /**
     * Mutable, so cropping and straightening can replace the pixels and size in place under the
     * same handle.
     */
    private class Image(var w: Int, var h: Int, var px: IntArray)

    @Implementation
    fun saveBitmap(bitmap: Bitmap): ByteBuffer {
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        /**
         * The one-byte buffer carries no pixels; it only keys the map.
         */
        return ByteBuffer.allocate(1).also { images[it] = Image(w, h, px) }
    }

    @Implementation
    fun cropBitmap(left: Int, top: Int, right: Int, bottom: Int, buffer: ByteBuffer) {
        val img = images.getValue(buffer)
        val w = right - left
        val h = bottom - top
        // right and bottom are exclusive. Cropping (10, 20, 30, 25) gives a 20 x 5 image whose
        // pixel i comes from row 20 + i / 20, column 10 + i % 20 of the old one.
        img.px = IntArray(w * h) { img.px[(top + it / w) * img.w + left + it % w] }
        img.w = w
        img.h = h
    }

    @Implementation
    fun findCompare(pixel: Int, cmp: IntArray, buffer: ByteBuffer, fromFirst: Boolean): Int {
        val img = images.getValue(buffer)
        var l = img.w; var t = img.h; var r = -1; var b = -1
        // The box starts inverted (l = w, r = -1), so the first light pixel sets all four sides.
        for (y in 0 until img.h) for (x in 0 until img.w) if (ShadowIdCardRecognizer.luminance(img.px[y * img.w + x]) >= LIGHT) {
            if (x < l) l = x; if (x > r) r = x; if (y < t) t = y; if (y > b) b = y
        }
        // With no light pixel, 0 tells the caller no document was found, and cmp is left as it
        // was.
        if (r < 0) return 0
        intArrayOf(l, t, r, t, r, b, l, b).copyInto(cmp)
        return 1
    }

    @Implementation
    fun perspectiveBitmap(corners: IntArray, width: Int, height: Int, buffer: ByteBuffer) {
        val img = images.getValue(buffer)
        val l = minOf(corners[0], corners[6]); val t = minOf(corners[1], corners[3])
        val r = maxOf(corners[2], corners[4]); val b = maxOf(corners[5], corners[7])
        img.px = IntArray(width * height) {
            // Scaling by (r - l + 1) / width keeps x within l..r. For the box 20..1179 and a width
            // of 580, x = 20 + 2 * i.
            val x = l + (it % width) * (r - l + 1) / width
            val y = t + (it / width) * (b - t + 1) / height
            img.px[y * img.w + x]
        }
        img.w = width
        img.h = height
    }

    @Implementation
    fun getBitmap(buffer: ByteBuffer): Bitmap = images.getValue(buffer).let {
        Bitmap.createBitmap(it.w, it.h, Bitmap.Config.ARGB_8888).apply { setPixels(it.px, 0, it.w, 0, 0, it.w, it.h) }
    }

    @Implementation
    fun releaseBitmap(buffer: ByteBuffer) {
        images.remove(buffer)
    }

    companion object {
        const val LIGHT = 160
        /**
         * IdentityHashMap keys each handle by the object itself. ByteBuffer.equals compares
         * remaining contents, and all handles are alike one-byte buffers, so a content-keyed map
         * would merge them.
         */
        private val images = IdentityHashMap<ByteBuffer, Image>()
    }
}
