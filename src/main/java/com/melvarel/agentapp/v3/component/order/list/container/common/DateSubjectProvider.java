package com.melvarel.agentapp.v3.component.order.list.container.common;

import com.melvarel.agentapp.v3.component.order.list.container.manual.Factory;
import dagger.internal.Preconditions;

import java.util.Date;

/**
 * get() delegates to the provider on every call and caches nothing itself.
 */
public final class DateSubjectProvider implements Factory<j.b.k0.b<Date>> {
    private final CurrentTimeSubjectProvider currentTimeSubjectProvider;

    public DateSubjectProvider(CurrentTimeSubjectProvider currentTimeSubjectProvider) {
        this.currentTimeSubjectProvider = currentTimeSubjectProvider;
    }

    public static DateSubjectProvider create(CurrentTimeSubjectProvider currentTimeSubjectProvider) {
        return new DateSubjectProvider(currentTimeSubjectProvider);
    }

    public static j.b.k0.b<Date> provideDateSubject(CurrentTimeSubjectProvider currentTimeSubjectProvider) {
        j.b.k0.b<Date> provideDateSubject = currentTimeSubjectProvider.provideDateSubject();
        // Throws NullPointerException with this message if the provider returns null, so null
        // never reaches an injection site.
        Preconditions.checkNotNull(provideDateSubject, "Cannot return null from a non-@Nullable @Provides method");
        return provideDateSubject;
    }

    @Override
    public j.b.k0.b<Date> get() {
        return provideDateSubject(this.currentTimeSubjectProvider);
    }
}
