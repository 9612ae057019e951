/*
 * Exercises driver licence registration with Robolectric replacements for the OCR engine's
 * natives, the camera and the blur check. shoot draws a card picture with cardPicture, installs it
 * as the camera's shot and walks to the capture. The tests then either follow the engine's licence
 * refusal into the hand-typed form, run the engine directly on a card crop to check its reading,
 * or feed a blurred picture. The agent's stored licence and the stub server's uploads are read
 * afterwards to check what was registered.
 */
package app.photo

import android.Manifest
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import app.start.AppTest
import app.start.ShadowPlayServices
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.component.driverlicense.DriverLicenseType
import com.melvarel.agentapp.v3.component.driverlicense.LicenseRegion
import com.melvarel.agentapp.v3.component.driverlicense.camera.DriverLicenseRecognizer
import com.rallelix.selvyocr.idcard.recognizer.SelvyIDCardRecognizer
import java.awt.Color
import java.awt.GradientPaint
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageWriteParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A driver licence's fields as its card holds them (see ShadowIdCardRecognizer). */
private const val CARD = "자동차운전면허증||11-21-123456-78|김배달|900315|1234567|2021.02.01|서울경찰청장|20301231|2종소형"

/**
 * Registering a driver licence from its route: the guide, the camera, the OCR engine refusing its own licence (its
 * check stays in force), the form typed in by hand, and the stub holding the licence; a blurred picture gets the app's
 * message. The engine's reading of a card (by the rule in ShadowIdCardRecognizer) is tried behind its licence check.
 */
@Config(
    shadows = [ShadowPlayServices::class, ShadowPictureCamera::class, ShadowIdCardRecognizer::class, ShadowBitmapEdit::class,
        ShadowBlurDetection::class],
    instrumentedPackages = ["com.rallelix"]
)
/**
 * Robolectric applies shadows only to classes in packages it instruments, which is why the
 * engine's package is listed in instrumentedPackages.
 */
class DriverLicenseTest : AppTest() {
    /** A picture of a light card on a dark table, its fields written in the engine's cell block (see ShadowIdCardRecognizer). */
    private fun cardPicture(text: String?): ByteArray {
        // A 1200 x 900 picture: a 20-pixel dark border plays the table, and the rest is the light
        // card, which ShadowBitmapEdit's light-pixel box finds as (20, 20) to (1179, 879).
        val img = BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(0x303030); g.fillRect(0, 0, 1200, 900)
        g.color = Color(0xF0F0F0); g.fillRect(20, 20, 1160, 860)
        // In the gradient, luminance climbs about 128 levels over 1200 pixels, so neighbours
        // differ by about one level. ShadowBlurDetection's blur then comes to about 1 - 1/255, far
        // above 0.75.
        if (text == null) {
            // Out of focus: the card fades softly into the table, with nothing sharp on it.
            g.paint = GradientPaint(0f, 0f, Color(0x505050), 1200f, 0f, Color(0xD0D0D0)); g.fillRect(0, 0, 1200, 900)
        } else {
            // Each UTF-8 byte of the text, then a terminating zero byte, is expanded into eight
            // bits, most significant first, the order ShadowIdCardRecognizer.read rebuilds them
            // in.
            val bits = (text.toByteArray(Charsets.UTF_8) + 0).flatMap { b -> (7 downTo 0).map { (b.toInt() shr it) and 1 } }
            val cols = ShadowIdCardRecognizer.COLUMNS
            // Ceiling division: a 10-byte text gives 88 bits, so with 48 columns rows = (88 + 47)
            // / 48 = 2, and getOrElse pads the rest of the last row with 0 cells.
            val rows = (bits.size + cols - 1) / cols
            val cell = 8
            // The block, frame included, is centred on the picture. 50 cells of 8 pixels make 400
            // pixels, so x0 = 600 - 200 = 400 and the block spans x 400..799, well inside the
            // card.
            val x0 = 600 - (cols + 2) * cell / 2
            val y0 = 450 - (rows + 2) * cell / 2
            g.color = Color.BLACK
            for (r in 0 until rows + 2) for (c in 0 until cols + 2) {
                val frame = r == 0 || c == 0 || r == rows + 1 || c == cols + 1
                // Frame cells are always black. An inner cell at row r, column c carries bit (r -
                // 1) * 48 + (c - 1).
                if (frame || bits.getOrElse((r - 1) * cols + c - 1) { 0 } == 1) g.fillRect(x0 + c * cell, y0 + r * cell, cell, cell)
            }
        }
        val out = ByteArrayOutputStream()
        val writer = ImageIO.getImageWritersByFormatName("jpg").next()
        writer.output = ImageIO.createImageOutputStream(out)
        // An explicit quality of 0.95 limits JPEG ringing around the 8-pixel cells, whose centre
        // pixels the recognizer reads against its dark threshold.
        writer.write(null, IIOImage(img, null, null), writer.defaultWriteParam.apply {
            compressionMode = ImageWriteParam.MODE_EXPLICIT; compressionQuality = 0.95f
        })
        return out.toByteArray()
    }

    /** Logs in, opens the registration from its route and takes a picture of [text]'s card; returns the screen. */
    private fun shoot(text: String?): android.app.Activity {
        // With orientation 0 the picture reaches the app unturned, as the card was drawn.
        ShadowPictureCamera.install(app, cardPicture(text), orientation = 0)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        loginPastChecks()
        val screen = open(ActivityNavigator.createIntent(app, Route.DriverLicenseRegistrationRoute()))
        tap(screen.findViewById(R.id.takePictureButton))
        // The safe call covers the time before the camera view exists, when findViewById returns
        // null.
        waitFor { screen.findViewById<View>(R.id.takeButton)?.isEnabled == true }
        tap(screen.findViewById(R.id.takeButton))
        return screen
    }

    @Test
    fun registerDriverLicenseByHandWhenTheEngineRefusesItsLicence() {
        val screen = shoot(CARD)
        // The engine refuses its licence (code 3): the picture is not read; the agent types the licence in by hand.
        waitFor { dialogShows(screen.getString(R.string.driver_license_camera_dialog_recognition_fail_message_license_expired)) }
        // After the negative button the form appears, and its name field is empty because nothing
        // was read from the card.
        showingDialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { screen.findViewById<EditText>(R.id.nameInput) != null }
        assertEquals("", screen.findViewById<EditText>(R.id.nameInput).text.toString())
        screen.findViewById<EditText>(R.id.nameInput).setText("김배달")
        screen.findViewById<EditText>(R.id.identificationNumberInput).setText("9003151234567")
        tap(screen.findViewById(R.id.regionInput))
        waitFor { showingDialog() != null }
        // The region dialog lists its regions as radio buttons. radio searches its view tree for
        // the one labelled 11, the two digits that lead the stored licence number below.
        tap(radio(showingDialog()!!.window!!.decorView, "11")!!)
        screen.findViewById<EditText>(R.id.licenseNumberInput).setText("2112345678")
        screen.findViewById<EditText>(R.id.issuedAtInput).setText("20210201")
        screen.findViewById<EditText>(R.id.expiredAtInput).setText("20301231")
        // The licence-type checkboxes carry their DriverLicenseType as a view tag, so
        // findViewWithTag picks the checkbox without an id.
        screen.window.decorView.findViewWithTag<CheckBox>(DriverLicenseType.SECOND_CLASS_SMALL).isChecked = true
        show(screen)
        tap(screen.findViewById(R.id.completeButton))
        waitFor { dialogShows(screen.getString(R.string.driver_license_pending_dialog_message)) }
        showingDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        val licence = agent().driverLicense!!
        // The stored licence number joins the chosen region and the typed number: 11 + 2112345678
        // = 112112345678. The types come back as their display labels.
        assertEquals(listOf("PENDING", "김배달", "9003151234567", "112112345678", listOf("2종 소형")),
            listOf(licence.status, licence.name, licence.identificationNumber, licence.licenseNumber, licence.licenseTypes))
        // The picture shot before the refusal is uploaded too, under the driver-licence kind, even
        // though the fields were typed by hand.
        assertEquals("agentdriverlicense", server.state.uploads.byUrl(licence.imageUrl)!!.kind)
    }

    /**
     * Depth-first search of the view tree for the first RadioButton whose text equals text, or
     * null when there is none.
     */
    private fun radio(view: View, text: String): RadioButton? = when {
        view is RadioButton -> view.takeIf { it.text == text }
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { radio(view.getChildAt(it), text) }
        else -> null
    }

    /** What IdCardScanner.recognize does once prepareAndInitialize has passed the licence check, on the card's crop. */
    @Test
    fun theEngineReadsACardBehindItsLicenceCheck() {
        // Decoded with BitmapFactory, since the engine works on an Android Bitmap.
        val picture = cardPicture(CARD).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The crop drops the 20-pixel dark border. Left in, its pixels would fall below the dark
        // threshold, and ShadowIdCardRecognizer.darkBox would take the whole picture as the cell
        // block.
        val card = Bitmap.createBitmap(picture, 20, 20, 1160, 860)
        val engine = SelvyIDCardRecognizer.getInstance()
        // recognize runs the replaced native reading, which decodes the cells and keeps the fields
        // for the calls that follow.
        engine.recognize(card)
        assertTrue(engine.hasValidResult())
        val recognizer = DriverLicenseRecognizer(card)
        // Both the registration and licence number areas come out as the cell block scaled to the
        // card's size. The photo area is null.
        recognizer.onSuccess(engine.parseResults(null, true, true), engine.getRRNRect(card.width, card.height),
            engine.getLicenseNumberRect(card.width, card.height, true), engine.getPhotoRect(card.width, card.height))
        // blockingFirst returns the first result the recognizer's subject emits, blocking until
        // there is one.
        val read = recognizer.resultSubject.blockingFirst()
        assertEquals(listOf("김배달", "9003151234567", LicenseRegion.SEOUL_NUMBER, "2112345678", "20210201", "20301231",
            listOf(DriverLicenseType.SECOND_CLASS_SMALL)),
            listOf(read.name, read.identificationNumber, read.licenseRegion, read.licenseNumber, date(read.issuedAt),
                date(read.expireAt), read.licenseTypes))
    }

    /**
     * Formats a date as yyyyMMdd in the default time zone, the form the hand-typed test uses; null
     * stays null.
     */
    private fun date(d: java.util.Date?) = d?.let { java.text.SimpleDateFormat("yyyyMMdd").format(it) }

    @Test
    fun blurredPictureGetsTheAppsMessage() {
        // The licence's status before the attempt, compared afterwards to show that the blurred
        // shot registered nothing.
        val status = agent().driverLicense!!.status
        // null draws the out-of-focus gradient instead of a card.
        val screen = shoot(null)
        waitFor { dialogShows(screen.getString(R.string.driver_license_camera_dialog_recognition_fail_message_image_too_blurred)) }
        assertEquals(status, agent().driverLicense!!.status)
    }
}
