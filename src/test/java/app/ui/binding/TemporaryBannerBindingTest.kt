package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemporaryBannerBindingTest {

    @Test
    fun inflatesTheLayoutAndBindsItsViews() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)

        val binding = TemporaryBannerBinding.inflate(LayoutInflater.from(context), parent, true)

        assertSame(binding.root, parent.getChildAt(0))
        binding.periodText.text = "7"
        assertEquals("7", binding.root.findViewById<android.widget.TextView>(com.melvarel.agentapp.R.id.periodText).text.toString())
    }
}
