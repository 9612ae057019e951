/*
 * Hosts one fragment, named by class in the intent extra "fragment", inside a full-screen
 * FrameLayout, with Dagger injection from InjectableReduxActivity. On first creation it builds the
 * fragment and hands it the intent's navigation arguments; after recreation it reuses the fragment
 * restored under the same tag. New intents replace the activity intent and push fresh arguments to
 * the fragment, and key presses reach the fragment first.
 */
package net.fenvinex.android.architecture.redux

import com.melvarel.agentapp.R
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import net.fenvinex.android.architecture.core.FragmentHost

abstract class SingleFragmentActivity : InjectableReduxActivity(), FragmentHost {
    /**
     * The empty companion object lets extension functions be declared on
     * SingleFragmentActivity.Companion.
     */
    companion object

    protected lateinit var fragment: Fragment

    @Suppress("UNCHECKED_CAST")
    override val fragmentClass: Class<Fragment>
        get() = intent.getSerializableExtra("fragment") as Class<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FrameLayout(this).apply {
            fitsSystemWindows = true
            id = R.id.content
            setContentView(this)
        }

        supportFragmentManager.findFragmentByTag("fragment")?.let {
            fragment = it
        } ?: run {
            // The fragment class needs a public no-argument constructor, and the tag "fragment"
            // used below is what findFragmentByTag looks up on the next recreation.
            fragment = fragmentClass.newInstance().also {
                it.arguments = Bundle().apply {
                    val args = navigationArgs
                    args?.let { parcelable -> classLoader = parcelable.javaClass.classLoader }
                    putParcelable("navigation_args", args)
                }
            }

            supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment, "fragment")
                .commit()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        (fragment as? ReduxFragment)?.handleKeyEvent(keyCode, event) == true
                || super.onKeyDown(keyCode, event)

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        (fragment as? ReduxFragment)?.let { reduxFragment ->
            reduxFragment.setNavigationArgs(Bundle().apply {
                val args = navigationArgs
                args?.let { parcelable -> classLoader = parcelable.javaClass.classLoader }
                putParcelable("navigation_args", args)
            })
        }
    }
}
