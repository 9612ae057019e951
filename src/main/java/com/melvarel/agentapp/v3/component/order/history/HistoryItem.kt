/*
 * Sealed, serializable base type for history items such as Diff.
 */
package com.melvarel.agentapp.v3.component.order.history

import java.io.Serializable

sealed class HistoryItem : Serializable
