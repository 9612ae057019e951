/*
 * Adapts PaymentApi's mcash and payment calls to a narrower interface whose implementation only
 * forwards and reschedules. Each method hands its argument, if it has one, to the PaymentApi
 * method of the same name. It fills PaymentApi's trailing parameter with null and moves
 * subscription onto the given scheduler with subscribeOn. Nothing is cached or combined, so every
 * subscription makes a new service call, and errors reach the caller through the Single as they
 * are.
 */
package com.melvarel.agentapp.v3.common.service

import app.agent.api.PaymentApi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.CheckNewAdjustmentSchedulersRes
import net.fenvinex.android.network.lastmile.agent.model.FindMcashAdjustmentSchedulersReq
import net.fenvinex.android.network.lastmile.agent.model.FindMcashAdjustmentSchedulersRes
import net.fenvinex.android.network.lastmile.agent.model.FindMcashEntriesReq
import net.fenvinex.android.network.lastmile.agent.model.FindMcashEntriesRes
import net.fenvinex.android.network.lastmile.agent.model.GetKiccPayInfoRes
import net.fenvinex.android.network.lastmile.agent.model.GetMcashWithdrawalFeeRes
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionRequestReq
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionRequestRes
import net.fenvinex.android.network.lastmile.agent.model.SubmitPaymentTransactionResponseReq
import net.fenvinex.android.network.lastmile.agent.model.TransferMcashReq
import net.fenvinex.android.network.lastmile.agent.model.WithdrawMcashReq
import net.fenvinex.android.network.lastmile.common.model.OrderReq
import net.fenvinex.android.network.lastmile.common.model.UnitRes

interface McashApi {
    companion object {
        /**
         * The scheduler defaults to the RxJava IO pool; callers or tests can supply another one to
         * control where subscription runs.
         */
        fun create(service: PaymentApi, subscribeScheduler: Scheduler = Schedulers.io()): McashApi {
            return McashApiImpl(service, subscribeScheduler)
        }
    }

    fun findMcashEntries(req: FindMcashEntriesReq): Single<FindMcashEntriesRes>
    fun submitPaymentTransactionRequest(req: SubmitPaymentTransactionRequestReq): Single<SubmitPaymentTransactionRequestRes>
    fun findMcashAdjustmentSchedulers(req: FindMcashAdjustmentSchedulersReq): Single<FindMcashAdjustmentSchedulersRes>
    fun getMcashWithdrawalFee(): Single<GetMcashWithdrawalFeeRes>
    fun getKiccPayInfo(req: OrderReq): Single<GetKiccPayInfoRes>
    fun checkNewAdjustmentSchedulers(): Single<CheckNewAdjustmentSchedulersRes>
    fun submitPaymentTransactionResponse(req: SubmitPaymentTransactionResponseReq): Single<UnitRes>
    fun withdrawMcash(req: WithdrawMcashReq): Single<UnitRes>
    fun transferMcash(req: TransferMcashReq): Single<UnitRes>

    /**
     * Declared open, so a subclass can override single calls while the others still delegate to
     * PaymentApi. The class holds only the service and scheduler given at construction.
     */
    open class McashApiImpl(private val service: PaymentApi, private val subscribeScheduler: Scheduler) : McashApi {
        override fun findMcashEntries(req: FindMcashEntriesReq): Single<FindMcashEntriesRes> {
            // Every method in this class passes null for PaymentApi's final parameter, so a change
            // needing a real value there must be made in each method.
            return service.findMcashEntries(req, null)
                .subscribeOn(subscribeScheduler)
        }

        // This call returns its own response type, while the matching
        // submitPaymentTransactionResponse below resolves only to UnitRes.
        override fun submitPaymentTransactionRequest(req: SubmitPaymentTransactionRequestReq): Single<SubmitPaymentTransactionRequestRes> {
            return service.submitPaymentTransactionRequest(req, null)
                .subscribeOn(subscribeScheduler)
        }

        override fun findMcashAdjustmentSchedulers(req: FindMcashAdjustmentSchedulersReq): Single<FindMcashAdjustmentSchedulersRes> {
            return service.findMcashAdjustmentSchedulers(req, null)
                .subscribeOn(subscribeScheduler)
        }

        // Takes no request object, so the only argument passed on is the null trailing parameter.
        override fun getMcashWithdrawalFee(): Single<GetMcashWithdrawalFeeRes> {
            return service.getMcashWithdrawalFee(null)
                .subscribeOn(subscribeScheduler)
        }

        // Forwards to PaymentApi.getKiccPayInfo with the
        // same OrderReq.
        override fun getKiccPayInfo(req: OrderReq): Single<GetKiccPayInfoRes> {
            return service.getKiccPayInfo(req, null)
                .subscribeOn(subscribeScheduler)
        }

        // Like getMcashWithdrawalFee, this call has no request body; subscribeOn is still applied,
        // so subscribing never happens on the caller's thread.
        override fun checkNewAdjustmentSchedulers(): Single<CheckNewAdjustmentSchedulersRes> {
            return service.checkNewAdjustmentSchedulers(null)
                .subscribeOn(subscribeScheduler)
        }

        // This method, withdrawMcash and transferMcash all resolve to the shared UnitRes type
        // instead of a response type of their own.
        override fun submitPaymentTransactionResponse(req: SubmitPaymentTransactionResponseReq): Single<UnitRes> {
            return service.submitPaymentTransactionResponse(req, null)
                .subscribeOn(subscribeScheduler)
        }

        override fun withdrawMcash(req: WithdrawMcashReq): Single<UnitRes> {
            return service.withdrawMcash(req, null)
                .subscribeOn(subscribeScheduler)
        }

        // The request is passed as given, without local checks; any rejection comes back as the
        // Single's error.
        override fun transferMcash(req: TransferMcashReq): Single<UnitRes> {
            return service.transferMcash(req, null)
                .subscribeOn(subscribeScheduler)
        }
    }

}
