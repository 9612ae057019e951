/*
 * Rewrites the stored account record from an older JSON shape into the current Account shape, in
 * place under the same preference key. createMigration builds an Rx chain that reads and parses on
 * the IO scheduler, converts the legacy record to an Account, and writes it back.
 * createPreferenceItem wraps that chain in a LogSender.Item with version 11, whose lambda passes
 * the application it receives to createMigration.
 */
package com.melvarel.agentapp.v3.common.service.migration

import android.content.Context
import androidx.core.content.edit
import com.squareup.moshi.Json
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.model.Account
import com.melvarel.agentapp.v3.common.model.Token
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.common.service.LogSender
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.network.lastmile.agent.model.PasswordRenewalStatusDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.AssigningTypeDto
import net.fenvinex.android.network.lastmile.common.model.OrderInformingPolicyDto

object AccountOrderFeatureEnabledMigration {

    private fun getMigrationTitle(stringProvider: StringProvider): String =
        stringProvider.getString(R.string.migration_preference)


    private data class LegacyAccount(
        @Json(name = "token") val token: Token,
        @Json(name = "userId") val userId: Long,
        @Json(name = "userName") val userName: String,
        @Json(name = "partnerId") val partnerId: Long,
        @Json(name = "agentId") val agentId: Long,
        @Json(name = "agentExternalId") val agentExternalId: String,
        @Json(name = "displayName") val displayName: String,
        @Json(name = "agentStatus") val agentStatus: AgentStatusDto,
        @Json(name = "tphoneTermsAgreed") val tPhoneTermsAgreed: Boolean,
        @Json(name = "orderInformingPolicy") val orderInformingPolicy: OrderInformingPolicyDto,
        @Json(name = "assigningType") val assigningType: AssigningTypeDto
    )

    /**
     * Completes without writing when the key is absent, when fromJson returns null, or when
     * parsing or mapping throws, since all of these become errors before onErrorComplete; only a
     * failure in the write step reaches the subscriber as an error.
     */
    private fun createMigration(context: Context): Completable {
        val preferences = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
        val moshi = MoshiFactory.buildMoshi()

        // Reading and writing the same key means a successful run overwrites the legacy JSON with
        // the new format.
        val key = "user"

        // fromCallable defers the read until subscription, and subscribeOn moves the read, the map
        // and the write onto an IO thread.
        return Single
            .fromCallable {
                // A missing key makes requireNotNull throw, which onErrorComplete turns into a
                // plain completion.
                val legacyAccountString = requireNotNull(preferences.getString(key, null))
                // In the map below, useOrderAssigning becomes true only when orderInformingPolicy
                // is OPERATING_REGION (any other value gives false), and passwordRenewalStatus is
                // always set to UNNECESSARY.
                moshi.adapter(LegacyAccount::class.java).fromJson(legacyAccountString)
            }
            .toMaybe()
            .subscribeOn(Schedulers.io())
            .map { legacyAccount ->
                Account(
                    token = legacyAccount.token,
                    userId = legacyAccount.userId,
                    userName = legacyAccount.userName,
                    partnerId = legacyAccount.partnerId,
                    agentId = legacyAccount.agentId,
                    agentExternalId = legacyAccount.agentExternalId,
                    displayName = legacyAccount.displayName,
                    agentStatus = legacyAccount.agentStatus,
                    tPhoneTermsAgreed = legacyAccount.tPhoneTermsAgreed,
                    useOrderAssigning = legacyAccount.orderInformingPolicy == OrderInformingPolicyDto.OPERATING_REGION,
                    assigningType = legacyAccount.assigningType,
                    passwordRenewalStatus = PasswordRenewalStatusDto.UNNECESSARY,
                    emptyList(),
                    false,
                    false,
                    null
                )
            }
            // Nothing to migrate when no legacy account is stored
            .onErrorComplete()
            .doOnSuccess {
                // This step runs after onErrorComplete, so an exception here or in the preference
                // write is not swallowed.
                val accountJson = moshi.adapter(Account::class.java).toJson(it)
                // edit without commit = true uses apply, so the write is queued rather than
                // flushed before completion.
                preferences.edit {
                    putString(key, accountJson)
                }
            }
            .ignoreElement()
    }

    fun createPreferenceItem(stringProvider: StringProvider): LogSender.Item {
        return LogSender.Item(
            version = 11,
            name = getMigrationTitle(stringProvider)
        ) { application ->
            createMigration(application)
        }
    }
}
