/*
 * Builds a new PageViewLog from the page name on each log() call and hands it to onLog.
 */
package sdk.log.collector.api.builder

import net.fenvinex.android.logcollector.internal.model.PageViewLog

/**
 * Builds a page view log; log() hands it to the collector.
 */
class PageViewLogBuilder(
    private val pageName: String,
    private val onLog: (PageViewLog) -> Unit
) {
    fun log() = onLog(PageViewLog(pageName = pageName))
}
