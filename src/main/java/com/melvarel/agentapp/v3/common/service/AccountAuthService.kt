/*
 * Wraps the partner account API so each call is subscribed on a chosen RxJava scheduler, and the
 * two request calls become Completables that report only success or error. Callers get an instance
 * from the companion's create, which defaults the scheduler to the io scheduler and builds the
 * open implementation class.
 */
package com.melvarel.agentapp.v3.common.service

import app.agent.api.PartnerAccountApi
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers.io

import net.fenvinex.android.network.lastmile.agent.model.CheckMetaDataRes
import net.fenvinex.android.network.lastmile.agent.model.ResetPasswordReq
import net.fenvinex.android.network.lastmile.agent.model.SendAuthenticationNumberReq

/** Account requests, subscribed on the given scheduler. */
interface AccountAuthService {
    fun resetPassword(req: ResetPasswordReq): Completable
    fun sendAuthenticationNumber(req: SendAuthenticationNumberReq): Completable
    fun checkMetaData(): Single<CheckMetaDataRes>

    open class AccountAuthServiceImpl(private val service: PartnerAccountApi,
                                      private val subscribeScheduler: Scheduler) :
        AccountAuthService {
        // ignoreElement drops whatever success value the API emits, so callers see only completion
        // or error, and subscribeOn makes the request start on subscribeScheduler.
        override fun resetPassword(req: ResetPasswordReq): Completable {
            return service.resetPassword(req)
                    .ignoreElement()
                    .subscribeOn(subscribeScheduler)
        }

        override fun sendAuthenticationNumber(req: SendAuthenticationNumberReq): Completable {
            return service.sendAuthenticationNumber(req)
                    .ignoreElement()
                    .subscribeOn(subscribeScheduler)
        }

        // Unlike the other two calls, the response is kept and passed through as it is, only moved
        // onto subscribeScheduler.
        override fun checkMetaData(): Single<CheckMetaDataRes> {
            return service.checkMetaData()
                    .subscribeOn(subscribeScheduler)
        }
    }

    companion object AccountAuthServiceFactory {
        fun create(
            service: PartnerAccountApi,
            subscribeScheduler: Scheduler = io()
        ): AccountAuthService = AccountAuthServiceImpl(service, subscribeScheduler)
    }
}
