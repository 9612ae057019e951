// Part of the stand-in for the app's server (stubs/server): mcash balance, withdrawal and transfer, ledger, adjustment schedules, bank account.
package stub.server

object McashHandlers {
    fun register(r: Router) {
        r.on("POST", "agent/partner/getMcashWithdrawAllowStatus") { c -> Json.ok(mapOf("status" to c.agent.mcashWithdrawAllowStatus)) }
        r.on("GET", "agent/payment/getMcashWithdrawalFee") { c ->
            c.agent
            Json.ok(mapOf("mcashWithdrawalFee" to money(c.state.mcash.withdrawalFee)))
        }
        r.on("GET", "common/system/status") { c ->
            Json.ok(mapOf("systemStatuses" to listOf(mapOf("serviceType" to "MCASH", "level" to c.state.mcash.systemLevel))))
        }
        r.on("GET", "common/banks") { c -> Json.ok(mapOf("banks" to c.state.mcash.banks.map { mapOf("name" to it) })) }
        r.on("POST", "agent/payment/withdrawMcash") { c -> withdraw(c) }
        r.on("POST", "agent/payment/transferMcash") { c -> transfer(c) }
        r.on("POST", "agent/payment/findMcashEntries") { c -> findEntries(c) }
        r.on("POST", "agent/payment/findAdjustmentSchedulers") { c -> findSchedulers(c) }
        r.on("POST", "agent/payment/checkNewAdjustmentSchedulers") { c ->
            Json.ok(mapOf("existNewScheduler" to c.state.mcash.schedulersOf(c.agent.id).any { !it.seen }))
        }
        r.on("POST", "agent/partner/validatePassword") { c ->
            Json.ok(mapOf("matched" to (c.body.str("password") == c.agent.password)))
        }
        r.on("POST", "agent/partner/updateMcashBankAccount") { c -> updateBankAccount(c, withCert = false) }
        r.on("POST", "agent/partner/updateMcashBankAccountWithNameCert") { c -> updateBankAccount(c, withCert = true) }
    }

    private fun checkPassword(c: Call) {
        if (c.body.str("password") != c.agent.password) throw ApiError("PASSWORD_INCORRECT", "비밀번호가 일치하지 않습니다.")
    }

    /** The amount of a withdrawal or transfer, taken from the balance with [fee]. */
    private fun takeAmount(c: Call, fee: Long): Long {
        val agent = c.agent
        checkPassword(c)
        val amount = c.body.moneyAmount("amount") ?: throw ApiError("INVALID_PARAMETER", "금액을 입력해 주세요.")
        if (amount <= 0) throw ApiError("INVALID_PARAMETER", "0원보다 큰 금액을 입력해 주세요.")
        if (amount + fee > agent.mcashAmount) throw ApiError("NOT_ENOUGH_MCASH_BALANCE", "엠캐시 잔액이 부족합니다.")
        agent.mcashAmount -= amount + fee
        return amount
    }

    private fun withdraw(c: Call): Any {
        val agent = c.agent
        if (agent.mcashWithdrawAllowStatus != "ALLOW") throw ApiError("NOT_ALLOW_WITHDRAW", "출금이 허용되지 않은 계정입니다.")
        val mcash = c.state.mcash
        val amount = takeAmount(c, mcash.withdrawalFee)
        val bank = Fields(agent.bankAccount)
        val to = listOfNotNull(bank.obj("bank")?.str("name"), bank.str("accountHolder")).joinToString(" ")
        mcash.add(agent.id, "WITHDRAW", "MCASH_TRANSACTION", amount, to, "출금")
        if (mcash.withdrawalFee > 0) mcash.add(agent.id, "WITHDRAW", "MCASH_TRANSACTION", mcash.withdrawalFee, to, "출금 수수료")
        return Json.ok()
    }

    private fun transfer(c: Call): Any {
        val agent = c.agent
        val partner = c.state.agentState.partnerOf(agent)
        if (c.body.long("toPartnerId") != partner.id) throw ApiError("TO_PARTNER_NOT_FOUND", "이체할 지점을 찾을 수 없습니다.")
        val amount = takeAmount(c, 0)
        c.state.mcash.add(agent.id, "WITHDRAW", "MCASH_TRANSACTION", amount, partner.name, "지점 이체")
        return Json.ok()
    }

    private fun findEntries(c: Call): Any {
        val b = c.body
        val start = b.date("startDate")
        val end = b.date("endDate")
        val types = b.strList("entryTypes")
        val statuses = b.strList("statuses")
        val categories = b.strList("mainCategories") ?: b.strList("allMainCategories")
        val list = c.state.mcash.entriesOf(c.agent.id).filter { e ->
            (start == null || !e.createdAt.before(start)) && (end == null || !e.createdAt.after(end)) &&
                (types == null || e.entryType in types) && (statuses == null || e.status in statuses) &&
                (categories == null || e.mainCategory in categories)
        }.sortedWith(compareBy<McashEntry> { it.createdAt }.thenBy { it.id })
            .let { if (b.str("sortBy") == "OLDEST_FIRST") it else it.reversed() }
        val (items, paging) = page(list, b.int("page"), b.int("size"))
        return Json.ok(linkedMapOf<String, Any?>("entries" to items.map { it.toDto() }).apply { putAll(paging) })
    }

    private fun findSchedulers(c: Call): Any {
        val b = c.body
        val statuses = b.strList("statuses")
        val categories = b.strList("mainCategories") ?: b.strList("allMainCategories")
        val list = c.state.mcash.schedulersOf(c.agent.id).filter {
            (statuses == null || it.status in statuses) && (categories == null || it.mainCategory in categories)
        }.sortedWith(compareBy<McashScheduler> { it.firstExecutionDate }.thenBy { it.id })
            .let { if (b.str("sortBy") == "OLDEST_FIRST") it else it.reversed() }
        val (items, paging) = page(list, b.int("page"), b.int("size"))
        items.forEach { it.seen = true }
        return Json.ok(linkedMapOf<String, Any?>(
            "adjustmentSchedulers" to items.map { it.toDto() },
            "totalSchedulerCount" to list.size,
            "totalPages" to paging["totalPages"],
            "hasNext" to paging["hasNext"],
            "hasPrevious" to paging["hasPrevious"]
        ))
    }

    /** A new bank or account number needs the agent's name certification; the holder's name alone does not. */
    private fun updateBankAccount(c: Call, withCert: Boolean): Any {
        val agent = c.agent
        checkPassword(c)
        val account = c.body.obj("bankAccount") ?: throw ApiError("INVALID_PARAMETER", "계좌 정보가 없습니다.")
        val holder = account.reqStr("accountHolder")
        val number = account.reqStr("accountNumber")
        val bankName = account.obj("bank")?.str("name").orEmpty()
        if (bankName !in c.state.mcash.banks) throw ApiError("INVALID_PARAMETER", "지원하지 않는 은행입니다.")
        if (!number.matches(Regex("[0-9-]{6,20}"))) throw ApiError("INVALID_ACCOUNT_NUMBER", "계좌번호가 올바르지 않습니다.")
        val old = Fields(agent.bankAccount)
        val changed = number != old.str("accountNumber") || bankName != old.obj("bank")?.str("name")
        if (withCert) {
            if (CertHandlers.issuedCert(c).name != agent.certName) throw ApiError("NAME_CERTIFICATION_MISMATCH", "본인 인증 정보가 일치하지 않습니다.")
        } else if (changed) {
            throw ApiError("NAME_CERTIFICATION_REQUIRED", "본인 인증이 필요합니다.")
        }
        agent.bankAccount = linkedMapOf("accountHolder" to holder, "accountNumber" to number, "bank" to mapOf("name" to bankName))
        return Json.ok(mapOf("agent" to agent.toDto(c.state.agentState.partnerOf(agent))))
    }
}
