// Part of the stand-in for the app's server (stubs/server): the agent's work schedule and work histories.
package stub.server

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date

object ScheduleHandlers {
    fun register(r: Router) {
        r.on("POST", "agent/partner/findMySchedules") { c ->
            val schedules = c.state.schedule.schedulesOf(c.agent.id)
            Json.ok(mapOf("workSchedules" to period(c).mapNotNull { day -> schedules[day]?.toDto(WorkDays.start(day)) }))
        }
        r.on("POST", "agent/partner/findMyWorkHistories") { c ->
            val schedules = c.state.schedule.schedulesOf(c.agent.id)
            val hours = c.state.schedule.workHoursOf(c.agent.id)
            val today = WorkDays.today()
            Json.ok(mapOf("dailyWorkHistories" to period(c).filter { !it.isAfter(today) }.mapNotNull { day ->
                val worked = hours.filter { WorkDays.dayOf(it.startedAt) == day }
                // A scheduled day is judged once it has passed: absent without any work on it.
                val presentType = when {
                    worked.isNotEmpty() -> "PRESENT"
                    schedules[day]?.onDuty != true -> return@mapNotNull null
                    day == today -> "UNDETERMINED"
                    else -> "ABSENT"
                }
                linkedMapOf("workDate" to Dates.iso(WorkDays.start(day)), "presentType" to presentType,
                    "workHours" to worked.map { it.toDto() })
            }))
        }
    }

    /** The days from dateFrom's through dateTo's, both included: the week screen asks up to its last day. */
    private fun period(c: Call): List<LocalDate> {
        val from = c.body.date("dateFrom")?.let { WorkDays.dayOf(it) } ?: throw ApiError("INVALID_PARAMETER", "조회 시작일이 없습니다.")
        val to = c.body.date("dateTo")?.let { WorkDays.dayOf(it) } ?: throw ApiError("INVALID_PARAMETER", "조회 종료일이 없습니다.")
        if (from.isAfter(to)) throw ApiError("INVALID_PARAMETER", "조회 기간이 올바르지 않습니다.")
        return generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.toList()
    }
}

/** Days as the agents work them, in Korea. */
object WorkDays {
    val zone: ZoneId = ZoneId.of("Asia/Seoul")

    fun today(): LocalDate = LocalDate.now(zone)
    fun dayOf(date: Date): LocalDate = date.toInstant().atZone(zone).toLocalDate()
    fun start(day: LocalDate): Date = Date.from(day.atStartOfDay(zone).toInstant())
    fun at(day: LocalDate, time: String): Date = Date.from(day.atTime(LocalTime.parse(time)).atZone(zone).toInstant())

    /** A seed day: a date, or "now", "now+2d", "now-1d". */
    fun day(text: String): LocalDate = dayOf(Dates.parse(text)!!)

    /** Seed intervals: [["09:00","18:00"], ...]; an end before its start is on the next day. */
    fun intervals(day: LocalDate, list: List<Any?>?): List<WorkInterval> = list.orEmpty().map {
        val (from, to) = (it as List<*>).map { t -> at(day, t.toString()) }
        WorkInterval(from, if (to.after(from)) to else Date(to.time + 24 * 3600 * 1000L))
    }
}
