/*
 * Shows an agent's Mcash balance, pending amount, virtual and registered bank accounts and
 * withdraw permission, and starts account edits or the Mcash transaction screen. The agent
 * poller's state stream is turned into view-model state, which the fragment renders through
 * several selectSubscribe and asyncSubscribe callbacks. Polling runs between onStart and onStop,
 * while the poller subscriptions are set up in onCreate and last until ON_DESTROY. The transaction
 * button goes through the view model, and its async result either navigates or shows a dialog or
 * error.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.prefs.select
import app.common.util.ClipboardUtils
import app.mvrx.base.InjectableFragment
import app.ui.widget.DebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import com.melvarel.agentapp.R
import app.ui.binding.AccountInfoBinding
import app.exception.TransactionNotAllowedException
import com.melvarel.agentapp.v3.base.ActivityNavigator
import com.melvarel.agentapp.v3.base.DialogFactory
import com.melvarel.agentapp.v3.base.ErrorHandler
import com.melvarel.agentapp.v3.base.Route
import com.melvarel.agentapp.v3.common.service.AgentStatusPoller
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.utils.createMessage
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.Toaster
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

class McashMyAccountInfoFragment : InjectableFragment(), ConnectivityView {

    @Inject
    lateinit var viewModelFactory: McashMyAccountInfoViewModel.AssistedFactory

    /**
     * Source of the agent state stream that observeAgentData reads; it is also used for the manual
     * retry after a load error.
     */
    @Inject
    lateinit var agentManager: AgentStatusPoller

    @Inject
    lateinit var agentFallbackErrorHandler: ErrorHandler

    @Inject
    lateinit var toaster: Toaster

    @Inject
    lateinit var dialogManager: DialogManager

    private val binding by viewBinding(AccountInfoBinding::bind)
    private val viewModel: McashMyAccountInfoViewModel by fragmentViewModel()

    /**
     * Polling starts here and stops in onStop, so the agent data is refreshed only while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        refreshAgent()
    }

    override fun onStop() {
        super.onStop()
        stopAgentListening()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    /**
     * Toolbar setup waits until the activity exists because it casts the host to
     * AppCompatActivity, so the host must be one or a ClassCastException follows.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
    }

    /**
     * The rendering subscriptions and the poller observers are registered once per fragment
     * instance here, not per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
        bindViewState()
        observeAgentData()
    }

    companion object

    /**
     * Does nothing while the agent has not loaded yet; otherwise it opens the edit screen with
     * both accounts, the withdraw status and the field to change.
     */
    private fun openAccountEdit(
        field: McashAccountField,
        agent: AgentDto?
    ) {
        if (agent == null) {
            return
        }

        val route = Route.McashMyAccountInfoEditRoute(
            agent.bankAccount,
            agent.virtualAccount,
            agent.mcashWithdrawAllowStatus,
            field
        )

        navigate(route)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_mcash_my_account_info, container, false)

    private fun setupToolbar(): ActionBar? {
        return (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setTitle(R.string.mcash_my_account_info_title)
            }
        }
    }

    private fun setupClickListeners() {
        // The tap only asks the view model to check the transaction; navigation or the error
        // dialog comes later from the mcashTransactionNavigationAsync subscription in
        // bindViewState.
        binding.transactionButton.setOnClickListener(DebouncedClickListener {
            viewModel.observeTransactionNavigation()
            true
        })
        // Long press copies the virtual account number kept in the view's tag
        binding.virtualAccountText.setOnLongClickListener {
            val accountNumber = binding.virtualAccountText.tag as? String
            if (!accountNumber.isNullOrEmpty()) {
                ClipboardUtils.copy(
                    requireContext(),
                    "mcash_my_account_info_virtual_account_number",
                    accountNumber
                )
                toaster.show(R.string.mcash_my_account_info_virtual_account_number_copied_to_clipboard)
                true
            } else {
                false
            }
        }
        // Copies the shown bank account number itself, since that text view holds only the raw
        // number; empty text leaves the long press unconsumed.
        binding.accountNumberText.setOnLongClickListener {
            val accountNumber = binding.accountNumberText.text?.toString()
            if (!accountNumber.isNullOrEmpty()) {
                ClipboardUtils.copy(
                    requireContext(),
                    "mcash_my_account_info_real_account_number",
                    accountNumber
                )
                toaster.show(R.string.mcash_my_account_info_real_account_number_copied_to_clipboard)
                true
            } else {
                false
            }
        }
    }

    private fun injectDependencies() {
        AppScreen.McashMyAccountInfoScreen.trackWithFragmentLifecycle(this)
    }

    private fun refreshAgent() {
        agentManager.startPolling(true)
    }

    private fun stopAgentListening() {
        agentManager.stopPolling()
    }

    /**
     * The first stream folds the poller's loading, error and data into one Async, and the second
     * passes the agent and pending amount to the view model.
     */
    private fun observeAgentData() {
        agentManager.states()
            .select({ it.loading }, { it.throwable }, { it.data })
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(
                onError = CrashReporter::invokeCrash,
                onNext = { (loading, error, agentData) ->
                    val agentDataAsync: Async<Unit> = when {
                        // Checks are ordered: loading wins over an error, and an error wins over
                        // data, so loading=true with a stored error still gives Loading.
                        loading -> Loading()
                        error != null -> Fail(error)
                        agentData != null -> Success(Unit)
                        else -> Uninitialized
                    }
                    viewModel.updateAgentDataAsync(agentDataAsync)
                }
            )

        agentManager.states()
            .select { it.data }
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribeBy(
                onError = CrashReporter::invokeCrash,
                onNext = { (agentData) ->
                    viewModel.updateAgent(agentData?.agent, agentData?.pendingMoney?.amount)
                }
            )
    }

    /**
     * Returns only the last subscription's Disposable; the others are not returned.
     */
    private fun bindViewState(): Disposable {
        viewModel.selectSubscribe(
            State::agent,
            State::pendingAmount
        ) { agent, pendingAmount ->
            binding.depositMcashAmountText.text = agent?.mcashAmount?.amount?.run {
                "%,.0f%s".format(toDouble(), getString(R.string.won))
            }
            binding.pendingMcashAmountText.text = pendingAmount?.run {
                "- %,.0f%s".format(toDouble(), getString(R.string.won))
            }
            // The elvis binds before the comparison, so null counts as 0.0: null or 0.0 hides the
            // pending row, while 1500.0 shows it.
            binding.pendingMcashAmountText.isVisible = pendingAmount ?: 0.0 > 0.0
            val existsPendingAmount = pendingAmount ?: 0.0 > 0.0
            binding.mcashTypeDivider.isVisible = existsPendingAmount
            binding.pendingMcashFrame.isVisible = existsPendingAmount

            val account = agent?.virtualAccount
            // Joins only non-empty parts with spaces, e.g. number, bank name and holder become
            // "123 Bank Name Holder". The issuing text appears only when there is no virtual
            // account at all; an account whose parts are all empty shows an empty string.
            binding.virtualAccountText.text = account?.run {
                sequenceOf(accountNumber, bank?.name, accountHolder)
                    .filter { !it.isNullOrEmpty() }
                    .joinToString(" ")
            } ?: getString(R.string.mcash_my_account_info_virtual_account_holder_issuing)
            // The raw number is stored apart from the joined display text so that the long-press
            // handler copies just the number.
            binding.virtualAccountText.tag = agent?.virtualAccount?.accountNumber
            binding.accountHolderText.text = agent?.bankAccount?.accountHolder
            binding.bankText.text = agent?.bankAccount?.bank?.name
            binding.accountNumberText.text = agent?.bankAccount?.accountNumber

            // Any other status, including null, leaves the text and style from the last render
            // unchanged.
            when (agent?.mcashWithdrawAllowStatus) {
                McashWithdrawAllowStatusDto.ALLOW -> {
                    binding.run {
                        TextViewCompat.setTextAppearance(
                            mcashRefundText,
                            R.style.TextAppearance_Vroong_Accent_Regular_14
                        )
                        mcashRefundText.text = getString(R.string.mcash_my_account_info_possible)
                    }
                }
                McashWithdrawAllowStatusDto.NOT_ALLOW -> {
                    binding.run {
                        TextViewCompat.setTextAppearance(
                            mcashRefundText,
                            R.style.TextAppearance_Vroong_Urgent_Regular_14
                        )
                        mcashRefundText.text = getString(R.string.mcash_my_account_info_impossible)
                    }
                }
                else -> Unit
            }

            // The listeners are set again on every emission so that each lambda captures the
            // latest agent rather than the one from the first render.
            binding.run {
                accountHolderEditBtn.setOnClickListener(DebouncedClickListener {
                    openAccountEdit(McashAccountField.ACCOUNT_HOLDER, agent)
                    true
                })
                bankEditBtn.setOnClickListener(DebouncedClickListener {
                    openAccountEdit(McashAccountField.BANK, agent)
                    true
                })
                accountNumberEditBtn.setOnClickListener(DebouncedClickListener {
                    openAccountEdit(McashAccountField.ACCOUNT_NUMBER, agent)
                    true
                })
            }
        }

        viewModel.selectSubscribe(
            State::agent,
            State::pendingAmount,
            State::agentDataAsync
        ) { agent, pendingAmount, agentDataAsync ->
            binding.validContentView.isVisible = agent != null && pendingAmount != null
            // The error view needs both values missing, so a failed refresh after a good load
            // keeps showing the old data.
            binding.errorView.isVisible = agent == null && pendingAmount == null && agentDataAsync is Fail
            binding.errorText.text = when (agentDataAsync) {
                is Fail -> {
                    val errorPrefix = getString(R.string.failed_to_load_data)
                    // Adds the detail on its own line only when it is non-empty; otherwise only
                    // the prefix is shown.
                    val errorMessage = agentDataAsync.error
                        .createMessage(requireContext())
                        .run { if (isNotEmpty()) "\n$this" else this@run }

                    "$errorPrefix$errorMessage"
                }
                else -> null
            }
        }

        viewModel.selectSubscribe(
            State::agentDataAsync,
            State::mcashTransactionNavigationAsync
        ) { agentDataAsync, mcashTransactionNavigationAsync ->
            binding.partialLoadingProgress.container.isVisible =
                agentDataAsync is Loading ||
                    mcashTransactionNavigationAsync is Loading
        }

        // With uniqueOnly the same failure is not handled again when MvRx redelivers the state to
        // this subscriber.
        viewModel.asyncSubscribe(
            State::agentDataAsync,
            uniqueOnly("agent_data_async_error"),
            onFail = { throwable ->
                agentFallbackErrorHandler.handleLoadError(throwable, binding.coordinatorLayout) {
                    // The retry action calls manualFetch on the poller; the next states then go
                    // back through observeAgentData.
                    agentManager.manualFetch()
                }
            }
        )

        return viewModel.asyncSubscribe(
            State::mcashTransactionNavigationAsync,
            uniqueOnly("navigate_mcash_transaction"),
            onFail = {
                when (it) {
                    is TransactionNotAllowedException -> {
                        // A transaction-not-allowed failure gets its own dialog; every other
                        // failure goes to the general error handler.
                        dialogManager.showDialog(DialogFactory.create(requireContext()) {
                            NotAllowedDialogConfigurer.configure(this)
                        })
                    }
                    else -> {
                        agentFallbackErrorHandler.handle(it)
                    }
                }
            },
            onSuccess = {
                navigate(Route.McashTransactionRoute())
            }
        )
    }

    /**
     * Each route becomes an explicit activity intent instead of a fragment transaction.
     */
    private fun navigate(event: Route) {
        startActivity(ActivityNavigator.createIntent(requireContext(), event))
    }
}
