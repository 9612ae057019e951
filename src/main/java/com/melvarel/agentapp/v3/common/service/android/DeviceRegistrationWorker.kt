/*
 * Registers or unregisters this device for push messages on behalf of one user, as background work
 * that runs only while the network is connected. The companion's enqueue writes the action
 * ordinal, the account token as JSON and a per-user work name into the work input. createWork
 * reads those values back and picks a path. ADD first fetches the Firebase instance-ID token, then
 * obtains credentials from the user token and adds the device. REMOVE skips the push token and
 * removes the device by id alone.
 */
package com.melvarel.agentapp.v3.common.service.android

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.agent.core.data.remote.infra.PushInfraService
import app.agent.core.data.remote.infra.TokenCredentials
import app.agent.core.data.remote.infra.TokenInfraService
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.Token
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.common.service.android.RobustRxWorker
import net.fenvinex.android.network.lastmile.common.model.AddDeviceReq
import net.fenvinex.android.network.lastmile.common.model.RemoveDeviceReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes

class DeviceRegistrationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val pushInfraService: PushInfraService,
    private val tokenInfraService: TokenInfraService,
    private val deviceIdProvider: DeviceIdProvider
) : RobustRxWorker(context, params, "DeviceRegistrationWorker") {

    override fun getWorkName(): String {
        // enqueue always sets this value, so the fallback to the request id only applies when
        // input lacks the key.
        return inputData.getString(PARAM_WORK_NAME) ?: id.toString()
    }

    override fun createWork(): Single<Result> {
        // Action is rebuilt from the ordinal that enqueue stored, so reordering the enum constants
        // changes the meaning of work already queued. A missing value reads as -1, and
        // values()[-1] throws instead of picking a default.
        val action = Action.values()[inputData.getInt(PARAM_ACTION, -1)]
        val deviceId = deviceIdProvider.getDeviceId()
        // Both a missing token string and JSON that decodes to null make requireNotNull throw
        // IllegalArgumentException.
        val encodedToken = requireNotNull(inputData.getString(PARAM_TOKEN))
        val token = requireNotNull(tokenSource.fromJson(encodedToken))

        return when (action) {
            Action.ADD -> addDevice(token, deviceId)
            Action.REMOVE -> removeDevice(token, deviceId)
        }
    }

    private fun addDevice(token: Token, deviceId: String): Single<Result> {
        // The push token is fetched before any call to the token service, so a Firebase failure
        // errors the whole Single without a network request.
        return Single.create(FirebaseTokenSource)
            .flatMap { pushToken ->
                tokenInfraService.obtainCredentials(token.toCredentials())
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        // The credentials returned by obtainCredentials supply the authorization
                        // for the add request, so this call always runs after they arrive.
                        pushInfraService.addDevice(
                            AddDeviceReq(deviceId, pushToken),
                            it.authorization()
                        )
                    }
            }
            .map(AddDeviceResultMapper)
    }

    private fun removeDevice(token: Token, deviceId: String): Single<Result> {
        return tokenInfraService.obtainCredentials(token.toCredentials())
            .subscribeOn(Schedulers.io())
            .flatMap { pushInfraService.removeDevice(RemoveDeviceReq(deviceId), it.authorization()) }
            .map(RemoveDeviceResultMapper)
    }

    /**
     * The fields are passed by position, so their order must match the TokenCredentials
     * constructor.
     */
    private fun Token.toCredentials() = TokenCredentials(
        accessToken,
        accessTokenExpireAt,
        refreshToken,
        issuedAt
    )

    companion object Scheduler {

        private const val TAG = "DeviceRegistrationWorker"
        private const val PARAM_ACTION = "action"
        private const val PARAM_TOKEN = "token"
        private const val PARAM_WORK_NAME = "work_name"
        private val jsonConverter = MoshiFactory.buildMoshi()

        // On a companion function, @Synchronized locks the companion object, so concurrent enqueue
        // calls run one at a time.
        @Synchronized
        fun enqueue(context: Context, account: Account, action: Action) {
            // The same name becomes the unique-work key, the request tag and the PARAM_WORK_NAME
            // input that getWorkName returns.
            val workName = workNameFor(account.userId)
            val workManager = WorkManager.getInstance(context)
            val input = workDataOf(
                PARAM_ACTION to action.ordinal,
                PARAM_TOKEN to tokenSource.toJson(account.token),
                PARAM_WORK_NAME to workName
            )
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val worker = OneTimeWorkRequestBuilder<DeviceRegistrationWorker>()
                .setInputData(input)
                .setConstraints(constraints)
                .addTag(workName)
                .build()

            // allow only one registration work per user
            workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, worker)
            ErrorReporter.info(TAG, "work($workName) enqueued")
        }

        // The adapter is built once and shared by enqueue and createWork, so the token JSON
        // written and read always has the same shape.
        private val tokenSource by lazy { jsonConverter.adapter(Token::class.java) }

        // For example, userId 42 gives "DeviceRegistrationWorker_user_42". A REMOVE enqueued after
        // an ADD for the same user therefore replaces the ADD.
        private fun workNameFor(userId: Long) = "${TAG}_user_${userId}"
    }

    enum class Action {
        ADD, REMOVE
    }

    /**
     * Any UnitRes counts as success. Failures are not mapped here; they arrive as an error of the
     * Single instead.
     */
    private object AddDeviceResultMapper : Function<UnitRes, Result> {
        override fun apply(it: UnitRes) = Result.success()
    }

    private object RemoveDeviceResultMapper : Function<UnitRes, Result> {
        override fun apply(it: UnitRes) = Result.success()
    }

    /**
     * Bridges the callback-based Firebase instance-ID task into a Single that emits the push token
     * string.
     */
    private object FirebaseTokenSource : SingleOnSubscribe<String> {

        override fun subscribe(emitter: SingleEmitter<String>) {
            // If the subscriber has already disposed, no Firebase request is started.
            if (emitter.isDisposed) return

            val instanceId = FirebaseInstanceId.getInstance()

            instanceId.instanceId
                .addOnSuccessListener(FirebaseTokenSuccessListener(emitter))
                .addOnFailureListener(FirebaseTokenFailureListener(emitter))
        }

        private class FirebaseTokenSuccessListener(
            private val emitter: SingleEmitter<String>
        ) : OnSuccessListener<InstanceIdResult> {

            override fun onSuccess(result: InstanceIdResult) {
                // The token is emitted only while the subscriber is still attached.
                if (emitter.isDisposed) return
                emitter.onSuccess(result.token)
            }
        }

        private class FirebaseTokenFailureListener(
            private val emitter: SingleEmitter<String>
        ) : OnFailureListener {

            override fun onFailure(e: Exception) {
                // Passes the Firebase exception through unchanged as the Single's error.
                if (emitter.isDisposed) return
                emitter.onError(e)
            }
        }
    }
}
