/*
 * Defines the main screen's actions as one sealed hierarchy, so a `when` over MainAction can cover
 * every case without an else branch. Members tagged Action.Effect name one-off UI effects such as
 * progress, retry, empty and dialogs. Members tagged Action.StateUpdate carry values meant for
 * State. Untagged members are plain commands or checks.
 */
package com.melvarel.agentapp.v3.component.main

import net.fenvinex.android.architecture.redux.core.Action
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

sealed class MainAction : Action {
    object BackPressed : MainAction()

    object CheckNewAdjustment : MainAction()

    object CheckAppVersion : MainAction()

    object FetchPromotions : MainAction()

    object ToggleDrawer : MainAction()

    data class CheckUnreadNotice(val notify: Boolean) : MainAction()

    // Common
    object HideProgress : MainAction(), Action.Effect

    object ShowLoading : MainAction(), Action.Effect

    object ShowRetry : MainAction(), Action.Effect

    object ShowEmpty : MainAction(), Action.Effect

    /**
     * forceUpdate defaults to false, so a caller must pass true explicitly to ask for a mandatory
     * update.
     */
    data class ShowAppUpdateRequired(
        val currVersionCode: Int,
        val forceUpdate: Boolean = false
    ) : MainAction(), Action.Effect
    // of Common

    data class ShowCyvoLiaImageDialog(val msgId: Int) : MainAction(), Action.Effect
    data class ShowUnreadNoticeDialog(val announcements: List<AnnouncementDto>) : MainAction(), Action.Effect

    object CheckMcashWithdrawal : MainAction()

    data class ChangeAgentStatus(val agentStatus: AgentStatusDto) : MainAction()

    // Updater
    class SetState(val state: State.DrawerState) : MainAction(), Action.StateUpdate

    /**
     * Both fields default to null, so a single action can carry the agent, its status, or both.
     */
    data class SetAgentData(val agent: AgentDto? = null, val agentStatus: AgentStatusDto? = null) : MainAction(), Action.StateUpdate

    data class SetHasUnreadNotice(val has: Boolean) : MainAction(), Action.StateUpdate

    data class SetHasUnreadMcashAdjustment(val has: Boolean) : MainAction(), Action.StateUpdate

    data class SetPromotion(val promotion: State.Promotion) : MainAction(), Action.StateUpdate
}
