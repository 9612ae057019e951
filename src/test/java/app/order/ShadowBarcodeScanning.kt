/*
 * Replaces ML Kit's barcode client with one that decodes QR codes using ZXing. getClient returns a
 * proxy BarcodeScanner whose process call decodes the given InputImage at once and returns an
 * already completed task. read copies the frame's bytes, treats them as the luma plane and decodes
 * a QR code. It wraps the text in an ML Kit Barcode built through reflection around a proxy
 * source. A frame with no readable code yields an empty list, as a scan with nothing in view
 * would.
 */
package app.order

import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's on-device barcode model (ML Kit's native scanner, which this host lacks): the client reads the QR codes
 * in the camera's NV21 frames with ZXing, and hands them back as ML Kit's barcodes carrying the value read.
 */
@Implements(BarcodeScanning::class)
class ShadowBarcodeScanning {
    companion object {
        @JvmStatic
        @Implementation
        fun getClient(options: BarcodeScannerOptions): BarcodeScanner =
            Proxy.newProxyInstance(BarcodeScanner::class.java.classLoader, arrayOf(BarcodeScanner::class.java)) { _, method, args ->
                if (method.name == "process") Tasks.forResult(read(args[0] as InputImage)) else null
            } as BarcodeScanner

        private fun read(image: InputImage): List<Barcode> {
            // A duplicate is read, so the image's own buffer keeps its position; rewind starts the
            // copy from the first byte.
            val buffer = image.byteBuffer.duplicate().apply { rewind() }
            val frame = ByteArray(buffer.remaining()).also { buffer.get(it) }
            // Only the first width × height bytes, the luma plane, are read; the chroma bytes
            // after them are ignored.
            val luminance = PlanarYUVLuminanceSource(frame, image.width, image.height, 0, 0, image.width, image.height, false)
            val text = try {
                QRCodeReader().decode(BinaryBitmap(HybridBinarizer(luminance))).text
            } catch (e: NotFoundException) {
                // ZXing signals a frame without a code by throwing, which becomes an empty result
                // here.
                return emptyList()
            }
            // ML Kit's barcode reads its values from its source; this one answers the text read for its string values.
            val source = Class.forName("com.google.mlkit.vision.barcode.internal.zzj")
            val proxy = Proxy.newProxyInstance(source.classLoader, arrayOf(source)) { _, m, _ ->
                when (m.returnType) { String::class.java -> text; Int::class.javaPrimitiveType -> Barcode.FORMAT_QR_CODE; else -> null }
            }
            // The Barcode is built with its one-argument constructor taking the source, so its
            // getters read from the proxy.
            return listOf(Barcode::class.java.getConstructor(source).newInstance(proxy))
        }
    }
}
