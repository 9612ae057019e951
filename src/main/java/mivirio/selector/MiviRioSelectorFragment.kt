/*
 * Hosts one of two order-list child fragments and a connection banner. The choice follows the
 * current account's useOrderAssigning flag: true gives AutoMiviRioFragment, false gives
 * ManualMiviRioFragment. onCreate subscribes to connectivity changes, which toggle the banner and
 * restyle the status bar. onStart registers on the bus and picks the child, and account update
 * events repeat that choice while the fragment is registered. childFragment holds the last child
 * picked, and restoreState passes new arguments on to it.
 */
package mivirio.selector

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.mvrx.base.InjectableFragment // the injectable MvRx fragment MainActivity hands its args to under MvRx.KEY_ARG
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.MvRx
import com.airbnb.mvrx.args
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.melvarel.agentapp.R
import app.ui.binding.ContainerWithStatusBinding // was databinding.FragmentMiviRioSelectorBinding
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.event.AccountUpdatedEvent
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.component.main.StateRestorer
import com.melvarel.agentapp.v3.component.order.list.container.auto.AutoMiviRioFragment
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioArgs
import com.melvarel.agentapp.v3.component.order.list.container.common.MiviRioFragment
import com.melvarel.agentapp.v3.component.order.list.container.manual.ManualMiviRioFragment
import javax.inject.Inject
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor

class MiviRioSelectorFragment : InjectableFragment(),
    ConnectivityView, StateRestorer {
    /**
     * Binds the view already returned by onCreateView rather than inflating one, so it can be read
     * only while that view exists.
     */
    private val binding by viewBinding<MiviRioSelectorFragment, ContainerWithStatusBinding> { ContainerWithStatusBinding.bind(requireView()) }
    /**
     * Read from this fragment's arguments and handed unchanged to whichever child gets created.
     */
    private val args: MiviRioArgs by args()
  
    @Inject
    lateinit var accountManager: AccountManager
    
    /**
     * Null until the first applyFragment call, and restoreState does nothing while it is null.
     */
    private var childFragment: MiviRioFragment<*>? = null
    @Inject
    lateinit var bus: Bus
    @Inject
    lateinit var connectivityService: NetworkMonitor
    
    /**
     * The bus stays registered only from here until onStop, so account updates are handled only in
     * that window. The child is picked again from the current account on each call.
     */
    override fun onStart() {
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
        super.onStart()
        registerBus()
        val account = accountManager.requireAccount()
        applyFragment(account.useOrderAssigning)
    }
    
    override fun onStop() {
        unregisterBus()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
        super.onStop()
    }
  
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the binding above binds this view, so the layout must hold
        // the container and the connection status views it names.
        return inflater.inflate(R.layout.fragment_order_list_container_selector, group, false)
    }
  
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Subscribes here rather than in onStart, so connectivity updates are not limited to the
        // start–stop window that the bus uses.
        observeConnectivity()
    }
    
    private fun applyFragment(assignmentMode: Boolean) {
        // The lookup goes by tag, so a child that the fragment manager restored after recreation
        // is found and reused instead of being replaced.
        val existing = childFragmentManager.findFragmentByTag(TAG_CHILD_FRAGMENT)
        // Reuse the attached child when it already matches the requested mode
        val newFragment: MiviRioFragment<*> =
            if (assignmentMode) {
                if (existing is AutoMiviRioFragment) existing
                else AutoMiviRioFragment.create(args)
            } else if (existing is ManualMiviRioFragment) existing
            else ManualMiviRioFragment.newInstance(args)
        
        // Updated even when the existing child is kept, so restoreState always reaches the child
        // currently shown.
        childFragment = newFragment
        // The transaction runs only when the child type changes. For example, a mode of true with
        // an attached ManualMiviRioFragment swaps in an AutoMiviRioFragment.
        // A repeated mode keeps the current child and its state.
        if (newFragment != existing) {
            childFragmentManager.beginTransaction().replace(R.id.container, newFragment, TAG_CHILD_FRAGMENT).commit()
        }
    }
    
    private fun registerBus() {
        bus.register(this)
    }
    
    private fun unregisterBus() {
        bus.unregister(this)
    }
    
    private fun observeConnectivity() {
        subscribeConnectivity(connectivityService) {
            val isConnected = it
            // Disconnected shows the banner and connected hides it.
            binding.partialConnectionStatus.frameLayout.visibility = if (isConnected) View.GONE else View.VISIBLE
            
            // Connected adds the translucent status flag and sets a transparent color, while
            // disconnected clears the flag and tints the bar with the banner color.
            requireActivity().window.run {
                if (isConnected) addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                else clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            
            val statusBarColor = if (isConnected) ContextCompat.getColor(requireContext(), android.R.color.transparent) else {
                val typedValue = TypedValue()
                requireContext().theme.resolveAttribute(R.attr.vroongBannerPrimaryBackground, typedValue, true)
                // With resolveRefs set, an attribute that points at a color resource gives a
                // nonzero resourceId, which is loaded. A literal color gives resourceId 0, and its
                // ARGB value sits in data.
                if (typedValue.resourceId != 0) ContextCompat.getColor(requireContext(), typedValue.resourceId) else typedValue.data
            }
            requireActivity().window.statusBarColor = statusBarColor
        }
    }
    
    override fun restoreState(arguments: Bundle) {
        if (childFragment != null) {
            // Only the MvRx.KEY_ARG entry is read, and a bundle without it changes nothing. This
            // local hides the args field.
            val args = arguments.getParcelable<MiviRioArgs>(MvRx.KEY_ARG)
  
            if (args != null) {
                childFragment?.updateArgs(args)
            }
        }
    }
    
    @Subscribe
    fun onAccountUpdated(event: AccountUpdatedEvent) {
        // applyFragment receives the flag value passed by runIfChanged, and it skips the
        // transaction when the child type already matches.
        event.runIfChanged(Account::useOrderAssigning) { applyFragment(it) }
    }
    
    companion object {
        /**
         * The same tag is used for the lookup and for the replace, which is what lets
         * applyFragment find its own earlier child.
         */
        private const val TAG_CHILD_FRAGMENT = "container_fragment"
    }
}
