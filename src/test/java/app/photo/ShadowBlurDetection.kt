/*
 * Computes the app's blur values from luminance alone. step clamps the requested area to the
 * bitmap and finds the largest luminance difference between horizontal neighbours, and both
 * replaced natives are plain rescalings of that one number.
 */
package app.photo

import android.graphics.Bitmap
import com.rallelix.selvyimageprocessing.BlurDetection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the blur measure of the OCR engine's native library (the natives of BlurDetection): a picture is as
 * sharp as its largest luminance step between two neighbouring pixels of a row in the area given (left, top, right,
 * bottom): the blur is 1 - step / 255 (a sharp edge gives 0; above 0.75, the app takes the picture as blurred); the 3x3
 * measure is the same step on a 0-10 scale.
 */
@Implements(BlurDetection::class)
class ShadowBlurDetection {
    companion object {
        private fun step(bitmap: Bitmap, area: IntArray): Int {
            val l = area[0].coerceAtLeast(0); val t = area[1].coerceAtLeast(0)
            val r = area[2].coerceAtMost(bitmap.width); val b = area[3].coerceAtMost(bitmap.height)
            // Fewer than two columns or no rows leave no pair to compare, so step is 0 and
            // getBlurValue answers 1.0, fully blurred.
            if (r - l < 2 || b <= t) return 0
            val row = IntArray(r - l)
            var max = 0
            // Only neighbours within a row count. The area's right and bottom are exclusive after
            // clamping.
            for (y in t until b) {
                bitmap.getPixels(row, 0, r - l, l, y, r - l, 1)
                for (i in 1 until row.size) {
                    val d = Math.abs(ShadowIdCardRecognizer.luminance(row[i]) - ShadowIdCardRecognizer.luminance(row[i - 1]))
                    if (d > max) max = d
                }
            }
            return max
        }

        /**
         * A black cell beside the card's white (luminance 0 and 240) gives 1 - 240/255 ≈ 0.06. The
         * out-of-focus gradient's steps of about one level give ≈ 0.996.
         */
        @JvmStatic
        @Implementation
        fun getBlurValue(bitmap: Bitmap, center: IntArray, horizontal: Boolean, vertical: Boolean): Double =
            1.0 - step(bitmap, center) / 255.0

        /**
         * The same step divided by 25.5, so 255 maps to 10 and 240 to about 9.4.
         */
        @JvmStatic
        @Implementation
        fun getBlurValue_convolve3x3(bitmap: Bitmap, center: IntArray): Double = step(bitmap, center) / 25.5
    }
}
