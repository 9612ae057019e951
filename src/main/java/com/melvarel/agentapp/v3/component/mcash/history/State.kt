/*
 * Holds the MvRx state of the mcash history screen: the list filter and sort option, the system
 * status, the loaded mcash and entry data, and an Async tracker for each request. The secondary
 * constructor builds the first state from the screen arguments.
 */
package com.melvarel.agentapp.v3.component.mcash.history

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import net.fenvinex.android.network.lastmile.agent.model.FindMcashEntriesRes
import net.fenvinex.android.network.lastmile.agent.model.GetUserRes
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto

data class State(
  val option: ListOption = ListOption(),
  val mcashStatus: McashSystemLevelStatusDto? = null,
  val mcashData: McashData? = null,
  val entryData: EntryData? = null,

  /** load mcash info */
  val mcashAsync: Async<GetUserRes> = Uninitialized,

  /** load entry list */
  val entryAsync: Async<FindMcashEntriesRes> = Uninitialized,

  @Suppress("unused")
  val mcashStatusAsync: Async<McashSystemLevelStatusDto> = Uninitialized,

  @Suppress("unused") val mcashTransactionNavigationAsync: Async<McashSystemLevelStatusDto?> = Uninitialized
) : MvRxState {
  /**
   * Starts from the arguments' filter and sort settings and status. The loaded data stays null,
   * and every Async field begins as Uninitialized until a request runs.
   */
  constructor(args: McashHistoryArgs) : this(
    option = ListOption(filterSortArgs = args.filterSortArgs),
    mcashStatus = args.mcashStatus
  )
}
