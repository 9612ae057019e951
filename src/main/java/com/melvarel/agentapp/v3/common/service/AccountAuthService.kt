package com.melvarel.agentapp.v3.common.service

import app.agent.api.PartnerAccountApi
import j.b.b
import j.b.j0.a.c
import j.b.t
import j.b.u

import net.fenvinex.android.network.lastmile.agent.model.CheckMetaDataRes
import net.fenvinex.android.network.lastmile.agent.model.ResetPasswordReq
import net.fenvinex.android.network.lastmile.agent.model.SendAuthenticationNumberReq

/** Account requests, subscribed on the given scheduler. */
interface AccountAuthService {
    fun resetPassword(req: ResetPasswordReq): b
    fun sendAuthenticationNumber(req: SendAuthenticationNumberReq): b
    fun checkMetaData(): u<CheckMetaDataRes>

    open class AccountAuthServiceImpl(private val service: PartnerAccountApi,
                                      private val subscribeScheduler: t) :
        AccountAuthService {
        override fun resetPassword(req: ResetPasswordReq): b {
            return service.resetPassword(req)
                    .s()
                    .E(subscribeScheduler)
        }

        override fun sendAuthenticationNumber(req: SendAuthenticationNumberReq): b {
            return service.sendAuthenticationNumber(req)
                    .s()
                    .E(subscribeScheduler)
        }

        // Unlike the other two calls, this one applies only B(subscribeScheduler), without s().
        override fun checkMetaData(): u<CheckMetaDataRes> {
            return service.checkMetaData()
                    .B(subscribeScheduler)
        }
    }

    /**
     * Callers that omit subscribeScheduler get c(). Every method of the returned service uses that
     * single scheduler.
     */
    companion object AccountAuthServiceFactory {
        fun create(
            service: PartnerAccountApi,
            subscribeScheduler: t = c()
        ): AccountAuthService = AccountAuthServiceImpl(service, subscribeScheduler)
    }
}
