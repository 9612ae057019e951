/*
 * Shows an income management screen with a toolbar and a sign-up button. Tapping the button opens
 * an agreement dialog, and its positive button opens a web page in a viewing app, with the
 * account's user name as a query parameter. onCreate records the screen, onViewCreated wires the
 * button, and onActivityCreated sets the toolbar after the view exists.
 */
package syverio.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import app.net.binding.InjectableFragment
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.MyDataAgreementBinding // was databinding.DialogMyDataAgreementBinding
import app.ui.binding.SignUpBinding // was databinding.FragmentSyveRioBinding
import com.melvarel.agentapp.v3.base.ContextHelper
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AppScreen
import javax.inject.Inject

class SyveRioFragment : InjectableFragment() {
    @Inject
    lateinit var accountManager: AccountManager
    
    /**
     * Binds the inflated view, so it is usable only between onCreateView and view destruction;
     * both setup methods run inside that span.
     */
    private val binding by viewBinding<SyveRioFragment, SignUpBinding> { SignUpBinding.bind(requireView()) }
    
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Runs after onViewCreated, so binding.toolbar exists. The host must be an
        // AppCompatActivity, because the unchecked cast throws otherwise.
        setupToolbar()
    }
    
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupSignUpButton()
    }
    
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        registerForAccountEvents()
    }
    
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_income_management, group, false)
    }
    
    private fun setupToolbar(): ActionBar? {
        return (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setTitle(R.string.income_management_title)
            }
        }
    }
    
    private fun setupSignUpButton() {
        binding.signUpButton.setOnClickListener(DebouncedClickListener {
            showMyDataAgreementDialog()
            true
        })
    }
    
    private fun registerForAccountEvents() {
        // Runs from onCreate, so the screen is recorded once for each fragment instance and not on
        // every view recreation.
        AppScreen.IncomeSummaryRequestScreen.track(this)
    }
    
    private fun showMyDataAgreementDialog() {
        // The dialog gets its own binding, inflated with no parent, and this local hides the
        // fragment's binding.
        val binding = MyDataAgreementBinding.inflate(ContextHelper.getLayoutInflater(requireContext()), null, false)
        val dialog = ContextHelper.initialize(requireContext()) {
            setTitle(R.string.my_data_agreement_title)
            setView(binding.root)
            setPositiveButton(R.string.agreement)
            setNegativeButton(R.string.cancel)
        }
        // The positive button is looked up only once the dialog is shown, and the safe call skips
        // wiring if it is absent. Its handler dismisses the dialog itself after launching.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(DebouncedClickListener {
                val url = "https://paydays.shinhancard.com/myincome/regist?" +
                        "company_biz_no=$COMPANY_NUMBER&" +
                        "company_user_id=${accountManager.getAccount()?.userName}"
                // ACTION_VIEW needs an app that handles the URI, and startActivity throws
                // ActivityNotFoundException when none does.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                dialog.dismiss()
                true
            })
        }
        dialog.show()
    }
    
    companion object {
        private const val COMPANY_NUMBER = "YOUR_COMPANY_BIZ_NO"
    }
}
