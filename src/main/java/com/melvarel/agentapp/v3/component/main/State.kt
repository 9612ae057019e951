/*
 * Holds the main screen's serializable UI state: drawer state, agent and its status, the promotion
 * result and unread flags. Each field defaults to null, false, IDLE or Promotion.None.
 */
package com.melvarel.agentapp.v3.component.main

import java.io.Serializable
import java.util.Date
import net.fenvinex.android.network.lastmile.agent.model.PromotionDto
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto

data class State(
    val drawerState: DrawerState = DrawerState.IDLE,
    val agent: AgentDto? = null,
    val agentStatus: AgentStatusDto? = null,
    val promotion: Promotion = Promotion.None,
    val hasUnreadNotice: Boolean = false,
    val hasUnreadMcashAdjustment: Boolean = false
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; each copy gets a new Date.
     */
    val createdAt = Date()
    enum class DrawerState { IDLE, START }

    /**
     * Promotion result: None by default, Invalid wrapping a throwable, Valid wrapping a promotion
     * list.
     */
    sealed class Promotion : Serializable {
        object None : Promotion()
        data class Invalid(val throwable: Throwable) : Promotion()
        data class Valid(val promotions: List<PromotionDto>) : Promotion()
    }
}
