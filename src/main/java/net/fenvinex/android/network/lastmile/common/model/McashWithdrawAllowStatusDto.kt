/*
 * Whether an mcash withdrawal is allowed, as a two-valued status.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class McashWithdrawAllowStatusDto {
    ALLOW,
    NOT_ALLOW
}
