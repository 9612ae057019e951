/*
 * Tuning values for the abuse tracker. createDefault converts the two distance thresholds from dp
 * to pixels for the given Context, and every other field keeps its constructor default.
 */
package com.melvarel.agentapp.v3.common.service.abusetracker.model

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * The first two fields have no defaults, so callers must supply them, either directly or through
 * createDefault.
 */
data class Options(
    val minClusterCentroidDistance: Int,
    val standardDeviationThreshold: Int,
    val collectTimeWindow: Long = COLLECT_TIME_WINDOW,
    val bufferSize: Int = BUFFER_SIZE,
    val minDetermineSize: Int = MIN_DETERMINE_SIZE, // 결정 로직 신뢰값 확보를 위한 수치입니다. (default=5)
    val minClusterChildSize: Int = MIN_CLUSTER_CHILD_SIZE, // 클러스터에서 최소 이벤트 갯수를 의미합니다. (default=5)
    val iterationCount: Int = ITERATION_COUNT, // 중심 추정 시 갱신 횟수입니다. (default=10)
    val maxClusterSize: Int = MAX_CLUSTER_SIZE, // 한 번의 윈도우 안에 최대 클러스터 갯수를 의미합니다. (default=5)
    val throttleRate: ThrottleRate = ThrottleRate(200, 10)
) {
    companion object {
        /**
         * These two constants are in dp and are read only by createDefault.
         */
        private const val MIN_CLUSTER_CENTROID_DISTANCE = 10
        private const val STANDARD_DEVIATION_THRESHOLD = 2
        private const val COLLECT_TIME_WINDOW = 3000L
        private const val BUFFER_SIZE = 1000
        private const val MIN_DETERMINE_SIZE = 5
        private const val ITERATION_COUNT = 10
        private const val MAX_CLUSTER_SIZE = 5
        private const val MIN_CLUSTER_CHILD_SIZE = 5

        fun createDefault(context: Context): Options {
            // applyDimension scales by display density, then roundToInt rounds. At density 2.75,
            // 10 dp becomes 27.5, rounded to 28 px, and 2 dp becomes 5.5, rounded to 6 px.
            val minClusterCentroidDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                MIN_CLUSTER_CENTROID_DISTANCE.toFloat(), context.resources.displayMetrics).roundToInt()
            val standardDeviationThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                STANDARD_DEVIATION_THRESHOLD.toFloat(), context.resources.displayMetrics).roundToInt()

            return Options(
                minClusterCentroidDistance = minClusterCentroidDistance,
                standardDeviationThreshold = standardDeviationThreshold
            )
        }
    }
}
