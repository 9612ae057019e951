/*
 * The three history filters; ALL is State's default selection.
 */
package com.melvarel.agentapp.v3.component.order.history

enum class Tab {
    ALL,
    TIME,
    INFO
}
