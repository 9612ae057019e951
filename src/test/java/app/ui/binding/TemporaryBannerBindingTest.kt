/*
 * Checks the generated view binding for the temporary banner layout under a plain Application,
 * without the app's own startup. inflate attaches the root to its parent and exposes the layout's
 * views by id, while bind on a view that lacks them throws and names the missing id.
 */
package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.melvarel.agentapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemporaryBannerBindingTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun inflatesTheLayoutAndBindsItsViews() {
        val parent = FrameLayout(context)

        val binding = TemporaryBannerBinding.inflate(LayoutInflater.from(context), parent, true)

        // With attachToParent set to true, the binding's root is the parent's first child.
        assertSame(binding.root, parent.getChildAt(0))
        binding.periodText.text = "7"
        assertEquals("7", binding.root.findViewById<TextView>(R.id.periodText).text.toString())
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // An empty LinearLayout holds none of the layout's views, so the message names closeText,
        // the first view bind finds missing.
        val error = assertThrows(NullPointerException::class.java) { TemporaryBannerBinding.bind(LinearLayout(context)) }

        assertEquals("Missing required view with ID: com.melvarel.agentapp:id/closeText", error.message)
    }
}
