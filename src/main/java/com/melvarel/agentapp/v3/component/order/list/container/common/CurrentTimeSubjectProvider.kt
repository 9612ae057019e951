package com.melvarel.agentapp.v3.component.order.list.container.common

import io.reactivex.subjects.BehaviorSubject
import java.util.Date

class CurrentTimeSubjectProvider {
    /**
     * Each call gives a fresh subject holding that call's time for new subscribers.
     */
    fun currentTimeSubject(): BehaviorSubject<Date> = BehaviorSubject.createDefault(Date())
}
