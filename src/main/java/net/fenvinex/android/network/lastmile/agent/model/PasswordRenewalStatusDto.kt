/*
 * Three password renewal states, held as plain constants with no data.
 */
package net.fenvinex.android.network.lastmile.agent.model

enum class PasswordRenewalStatusDto {
    EXPIRED,
    NEW,
    UNNECESSARY;
}
