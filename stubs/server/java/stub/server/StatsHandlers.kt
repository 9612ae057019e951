// Part of the stand-in for the app's server (stubs/server): earnings and activity statistics, derived from the agent's delivered orders.
package stub.server

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object StatsHandlers {
    private val SEOUL = TimeZone.getTimeZone("Asia/Seoul")

    fun register(r: Router) {
        r.on("POST", "agent/partner/getAgentStats") { c -> agentStats(c) }
        r.on("POST", "agent/stats/findActiveYmds") { c -> activeYmds(c) }
        r.on("POST", "agent/stats/findDailyActivityChart") { c ->
            val day = startOfDay(c.body.date("requestedAt") ?: Date())
            val prev = shift(day, Calendar.DATE, -1)
            Json.ok(linkedMapOf("dailyChart" to chart(day, delivered(c, day, shift(day, Calendar.DATE, 1))),
                "previousChart" to chart(prev, delivered(c, prev, day))))
        }
        r.on("POST", "agent/stats/findIntervalActivityChart") { c -> intervalChart(c) }
    }

    /** The agent's delivered orders with deliveredAt in [from, to). */
    private fun delivered(c: Call, from: Date?, to: Date?): List<Order> = c.state.orderState.orders.values.filter {
        val at = it.deliveredAt
        it.assignedAgentId == c.agent.id && it.status == "DELIVERED" && at != null &&
            (from == null || !at.before(from)) && (to == null || at.before(to))
    }

    /** Earnings: the fee and extra charge of each delivered order, 3.3% withheld where the agent's tax is withheld. */
    private fun agentStats(c: Call): Any {
        val agent = c.agent
        val start = c.body.date("startDate")
        val end = c.body.date("endDate")?.let { Date(it.time + 1) }
        val orders = delivered(c, start, end)
        val profit = orders.sumOf { it.agentFee + it.extraCharge }
        val tax = if (agent.withholdingTaxEnabled) Math.round(profit * 0.033) else 0L
        val adjustments = c.state.mcash.entriesOf(agent.id).filter {
            it.mainCategory == "POST_ADJUSTMENT" && (start == null || !it.createdAt.before(start)) && (end == null || it.createdAt.before(end))
        }.sumOf { if (it.entryType == "DEPOSIT") it.amount else -it.amount }
        return Json.ok(mapOf("agentStats" to linkedMapOf(
            "completedOrderCount" to orders.size, "totalProfit" to money(profit),
            "totalWithholdingTax" to money(tax), "totalPostAdjustmentAmount" to money(adjustments)
        )))
    }

    private fun activeYmds(c: Call): Any {
        val cal = Calendar.getInstance(SEOUL)
        val byYear = sortedMapOf<Int, java.util.SortedMap<Int, java.util.SortedSet<Int>>>()
        delivered(c, c.body.date("dateFrom"), c.body.date("dateTo")).forEach {
            cal.time = it.deliveredAt!!
            byYear.getOrPut(cal.get(Calendar.YEAR)) { sortedMapOf() }
                .getOrPut(cal.get(Calendar.MONTH) + 1) { sortedSetOf() }.add(cal.get(Calendar.DAY_OF_MONTH))
        }
        return Json.ok(mapOf("activeYmds" to byYear.map { (year, months) ->
            linkedMapOf("year" to year, "monthDays" to months.map { (m, days) -> linkedMapOf("month" to m, "days" to days.toList()) })
        }))
    }

    private fun intervalChart(c: Call): Any {
        val unit = when (c.body.str("intervalType")) { "WEEKLY" -> Calendar.WEEK_OF_YEAR; "MONTHLY" -> Calendar.MONTH; else -> Calendar.DATE }
        // Each interval starts at the instant the app asked from, stepped by day, week or month.
        val from = c.body.date("intervalFrom") ?: throw ApiError("INVALID_PARAMETER", "필수 값(intervalFrom)이 없습니다.")
        val to = c.body.date("intervalTo") ?: Date()
        if (to.before(from)) throw ApiError("INVALID_PARAMETER", "기간이 올바르지 않습니다.")
        val charts = mutableListOf<Map<String, Any?>>()
        var start = from
        while (!start.after(to)) {
            val next = shift(start, unit, 1)
            charts += chart(start, delivered(c, start, next))
            start = next
        }
        val total = chart(from, delivered(c, from, start))
        return Json.ok(linkedMapOf<String, Any?>("agentActivityStatsList" to charts).apply {
            put("totalActiveDates", total["activeDateCount"])
            put("totalDeliveredOrderCount", total["deliveredOrderCount"])
            put("totalPickupOverdueOrderCount", total["pickupOverdueOrderCount"])
            put("avgAssignedToPickupMinutes", total["avgAssignedToPickupMinutes"])
            put("avgPickupToDeliveredMinutes", total["avgPickupToDeliveredMinutes"])
            put("avgOriginToDestDistance", total["avgOriginToDestDistance"])
            put("totalOriginToDestDistance", total["totalOriginToDestDistance"])
            put("totalPickupRequestFulfilledCount", total["pickupRequestFulfilledCount"])
            put("totalPickupTimeFulfilledCount", total["pickupTimeFulfilledCount"])
            put("totalDeliveredTimeFulfilledCount", total["deliveredTimeFulfilledCount"])
        })
    }

    /** AgentActivityStatsDto of [orders] for the interval starting at [from]. */
    private fun chart(from: Date, orders: List<Order>): Map<String, Any?> {
        fun minutes(a: Date?, b: Date?) = if (a != null && b != null) (b.time - a.time) / 60_000.0 else null
        val days = orders.map { startOfDay(it.deliveredAt!!) }.toSet()
        val toPickup = orders.mapNotNull { minutes(it.assignedAt, it.pickedUpAt) }
        val toDeliver = orders.mapNotNull { minutes(it.pickedUpAt, it.deliveredAt) }
        val dist = orders.sumOf { it.distOriginToDest ?: 0.0 }
        val overdue = orders.count { o -> o.requestedPickUpAt?.let { o.pickedUpAt?.after(it) } ?: false }
        return linkedMapOf(
            "intervalFrom" to Dates.iso(from),
            "activeDateCount" to days.size,
            "deliveredOrderCount" to orders.size,
            "pickupOverdueOrderCount" to overdue,
            "avgAssignedToPickupMinutes" to (if (toPickup.isEmpty()) 0 else Math.round(toPickup.average()).toInt()),
            "avgPickupToDeliveredMinutes" to (if (toDeliver.isEmpty()) 0 else Math.round(toDeliver.average()).toInt()),
            "avgOriginToDestDistance" to (if (orders.isEmpty()) 0.0 else dist / orders.size),
            "totalOriginToDestDistance" to dist,
            "pickupRequestFulfilledCount" to orders.count { it.requestedPickUpAt != null },
            "pickupTimeFulfilledCount" to orders.count { it.requestedPickUpAt != null } - overdue,
            "deliveredTimeFulfilledCount" to orders.count { o -> o.expectedAt?.let { !o.deliveredAt!!.after(it) } ?: false }
        )
    }

    private fun startOfDay(d: Date): Date = Calendar.getInstance(SEOUL).apply {
        time = d; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    private fun shift(d: Date, unit: Int, n: Int): Date = Calendar.getInstance(SEOUL).apply { time = d; add(unit, n) }.time
}
