/*
 * Logs a user in and publishes the attempt as State.loginAsync. login runs one RxJava chain: it
 * requests a token, zips four profile requests into UserData, stores the account with
 * AccountManager, registers the Firebase push token, and refreshes experiment treatments for a
 * bounded time. Each step starts only after the previous one succeeds and passes the same UserData
 * along. Failures are mapped to LoginException or UserDormantException where the code recognises
 * them. MvRx creates the instance through the companion, which takes the assisted Factory from
 * LoginFragment.
 */
package com.melvarel.agentapp.v3.component.login

import android.content.Context
import app.agent.api.PartnerApi
import app.agent.core.data.remote.infra.AgreementInfraService
import app.agent.core.data.remote.infra.PushInfraService
import app.agent.core.data.remote.infra.TokenCredentials
import app.agent.core.data.remote.infra.TokenInfraService
import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.google.firebase.iid.FirebaseInstanceId
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.Token
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.common.service.android.DeviceRegistrationWorker
import com.melvarel.agentapp.v3.common.service.android.ExperimentConfigSyncWorker
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.network.lastmile.agent.model.DriverLicenseCertificationRes
import net.fenvinex.android.network.lastmile.agent.model.GetInfoRes
import net.fenvinex.android.network.lastmile.agent.model.GetUserRes
import net.fenvinex.android.network.lastmile.common.model.AddDeviceReq
import net.fenvinex.android.network.lastmile.common.model.ApiException
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.ServerException
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class LoginViewModel @AssistedInject constructor(
        @Assisted initialState: State,
        private val context: Context,
        private val deviceIdProvider: DeviceIdProvider,
        private val pushInfraService: PushInfraService,
        private val tokenInfraService: TokenInfraService,
        private val userInfo: UserInfo,
        private val accountManager: AccountManager,
        private val partnerInfraService: PartnerApi,
        private val agreementInfraService: AgreementInfraService,
        private val experimentConfig: ExperimentConfig
) : MvRxViewModel<State>(initialState) {

    /**
     * Wraps the Firebase callback API in a Single of the push token and sends that token with the
     * account's access token, keeping only success or failure. On any error it enqueues a
     * DeviceRegistrationWorker ADD job for this account and logs the error. doOnError does not
     * swallow the error, so it still reaches login's chain.
     */
    private fun registerDevice(data: UserData): Completable {
        // Fetches the Firebase push token.
        return Single.create<String> { emitter ->
            if (emitter.isDisposed) return@create
            FirebaseInstanceId.getInstance()
                    .instanceId
                    .addOnSuccessListener { result ->
                        if (emitter.isDisposed) return@addOnSuccessListener
                        emitter.onSuccess(result.token)
                    }
                    .addOnCanceledListener {
                        if (emitter.isDisposed) return@addOnCanceledListener
                        // Cancellation becomes an error so the Single always terminates instead of
                        // hanging.
                        emitter.onError(IllegalStateException("request cancelled"))
                    }
                    .addOnFailureListener { exception ->
                        if (emitter.isDisposed) return@addOnFailureListener
                        emitter.onError(exception)
                    }
        }
                .flatMap { pushToken ->
                    registerPushToken(data.account.token.accessToken, pushToken)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .ignoreElement()
                .doOnError {
                    // This runs on the main thread because observeOn comes before it. The rest of
                    // login's chain after this step continues there too.
                    DeviceRegistrationWorker.enqueue(
                            context = context,
                            account = data.account,
                            action = DeviceRegistrationWorker.Action.ADD
                    )
                    ErrorReporter.log("LoginViewModel", "failed to get push token", it)
                }
    }

    /**
     * Pairs this device's id with the push token. subscribeOn moves the request onto the io
     * scheduler, whatever thread the token callback ran on.
     */
    private fun registerPushToken(accessToken: String, pushToken: String): Single<UnitRes> {
        val deviceId = deviceIdProvider.getDeviceId()
        return pushInfraService.addDevice(AddDeviceReq(deviceId, pushToken), accessToken)
                .subscribeOn(Schedulers.io())
    }

    private fun requestUserData(token: Token): Single<UserData> {
        // Single.zip subscribes to all four requests and combines them only when every one
        // succeeds, and the first error ends the whole zip. The ApiException statuses BAD_REQUEST,
        // UNAUTHORIZED and FORBIDDEN become LoginException with the original message, and other
        // errors pass through unchanged.
        return Single.zip(
                partnerInfraService.getUser(token.accessToken),
                partnerInfraService.getInfo(token.accessToken),
                partnerInfraService.getDriverLicenseCertification(token.accessToken),
                agreementInfraService.getLoginAgreements(token.accessToken),
                Function4 { userRes: GetUserRes, infoRes: GetInfoRes,
                            driverLicenseRes: DriverLicenseCertificationRes, agreementsRes: GetLoginAgreementsRes ->
                    UserData.create(token, userRes, infoRes, driverLicenseRes, agreementsRes)
                })
                .onErrorResumeNext { throwable: Throwable ->
                    when (ApiException.HttpStatus.fromCode((throwable as? ApiException)?.code)) {
                        ApiException.HttpStatus.BAD_REQUEST,
                        ApiException.HttpStatus.UNAUTHORIZED,
                        ApiException.HttpStatus.FORBIDDEN -> Single.error(LoginException(throwable.message))
                        else -> Single.error(throwable)
                    }
                }
    }

    /**
     * Copies the credential fields one to one, in Token's constructor order.
     */
    private fun TokenCredentials.toToken(): Token {
        return Token(accessToken, accessTokenExpireAt, refreshToken, issuedAt)
    }

    /**
     * execute sets loginAsync to Loading on subscribe, then to Success with the UserData or to
     * Fail with the mapped error.
     */
    fun login(userName: String, password: String, rememberUserName: Boolean) {
        // This runs before any request, so the remembered name, or null when rememberUserName is
        // false, is saved even if the login later fails.
        userInfo.setRememberedUserName(if (rememberUserName) userName else null)
        tokenInfraService.requestToken(userName, password)
                .subscribeOn(Schedulers.io())
                .map { it.toToken() }
                .flatMap(::requestUserData)
                .flatMap { userData ->
                    accountManager.login(userData.account)
                            .toSingleDefault(userData)
                }
                .flatMap { userData ->
                    registerDevice(userData)
                            .toSingleDefault(userData)
                }
                .flatMap { userData ->
                    // Waits at most 5 seconds for the experiment treatments before continuing.
                    experimentConfig.refreshTreatments()
                            .timeout(5000, TimeUnit.MILLISECONDS)
                            .andThen(
                                    Completable.fromAction {
                                        // The sync worker is scheduled only when the refresh
                                        // finishes within 5000 ms. On a timeout this step is
                                        // skipped, and onErrorComplete turns only that
                                        // TimeoutException into success, so any other refresh
                                        // error fails the login.
                                        ExperimentConfigSyncWorker.schedule(context)
                                    }
                            )
                            .onErrorComplete { it is TimeoutException }
                            .toSingleDefault(userData)
                }
                .doOnSuccess { userData ->
                    userInfo.setCyvoLiaRequired(!userData.hasCyvoLiaPhoto)
                }
                .onErrorResumeNext { throwable: Throwable ->
                    val errorCode = (throwable as? ServerException)?.errorDto()?.errorCode
                    // Only a ServerException whose error code is USER_BECAME_DORMANT is replaced,
                    // by UserDormantException carrying userName. Every other error, including
                    // LoginException, is rethrown as is.
                    Single.error(
                            when (errorCode) {
                                ErrorCodeDto.USER_BECAME_DORMANT -> UserDormantException(
                                        userName
                                )
                                else -> throwable
                            }
                    )
                }
                .execute { copy(loginAsync = it) }
    }

    /**
     * Dagger supplies every constructor dependency except the assisted State, which the caller
     * passes in.
     */
    @AssistedFactory
    interface Factory {
        fun create(state: State): LoginViewModel
    }

    companion object : MvRxViewModelFactory<LoginViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): LoginViewModel {
            // The cast requires that the ViewModel be requested from a fragment, and the declared
            // type requires that fragment to be a LoginFragment; any other context throws
            // ClassCastException.
            val fragment: LoginFragment = (viewModelContext as FragmentViewModelContext).fragment()
            return fragment
                    .viewModelFactory
                    .create(state)
        }
    }
}
