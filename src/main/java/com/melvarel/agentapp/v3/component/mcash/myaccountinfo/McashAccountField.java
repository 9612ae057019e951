/*
 * Names the three fields of an Mcash payout account: account holder, bank and account number.
 */
package com.melvarel.agentapp.v3.component.mcash.myaccountinfo;

public enum McashAccountField {
    ACCOUNT_HOLDER, BANK, ACCOUNT_NUMBER
}
