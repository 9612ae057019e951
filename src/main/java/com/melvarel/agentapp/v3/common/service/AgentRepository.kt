/*
 * Wraps the partner API as RxJava Singles covering the agent's account, profile, duty state,
 * schedules, announcements and payout settings. The implementation forwards each request to
 * PartnerApi with null as the last argument and subscribes on an injected scheduler, which create
 * sets to Schedulers.io() unless told otherwise. Six calls change the agent's state: starting and
 * ending duty, rejecting orders, turning auto assigning on or off, and fetching the user. These
 * also write new values into the account held by AccountManager, and only after the server
 * succeeds. The server response is emitted once that write completes, so callers see local and
 * remote state agree.
 */
package com.melvarel.agentapp.v3.common.service

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.ChangePasswordReq
import net.fenvinex.android.network.lastmile.agent.model.ChangePasswordRes
import net.fenvinex.android.network.lastmile.agent.model.DriverLicenseCertificationRes
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementReq
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementRes
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementsReq
import net.fenvinex.android.network.lastmile.agent.model.FindAnnouncementsRes
import net.fenvinex.android.network.lastmile.agent.model.FindMySchedulesReq
import net.fenvinex.android.network.lastmile.agent.model.FindMySchedulesRes
import net.fenvinex.android.network.lastmile.agent.model.FindMyWorkHistoriesReq
import net.fenvinex.android.network.lastmile.agent.model.FindMyWorkHistoriesRes
import net.fenvinex.android.network.lastmile.agent.model.GetAgentStatsReq
import net.fenvinex.android.network.lastmile.agent.model.GetAgentStatsRes
import net.fenvinex.android.network.lastmile.agent.model.GetInfoRes
import net.fenvinex.android.network.lastmile.agent.model.GetMcashWithdrawAllowStatusRes
import net.fenvinex.android.network.lastmile.agent.model.GetUserRes
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadReq
import net.fenvinex.android.network.lastmile.agent.model.MarkAnnouncementReadRes
import net.fenvinex.android.network.lastmile.agent.model.RegisterDriverLicenseCertificationReq
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentReq
import net.fenvinex.android.network.lastmile.agent.model.UpdateAgentRes
import net.fenvinex.android.network.lastmile.agent.model.UpdateCertificationReq
import net.fenvinex.android.network.lastmile.agent.model.UpdateCertificationRes
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountReq
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountRes
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountWithNameCertReq
import net.fenvinex.android.network.lastmile.agent.model.UpdateMcashBankAccountWithNameCertRes
import net.fenvinex.android.network.lastmile.agent.model.UpdatePhotoReq
import net.fenvinex.android.network.lastmile.agent.model.ValidatePasswordReq
import net.fenvinex.android.network.lastmile.agent.model.ValidatePasswordRes
import net.fenvinex.android.network.lastmile.common.model.AgentStatusDto
import net.fenvinex.android.network.lastmile.common.model.AssigningTypeDto
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import app.agent.api.PartnerApi

/**
 * Contract that callers depend on; each method returns a Single that emits the server response or
 * an error, and the implementation here is built only through create.
 */
interface AgentRepository {

    fun registerDriverLicenseCertification(req: RegisterDriverLicenseCertificationReq): Single<DriverLicenseCertificationRes>

    fun validatePassword(req: ValidatePasswordReq): Single<ValidatePasswordRes>

    /**
     * useAutoAssigning and unuseAutoAssigning form a pair: on success they set the stored
     * assigningType to AUTO or MANUAL, so local state follows the last call that succeeded.
     */
    fun useAutoAssigning(): Single<UnitRes>

    /**
     * startDuty, endDuty and rejectOrders each set the stored agentStatus (ON_DUTY, OFF_DUTY or
     * REJECTING_ORDERS) once the server accepts the change.
     */
    fun startDuty(): Single<UnitRes>

    /**
     * Besides returning the response, this refreshes the identity, status and assigning fields of
     * the stored account.
     */
    fun getUser(): Single<GetUserRes>

    fun rejectOrders(): Single<UnitRes>

    fun updatePhoto(req: UpdatePhotoReq): Single<UnitRes>

    fun findMyWorkHistories(req: FindMyWorkHistoriesReq): Single<FindMyWorkHistoriesRes>

    fun getAgentStats(req: GetAgentStatsReq): Single<GetAgentStatsRes>

    fun changePassword(req: ChangePasswordReq): Single<ChangePasswordRes>

    fun findMySchedules(req: FindMySchedulesReq): Single<FindMySchedulesRes>

    fun getDriverLicenseCertification(): Single<DriverLicenseCertificationRes>

    fun getInfo(): Single<GetInfoRes>

    fun updateAgent(req: UpdateAgentReq): Single<UpdateAgentRes>

    fun unuseAutoAssigning(): Single<UnitRes>

    fun endDuty(): Single<UnitRes>

    fun updateCertification(req: UpdateCertificationReq): Single<UpdateCertificationRes>

    fun getMcashWithdrawAllowStatus(): Single<GetMcashWithdrawAllowStatusRes>

    fun findAnnouncements(req: FindAnnouncementsReq): Single<FindAnnouncementsRes>

    fun findAnnouncement(req: FindAnnouncementReq): Single<FindAnnouncementRes>

    fun updateMcashBankAccountWithNameCert(req: UpdateMcashBankAccountWithNameCertReq): Single<UpdateMcashBankAccountWithNameCertRes>

    fun updateMcashBankAccount(req: UpdateMcashBankAccountReq): Single<UpdateMcashBankAccountRes>

    fun markAnnouncementRead(req: MarkAnnouncementReadReq): Single<MarkAnnouncementReadRes>

    /**
     * Holds no state of its own: persistent agent data lives in accountManager, and
     * subscribeScheduler decides where each request is subscribed. Methods without an account side
     * effect are one-line delegations.
     */
    class AgentRepositoryImpl(
        private val service: PartnerApi,
        private val accountManager: AccountManager,
        private val subscribeScheduler: Scheduler
    ) : AgentRepository {

        // Plain pass-through: the request goes out unchanged, and subscribeOn moves the
        // subscription to subscribeScheduler; nothing here moves the result to the main thread, so
        // UI callers add their own observeOn.
        override fun changePassword(req: ChangePasswordReq) =
            service.changePassword(req, null).subscribeOn(subscribeScheduler)

        override fun updateCertification(req: UpdateCertificationReq) =
            service.updateCertification(req, null).subscribeOn(subscribeScheduler)

        // After the server call succeeds, the stored account is updated and the response passed on.
        override fun useAutoAssigning(): Single<UnitRes> =
            service.useAutoAssigning(null).subscribeOn(subscribeScheduler)
                .flatMap {
                    // flatMap runs only on success, so a failed server call leaves the stored
                    // account untouched. toSingleDefault waits for the account change to finish
                    // and then re-emits the server response; if the change fails, the whole Single
                    // fails even though the server already applied the setting.
                    accountManager.modifyAccount {
                        // copy is called on the receiver that the modifyAccount block gets, so
                        // only assigningType changes and every other stored field keeps its value.
                        copy(assigningType = AssigningTypeDto.AUTO)
                    }.toSingleDefault(it)
                }

        // Unlike the auto-assigning calls, this chain switches to the Android main thread before
        // flatMap, so modifyAccount is called on the main thread.
        override fun endDuty(): Single<UnitRes> =
            service.endDuty(null)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    accountManager.modifyAccount {
                        // A failed request skips this step, leaving the stored status as it was;
                        // the server is updated first and local state second.
                        copy(agentStatus = AgentStatusDto.OFF_DUTY)
                    }.toSingleDefault(it)
                }

        override fun registerDriverLicenseCertification(req: RegisterDriverLicenseCertificationReq) =
            service.registerDriverLicenseCertification(req, null).subscribeOn(subscribeScheduler)

        override fun updatePhoto(req: UpdatePhotoReq) =
            service.updatePhoto(req, null).subscribeOn(subscribeScheduler)

        override fun getDriverLicenseCertification() =
            service.getDriverLicenseCertification(null).subscribeOn(subscribeScheduler)

        override fun updateMcashBankAccountWithNameCert(req: UpdateMcashBankAccountWithNameCertReq) =
            service.updateMcashBankAccountWithNameCert(req, null).subscribeOn(subscribeScheduler)

        override fun getAgentStats(req: GetAgentStatsReq) =
            service.getAgentStats(req, null).subscribeOn(subscribeScheduler)

        override fun updateMcashBankAccount(req: UpdateMcashBankAccountReq) =
            service.updateMcashBankAccount(req, null).subscribeOn(subscribeScheduler)

        override fun findMySchedules(req: FindMySchedulesReq) =
            service.findMySchedules(req, null).subscribeOn(subscribeScheduler)

        override fun markAnnouncementRead(req: MarkAnnouncementReadReq) =
            service.markAnnouncementRead(req, null).subscribeOn(subscribeScheduler)

        // No return type is declared, so it is inferred from the chain as Single<UnitRes>,
        // matching the interface; threading is the same as in endDuty.
        override fun rejectOrders() =
            service.rejectOrders(null)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    accountManager.modifyAccount {
                        // REJECTING_ORDERS is stored only after the server confirms it; a later
                        // successful startDuty or endDuty replaces it.
                        copy(agentStatus = AgentStatusDto.REJECTING_ORDERS)
                    }.toSingleDefault(it)
                }

        override fun validatePassword(req: ValidatePasswordReq) =
            service.validatePassword(req, null).subscribeOn(subscribeScheduler)

        override fun findMyWorkHistories(req: FindMyWorkHistoriesReq) =
            service.findMyWorkHistories(req, null).subscribeOn(subscribeScheduler)

        override fun updateAgent(req: UpdateAgentReq) =
            service.updateAgent(req, null).subscribeOn(subscribeScheduler)

        override fun findAnnouncement(req: FindAnnouncementReq) =
            service.findAnnouncement(req, null).subscribeOn(subscribeScheduler)

        // Mirrors useAutoAssigning with no main-thread switch, so modifyAccount runs on whatever
        // thread delivers the response, and it stores MANUAL.
        override fun unuseAutoAssigning() =
            service.unuseAutoAssigning(null)
                .subscribeOn(subscribeScheduler)
                .flatMap {
                    accountManager.modifyAccount {
                        copy(assigningType = AssigningTypeDto.MANUAL)
                    }.toSingleDefault(it)
                }

        // Same shape as endDuty: a switch to the main thread, then ON_DUTY is written before the
        // response is passed on.
        override fun startDuty(): Single<UnitRes> =
            service.startDuty(null)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    accountManager.modifyAccount {
                        copy(agentStatus = AgentStatusDto.ON_DUTY)
                    }.toSingleDefault(it)
                }

        // Copies the fetched user, partner and agent data into the stored account.
        override fun getUser(): Single<GetUserRes> =
            service.getUser(null)
                .subscribeOn(subscribeScheduler)
                .flatMap { response ->
                    accountManager.modifyAccount {
                        // Assumes response.agent is non-null; each !! throws a
                        // NullPointerException if it is null. Example: agent id 7 with partner id
                        // 3 stores agentId 7 and partnerId 3. tPhoneTermsAgreed is read from the
                        // top level of the response rather than from agent.
                        copy(
                            userId = response.agent!!.user.id,
                            userName = response.agent!!.user.username,
                            partnerId = response.agent!!.partner.id,
                            agentId = response.agent!!.id,
                            displayName = response.agent!!.user.name,
                            agentStatus = response.agent!!.status,
                            tPhoneTermsAgreed = response.tPhoneTermsAcceptance,
                            useOrderAssigning = response.agent!!.partner.useOrderAssigning,
                            assigningType = response.agent!!.assigningType
                        )
                    }.toSingleDefault(response)
                }

        // The last three methods are pass-throughs with inferred return types;
        // getMcashWithdrawAllowStatus and getInfo take no request and send only null.
        override fun getMcashWithdrawAllowStatus() = service.getMcashWithdrawAllowStatus(null).subscribeOn(subscribeScheduler)

        override fun getInfo() = service.getInfo(null).subscribeOn(subscribeScheduler)

        override fun findAnnouncements(req: FindAnnouncementsReq) = service.findAnnouncements(req, null).subscribeOn(subscribeScheduler)

    }

    /**
     * create builds the implementation behind the interface type. Defaulting to Schedulers.io()
     * subscribes network work off the calling thread, and another scheduler, such as a synchronous
     * one in tests, can be passed instead.
     */
    companion object {
        fun create(
            service: PartnerApi,
            accountManager: AccountManager,
            subscribeScheduler: Scheduler = Schedulers.io()
        ): AgentRepository {
            return AgentRepositoryImpl(service, accountManager, subscribeScheduler)
        }
    }

}
