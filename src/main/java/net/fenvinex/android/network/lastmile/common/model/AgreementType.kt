/*
 * Whether an agreement must be accepted or may be declined.
 */
package net.fenvinex.android.network.lastmile.common.model

/**
 * A REQUIRED agreement must be checked before signing; the rest may be left unchecked.
 */
enum class AgreementType {
    REQUIRED,
    OPTIONAL
}
