/*
 * Retakes the agent's safety-helmet photo, starting from the profile image detail screen. A
 * portrait picture is installed as the camera's shot, and an earlier upload is planted in the stub
 * server so the detail screen has an image to open. The test then walks from detail to guide to
 * camera and upload. It checks that the upload time moved on and that the agent's photo URL now
 * leads to a 3:4 image no taller than 500 pixels.
 */
package app.photo

import android.Manifest
import android.view.View
import app.start.AppTest
import app.start.ShadowPlayServices
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.Upload

/** The safety-helmet photo (here a new one) retaken from its detail screen, through the guide: taken, uploaded, and the stub holds it as the agent's photo. */
@Config(shadows = [ShadowPlayServices::class, ShadowPictureCamera::class])
class HelmetPhotoTest : AppTest() {
    @Test
    fun helmetPhoto() {
        // The agent in a yellow helmet.
        val img = BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB)
        // Portrait, 480 x 640, a 3:4 ratio the final check expects to survive scaling.
        img.createGraphics().apply { color = Color(0x90A4AE); fillRect(0, 0, 480, 640); color = Color(0xFDD835); fillOval(120, 80, 240, 200) }
        val jpg = ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
        // Orientation 0 keeps the picture portrait; the default of 90 would have the app turn it.
        ShadowPictureCamera.install(app, jpg, orientation = 0)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val agent = agent()
        val before = agent.helmetPhotoUploadedAt!!
        loginPastChecks()
        // From the detail screen of the agent's earlier photo, a retake closes it and opens the guide.
        val earlier = Upload(server.state.uploads.nextId++, "agentprofile", agent.id, jpg, before).also { server.state.uploads.uploads[it.id] = it }
        val detail = open(ActivityNavigator.createIntent(app, Route.ProfileImageDetailRoute("${server.baseUrl}uploads/${earlier.id}")))
        tap(detail.findViewById(R.id.retakeButton))
        val guide = open(next())
        assertTrue(detail.isFinishing)
        // The agent confirms having read the guide, then goes on to the camera.
        tap(guide.findViewById(R.id.guideCheck))
        tap(guide.findViewById(R.id.takeButton))
        val camera = open(next())
        tap(camera.findViewById(R.id.takeButton))
        waitFor { camera.findViewById<View>(R.id.uploadButton).isShown }
        tap(camera.findViewById(R.id.uploadButton))
        waitFor { camera.isFinishing }
        assertEquals(camera.getString(R.string.safety_helmet_camera_upload_success), ShadowToast.getTextOfLatestToast())
        // before was read ahead of the retake, so a later time shows that the upload replaced the
        // stamp.
        assertTrue(agent.helmetPhotoUploadedAt!!.after(before))
        // The photo sent, as an agent photo upload, is the picture (3:4) within 500 x 500.
        val upload = server.state.uploads.byUrl(agent.photoUrl)!!
        val sent = ImageIO.read(upload.bytes.inputStream())
        assertEquals("agentprofile", upload.kind)
        // Scaled within 500 x 500, a 480 x 640 picture becomes about 375 x 500. The 0.01 tolerance
        // covers rounding of the width.
        assertEquals(0.75, sent.width / sent.height.toDouble(), 0.01)
        assertTrue(sent.height <= 500)
    }
}
