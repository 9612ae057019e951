/*
 * Hosts one fragment, named by class in the intent, inside a full-screen FrameLayout and passes it
 * the intent's navigation arguments. On recreation onCreate reuses the fragment restored under the
 * tag "fragment"; otherwise it creates and adds a new one. New intents replace the activity intent
 * and push fresh arguments to the fragment, and key presses reach the fragment first.
 */
package net.fenvinex.android.architecture.redux

import com.melvarel.agentapp.R
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import net.fenvinex.android.architecture.core.FragmentHost

abstract class NavigableFragmentActivity : ReduxActivity(), FragmentHost {
    companion object {
        fun <T : Fragment> createIntent(context: Intent, fragment: Class<T>, navigationArgs: Parcelable?): Intent {
            return context.putExtra("fragment", fragment).putExtra("navigation_args", navigationArgs)
                .also {
                    // Setting the extras class loader from the argument's own class lets the
                    // Parcelable be rebuilt when the extras are read back.
                    navigationArgs?.let { args -> it.setExtrasClassLoader(args.javaClass.classLoader) }
                }
        }
    }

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

        // After recreation the fragment manager has already restored the tagged fragment, so
        // reusing it avoids adding a second copy.
        supportFragmentManager.findFragmentByTag("fragment")?.let {
            fragment = it
        } ?: run {
            fragment = fragmentClass.newInstance().also {
                it.arguments = Bundle().apply {
                    val args = navigationArgs
                    args?.let { parcelable -> setClassLoader(parcelable.javaClass.classLoader) }
                    putParcelable("navigation_args", args)
                }
            }

            supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment, "fragment")
                .commit()
        }
    }

    /**
     * Returns true when the fragment consumed the key; a non-Redux fragment or a false result
     * falls back to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        (fragment as? ReduxFragment)?.handleKeyEvent(keyCode, event) == true
                || super.onKeyDown(keyCode, event)

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come before reading navigationArgs, which reads the activity's current
        // intent.
        setIntent(intent)
        (fragment as? ReduxFragment)?.let { reduxFragment ->
            reduxFragment.setNavigationArgs(Bundle().apply {
                val args = navigationArgs
                args?.let { parcelable -> setClassLoader(parcelable.javaClass.classLoader) }
                putParcelable("navigation_args", args)
            })
        }
    }
}
