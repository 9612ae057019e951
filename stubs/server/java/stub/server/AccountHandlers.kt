// Part of the stand-in for the app's server (stubs/server): login, tokens, the agent's own data, duty status, devices, agreements.
package stub.server

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object AccountHandlers {
    /** The app's versionCode is compared with this as an integer (agentAppMinVersion <= 455 lets it in). */
    fun register(r: Router) {
        r.on("GET", "agent/partner/checkMetaData", auth = false) { c ->
            Json.ok(mapOf("version" to mapOf("agentAppMinVersion" to c.state.content.agentAppMinVersion)))
        }
        r.on("POST", "agent/auth/token", auth = false) { c -> token(c) }
        r.on("POST", "agent/auth/refresh", auth = false) { c ->
            val refreshToken = c.body.reqStr("refreshToken")
            c.state.auth.sessionsByRefresh[refreshToken]?.let { c.state.agentState.agents[it.agentId] }?.let { active(it) }
            val s = c.state.auth.refresh(refreshToken)
                ?: throw HttpFailure(401, "PERMISSION_DENIED", "세션이 만료되었습니다. 다시 로그인해 주세요.")
            sessionRes(s)
        }
        r.on("GET", "agent/partner/getUser") { c -> getUser(c) }
        r.on("GET", "agent/partner/getInfo") { c ->
            val status = c.agent.passwordRenewalStatus
            Json.ok(mapOf("needChangePassword" to (status != "UNNECESSARY"), "passwordRenewalStatus" to status))
        }
        r.on("GET", "agent/partner/getDriverLicenseCertification") { c ->
            Json.ok(mapOf("agentDriverLicenseCertification" to c.agent.driverLicenseDto()))
        }
        r.on("GET", "agent/agreement/getLoginAgreements") { c ->
            val st = c.state.agentState
            Json.ok(mapOf("agreements" to c.agent.pendingAgreementIds.mapNotNull { st.agreements[it]?.toDto() }))
        }
        r.on("POST", "agent/agreement/signAgreements") { c -> signAgreements(c) }
        r.on("POST", "agent/device/addDevice") { c ->
            val deviceId = c.body.reqStr("deviceId")
            c.agent.devices[deviceId] = c.body.str("gcmRegistrationId")
            Json.ok()
        }
        r.on("POST", "agent/device/removeDevice") { c ->
            c.agent.devices.remove(c.body.reqStr("deviceId"))
            Json.ok()
        }
        r.on("POST", "agent/partner/changePassword") { c ->
            val agent = c.agent
            if (c.body.str("username") != agent.username || c.body.str("currentPassword") != agent.password)
                throw ApiError("PASSWORD_INCORRECT", "현재 비밀번호가 일치하지 않습니다.")
            setPassword(agent, c.body.reqStr("newPassword"))
            Json.ok(mapOf("user" to linkedMapOf("id" to agent.userId, "username" to agent.username, "name" to agent.name, "email" to agent.email)))
        }
        r.on("POST", "agent/partner/sendAuthenticationNumber", auth = false) { c ->
            val agent = c.state.agentState.byUsername(c.body.reqStr("username").trim())
                ?: throw ApiError("USER_NOT_FOUND", "등록되지 않은 아이디입니다.")
            if (agent.phone1?.filter(Char::isDigit) != c.body.reqStr("phoneNumber").filter(Char::isDigit))
                throw ApiError("NOT_EQUAL_PHONE_NUMBER", "등록된 휴대폰 번호와 다릅니다.")
            // The SMS the agent's phone receives: six digits, valid for three minutes.
            c.state.auth.smsCodes[agent.username] = String.format("%06d", (0..999999).random()) to Date(System.currentTimeMillis() + 3 * 60_000)
            Json.ok()
        }
        r.on("POST", "agent/partner/resetPassword", auth = false) { c ->
            val agent = c.state.agentState.byUsername(c.body.reqStr("username").trim())
                ?: throw ApiError("USER_NOT_FOUND", "등록되지 않은 아이디입니다.")
            val (code, expiresAt) = c.state.auth.smsCodes[agent.username]
                ?: throw ApiError("NOT_EQUAL_AUTHENTICATION_NUMBER", "인증번호가 일치하지 않습니다.")
            if (expiresAt.before(Date())) throw ApiError("AUTHENTICATION_NUMBER_TIME_OUT", "인증 시간이 지났습니다.")
            if (c.body.str("authenticationNumber") != code) throw ApiError("NOT_EQUAL_AUTHENTICATION_NUMBER", "인증번호가 일치하지 않습니다.")
            setPassword(agent, c.body.reqStr("newPassword"))
            c.state.auth.smsCodes.remove(agent.username)
            Json.ok()
        }
        r.on("POST", "agent/partner/startDuty") { c ->
            // An agent on a general contract works once their employment insurance data is submitted.
            if (c.agent.contractType == "GENERAL" && c.agent.id !in c.state.myInfo.insurance)
                throw ApiError("INSURANCE_DATA_NOT_FOUND", "고용보험 정보를 먼저 제출해 주세요.")
            c.agent.status = "ON_DUTY"; c.state.schedule.dutyStarted(c.agent.id); Json.ok()
        }
        r.on("POST", "agent/partner/endDuty") { c -> c.agent.status = "OFF_DUTY"; c.state.schedule.dutyEnded(c.agent.id); Json.ok() }
        r.on("POST", "agent/partner/rejectOrders") { c ->
            if (c.agent.status == "OFF_DUTY") throw ApiError("AGENT_NOT_ON_DUTY", "출근 상태에서만 배차 거부를 할 수 있습니다.")
            c.agent.status = "REJECTING_ORDERS"
            Json.ok()
        }
        r.on("POST", "agent/partner/useAutoAssigning") { c ->
            val agent = c.agent
            if (!c.state.agentState.partnerOf(agent).useOrderAssigning)
                throw ApiError("PERMISSION_DENIED", "소속 지점이 자동 배차를 사용하지 않습니다.")
            agent.assigningType = "AUTO"
            Json.ok()
        }
        r.on("POST", "agent/partner/unuseAutoAssigning") { c -> c.agent.assigningType = "MANUAL"; Json.ok() }
    }

    private fun token(c: Call): Any {
        val username = c.body.str("username").orEmpty().trim()
        val password = c.body.str("password").orEmpty()
        if (username.isEmpty() || password.isEmpty()) throw ApiError("INVALID_PARAMETER", "아이디와 비밀번호를 입력해 주세요.")
        val agent = c.state.agentState.byUsername(username)
            ?: throw ApiError("USER_NOT_FOUND", "등록되지 않은 아이디입니다.")
        if (agent.deleted) throw ApiError("USER_DELETED", "삭제된 계정입니다.")
        if (agent.password != password) throw ApiError("PASSWORD_INCORRECT", "비밀번호가 일치하지 않습니다.")
        if (!agent.employed) throw ApiError("AGENT_UNEMPLOYED", "퇴사 처리된 계정입니다.")
        return sessionRes(c.state.auth.issue(agent.id))
    }

    /**
     * A session works only while its agent does: a deleted or no longer employed agent's calls are refused as
     * unauthorized (HTTP 401), which the app answers by logging out.
     */
    fun active(agent: Agent): Agent {
        if (agent.deleted) throw HttpFailure(401, "USER_DELETED", "삭제된 계정입니다.")
        if (!agent.employed) throw HttpFailure(401, "AGENT_UNEMPLOYED", "퇴사 처리된 계정입니다.")
        return agent
    }

    private fun setPassword(agent: Agent, password: String) {
        if (password == agent.password) throw ApiError("PASSWORD_EQUAL_TO_OLD_ONE", "이전과 같은 비밀번호는 사용할 수 없습니다.")
        agent.password = password
        agent.passwordRenewalStatus = "UNNECESSARY"
    }

    private fun sessionRes(s: Session) = Json.ok(linkedMapOf(
        "accessToken" to s.accessToken,
        "accessTokenExpireAt" to Dates.iso(s.accessTokenExpireAt),
        "refreshToken" to s.refreshToken,
        "issuedAt" to Dates.iso(s.issuedAt),
        "tokenType" to "Bearer",
        "expiresIn" to (s.accessTokenExpireAt.time - s.issuedAt.time) / 1000
    ))

    private fun getUser(c: Call): Any {
        val agent = c.agent
        val st = c.state
        val startOfDay = startOfToday()
        val delivered = st.orderState.orders.values.count {
            it.assignedAgentId == agent.id && it.status == "DELIVERED" && (it.deliveredAt?.after(startOfDay) ?: false)
        }
        // Cash the agent collected and still holds: cash payments on orders they carry.
        val pending = st.orderState.payments.values
            .filter { it.agentId == agent.id && it.payMethod == "CASH" && it.paymentStatus == "APPROVED" }
            .sumOf { it.amount }
        return Json.ok(linkedMapOf(
            "agent" to agent.toDto(st.agentState.partnerOf(agent)),
            "dailyCompletedOrdersCount" to delivered,
            "isTPhonTermsAcceptance" to agent.tPhoneTermsAccepted,
            "pendingMoney" to money(pending)
        ))
    }

    private fun signAgreements(c: Call): Any {
        val agent = c.agent
        val ids = c.body.list("agreementIds").orEmpty().map { (it as? Number)?.toLong() ?: throw ApiError("BAD_DATA_FORMAT", "agreementIds") }
        val agreements = c.state.agentState.agreements
        ids.forEach { if (it !in agreements) throw ApiError("AGREEMENT_NOT_FOUND", "약관을 찾을 수 없습니다.") }
        if (ids.any { agreements.getValue(it).certificationRequired } && agent.certName == null && !c.body.has("certNum"))
            throw ApiError("NAME_CERTIFICATION_REQUIRED", "본인 인증이 필요합니다.")
        agent.pendingAgreementIds.removeAll(ids.toSet())
        agent.signedAgreementIds.addAll(ids)
        return Json.ok()
    }

    /** Start of the current day in Korea, where the agents work. */
    fun startOfToday(): Date = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul")).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time
}
