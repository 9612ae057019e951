/*
 * Queues a one-time background job that sends the agent's local app settings to the server.
 * enqueue builds a SettingsReq from AppPreferences on the caller's thread and stores it as JSON in
 * the job's input Data. It also stores a per-account work name there. When WorkManager runs the
 * worker on a connected network, createWork decodes that JSON, sets the current network types, and
 * calls saveAppSettings. One lazily built Moshi adapter in the companion does both the encoding
 * and the decoding.
 */
package com.melvarel.agentapp.v3.common.service.android

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import network.data.agent.AgentDataInfraService
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.service.AppPreferences
import com.squareup.moshi.JsonAdapter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.architecture.core.CrashReporter
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.common.service.NetworkMonitor
import net.fenvinex.android.lastmile.common.common.service.android.RobustRxWorker
import net.fenvinex.android.network.data.agent.model.SettingsReq

/**
 * Built through assisted injection: WorkManager supplies context and params, and the DI graph
 * supplies the settings service and the network monitor.
 */
class LocalConfigLoggingWorker @AssistedInject constructor(
        @Assisted context: Context,
        @Assisted params: WorkerParameters,
        private val agentDataInfraService: AgentDataInfraService,
        private val connService: NetworkMonitor
) : RobustRxWorker(context, params, "LocalConfigLogWorker") {

  /**
   * Reads the network type once and turns each set flag into a label, checking Wi-Fi before
   * mobile. For example, type 3 gives ["WIFI", "MOBILE"], type 1 gives ["MOBILE"], and type 0
   * gives an empty list.
   */
  private fun getCurrentNetworkTypes(): List<String> {
    val types = arrayListOf<String>().apply {
      // Bit flags of the connection: 2 = Wi-Fi, 1 = mobile
      val type = connService.getNetworkType()
      if (type and 2 > 0) {
        add("WIFI")
      }
      if (type and 1 > 0) {
        add("MOBILE")
      }
    }

    return types
  }

  /**
   * Both requireNotNull calls throw if the "json" input is missing or decodes to null. The literal
   * key matches JSON_KEY, which enqueue writes. Network types are read when the work runs, not
   * when it is queued, so they reflect the device's state at upload time.
   */
  override fun createWork(): Single<ListenableWorker.Result> {
    val settingsReq = requireNotNull(adapter.fromJson(requireNotNull(inputData.getString("json")))).copy(networkProvider = getCurrentNetworkTypes())
    // The save runs on the IO scheduler. When it completes, the result maps to success; an error
    // from the save reaches the returned Single instead.
    return agentDataInfraService.saveAppSettings(settingsReq)
            .subscribeOn(Schedulers.io())
            .toSingleDefault(ListenableWorker.Result.success())
  }

  /**
   * Prefers the per-account name stored by enqueue and falls back to this request's id when none
   * was stored.
   */
  override fun getWorkName(): String =
    inputData.getString(WORK_NAME_KEY) ?: id.toString()

  companion object {
    private const val JSON_KEY = "json"
    private const val WORK_NAME_KEY = "work_name"
    // Built once per process. The adapter wraps it lazily, so the adapter is created on first use
    // by either enqueue or createWork.
    private val moshi = MoshiFactory.buildMoshi()
    private val settingsAdapter = lazy { moshi.adapter(SettingsReq::class.java) }
    private val adapter: JsonAdapter<SettingsReq>
      get() = settingsAdapter.value

    // The arguments are positional, so their order must match the SettingsReq constructor
    // parameter for parameter. Enum preferences are sent by name. The same nine flags are listed
    // for the pending, in-progress and completed order lists, in the same order each time.
    @SuppressLint("SwitchIntDef")
    private fun buildSettingsRequest(
            localConfig: AppPreferences,
            deviceId: String,
            accountId: Long): SettingsReq {
      return SettingsReq(
              accountId,
              deviceId,
              CrashReporter.appVersion(),
              Build.VERSION.SDK_INT,
              455,
              emptyList(),
              localConfig.orderClaimMethod.name,
              localConfig.pendingOrderSortType.name,
              localConfig.mainAddressType.name,
              localConfig.mapType.name,
              localConfig.isMapGeofencingEnabled,
              localConfig.isAccidentFrequencyZonesDisplayed,
              localConfig.orderDetailEntries.map { it.name },
              localConfig.fontSize.name,
              localConfig.appTheme.name,
              localConfig.isPushEnabled,
              localConfig.isAlarmVibrate,
              localConfig.isAlarmSound,
              localConfig.alarmSoundType.name,
              localConfig.isMoveToListWhenSubmittedNotificationClicked,
              localConfig.orderSubmittedAlarmFilter.name,
              localConfig.navigation.name,
              localConfig.pendingOrderListItemOption.distanceFromMyLocationExpose,
              localConfig.pendingOrderListItemOption.destCustomerAddressExpose,
              localConfig.pendingOrderListItemOption.destOldAddressExpose,
              localConfig.pendingOrderListItemOption.destNewAddressExpose,
              localConfig.pendingOrderListItemOption.paymentMethodExpose,
              localConfig.pendingOrderListItemOption.paymentAmountExpose,
              localConfig.pendingOrderListItemOption.agentFeeExpose,
              localConfig.pendingOrderListItemOption.originToDestDistanceExpose,
              localConfig.pendingOrderListItemOption.noteExpose,
              localConfig.inprogressOrderListItemOption.distanceFromMyLocationExpose,
              localConfig.inprogressOrderListItemOption.destCustomerAddressExpose,
              localConfig.inprogressOrderListItemOption.destOldAddressExpose,
              localConfig.inprogressOrderListItemOption.destNewAddressExpose,
              localConfig.inprogressOrderListItemOption.paymentMethodExpose,
              localConfig.inprogressOrderListItemOption.paymentAmountExpose,
              localConfig.inprogressOrderListItemOption.agentFeeExpose,
              localConfig.inprogressOrderListItemOption.originToDestDistanceExpose,
              localConfig.inprogressOrderListItemOption.noteExpose,
              localConfig.completedOrderListItemOption.distanceFromMyLocationExpose,
              localConfig.completedOrderListItemOption.destCustomerAddressExpose,
              localConfig.completedOrderListItemOption.destOldAddressExpose,
              localConfig.completedOrderListItemOption.destNewAddressExpose,
              localConfig.completedOrderListItemOption.paymentMethodExpose,
              localConfig.completedOrderListItemOption.paymentAmountExpose,
              localConfig.completedOrderListItemOption.agentFeeExpose,
              localConfig.completedOrderListItemOption.originToDestDistanceExpose,
              localConfig.completedOrderListItemOption.noteExpose
      )
    }

    // For account 42 this gives "LocalConfigLogWorker_42". The name serves as the unique-work key,
    // the request tag and the stored work name.
    private fun workNameFor(accountId: Long): String {
      return "LocalConfigLogWorker_$accountId"
    }

    // Synchronized on the companion, so concurrent callers build and submit their requests one at
    // a time.
    @Synchronized
    fun enqueue(context: Context, localConfig: AppPreferences, deviceIdProvider: DeviceIdProvider, account: Account) {
      val workName = workNameFor(account.userId)
      // Takes a snapshot of the preferences now; later changes are not seen unless enqueue is
      // called again.
      val settingsReq = buildSettingsRequest(localConfig, deviceIdProvider.getDeviceId(), account.userId)
      val workManager = WorkManager.getInstance(context)
      val input = Data.Builder().run {
        putString(JSON_KEY, adapter.toJson(settingsReq))
        putString(WORK_NAME_KEY, workName)
        build()
      }
      // The job waits until some network is connected before WorkManager starts it.
      val constraints = Constraints.Builder().run {
        setRequiredNetworkType(NetworkType.CONNECTED)
        build()
      }
      val currentWork = OneTimeWorkRequestBuilder<LocalConfigLoggingWorker>().run {
        setInputData(input)
        setConstraints(constraints)
        addTag(workName)
        build()
      }
      // REPLACE cancels any unfinished job with the same account's name, so only the most recent
      // snapshot per account is uploaded.
      workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, currentWork)
      ErrorReporter.logInfo("LocalConfigLogWorker", "work($workName) enqueued")
    }
  }
}
