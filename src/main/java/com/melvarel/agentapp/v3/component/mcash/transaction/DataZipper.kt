/*
 * Combines a user response and a withdrawal fee into the screen's Data, serving as the zip
 * function for the view model's user and fee requests.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import io.reactivex.functions.BiFunction
import net.fenvinex.android.network.lastmile.agent.model.GetUserRes

object DataZipper : BiFunction<GetUserRes, Double, Data> {
    override fun apply(response: GetUserRes, withdrawFee: Double): Data {
        return with (response) {
            // Needs a non-null agent, or the !! calls throw; missing pending or deposit amounts
            // become 0.0.
            Data(
                partnerId = agent!!.partner.id,
                partnerName = agent!!.partner.partnerName.orEmpty(),
                pendingMcashAmount = pendingMoney?.amount ?: 0.0,
                depositMcashAmount = agent!!.mcashAmount?.amount ?: 0.0,
                bankAccount = agent!!.bankAccount,
                withdrawFee = withdrawFee
            )
        }
    }
}
