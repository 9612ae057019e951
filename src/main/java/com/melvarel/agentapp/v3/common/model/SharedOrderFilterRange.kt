package com.melvarel.agentapp.v3.common.model

enum class SharedOrderFilterRange(val value: Int) {
    RANGE_1KM(1),
    RANGE_2KM(2),
    RANGE_3KM(3),
    RANGE_5KM(5);

    companion object {
        val DEFAULT = RANGE_5KM

        @JvmStatic
        val sortedValues: List<SharedOrderFilterRange> by lazy {
            // Sorted ascending so findApproximateValue returns the smallest covering range; for
            // example, 4 gives RANGE_5KM and 6 gives DEFAULT.
            listOf(*values()).sortedWith(Comparator { o1, o2 -> o1.value - o2.value })
        }

        // Smallest range that covers the given distance, or DEFAULT when none does
        fun findApproximateValue(range: Int): SharedOrderFilterRange {
            return sortedValues.firstOrNull { range <= it.value } ?: DEFAULT
        }
    }
}
