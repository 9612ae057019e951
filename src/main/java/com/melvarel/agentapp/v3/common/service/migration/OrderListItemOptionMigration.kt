/*
 * Converts the saved display options of three order lists from an older JSON shape to
 * OrderListItemOption, rewriting each under its own key in the default SharedPreferences. migrate
 * reads every key through PrefsUtil with the legacy adapter, copies the fields across and writes
 * the new JSON back, all inside one Completable on the IO scheduler. createPreferenceItem exposes
 * migrate as the action of a LogSender.Item with version 12.
 */
package com.melvarel.agentapp.v3.common.service.migration

import android.app.Application
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.prefs.PrefsUtil
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.OrderListItemOption
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.common.service.LogSender
import net.fenvinex.android.lastmile.common.common.service.StringProvider

object OrderListItemOptionMigration {

    /**
     * The no-argument instance used as the fallback has labelExpose and
     * distanceFromMyLocationExpose false and every other flag true; labelExpose is not carried
     * into the new type and is dropped.
     */
    private data class LegacyOrderListItemOption(
        val labelExpose: Boolean = false,
        val distanceFromMyLocationExpose: Boolean = false,
        val destCustomerAddressExpose: Boolean = true,
        val destOldAddressExpose: Boolean = true,
        val destNewAddressExpose: Boolean = true,
        val paymentMethodExpose: Boolean = true,
        val paymentAmountExpose: Boolean = true,
        val agentFeeExpose: Boolean = true,
        val originToDestDistanceExpose: Boolean = true,
        val agentPurchaseExpose: Boolean = true,
        val noteExpose: Boolean = true
    )

    private fun migrate(application: Application): Completable {
        /**
         * fromAction runs the whole loop at subscription; an exception on one key stops the loop,
         * leaving earlier keys already rewritten and later ones untouched, and surfaces as the
         * Completable's error.
         */
        return Completable.fromAction {
            val preferences = PreferenceManager.getDefaultSharedPreferences(application)
            val moshi = MoshiFactory.buildMoshi()

            val migrationPairs = listOf(
                "pending_order_list_item_option",
                "inprogress_order_list_item_option",
                "completed_order_list_item_option"
            )
            // Each key is written back unconditionally, so after a completed run all three keys
            // hold JSON in the new shape; how a missing or unreadable key is handled is decided
            // inside PrefsUtil, which receives the fallback instance.
            migrationPairs.forEach { key ->
                val legacy = PrefsUtil.getConvertedValue(
                    preferences,
                    moshi.adapter(LegacyOrderListItemOption::class.java),
                    key,
                    LegacyOrderListItemOption()
                )
                // Copies the ten remaining flags one to one; for example, a legacy value with
                // noteExpose false yields noteExpose false.
                val newValue =
                    OrderListItemOption(
                        distanceFromMyLocationExpose = legacy.distanceFromMyLocationExpose,
                        destCustomerAddressExpose = legacy.destCustomerAddressExpose,
                        destOldAddressExpose = legacy.destOldAddressExpose,
                        destNewAddressExpose = legacy.destNewAddressExpose,
                        paymentMethodExpose = legacy.paymentMethodExpose,
                        paymentAmountExpose = legacy.paymentAmountExpose,
                        agentFeeExpose = legacy.agentFeeExpose,
                        originToDestDistanceExpose = legacy.originToDestDistanceExpose,
                        agentPurchaseExpose = legacy.agentPurchaseExpose,
                        noteExpose = legacy.noteExpose
                    )
                val converted = moshi.adapter(OrderListItemOption::class.java).toJson(newValue)
                // edit without commit = true uses apply, so each write is queued rather than
                // flushed synchronously.
                preferences.edit {
                    putString(key, converted)
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    private fun getMigrationTitle(stringProvider: StringProvider): String =
        stringProvider.getString(R.string.migration_preference)


    /**
     * Passes migrate by reference as the action, so it is called with the application directly.
     */
    fun createPreferenceItem(stringProvider: StringProvider): LogSender.Item {
        return LogSender.Item(
            version = 12,
            name = getMigrationTitle(stringProvider),
            action = this::migrate
        )
    }
 }
