/*
 * Supplies an empty video list in place of any error, so a failed video lookup never fails its
 * stream.
 */
package com.melvarel.agentapp.v3.component.safetyguide.list

import com.melvarel.agentapp.v3.common.service.infra.kosha.model.SafetyEducationVideo
import io.reactivex.functions.Function

internal object EmptyVideoListFallback : Function<Throwable, List<SafetyEducationVideo>> {
    override fun apply(it: Throwable) = emptyList<SafetyEducationVideo>()
}
