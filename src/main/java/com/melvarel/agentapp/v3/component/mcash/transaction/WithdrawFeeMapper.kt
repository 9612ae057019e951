/*
 * Maps a withdrawal fee response to its amount, or 0.0 when the fee or its amount is null.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

import io.reactivex.functions.Function
import net.fenvinex.android.network.lastmile.agent.model.GetMcashWithdrawalFeeRes

object WithdrawFeeMapper : Function<GetMcashWithdrawalFeeRes, Double> {
    override fun apply(response: GetMcashWithdrawalFeeRes) = response.fee?.amount ?: 0.0
}
