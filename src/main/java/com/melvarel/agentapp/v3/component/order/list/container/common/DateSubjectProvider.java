/*
 * Dagger factory that supplies the BehaviorSubject<Date> returned by
 * CurrentTimeSubjectProvider.currentTimeSubject(). The get method delegates to the static
 * provideDateSubject.
 */
package com.melvarel.agentapp.v3.component.order.list.container.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Date;

public final class DateSubjectProvider implements Factory<io.reactivex.subjects.BehaviorSubject<Date>> {
    private final CurrentTimeSubjectProvider currentTimeSubjectProvider;

    public DateSubjectProvider(CurrentTimeSubjectProvider currentTimeSubjectProvider) {
        this.currentTimeSubjectProvider = currentTimeSubjectProvider;
    }

    public static DateSubjectProvider create(CurrentTimeSubjectProvider currentTimeSubjectProvider) {
        return new DateSubjectProvider(currentTimeSubjectProvider);
    }

    public static io.reactivex.subjects.BehaviorSubject<Date> provideDateSubject(CurrentTimeSubjectProvider currentTimeSubjectProvider) {
        io.reactivex.subjects.BehaviorSubject<Date> provideDateSubject = currentTimeSubjectProvider.currentTimeSubject();
        // A null from the module fails here at once with a NullPointerException and never reaches
        // the injected field.
        Preconditions.checkNotNull(provideDateSubject, "Cannot return null from a non-@Nullable @Provides method");
        return provideDateSubject;
    }

    @Override
    public io.reactivex.subjects.BehaviorSubject<Date> get() {
        // Nothing is cached, and each get calls the module method again. Whether callers share one
        // subject therefore depends on currentTimeSubject().
        return provideDateSubject(this.currentTimeSubjectProvider);
    }
}
