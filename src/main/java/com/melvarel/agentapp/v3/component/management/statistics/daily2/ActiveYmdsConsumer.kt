/*
 * Turns an active-days response into month-to-day maps marking each active day with a filled dot,
 * calling the callback once per entry, or never if the response has none.
 */
package com.melvarel.agentapp.v3.component.management.statistics.daily2

import io.reactivex.functions.Consumer
import net.fenvinex.android.component.calendar.view.calendar.DotDecorator
import net.fenvinex.android.network.lastmile.agent.model.FindActiveYmdsRes

class ActiveYmdsConsumer(
  private val onSuccess: (Map<Int, Map<Int, Any?>>) -> Unit
) : Consumer<FindActiveYmdsRes> {
  override fun accept(res: FindActiveYmdsRes) {
    res.activeYmds.orEmpty().forEach {
      onSuccess(
          it.monthDays.orEmpty().map { dto ->
            dto.month to dto.days.orEmpty().map { day ->
              day.toInt() to DotDecorator.DotStyle.FILL
            }.toMap()
          }.toMap()
      )
    }
  }
}
