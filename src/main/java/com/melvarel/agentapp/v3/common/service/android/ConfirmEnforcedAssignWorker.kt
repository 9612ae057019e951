/*
 * Background job that confirms an enforced order assignment with the server once the network is
 * connected. The companion's enqueue turns the account token into JSON and packs it with the user
 * id, order id and a per-user, per-order work name as input data. createWork reads these back,
 * refreshes the token when needed and calls the confirm API on an IO thread. Back on the main
 * thread it posts a bus event only if the signed-in user still matches. Any API response becomes a
 * success result.
 */
package com.melvarel.agentapp.v3.common.service.android

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.Token
import com.melvarel.agentapp.v3.common.model.event.EnforcedAssignConfirmedByWorkerEvent
import com.melvarel.agentapp.v3.common.service.AccountManager

import com.squareup.moshi.JsonAdapter
import com.squareup.otto.Bus

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import app.agent.api.OrderApi
import app.agent.core.data.remote.infra.TokenCredentials
import app.agent.core.data.remote.infra.TokenInfraService

import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.common.service.android.RobustRxWorker
import net.fenvinex.android.network.lastmile.agent.model.EnforcedAssignmentConfirmReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes

class ConfirmEnforcedAssignWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val orderInfraService: OrderApi,
    private val tokenInfraService: TokenInfraService,
    private val accountManager: AccountManager,
    private val bus: Bus,
) : RobustRxWorker(context, params, "ConfirmAssignWorker") {

  /**
   * Falls back to the WorkManager request id when no name was passed in the input data.
   */
  override fun getWorkName(): String {
    return inputData.getString(ARG_WORK_NAME) ?: id.toString()
  }

  override fun createWork(): Single<Result> {
    // A missing token, or JSON that parses to null, throws IllegalArgumentException here, before
    // any network call.
    val serializedToken = requireNotNull(inputData.getString(ARG_TOKEN))
    val token = requireNotNull(tokenAdapter.fromJson(serializedToken))
    // Missing ids default to -1, and that value is sent to the API unchanged.
    val userId = inputData.getLong(ARG_USER_ID, -1)
    val orderId = inputData.getLong(ARG_ORDER_ID, -1)
    return tokenInfraService.refreshIfNeeded(token.toTokenInfo())
        .subscribeOn(Schedulers.io())
        .flatMap { credentials ->
          val req = EnforcedAssignmentConfirmReq(listOf(orderId))
          return@flatMap orderInfraService.enforcedAssignmentConfirm(req, credentials.accessToken)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess {
          // Skips the event if another account signed in after queuing, e.g. work queued for user
          // 7 while user 9 is now signed in.
          if (accountManager.getAccount()?.userId == userId) {
            bus.post(EnforcedAssignConfirmedByWorkerEvent(orderId))
          }
        }
        .map(SuccessResultMapper)
  }

  private fun Token.toTokenInfo(): TokenCredentials {
    return TokenCredentials(
        accessToken = this.accessToken,
        accessTokenExpireAt = accessTokenExpireAt,
        refreshToken = refreshToken,
        issuedAt = issuedAt,
    )
  }

  companion object {
    private const val TAG = "ConfirmAssignWorker"
    private val serializer = MoshiFactory.buildMoshi()
    /**
     * Lazy, so the adapter is built on first use and then shared by enqueue and createWork.
     */
    private val tokenAdapter: JsonAdapter<Token> by lazy {
      serializer.adapter(Token::class.java)
    }
    private const val ARG_TOKEN = "token"
    private const val ARG_WORK_NAME = "work_name"
    private const val ARG_USER_ID = "user_id"
    private const val ARG_ORDER_ID = "order_id"

    /**
     * Synchronized on the companion so concurrent callers build and submit requests one at a time.
     */
    @Synchronized
    fun enqueue(context: Context, account: Account, orderId: Long) {
      val workName = buildWorkName(account.userId, orderId)
      val wm = WorkManager.getInstance(context)
      val inputData = workDataOf(
          ARG_TOKEN to tokenAdapter.toJson(account.token),
          ARG_USER_ID to account.userId,
          ARG_WORK_NAME to workName,
          ARG_ORDER_ID to orderId,
      )
      val constraints = Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .build()
      val request = OneTimeWorkRequestBuilder<ConfirmEnforcedAssignWorker>()
          .setInputData(inputData)
          .setConstraints(constraints)
          .addTag(workName)
          .build()
      // REPLACE means a second enqueue for the same user and order, e.g. ConfirmAssignWorker_7_42,
      // cancels the pending request and runs the newer one with its fresher token.
      wm.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
      ErrorReporter.log(TAG, "work(${workName}) enqueued")
    }

    private object SuccessResultMapper : Function<UnitRes, ListenableWorker.Result> {
      override fun apply(t: UnitRes): ListenableWorker.Result {
        return ListenableWorker.Result.success()
      }
    }

    private fun buildWorkName(userId: Long, orderId: Long): String {
      return "ConfirmAssignWorker_${userId}_${orderId}"
    }
  }
}
