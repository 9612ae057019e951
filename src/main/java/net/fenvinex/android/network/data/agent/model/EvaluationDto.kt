package net.fenvinex.android.network.data.agent.model

import g.i.a.g_2

/**
 * score is a non-null Double; recommended is annotated with the name isRecommended.
 */
data class EvaluationDto(
    @g_2(name = "orderId") val orderId: String?,
    @g_2(name = "score") val score: Double,
    @g_2(name = "isRecommended") val recommended: Boolean
)
