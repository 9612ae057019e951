/*
 * Drives an order that demands a delivery photo through delivery. The first attempt skips the
 * photo and the server refuses it. The second accepts the photo prompt, shoots the installed door
 * picture on the camera screen and uploads it, and then the reopened order delivers. The stub
 * server's state is read directly to check the order's status and the stored upload. The steps
 * must run in this order because each dialog only appears after the one before it is answered.
 */
package app.photo

import android.Manifest
import android.content.DialogInterface
import android.view.View
import app.order.OrderTest
import app.start.ShadowPlayServices
import com.melvarel.agentapp.R
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The delivery photo: an order that needs one is refused until it is taken and uploaded, then it completes. */
@Config(shadows = [ShadowPlayServices::class, ShadowPictureCamera::class], qualifiers = "w360dp-h2400dp")
class DeliveryPhotoTest : OrderTest() {
    /** A picture of the door the order is left at. */
    private fun doorPicture(): ByteArray {
        // Landscape, 640 wide and 480 high, so the upright turn the app applies shows up as
        // swapped sides in the sent image.
        val img = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(0x8D6E63); fillRect(0, 0, 640, 480); color = Color.WHITE; fillRect(240, 80, 160, 320) }
        return ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }

    /** Taps [button] of the dialog once it shows [text]. */
    private fun answer(text: String, button: Int) {
        waitFor { dialogShows(text) }
        // waitFor has just seen the dialog showing, so the !! holds here.
        showingDialog()!!.getButton(button).performClick()
    }

    @Test
    fun deliveryPhotoThenDeliver() {
        // Installed with the default orientation of 90 degrees, which the size check on the sent
        // image relies on.
        ShadowPictureCamera.install(app, doorPicture())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = onDuty()
        var detail = pickUp(main, "새벽베이커리 삼성점", "20250101-5102")
        // The stub's own order object, so later reads see the status changes the app causes.
        val order = server.state.orders.getValue(5102)
        // The order needs a delivery photo: the app offers to take it; delivering without one is refused (INVALID_ACTION).
        deliver(detail, detail.getString(R.string.order_detail_delivered_photo_confirm_msg))
        // Declining the photo leads to the plain delivery confirmation. Confirming that sends the
        // delivery, and the server's refusal comes back as the invalid-action error dialog.
        answer(detail.getString(R.string.order_detail_delivered_photo_confirm_msg), DialogInterface.BUTTON_NEGATIVE)
        answer(detail.getString(R.string.order_detail_deliver_order_confirm_msg), DialogInterface.BUTTON_POSITIVE)
        answer(detail.getString(R.string.error_msg_invalid_action), DialogInterface.BUTTON_POSITIVE)
        assertEquals("PICKED_UP", order.status)
        // Taking it: the camera screen shows the preview, the agent shoots and uploads.
        tap(detail.findViewById(R.id.deliverButton))
        answer(detail.getString(R.string.order_detail_delivered_photo_confirm_msg), DialogInterface.BUTTON_POSITIVE)
        // next() gives the activity intent started by accepting the prompt, which opens the camera
        // screen.
        val camera = open(next())
        show(camera)
        tap(camera.findViewById(R.id.takeButton))
        waitFor { camera.findViewById<View>(R.id.uploadStepFrame).isShown }
        tap(camera.findViewById(R.id.uploadButton))
        waitFor { camera.isFinishing }
        assertEquals(camera.getString(R.string.delivery_photo_upload_success), ShadowToast.getTextOfLatestToast())
        // The order's deliveredPhotoUrl now points at the stub's stored upload, and byUrl finds it
        // there.
        val upload = server.state.uploads.byUrl(order.deliveredPhotoUrl)!!
        assertEquals("deliveredphoto", upload.kind)
        // The picture as taken, turned upright (the back camera sits at 90 degrees).
        val sent = ImageIO.read(upload.bytes.inputStream())
        // Taken at 640 x 480 and turned by 90 degrees, it arrives 480 wide and 640 high.
        assertEquals(480 to 640, sent.width to sent.height)
        // Back on the order (the screen reads the photo anew), it now completes.
        detail = openOrder(main, "InprogressOrderListFragment", "새벽베이커리 삼성점", "20250101-5102")
        waitFor { detail.getString(R.string.order_detail_has_delivered_photo) in texts(detail.window.decorView) }
        deliver(detail, detail.getString(R.string.order_detail_deliver_order_confirm_msg))
        answer(detail.getString(R.string.order_detail_deliver_order_confirm_msg), DialogInterface.BUTTON_POSITIVE)
        // The screen closes once the delivery goes through, and the stub's order then reads
        // DELIVERED.
        waitFor { detail.isFinishing }
        assertEquals("DELIVERED", order.status)
    }
}
