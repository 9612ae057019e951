/*
 * Describes one floor button: its label, selection state and click action.
 */
package com.melvarel.agentapp.v3.component.map

data class IndoorFloor(
    val name: String,
    val selected: Boolean,
    val onClickListener: () -> Unit
)
