/*
 * State for editing the account info, holding the bank list, the bank and virtual accounts, the
 * withdraw allow status and a password to validate. It also tracks the progress of three async
 * requests: loading banks, validating the password and updating the bank account.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.BankDto
import net.fenvinex.android.network.lastmile.common.model.ListBanksRes
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

data class State(
    val bankList: List<BankDto>? = null,
    val bankAccount: BankAccountDto,
    val virtualAccount: BankAccountDto?,
    val mcashWithdrawAllowStatus: McashWithdrawAllowStatusDto,
    val validatePassword: String? = null,

    val getBankListAsync: Async<ListBanksRes> = Uninitialized,
    val validatePasswordAsync: Async<Boolean> = Uninitialized,
    val updateMcashBankAccountAsync: Async<Unit> = Uninitialized

) : MvRxState {
    /**
     * Builds the starting state from the screen arguments. bankList stays null and each Async
     * starts Uninitialized until its request runs.
     */
    constructor(args: McashMyAccountInfoEditArgs) : this(
        bankList = null,
        bankAccount = args.bankAccount,
        virtualAccount = args.virtualAccount,
        mcashWithdrawAllowStatus = args.mcashWithdrawAllowStatus
    )
}
