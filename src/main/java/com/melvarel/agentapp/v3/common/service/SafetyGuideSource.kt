/*
 * Fetches agent safety guides from SafetyGuideApi as a Single, subscribed on a scheduler that
 * create defaults to the RxJava IO scheduler.
 */
package com.melvarel.agentapp.v3.common.service

import app.agent.api.SafetyGuideApi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.AgentSafetyGuidesRes

interface SafetyGuideSource {

  fun fetchSafetyGuides(): Single<AgentSafetyGuidesRes>

  open class SafetyGuideSourceImpl(
    private val service: SafetyGuideApi,
    private val subscribeScheduler: Scheduler
  ) : SafetyGuideSource {
    // Passes null as the only request argument. Only subscription moves to subscribeScheduler, so
    // callers choose the thread that observes the result.
    override fun fetchSafetyGuides(): Single<AgentSafetyGuidesRes> =
      service.getAgentSafetyGuides(null).subscribeOn(subscribeScheduler)
  }

  companion object {
    fun create(
      service: SafetyGuideApi,
      subscribeScheduler: Scheduler = Schedulers.io()
    ): SafetyGuideSource = SafetyGuideSourceImpl(
        service, subscribeScheduler
    )
  }

}
