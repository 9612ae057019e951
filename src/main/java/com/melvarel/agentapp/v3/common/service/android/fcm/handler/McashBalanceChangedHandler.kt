/*
 * Converts a balance-change push into a McashBalanceChangedEvent and publishes it. The entry type
 * and description are required, but a bad category is tolerated.
 */
package com.melvarel.agentapp.v3.common.service.android.fcm.handler

import com.melvarel.agentapp.v3.base.FragmentScope
import com.melvarel.agentapp.v3.common.model.event.McashBalanceChangedEvent
import com.melvarel.agentapp.v3.common.service.android.fcm.FcmHandler
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

@FragmentScope
class McashBalanceChangedHandler(
  private val publishEvent: (Any) -> Unit
) : FcmHandler {
  override fun handle(data: Map<String, String>, timestamp: Long) {
    // Strict: a missing key or an unknown name is rethrown as IllegalArgumentException, and the
    // message reads null in both cases.
    val entryType = try {
      McashEntryTypeDto.valueOf(data.getValue("entryType"))
    } catch (e: Exception) {
      throw IllegalArgumentException("entryType is null", e)
    }

    // Lenient: the throw for a missing key sits inside the try, so missing and unknown values both
    // become ETC.
    val mainCategory = try {
      data["mainCategory"]
        ?.run(McashMainCategoryDto::valueOf)
        ?: throw IllegalArgumentException("mainCategory is null")
    } catch (e: Exception) {
      McashMainCategoryDto.ETC
    }

    val description = data["description"]
      ?: throw java.lang.IllegalArgumentException("description is null")

    publishEvent(
      McashBalanceChangedEvent(
        entryType,
        mainCategory,
        description,
        timestamp
      )
    )
  }

  companion object
}
