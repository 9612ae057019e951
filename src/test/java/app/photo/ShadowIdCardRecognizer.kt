/*
 * Reads a card image by decoding a block of dark and light cells into a '|'-separated text.
 * nRecognize finds the block and decodes it once, keeping the image size, the block and the fields
 * in companion state. The type, result, rectangle and validity answers all read that state, so
 * they describe the last card recognized by any instance. Before the first nRecognize, fields is
 * empty, so nGetType gives -1 and nIsValidResult gives false.
 */
package app.photo

import android.content.Context
import android.graphics.Bitmap
import com.rallelix.selvyocr.idcard.recognizer.SelvyIDCardRecognizer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the ID card OCR engine's native library (libSelvyOCRforIdCard: the natives of SelvyIDCardRecognizer),
 * which the host can't load. It reads a card by this rule, which a test's picture of a card follows:
 * - The card image (the card as cropped and straightened) is light, and its text is written in one block of square
 *   cells: a frame of dark cells around [COLUMNS] columns of cells, as many rows as needed. The block is the bounding box
 *   of the card's dark pixels (luminance below 96); a cell reads 1 when the pixel at its centre is dark.
 * - The cells, row by row and left to right, are the bits (most significant first) of the text's UTF-8 bytes, ended by a
 *   zero byte. The text is the card's fields joined by '|': first the card's title (자동차운전면허증 for a driver licence),
 *   then, for a licence, region, licence number, name, the two halves of the registration number, the issue date, the
 *   issuing office, the aptitude test date (yyyyMMdd) and the licence type.
 * - A card without such a block reads as no card (type -1). The registration and licence numbers' areas are the block.
 * Texts are not encrypted (encrypt and decrypt give their input back).
 * The engine's licence check stays in force: [nIsValidLicense] always refuses, so prepareAndInitialize answers 3
 * (ERROR_EXPIRED_LICENSE) and the app's camera never gets to the reading; a test reads a card behind the check.
 */
@Implements(SelvyIDCardRecognizer::class)
class ShadowIdCardRecognizer {
    @Implementation
    fun nRecognize(bitmap: Bitmap) {
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        size = w to h
        block = darkBox(px, w, h)
        // A picture with no dark pixel has no block and reads as no fields. A block whose text
        // holds no '|' gives a single field, a title only.
        fields = block?.let { read(px, w, it) }?.split('|') ?: emptyList()
    }

    /**
     * The first field, the card's title, picks the type. An unknown title or no fields gives -1.
     */
    @Implementation
    fun nGetType(): Int = when (fields.firstOrNull()) {
        "주민등록증" -> 0
        "자동차운전면허증" -> 1
        "외국인등록증" -> 2
        else -> -1
    }

    /**
     * Always nine values: the fields after the title, in order, with empty strings for fields the
     * text lacks. A licence text of ten fields fills all nine.
     */
    @Implementation
    fun nGetResult(key: String?, isMosaic: Boolean, isVertical: Boolean): Array<String> =
        Array(9) { fields.getOrNull(it + 1) ?: "" }

    @Implementation
    fun nGetRRNRect(cx: Int, cy: Int): IntArray? = scaled(cx, cy)

    @Implementation
    fun nGetLicenseNumberRect(cx: Int, cy: Int, isVertical: Boolean): IntArray? = scaled(cx, cy)

    /**
     * No photo area is reported for any card.
     */
    @Implementation
    fun nGetPhotoRect(cx: Int, cy: Int, type: Int): IntArray? = null

    @Implementation
    fun nFinalize() {}

    /**
     * Scales the block from the recognized image's size to cx by cy, with + 1 turning the
     * inclusive right and bottom into exclusive ones. For a block 400..799 on a 1160-wide image
     * and cx = 580, left and right become 200 and 400.
     */
    private fun scaled(cx: Int, cy: Int): IntArray? = block?.let { b ->
        val (w, h) = size
        intArrayOf(b[0] * cx / w, b[1] * cy / h, (b[2] + 1) * cx / w, (b[3] + 1) * cy / h)
    }

    /** The text of the block [b] (left, top, right, bottom): its frame is one cell wide. */
    private fun read(px: IntArray, w: Int, b: IntArray): String {
        // The block's width holds COLUMNS cells plus a frame cell on each side: 400 pixels / 50 =
        // 8.0 per cell.
        val cell = (b[2] - b[0] + 1) / (COLUMNS + 2.0)
        val bytes = mutableListOf<Byte>()
        var bit = 0
        var value = 0
        var row = 0
        while (true) {
            // Row centres skip the top frame row. Row 0 is read at b[1] + 1.5 cells, 12 pixels
            // down when cells are 8.
            val y = (b[1] + (row + 1.5) * cell).toInt()
            // Reaching the bottom frame row ends the reading even without a zero byte, and the
            // bytes gathered so far are decoded.
            if (y >= b[3]) break
            for (col in 0 until COLUMNS) {
                val x = (b[0] + (col + 1.5) * cell).toInt()
                value = value shl 1 or (if (luminance(px[y * w + x]) < DARK) 1 else 0)
                if (++bit == 8) {
                    // A whole zero byte ends the text. Bits of a partly filled byte carry over
                    // into the next row.
                    if (value == 0) return String(bytes.toByteArray(), Charsets.UTF_8)
                    bytes += value.toByte()
                    bit = 0
                    value = 0
                }
            }
            row++
        }
        return String(bytes.toByteArray(), Charsets.UTF_8)
    }

    companion object {
        const val COLUMNS = 48
        const val DARK = 96

        /** What the last recognized card read: its fields, its block, the image's size. */
        private var fields: List<String> = emptyList()
        private var block: IntArray? = null
        private var size = 0 to 0

        /**
         * Integer Rec. 601 weights: white gives 255, 0x303030 gives 48 (below DARK), and 0xF0F0F0
         * gives 240 (at least ShadowBitmapEdit.LIGHT).
         */
        fun luminance(c: Int) = (((c shr 16) and 0xFF) * 299 + ((c shr 8) and 0xFF) * 587 + (c and 0xFF) * 114) / 1000

        /** The bounding box (left, top, right, bottom, inclusive) of the dark pixels, or null when there are none. */
        fun darkBox(px: IntArray, w: Int, h: Int): IntArray? {
            var l = w; var t = h; var r = -1; var b = -1
            for (y in 0 until h) for (x in 0 until w) if (luminance(px[y * w + x]) < DARK) {
                if (x < l) l = x; if (x > r) r = x; if (y < t) t = y; if (y > b) b = y
            }
            return if (r < 0) null else intArrayOf(l, t, r, b)
        }

        @JvmStatic
        @Implementation
        fun nIsValidLicense(context: Context): Boolean = false

        /**
         * A title alone is no result; at least one field must follow it.
         */
        @JvmStatic
        @Implementation
        fun nIsValidResult(): Boolean = fields.size > 1

        @JvmStatic
        @Implementation
        fun nEncrypt(value: String?, key: String?): String? = value

        @JvmStatic
        @Implementation
        fun nDecrypt(value: String?, key: String?): String? = value
    }
}
