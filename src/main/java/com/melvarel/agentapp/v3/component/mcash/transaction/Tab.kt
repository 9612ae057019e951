/*
 * The screen's two modes; State.tab defaults to WITHDRAW.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction

enum class Tab {
    WITHDRAW,
    TRANSFER
}
