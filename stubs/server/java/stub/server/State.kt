// Part of the stand-in for the app's server (stubs/server): the in-memory state, one class per area, loaded from seed.json.
package stub.server

import java.io.File
import java.security.SecureRandom
import java.time.LocalDate
import java.util.Base64
import java.util.Date
import java.util.concurrent.atomic.AtomicLong

class AuthState {
    val sessionsByAccess = linkedMapOf<String, Session>()
    val sessionsByRefresh = linkedMapOf<String, Session>()
    var accessTokenTtlMillis = 60 * 60 * 1000L
    var refreshTokenTtlMillis = 14 * 24 * 60 * 60 * 1000L
    /** Password-reset codes sent by SMS: username -> (code, expiry). */
    val smsCodes = linkedMapOf<String, Pair<String, Date>>()
    private val random = SecureRandom()

    private fun newToken(): String = ByteArray(24).also { random.nextBytes(it) }
        .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    fun issue(agentId: Long, now: Date = Date()): Session {
        val s = Session(agentId, newToken(), newToken(), now, Date(now.time + accessTokenTtlMillis),
            Date(now.time + refreshTokenTtlMillis))
        sessionsByAccess[s.accessToken] = s
        sessionsByRefresh[s.refreshToken] = s
        return s
    }

    /** The session of a live access token, or null (unknown or expired). */
    fun byAccess(token: String, now: Date = Date()): Session? =
        sessionsByAccess[token]?.takeIf { it.accessTokenExpireAt.after(now) }

    /**
     * Swaps a live refresh token for a new session. The refresh token is used up; the old access token
     * stays good until its own expiry, so calls already under way with it still pass.
     */
    fun refresh(refreshToken: String, now: Date = Date()): Session? {
        val old = sessionsByRefresh[refreshToken]?.takeIf { it.refreshTokenExpireAt.after(now) } ?: return null
        sessionsByRefresh.remove(old.refreshToken)
        return issue(old.agentId, now)
    }

    fun revoke(s: Session) {
        sessionsByAccess.remove(s.accessToken)
        sessionsByRefresh.remove(s.refreshToken)
    }
}

class AgentState {
    val partners = linkedMapOf<Long, Partner>()
    val agents = linkedMapOf<Long, Agent>()
    val agreements = linkedMapOf<Long, Agreement>()

    fun byUsername(username: String): Agent? = agents.values.firstOrNull { it.username == username }
    fun partnerOf(agent: Agent): Partner = partners.getValue(agent.partnerId)
}

class OrderState {
    val orders = sortedMapOf<Long, Order>()
    val payments = linkedMapOf<Long, Payment>()
    val nextPaymentId = AtomicLong(1)
    /** Card-terminal transactions by requestNo, and the card receipts sent by SMS. */
    val transactions = linkedMapOf<String, PaymentTransaction>()
    val nextRequestNo = AtomicLong(1)
    val receiptSms = mutableListOf<ReceiptSms>()
    /** The give-up plan: (minutes after assignment, fee) tiers in order; a fee of 0 is the free window. */
    val giveUpPricing = mutableListOf<Pair<Long, Long>>()
    var freeGiveUpOrderCount = 0
    /** Free give-ups each agent has left (from freeGiveUpOrderCount until used). */
    val freeGiveUpsLeft = linkedMapOf<Long, Int>()
    /** How long after delivery the customer's data (the destination) stays readable. */
    var destInfoRetentionMillis = 24 * 60 * 60 * 1000L

    fun paymentsOf(orderId: Long): List<Payment> = payments.values.filter { it.orderId == orderId }
    fun paidAmount(orderId: Long): Long =
        paymentsOf(orderId).filter { it.paymentStatus == "APPROVED" }.sumOf { it.amount }
    fun dto(order: Order): Map<String, Any?> = order.toDto(paymentsOf(order.id), destInfoRetentionMillis)
}

class ContentState {
    var agentAppMinVersion: String = "1"
    val promotions = linkedMapOf<Long, Promotion>()
    val announcements = linkedMapOf<Long, Announcement>()
    /** experiment name -> treatment value. */
    val experiments = linkedMapOf<String, String>()
    val safetyGuides = linkedMapOf<Long, SafetyGuide>()
    /** Files of the app's storage bucket (the KOSHA data), path -> JSON text. */
    val storage = linkedMapOf<String, String>()
    /** Web pages the server hands out, path under pages/ -> HTML. */
    val pages = linkedMapOf<String, String>()
}

class ScheduleState {
    /** agentId -> day (in Korea) -> the day's schedule. */
    val schedules = linkedMapOf<Long, java.util.TreeMap<LocalDate, WorkSchedule>>()
    /** agentId -> the agent's on-duty periods, oldest first. */
    val workHours = linkedMapOf<Long, MutableList<WorkHour>>()

    fun schedulesOf(agentId: Long) = schedules.getOrPut(agentId) { java.util.TreeMap() }
    fun workHoursOf(agentId: Long) = workHours.getOrPut(agentId) { mutableListOf() }

    /** Going on duty opens a work hour; going off duty closes it. */
    fun dutyStarted(agentId: Long, now: Date = Date()) {
        if (workHoursOf(agentId).none { it.endedAt == null }) workHoursOf(agentId) += WorkHour(now, null)
    }

    fun dutyEnded(agentId: Long, now: Date = Date()) {
        workHoursOf(agentId).filter { it.endedAt == null }.forEach { it.endedAt = now }
    }
}

class McashState {
    /** Fee taken from the balance on each withdrawal to the bank. */
    var withdrawalFee: Long = 0
    /** The mcash service's level (OK or DELAYED), as common/system/status reports it. */
    var systemLevel: String = "OK"
    val banks = mutableListOf<String>()
    val entries = linkedMapOf<Long, McashEntry>()
    val schedulers = linkedMapOf<Long, McashScheduler>()
    val nextEntryId = AtomicLong(1)

    fun entriesOf(agentId: Long): List<McashEntry> = entries.values.filter { it.agentId == agentId }
    fun schedulersOf(agentId: Long): List<McashScheduler> = schedulers.values.filter { it.agentId == agentId }

    fun add(agentId: Long, type: String, category: String, amount: Long, name: String?, description: String?,
            status: String = "COMPLETED", reference: String? = null): McashEntry {
        val e = McashEntry(nextEntryId.getAndIncrement(), agentId, Date(), type, status, category, amount, null, name, reference, description)
        entries[e.id] = e
        return e
    }

    fun load(m: Fields) {
        m.long("withdrawalFee")?.let { withdrawalFee = it }
        m.str("systemLevel")?.let { systemLevel = it }
        m.strList("banks")?.let { banks += it }
        for (e in m.objList("entries")) {
            val id = e.reqLong("id")
            entries[id] = McashEntry(id, e.reqLong("agentId"), e.date("createdAt") ?: Date(), e.reqStr("entryType"),
                e.str("status") ?: "COMPLETED", e.reqStr("mainCategory"), e.reqLong("amount"), e.long("withholdingTax"),
                e.str("correspondingName"), e.str("referenceNumber"), e.str("description"))
        }
        nextEntryId.set((entries.keys.maxOrNull() ?: 0) + 1)
        for (s in m.objList("schedulers")) {
            val id = s.reqLong("id")
            schedulers[id] = McashScheduler(id, s.reqLong("agentId"), s.reqStr("name"), s.str("correspondingName"),
                s.reqStr("mainCategory"), s.str("adjustmentType") ?: "WITHDRAW", s.str("status") ?: "IN_PROGRESS",
                s.reqLong("totalAmount"), s.reqLong("remainingAmount"), s.int("installmentCount") ?: 1,
                s.int("executionCount") ?: 0, s.int("pendingCount") ?: 0, s.str("weeklyInterval"), s.str("monthlyInterval"),
                s.date("firstExecutionDate"), s.date("lastExecutionDate"), s.date("nextExecutionDate"), s.bool("seen") ?: false)
        }
    }
}

class TelemetryState {
    val records = mutableListOf<TelemetryRecord>()
    fun lastTrace(agentId: Long): TelemetryRecord? =
        records.lastOrNull { it.agentId == agentId && it.path == "data/agent/trace" }
}

class ServerState {
    val auth = AuthState()
    val agentState = AgentState()
    val orderState = OrderState()
    val content = ContentState()
    val schedule = ScheduleState()
    val telemetry = TelemetryState()
    val mcash = McashState()
    val myInfo = MyInfoState()
    val cert = CertState()
    val uploads = UploadState()

    // Short names for tests.
    val agents get() = agentState.agents
    val partners get() = agentState.partners
    val orders get() = orderState.orders
    val payments get() = orderState.payments

    companion object {
        fun load(seed: File): ServerState = fromJson(seed.readText())

        fun fromJson(text: String): ServerState {
            val root = Fields(Json.parseObject(text))
            val st = ServerState()
            root.str("agentAppMinVersion")?.let { st.content.agentAppMinVersion = it }
            root.obj("experiments")?.map?.forEach { (k, v) -> st.content.experiments[k] = v.toString() }
            root.obj("tokens")?.let { t ->
                t.long("accessTokenTtlSeconds")?.let { st.auth.accessTokenTtlMillis = it * 1000 }
                t.long("refreshTokenTtlSeconds")?.let { st.auth.refreshTokenTtlMillis = it * 1000 }
            }
            for (p in root.objList("partners")) {
                val id = p.reqLong("id")
                st.agentState.partners[id] = Partner(id, p.reqStr("partnerName"), p.str("partnerType") ?: "LASTMILE",
                    p.bool("useOrderAssigning") ?: false, p.bool("orderFilteringEnabled") ?: false, p.int("pickupDelayAtInMinutes"),
                    p.obj("area")?.let { Area(it.double("latitude")!!, it.double("longitude")!!, it.double("radiusKm")!!) })
            }
            for (a in root.objList("agreements")) {
                val id = a.reqLong("id")
                st.agentState.agreements[id] = Agreement(id, a.reqStr("title"), a.str("description"), a.str("content") ?: "",
                    a.str("agreementType") ?: "REQUIRED", a.bool("certificationRequired") ?: false)
            }
            for (a in root.objList("agents")) {
                val id = a.reqLong("id")
                val partnerId = a.reqLong("partnerId")
                require(partnerId in st.agentState.partners) { "agent $id: unknown partner $partnerId" }
                val dl = a.obj("driverLicense")?.let {
                    DriverLicense(it.str("name"), it.str("status") ?: "PENDING", it.str("identificationNumber"),
                        it.str("licenseNumber"), it.strList("licenseTypes"), it.str("acfn"), it.date("issuedAt"),
                        it.date("expiredAt"), it.str("imageUrl"))
                }
                st.agentState.agents[id] = Agent(
                    id = id, externalId = a.str("externalId") ?: "A$id", agentNumber = a.str("agentNumber"),
                    userId = a.long("userId") ?: (id + 1000), username = a.reqStr("username"), password = a.reqStr("password"),
                    name = a.reqStr("name"), email = a.str("email"), partnerId = partnerId,
                    status = a.str("status") ?: "OFF_DUTY", assigningType = a.str("assigningType") ?: "MANUAL",
                    phone1 = a.str("phone1"), phone2 = a.str("phone2"), address = a.obj("address")?.map,
                    identificationNumber = a.str("identificationNumber"), foreigner = a.bool("foreigner"),
                    contractType = a.str("contractType") ?: "VROONG", employmentType = a.str("employmentType") ?: "FULL_TIME",
                    certName = a.str("certName"), dateOfBirth = a.date("dateOfBirth"),
                    driverLicenseRequired = a.bool("driverLicenseRequired") ?: false, driverLicense = dl,
                    helmetPhotoUploadedAt = a.date("helmetPhotoUploadedAt"), photoUrl = a.str("photoUrl"),
                    joinedAt = a.date("joinedAt"), withholdingTaxEnabled = a.bool("withholdingTaxEnabled") ?: true,
                    hasLimitOrderCountPolicy = a.bool("hasLimitOrderCountPolicy") ?: false,
                    limitOrderCount = a.int("limitOrderCount") ?: 0, mcashAmount = a.long("mcashAmount") ?: 0,
                    mcashWithdrawAllowStatus = a.str("mcashWithdrawAllowStatus") ?: "ALLOW",
                    bankAccount = a.obj("bankAccount")?.map ?: linkedMapOf("accountHolder" to a.reqStr("name"),
                        "accountNumber" to "", "bank" to mapOf("name" to "")),
                    virtualAccount = a.obj("virtualAccount")?.map,
                    passwordRenewalStatus = a.str("passwordRenewalStatus") ?: "UNNECESSARY",
                    pendingAgreementIds = a.list("pendingAgreementIds").orEmpty().map { (it as Number).toLong() }
                        .onEach { aid -> require(aid in st.agentState.agreements) { "agent $id: unknown agreement $aid" } }
                        .toMutableSet(),
                    employed = a.bool("employed") ?: true,
                    tPhoneTermsAccepted = a.bool("isTPhonTermsAcceptance") ?: false
                )
            }
            for (o in root.objList("orders")) {
                val id = o.reqLong("id")
                val created = o.date("createdAt") ?: Date()
                val order = Order(
                    id = id, orderNumber = o.str("orderNumber") ?: "O$id", applicantOrderNumber = o.str("applicantOrderNumber"),
                    partnerId = o.reqLong("partnerId"), status = o.reqStr("status"),
                    origin = requireNotNull(o.obj("origin")?.map) { "order $id: origin" },
                    dest = requireNotNull(o.obj("dest")?.map) { "order $id: dest" },
                    notes = o.str("notes"), distOriginToDest = o.double("distOriginToDest"),
                    isDirectDelivery = o.bool("isDirectDelivery") ?: false, assignedAgentId = o.long("assignedAgentId"),
                    agentFee = o.long("agentFee") ?: 0, extraCharge = o.long("extraCharge") ?: 0,
                    expenseFee = o.long("expenseFee") ?: 0, clientCharge = o.long("clientCharge") ?: 0,
                    billingAmount = o.long("billingAmount"), billingAmountPayMethod = o.str("billingAmountPayMethod"),
                    billingAmountPayTime = o.str("billingAmountPayTime") ?: "NOT_REQUIRED",
                    paymentRelayType = o.str("paymentRelayType"), agentPurchasePermit = o.bool("agentPurchasePermit") ?: false,
                    requestedPickUpAt = o.date("requestedPickUpAt"), pickUpAvailableAt = o.date("pickUpAvailableAt"),
                    expectedAt = o.date("expectedAt"), createdAt = created, submittedAt = o.date("submittedAt") ?: created,
                    assignedAt = o.date("assignedAt"), pickedUpAt = o.date("pickedUpAt"), deliveredAt = o.date("deliveredAt"),
                    updatedAt = o.date("updatedAt") ?: created, qrPickupEnabled = o.bool("qrPickupEnabled") ?: false,
                    qrNumber = o.str("qrNumber"), deliveredPhotoRequired = o.bool("deliveredPhotoRequired") ?: false,
                    deliveredLocationRequired = o.bool("deliveredLocationRequired") ?: false
                )
                order.pickUpAdjustmentAllowed = o.bool("pickUpAdjustmentAllowed") ?: false
                order.deliveryGuide = o.str("deliveryGuide")
                order.storeBizNo = o.str("storeBizNo")
                order.storeSerialNo = o.str("storeSerialNo")
                order.storeDownloadPassword = o.str("storeDownloadPassword")
                order.kiccPayInfo = o.obj("kiccPayInfo")?.map
                // Its submission is the first event of its timeline.
                order.submittedAt?.let { order.events += OrderEvent("ORDER_SUBMITTED", it, "FENVINEX", null, "SUBMITTED", null, null) }
                val agent = order.assignedAgentId?.let { st.agentState.agents[it] }
                listOf(order.assignedAt to "ASSIGNED", order.pickedUpAt to "PICKED_UP", order.deliveredAt to "DELIVERED")
                    .filter { it.first != null }.fold("SUBMITTED") { before, (at, after) ->
                        order.events += OrderEvent("ORDER_UPDATED", at!!, "AGENT", before, after, agent.takeIf { before != "SUBMITTED" }, agent)
                        after
                    }
                o.objList("updates").forEach { u ->
                    order.updates += OrderUpdate(u.reqLong("id"), u.reqStr("field"), u.date("updatedAt") ?: Date())
                }
                st.orderState.orders[id] = order
            }
            root.obj("giveUpPlan")?.let { g ->
                g.objList("pricing").forEach { st.orderState.giveUpPricing += it.reqLong("startMinutes") to it.reqLong("fee") }
                st.orderState.freeGiveUpOrderCount = g.int("freeGiveUpOrderCount") ?: 0
            }
            root.long("destInfoRetentionHours")?.let { st.orderState.destInfoRetentionMillis = it * 60 * 60 * 1000 }
            for (p in root.objList("promotions")) {
                val id = p.reqLong("id")
                st.content.promotions[id] = Promotion(id, p.reqStr("title"), p.bool("exposed") ?: true, p.date("expiresAt"),
                    p.str("contentsUrl"), p.str("smallBannerImageUrl"), p.str("largeBannerImageUrl"),
                    p.str("smallExpiredBannerImageUrl"), p.str("largeExpiredBannerImageUrl"))
            }
            for (n in root.objList("announcements")) {
                val id = n.reqLong("id")
                st.content.announcements[id] = Announcement(id, n.long("partnerId"), n.reqStr("title"), n.str("message") ?: "",
                    n.date("timestamp") ?: Date(), n.bool("partnersOnly") ?: false)
            }
            root.obj("mcash")?.let { st.mcash.load(it) }
            st.myInfo.load(root, st.agentState.agents)
            for (g in root.objList("safetyGuides")) {
                val id = g.reqLong("id")
                st.content.safetyGuides[id] = SafetyGuide(id, g.reqStr("title"), g.reqStr("url"), g.date("deadline"))
            }
            root.obj("storage")?.map?.forEach { (path, data) -> st.content.storage[path] = Json.write(data) }
            root.obj("pages")?.map?.forEach { (path, html) -> st.content.pages[path] = html.toString() }
            for (d in root.objList("schedules")) {
                val day = WorkDays.day(d.reqStr("day"))
                st.schedule.schedulesOf(d.reqLong("agentId"))[day] = WorkSchedule(d.bool("onDuty") ?: true,
                    WorkDays.intervals(day, d.list("intervals")), d.list("finalIntervals")?.let { WorkDays.intervals(day, it) })
            }
            for (w in root.objList("workHours")) {
                val day = WorkDays.day(w.reqStr("day"))
                st.schedule.workHoursOf(w.reqLong("agentId")) +=
                    WorkHour(WorkDays.at(day, w.reqStr("from")), w.str("to")?.let { WorkDays.at(day, it) })
            }
            return st
        }
    }
}
