/*
 * Gives Dagger a BehaviorSubject seeded with the time at creation, so every subscriber gets a Date
 * at once.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common

import dagger.Module
import dagger.Provides
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

@Module
class CurrentTimeSubjectProvider {
    @Provides
    fun currentTimeSubject(): BehaviorSubject<Date> = BehaviorSubject.createDefault(Date())
}
