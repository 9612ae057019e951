/*
 * Activity that shows a single fragment inside a FrameLayout given id R.id.content. The fragment's
 * class and optional Parcelable arguments travel as the "fragment" and "args" intent extras set by
 * createIntent. On first creation onCreate instantiates that class, stores the args under
 * "mvrx:arg" and commits it tagged "fragment". When the activity is recreated, the tagged instance
 * is picked up instead.
 */
package app.mvrx.base

import com.melvarel.agentapp.R
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import net.fenvinex.android.architecture.core.BaseActivity
import net.fenvinex.android.architecture.core.FragmentHost

abstract class SingleFragmentCompatActivity : BaseActivity(), FragmentHost {

    /**
     * Assigned on every onCreate path, either from the restored fragment or from the new one.
     */
    lateinit var fragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fl = FrameLayout(this).apply {
            fitsSystemWindows = true
            id = R.id.content
        }
        setContentView(fl)

        // The fragment manager restores the tagged fragment itself, so building another here would
        // stack a duplicate.
        val existing = supportFragmentManager.findFragmentByTag("fragment")
        if (existing != null) {
            fragment = existing
            return
        }

        val args: Parcelable? =
            if (intent != null) {
                // Needed so app-defined Parcelable classes in the extras can be read.
                intent.setExtrasClassLoader(classLoader)
                intent.getParcelableExtra("args")
            } else null

        // Instantiated through the no-argument constructor; when no args extra exists, "mvrx:arg"
        // holds null.
        fragment = fragmentClass.newInstance().apply {
            setArguments(Bundle().apply { putParcelable("mvrx:arg", args) })
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content, fragment, "fragment")
        transaction.commit()
    }

    override val fragmentClass: Class<Fragment> get() {
        return intent.getSerializableExtra("fragment") as Class<Fragment>
    }

    companion object SingleFragmentCompatCompanion {
        /**
         * The Fragment bound on T keeps the "fragment" extra readable by fragmentClass.
         */
        fun <T : Fragment> createIntent(
            intent: Intent,
            fragmentClass: Class<T>,
            args: Parcelable?
        ): Intent {
            return intent.putExtra("fragment", fragmentClass).putExtra("args", args)
        }
    }
}
