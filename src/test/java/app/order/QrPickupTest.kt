/*
 * Drives a QR pickup: the stub order asks for a QR code, the order screen's pickup button opens
 * the scanner, and camera frames are fed in by hand. A frame with another code must leave the
 * scanner open with a mismatch message and the order unchanged. A frame with the order's code must
 * finish the scanner. Its result, passed back to the order screen, makes the server mark the order
 * picked up. The shadowed camera and barcode scanner stand in for hardware and the on-device
 * model.
 */
package app.order

import android.Manifest
import app.photo.ShadowPictureCamera
import app.start.ShadowPlayServices
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.melvarel.agentapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Picking up an order whose store asks for its QR code: the agent scans the code the store shows. */
@Config(shadows = [ShadowPlayServices::class, ShadowPictureCamera::class, ShadowBarcodeScanning::class], qualifiers = "w360dp-h2400dp")
class QrPickupTest : OrderTest() {
    /** The camera's preview frame (NV21) of a QR code holding [text]. */
    private fun frameOf(text: String, width: Int, height: Int): ByteArray {
        // The matrix has exactly width × height modules, one per frame pixel, so it maps straight
        // onto the luma plane.
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height)
        // NV21 is a full luma plane plus interleaved chroma at a quarter of the samples each: 640
        // × 480 gives 307,200 + 153,600 = 460,800 bytes; 128 is neutral chroma.
        val frame = ByteArray(width * height * 3 / 2) { 128.toByte() }
        // Dark modules become luma 0 and light ones 255, a high-contrast image for the reader.
        for (y in 0 until height) for (x in 0 until width) frame[y * width + x] = if (code[x, y]) 0 else 255.toByte()
        return frame
    }

    @Test
    fun pickUpWithTheStoresQrCode() {
        // The stub order is changed in place, so the app's requests and the final checks see the
        // same object.
        val order = server.state.orders.getValue(5101).apply { qrPickupEnabled = true; qrNumber = "QR-5101" }
        // Android starts the app's content providers with it (ML Kit's sets up its context); Robolectric leaves it to tests.
        Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.melvarel.agentapp.mlkitinitprovider")
        // The camera only has to run a preview here; frames come through invokePreviewCallback, so
        // no picture bytes are needed.
        ShadowPictureCamera.install(app, ByteArray(0))
        // Granted up front so the scanner opens the camera without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = onDuty()
        val detail = openOrder(main, "InprogressOrderListFragment", "골목떡볶이 논현점", "20250101-5101")
        tap(detail.findViewById(R.id.pickUpButton))
        // The scanner intent is kept so its result can be routed back to the order screen later.
        val scan = next()
        val scanner = open(scan)
        val camera = ShadowPictureCamera.previewing!!
        // Frames are built at the preview size the scanner expects, since the reader decodes them
        // with the image's own width and height.
        val size = camera.parameters.previewSize
        // Another store's code is not this order's: the screen says so and stays.
        shadowOf(camera).invokePreviewCallback(frameOf("QR-5102", size.width, size.height))
        waitFor { scanner.getString(R.string.qr_code_not_match_message) in texts(scanner.window.decorView) }
        assertEquals("ASSIGNED", order.status)
        shadowOf(camera).invokePreviewCallback(frameOf("QR-5101", size.width, size.height))
        waitFor { scanner.isFinishing }
        // The scanner's result code and intent are handed to the order screen by hand, as
        // onActivityResult would deliver them on a phone.
        shadowOf(detail).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        waitFor { order.status == "PICKED_UP" }
    }
}
