/*
 * Wires the safety data repository into Dagger: only the last method is a @Provides binding, and
 * it calls the other three directly to build the database, the Moshi instance and the repository.
 */
package com.melvarel.agentapp.v3.common.service.infra.kosha

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import android.content.Context
import com.squareup.moshi.Moshi
import network.data.common.DateAdapter
import net.fenvinex.android.architecture.core.MoshiFactory

@Module
class KoshaModule {

    fun provideMoshi(): Moshi {
        // Passes DateAdapter into the Moshi that parses the downloaded JSON.
        return MoshiFactory.buildMoshi(DateAdapter())
    }

    fun provideKoshaDatabase(context: Context): KoshaDatabase {
        return KoshaDatabase.create(context)
    }

    fun provideKoshaRepository(
        database: KoshaDatabase,
        moshi: Moshi
    ): SafetyDataRepository {
        return KoshaRepositoryImpl(database, moshi)
    }

    /**
     * The graph's SafetyDataRepository, on the database and Moshi from the methods above.
     */
    @Provides
    @Singleton
    fun provideSafetyDataRepository(context: Context): SafetyDataRepository =
        provideKoshaRepository(provideKoshaDatabase(context), provideMoshi())
}
