package app.agent.core.domain.schedule.model

/**
 * How a day's final schedule differs from the original one.
 */
enum class ScheduleChange {
    // No original intervals, working intervals in the final schedule
    FROM_NOTHING_TO_WORKING_DAY,
    // Original working intervals, none left in the final schedule
    FROM_WORKING_DAY_TO_NOTHING,
    // Working on both, with different intervals
    INTERVALS
}
