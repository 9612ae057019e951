package net.fenvinex.android.logcollector.internal

import android.content.Context
import java.util.Date
import java.util.concurrent.TimeUnit
import n.z
import net.fenvinex.android.logcollector.internal.persist.CollectorDatabase
import net.fenvinex.android.logcollector.internal.persist.LogDao
import net.fenvinex.android.logcollector.internal.persist.MetaDao
import q.u
import sdk.log.collector.api.CollectorConfig

class CollectorModule {
    companion object

    fun provideLogApi(
            retrofit: u
    ): LogApi {
        return retrofit.b(LogApi::class.java)
    }

    fun provideDatabase(
            context: Context,
            config: CollectorConfig
    ): CollectorDatabase {
        return CollectorDatabase.create(context, config)
    }

    fun provideLogDao(
            database: CollectorDatabase
    ): LogDao {
        return database.logDao()
    }

    fun provideMetaDao(
            database: CollectorDatabase
    ): MetaDao {
        return database.metaDao()
    }

    fun provideMoshi(): g.i.a.u {
        // run returns its last call's value, so the instance comes from the final d() after all
        // registrations.
        return g.i.a.u.a().run {
            b(AppStateAdapter())
            c(Date::class.java, g.i.a.y.c().f())
            a(g.i.a.a0.a.b())
            d()
        }
    }

    fun provideHttpClient(
            client: z
    ): z {
        // The result of the last call is returned, not the client passed in; each of the three
        // values is 30000 ms, i.e. 30 s.
        return client.G().run {
            e(30000, TimeUnit.MILLISECONDS)
            L(30000, TimeUnit.MILLISECONDS)
            J(30000, TimeUnit.MILLISECONDS)
            c()
        }
    }

    fun provideRetrofit(
            config: CollectorConfig,
            client: z,
            moshi: g.i.a.u
    ): u {
        // Built from config.baseUrl and the given client and moshi; the last call's result is
        // returned.
        return u.b().run {
            c(config.baseUrl)
            b(q.a0.b.k_2.f())
            b(q.a0.a.a.f(moshi))
            a(q.z.a.h_2.d())
            g(client)
            e()
        }
    }
}
