/*
 * Shows a screen whose button starts the certification activity for a result. When that activity
 * returns OK with a CertResult extra, the result is attached to every intent passed in
 * RequireCertArgs and all of them are started together. The host activity then finishes on the
 * next onStop. The resultDelivered flag links onActivityResult to onStop, so the host closes only
 * after the follow-up screens were launched.
 */
package com.melvarel.agentapp.v3.component.cert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.args
import com.melvarel.agentapp.R
import app.ui.binding.PermissionBinding
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.Route

class RequireCertFragment : Fragment() {

    companion object {
        private const val CERT_REQ_CODE = 1000
        const val CERT_INTENT_KEY = "cert_result"
    }

    /**
     * This is set only after startActivities runs, so leaving for the certification screen itself
     * does not finish the host in onStop.
     */
    private var resultDelivered = false
    private val binding by viewBinding<Fragment, PermissionBinding> { fragment: Fragment -> PermissionBinding.bind(fragment.requireView()) }

    override fun onStop() {
        super.onStop()
        if (resultDelivered) {
            // Finish the host activity once the follow-up screens were started.
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.proceedButton.setOnClickListener(DebouncedClickListener {
            val certDetailIntent = ActivityNavigator.createIntent(
                    requireContext(),
                    Route.CertificationRoute(CertEntryReason.REQUIRED, CERT_REQ_CODE))
            startActivityForResult(certDetailIntent, CERT_REQ_CODE)
            true
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
            R.layout.fragment_require_cert, container, false)

    private val args: RequireCertArgs by args()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A different request code or a non-OK result does nothing, so the screen stays open and
        // the button can be pressed again.
        if (requestCode == CERT_REQ_CODE && resultCode == Activity.RESULT_OK) {
            val certResult = data?.getParcelableExtra<CertResult>(CERT_INTENT_KEY)
            if (certResult != null) {
                val intents = args.next.toTypedArray()
                intents.forEach {
                    // Setting the extras class loader to CertResult's lets the extras containing
                    // CertResult be unparcelled from these intents.
                    it.setExtrasClassLoader(CertResult::class.java.classLoader)
                    it.putExtra(CERT_INTENT_KEY, certResult as android.os.Parcelable)
                }
                activity?.let { hostActivity ->
                    hostActivity.startActivities(intents)
                    resultDelivered = true
                }
            }
        }
    }
}
