package com.melvarel.agentapp.v3.common.service

import io.reactivex.Observable
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks
import net.fenvinex.android.network.lastmile.common.model.AgentDto
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto

/**
 * 기사의 상태 정보를 주기적으로 받아오는 폴러의 Contract.
 */
interface AgentStatusPoller : LifecycleCallbacks {

  fun startPolling(immediate: Boolean = false)

  fun stopPolling()

  fun manualFetch(captive: Boolean = false)

  fun states(): Observable<State>

  /**
   * 받아온 아이템의 상태값.
   *
   * @property [loggedIn] 로그인 상태
   * @property [loading] 로딩 상태
   * @property [polling] polling 간격 정보
   * @property [data] 받아온 기사 데이터
   * @property [throwable] 에러 내용
   */
  data class State(
    val loggedIn: Boolean,
    val loading: Boolean = false,
    val data: AgentData? = null,
    val polling: Polling? = null,
    val throwable: Throwable? = null
  )

  /**
   * All three parts are non-null, so an AgentData always carries agent, status and pending money
   * together.
   */
  data class AgentData(
    val agent: AgentDto,
    val agentStatus: AgentStatusDto,
    val pendingMoney: MoneyDto
  )

  data class Polling(val interval: Long)

  /**
   * Empty named companion, so extension functions can be declared on
   * AgentStatusPoller.Initializer.
   */
  companion object Initializer
}
