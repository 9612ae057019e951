/*
 * Parcelable arguments for the account edit screen: the current bank account, an optional virtual
 * account, the withdraw allow status, and an optional originating field that defaults to null.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo.edit

import android.os.Parcelable
import com.melvarel.agentapp.v3.component.mcash.myaccountinfo.McashAccountField
import kotlinx.android.parcel.Parcelize
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto

@Parcelize
data class McashMyAccountInfoEditArgs(
    val bankAccount: BankAccountDto,
    val virtualAccount: BankAccountDto?,
    val mcashWithdrawAllowStatus: McashWithdrawAllowStatusDto,
    val from: McashAccountField? = null
) : Parcelable
