/*
 * Runs the splash start-up sequence and publishes its progress and outcome as MvRx state.
 * startSplash builds one Completable chain: a start-up step, an optional minimum-version check, a
 * migration and, for a stored account, an agent-data refresh followed by experiment treatments.
 * Each step writes a displayMessage so the screen can show the current phase. Errors that mean the
 * session is no longer valid end in a logout, while other errors are reported and left as a failed
 * initializationAsync. The companion factory reads the installed version code and passes it with
 * the state to the assisted factory.
 */
package com.melvarel.agentapp.v3.component.splash

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.mvrx.base.MvRxViewModel
import app.ui.common.RootDetector
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.LogoutCause
import com.melvarel.agentapp.v3.common.service.AccountAuthService
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.AccountRequiredException
import com.melvarel.agentapp.v3.common.service.AgentRepository
import com.melvarel.agentapp.v3.common.service.AgreementRepository
import com.melvarel.agentapp.v3.common.service.ExperimentConfig
import com.melvarel.agentapp.v3.common.service.UserInfo
import com.melvarel.agentapp.v3.common.service.android.ExperimentConfigSyncWorker
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function4
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.LogSender
import net.fenvinex.android.network.lastmile.agent.model.DriverLicenseCertificationRes
import net.fenvinex.android.network.lastmile.agent.model.GetInfoRes
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.ApiException
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.GetLoginAgreementsRes
import net.fenvinex.android.network.lastmile.common.model.ServerException
import java.util.concurrent.TimeUnit

class SplashViewModel @AssistedInject constructor(
  @Assisted initialState: State,
  @Assisted private val versionCode: Int?,
  private val context: Context,
  private val migrationService: LogSender,
  private val partnerService: AgentRepository,
  private val partnerServiceWithoutAuth: AccountAuthService,
  private val agreementService: AgreementRepository,
  private val accountManager: AccountManager,
  private val userInfo: UserInfo,
  private val experimentConfig: ExperimentConfig
) : MvRxViewModel<State>(initialState) {

  fun startSplash(skipVersionCheck: Boolean) {
    withState { state ->
      if (state.initializationAsync is Loading) {
        // A run already in flight is not started twice, but a finished or failed run can be
        // started again.
        return@withState
      }

      // Wrapping completeSplash in fromAction defers it to subscription and turns anything it
      // throws into an error of the chain.
      Completable.fromAction { completeSplash() }
          .andThen(if (!skipVersionCheck) checkMinVersion() else Completable.complete())
          .andThen(runMigration())
          .andThen(
              if (accountManager.getAccount() != null) {
                loadAgentInfo()
                    .andThen(
                        experimentConfig.refreshTreatments()
                            .timeout(5000L, TimeUnit.MILLISECONDS)
                            .onErrorComplete()
                            .andThen(Completable.fromAction {
                              ExperimentConfigSyncWorker.schedule(context)
                            })
                    )
              } else {
                Completable.complete()
              }
          )
          .onErrorResumeNext { throwable ->
            // Errors that invalidate the current session end in a logout; all others are reported
            val shouldLogout = hasErrorCode(throwable, setOf(ErrorCodeDto.USER_NOT_FOUND)) ||
                (throwable is ApiException && throwable.isUnauthorized()) ||
                throwable is AccountRequiredException
            if (!shouldLogout) {
              val agentMissing = hasErrorCode(throwable, setOf(ErrorCodeDto.USER_NOT_FOUND)) ||
                  hasErrorCode(
                      throwable,
                      setOf(ErrorCodeDto.AGENT_NOT_FOUND, ErrorCodeDto.AGENT_DELETED)
                  )
              if (!agentMissing) {
                val permissionDenied = throwable is ServerException &&
                    throwable.errorDto()?.errorCode == ErrorCodeDto.PERMISSION_DENIED
                if (!permissionDenied) {
                  ErrorReporter.error("SplashViewModel", throwable.localizedMessage)
                  return@onErrorResumeNext Completable.error(throwable)
                }
              }
            }
            // Reached for a missing or deleted user or agent, an unauthorized API call, a required
            // account or denied permission; these errors are not reported.
            accountManager.logout(LogoutCause.FromSplash)
                .doOnComplete {
                  // An AccountRequiredException means there was no session to lose, so no
                  // logged-out message is shown.
                  if (throwable !is AccountRequiredException) {
                    setState {
                      copy(displayMessage = DisplayMessage.LoggedOut)
                    }
                  }
                }
          }
          .toSingleDefault(Unit)
          .execute {
            // Success maps to Unit, so initializationAsync carries only success, loading or the
            // error.
            copy(initializationAsync = it)
          }
    }
  }

  // Matches the error code carried by an API or server error against the given codes
  private fun hasErrorCode(throwable: Throwable, codes: Set<ErrorCodeDto>): Boolean {
    // For an ApiException the enum name is searched in the raw body text, e.g. a body containing
    // AGENT_DELETED matches {AGENT_NOT_FOUND, AGENT_DELETED}; a ServerException is compared by its
    // parsed code, and a missing body or DTO gives false.
    return when (throwable) {
      is ApiException -> {
        val body = throwable.errorBody
        body != null && codes.any { body.contains(it.name) }
      }
      is ServerException -> throwable.errorDto()?.errorCode in codes
      else -> false
    }
  }

  private fun loadAgentInfo(): Completable {
    // All four requests must succeed; one failure fails the zip and no account change is written.
    // A null agent fails it with a NullPointerException, which falls outside the logout cases.
    return Single.zip<AgentDto, GetInfoRes, DriverLicenseCertificationRes, GetLoginAgreementsRes, AgentBundle>(
        partnerService.getUser()
            .map { it.agent!! },
        partnerService.getInfo(),
        partnerService.getDriverLicenseCertification(),
        agreementService.getLoginAgreements(),
        Function4 { agent, infoRes, driverLicenseRes, agreementsRes ->
          AgentBundle(agent, infoRes, driverLicenseRes, agreementsRes)
        }
    ).doOnSuccess { (agent, _) ->
      userInfo.setCyvoLiaRequired(agent.helmetPhotoUploadedAt == null)
    }.flatMapCompletable { bundle ->
      accountManager.modifyAccount(
          AccountUpdater(
              bundle.infoRes,
              bundle.agreementsRes,
              bundle.agent,
              bundle.driverLicenseRes
          )
      )
    }
  }

  private fun checkMinVersion(): Completable {
    return partnerServiceWithoutAuth.checkMetaData()
        .map {
          val appMinVersion = it.version.agentAppMinVersion.toInt()
          // A missing version code becomes Int.MAX_VALUE, so the check can never demand an update;
          // with minimum 120 and installed 118, 120 > 118 throws with 118.
          val minVersion = versionCode ?: Int.MAX_VALUE
          if (appMinVersion > minVersion) {
            throw AppUpdateRequiredException(minVersion, true)
          }
        }
        .ignoreElement()
        .doOnSubscribe {
          // The VersionCheck message is set on subscription, before the metadata request returns.
          setState {
            copy(displayMessage = DisplayMessage.VersionCheck)
          }
        }
  }

  private fun runMigration(): Completable {
    // Each progress value reported by the migration replaces the message with Migrate(progress).
    return migrationService.run { progress ->
      setState {
        copy(displayMessage = DisplayMessage.Migrate(progress))
      }
    }
  }

  /**
   * Runs first in the chain, so the root check comes before any network call and Startup is the
   * first message.
   */
  private fun completeSplash() {
    RootDetector.enforceNotRooted()
    setState {
      copy(displayMessage = DisplayMessage.Startup)
    }
  }

  companion object : MvRxViewModelFactory<SplashViewModel, State> {
    override fun create(
      viewModelContext: ViewModelContext,
      state: State
    ): SplashViewModel = (viewModelContext as FragmentViewModelContext).fragment<SplashFragment>()
        .viewModelFactory
        .create(
            state,
            viewModelContext.app<Application>()
                .run {
                  val packageName = this.packageName
                  // From API 28 the long version code is read and cut to Int; older versions use
                  // the deprecated int field. A missing package yields null.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    (try {
                      packageManager?.getPackageInfo(packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                      null
                    })?.longVersionCode?.toInt()
                  } else {
                    (try {
                      packageManager?.getPackageInfo(packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                      null
                    })?.versionCode
                  }
                }
        )
  }

  @AssistedFactory
  interface SplashViewModelFactory {
    fun create(
      initialState: State,
      versionCode: Int?
    ): SplashViewModel
  }

  /**
   * Destructuring in loadAgentInfo relies on agent being the first property.
   */
  private data class AgentBundle(
    val agent: AgentDto,
    val infoRes: GetInfoRes,
    val driverLicenseRes: DriverLicenseCertificationRes,
    val agreementsRes: GetLoginAgreementsRes
  ) {
    override fun toString(): String {
      return "MandatoryFieldCheckResult(agent=" + agent + ", infoRes=" + infoRes +
          ", driverLicenseRes=" + driverLicenseRes + ", agreementsRes=" + agreementsRes + ")"
    }
  }

  /**
   * Used as the transform passed to modifyAccount, copying server values onto the stored account.
   */
  private class AccountUpdater(
      private val infoRes: GetInfoRes,
      private val agreementsRes: GetLoginAgreementsRes,
      private val agent: AgentDto,
      private val driverLicenseRes: DriverLicenseCertificationRes
  ) : (Account) -> Account {

    override fun invoke(account: Account): Account {
      return account.copy(
          passwordRenewalStatus = infoRes.passwordRenewalStatus,
          requiredAgreements = agreementsRes.agreements,
          nameCertificationRequired = agent.nameCertification == null,
          driverLicenseRequired = agent.driverLicenseRequired,
          driverLicenseCertificationStatus = driverLicenseRes.driverLicenseCertification?.status
      )
    }
  }

}
