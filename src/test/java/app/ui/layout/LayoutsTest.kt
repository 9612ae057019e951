/*
 * Lists the layout files on disk and inflates each one through an activity's inflater, collecting
 * every failure instead of stopping at the first. Each layout's resource id is found by reflection
 * on R.layout using its file name. A failure is reported by the innermost cause of its exception,
 * which names the class, style or attribute that did not resolve.
 */
package app.ui.layout

import android.app.Application
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.melvarel.agentapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every layout of the app (src/main/res/layout) inflates under the app's theme: its view classes, styles, attributes and resources resolve. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {
    @Test
    fun everyLayoutInflates() {
        // An activity's inflater, as the screens use: a layout may hold a fragment container.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        // The theme is set after create but before any inflation, so themed attributes resolve
        // against it.
        activity.setTheme(R.style.Theme_Agent)
        val inflater = activity.layoutInflater
        // Left out: the licence camera's layout starts its fragment, which calls the OCR library's native code (absent here).
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted() - "fragment_driver_license_camera"
        val failures = layouts.mapNotNull { name ->
            runCatching { inflater.inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(activity), true) }
                .exceptionOrNull()?.let { "$name: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // Comparing with an empty string makes a failing run print every broken layout with its
        // cause.
        assertEquals("", failures.joinToString("\n"))
    }
}
