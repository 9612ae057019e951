/*
 * Shows a KIS payment failure as a dialog-styled activity. Callers build its intent with
 * createIntent, which packs the throwable and the transaction response into a KisErrorDialogArgs
 * extra. onCreate or onNewIntent unpacks that extra and hands it to showError, which sorts the
 * throwable into a title, a body and up to two ButtonInfo entries. showAlert then binds these to
 * the layout. Each button runs its optional action before finishing the activity, so logout,
 * dialing or redispatching runs while the dialog is still alive.
 */
package com.melvarel.agentapp.v3.component.kis

import android.content.Context
import javax.inject.Inject
import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melvarel.agentapp.R
import app.ui.binding.AlertDialogBinding
import com.melvarel.agentapp.v3.common.model.AppThemeType
import com.melvarel.agentapp.v3.common.model.LogoutCause
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AccountRequiredException
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.melvarel.agentapp.v3.common.service.AppScreen
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.kis.KisPaymentCoordinator
import com.melvarel.agentapp.v3.common.service.kis.TransactionErrorException
import com.melvarel.agentapp.v3.common.service.kis.model.TransactionResponse
import com.melvarel.agentapp.v3.common.utils.ErrorMessages
import net.fenvinex.android.architecture.core.BaseActivity
import net.fenvinex.android.network.lastmile.common.model.ApiException
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.ServerException
import app.ui.widget.DebouncedClickListener
import app.ui.common.DeviceUtils

class KisErrorDialogActivity : BaseActivity() {

    /**
     * Payment coordinator; the fallback retry button hands the original response back to its
     * dispatch method.
     */
    @Inject lateinit var kisResponseReceiver: KisPaymentCoordinator
    @Inject lateinit var accountManager: AccountManager
    @Inject lateinit var experimentConfig: ExperimentConfig
    /**
     * Supplies the stored app theme, which applyTheme combines with the experiment mode to pick
     * the dialog theme resource.
     */
    @Inject lateinit var localConfig: AppPreferences

    private val binding: AlertDialogBinding by viewBinding(AlertDialogBinding::bind)

    /**
     * Button label as a string resource plus an optional action; a button with a null action still
     * closes the dialog when tapped.
     */
    private data class ButtonInfo(val textResId: Int, val onClick: (() -> Unit)? = null)

    /**
     * Finishing with no exit animation (0, 0) pairs with onCreate, which sets only an enter
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.popup_enter, 0)
        setContentView(R.layout.dialog_alert)
        // Touches outside are ignored, so the dialog can only be dismissed through one of its
        // buttons.
        setFinishOnTouchOutside(false)
        // The window fills the screen width and wraps its content height, replacing the dialog
        // window's default size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initAnalytics()
        // Button styling comes after setContentView because applyThemeAttributes reaches the
        // buttons through the binding.
        applyThemeAttributes()

        // A missing or unreadable args extra is treated as a programming error and throws during
        // launch.
        val args = intent.getParcelableExtra<KisErrorDialogArgs>("args")
            ?: throw IllegalArgumentException("Required value was null.")
        showError(args)
    }

    override fun applyTheme() {
        super.applyTheme()
        setTheme(
            AppThemeType.ACTIVITY_DIALOG.getResourceId(
                localConfig.appTheme,
                experimentConfig.getMode(),
            )
        )
    }

    /**
     * When a new intent reaches the running instance, setIntent keeps getIntent in step and the
     * dialog content is rebuilt for the new error.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            setIntent(it)

            val args = it.getParcelableExtra<KisErrorDialogArgs>("args")
                ?: throw IllegalArgumentException("Required value was null.")
            showError(args)
        }
    }

    /**
     * A null title hides the title frame, and a null ButtonInfo hides that button. Listeners are
     * attached to both buttons either way, and the isFinishing check keeps a tap from finishing
     * twice.
     */
    private fun showAlert(title: String?, message: String?, positiveButton: ButtonInfo?, negativeButton: ButtonInfo?) {
        binding.titleText.text = title
        binding.titleFrame.isVisible = title != null
        binding.messageText.text = message
        binding.positiveButton.isVisible = (positiveButton != null)
        binding.positiveButton.text = positiveButton?.let { getString(it.textResId) }
        binding.positiveButton.setOnClickListener(DebouncedClickListener {
            positiveButton?.onClick?.invoke()
            if (!isFinishing) finish()
            true
        })
        binding.negativeButton.isVisible = (negativeButton != null)
        binding.negativeButton.text = negativeButton?.let { getString(it.textResId) }
        binding.negativeButton.setOnClickListener(DebouncedClickListener {
            negativeButton?.onClick?.invoke()
            if (!isFinishing) finish()
            true
        })
    }

    /**
     * Picks dialog content in priority order. Transaction errors come first, then user-not-found
     * or unauthorized cases, then three server duplicate codes, and finally a generic retry
     * prompt. The account-level branch is the only one that leaves the title null.
     */
    private fun showError(args: KisErrorDialogArgs) {
        val throwable = args.throwable
        val bodyText: String
        val positiveButton: ButtonInfo
        val negativeButton: ButtonInfo?
        var titleText: String? = null
        when {
            throwable is TransactionErrorException -> {
                titleText = getString(R.string.kis_failure_title)
                // The format string receives the response's raw reply code and its message, in
                // that order.
                bodyText = getString(R.string.kis_failure_msg_transaction_error, args.response.replyType.rawCode, args.response.message)
                positiveButton = ButtonInfo(R.string.confirm)
                negativeButton = null
            }
            else -> {
                // USER_NOT_FOUND is detected differently for each exception type. For an
                // ApiException, the raw error body text is searched for the enum's name. For a
                // ServerException, the parsed error code is compared. A null body or any other
                // throwable type counts as no match.
                val hasErrorCode = when {
                    throwable is ApiException -> throwable.errorBody?.let { text ->
                        listOf(ErrorCodeDto.USER_NOT_FOUND).any {
                            text.contains(it.name)
                        }
                    } ?: false
                    throwable is ServerException -> listOf(ErrorCodeDto.USER_NOT_FOUND).contains(throwable.errorDto()?.errorCode)
                    else -> false
                }
                when {
                    // Account-level failures get a single button that logs out; the logout result
                    // is subscribed to but otherwise ignored.
                    hasErrorCode || (throwable is ApiException && throwable.isUnauthorized()) || throwable is AccountRequiredException -> {
                        // ユーザー未存在または認証エラーの場合
                        bodyText = ErrorMessages.createMessage(throwable, this)
                        positiveButton = ButtonInfo(R.string.error_msg_unauthorized_positive) {
                            accountManager.logout(LogoutCause.ByUser).subscribe()
                        }
                        negativeButton = null
                    }
                    (throwable as? ServerException)?.errorDto()?.errorCode == ErrorCodeDto.DUPLICATE_PAYMENT_HISTORY -> {
                        // 決済履歴重複エラー時
                        titleText = getString(R.string.kis_failure_title)
                        bodyText = getString(R.string.kis_failure_msg_submit_error_duplicate_payment_history)
                        positiveButton = ButtonInfo(R.string.kis_mcc_inquiry) { callToMcc() }
                        negativeButton = ButtonInfo(R.string.close)
                    }
                    (throwable as? ServerException)?.errorDto()?.errorCode == ErrorCodeDto.DUPLICATE_PAYMENT_RESPONSE -> {
                        // 同一PaymentResponse重複エラー時
                        titleText = getString(R.string.kis_failure_title)
                        bodyText = getString(R.string.kis_failure_msg_submit_error_duplicate_payment_response)
                        positiveButton = ButtonInfo(R.string.kis_mcc_inquiry) { callToMcc() }
                        negativeButton = ButtonInfo(R.string.close)
                    }
                    (throwable as? ServerException)?.errorDto()?.errorCode == ErrorCodeDto.DUPLICATE_CASH_RECEIPT -> {
                        // 現金領収証重複エラー時
                        titleText = getString(R.string.kis_failure_title)
                        bodyText = getString(R.string.kis_failure_msg_submit_error_duplicate_cash_receipt)
                        positiveButton = ButtonInfo(R.string.kis_mcc_inquiry) { callToMcc() }
                        negativeButton = ButtonInfo(R.string.close)
                    }
                    else -> {
                        // それ以外
                        titleText = getString(R.string.kis_failure_title)
                        bodyText = ErrorMessages.createMessage(throwable, this)
                        positiveButton = ButtonInfo(R.string.retry) { kisResponseReceiver.dispatch(args.response) }
                        negativeButton = ButtonInfo(R.string.confirm)
                    }
                }
            }
        }

        showAlert(titleText, bodyText, positiveButton, negativeButton)
    }

    /**
     * Dials the number stored in the mcc_phone_number string resource through DeviceUtils.
     */
    private fun callToMcc() {
        DeviceUtils.dialPhone(
            this,
            LayoutInflater.from(this),
            getString(R.string.mcc_phone_number),
        )
    }

    /**
     * Reads two button style resources from the VroongAlertDialog styleable, resolved through the
     * vroongAlertDialogStyle theme attribute; an entry that is absent yields 0. The neutral button
     * is hidden because no case in showError uses it.
     */
    private fun applyThemeAttributes() {
        val a: TypedArray = obtainStyledAttributes(
            null,
            R.styleable.VroongAlertDialog,
            R.attr.vroongAlertDialogStyle,
            0,
        )
        val positiveButtonStyle = a.getResourceId(8, 0)
        val negativeButtonStyle = a.getResourceId(6, 0)
        // recycle comes after both reads, because the TypedArray must not be read once it has been
        // recycled.
        a.recycle()

        applyButtonStyle(binding.positiveButton, positiveButtonStyle)
        applyButtonStyle(binding.negativeButton, negativeButtonStyle)
        binding.neutralButton.isVisible = false
    }

    /**
     * Wraps the button's context in the given style so that the style's textAppearance and
     * background can be resolved and copied onto the already inflated button.
     */
    private fun applyButtonStyle(button: Button, @StyleRes styleRes: Int) {
        val context = ContextThemeWrapper(button.context, styleRes)

        val typedValueAppearance = TypedValue()
        context.theme.resolveAttribute(android.R.attr.textAppearance, typedValueAppearance, true)
        // With resolveRefs true, the resolved resource id is read; if the attribute is absent, the
        // fresh TypedValue keeps resourceId at 0.
        val textAppearance = typedValueAppearance.resourceId

        val typedValueBackground = TypedValue()
        context.theme.resolveAttribute(android.R.attr.background, typedValueBackground, true)
        val background = typedValueBackground.resourceId
        TextViewCompat.setTextAppearance(button, textAppearance)
        button.setBackgroundResource(background)
    }

    /**
     * Screen tracking follows this activity's lifecycle.
     */
    private fun initAnalytics() {
        AppScreen.KisErrorPopupScreen.trackWithActivityLifecycle(this)
    }

    companion object {
        /**
         * The new-task flag lets callers start the dialog from a context that is not an activity.
         */
        fun createIntent(context: Context, throwable: Throwable, response: TransactionResponse): Intent {
            return Intent(context, KisErrorDialogActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("args", KisErrorDialogArgs(throwable, response))
        }
    }
}
