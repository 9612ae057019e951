// Part of the stand-in for the app's server (stubs/server): promotions, notices, A/B test treatments, telemetry, images.
package stub.server

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Date
import javax.imageio.ImageIO

object ContentHandlers {
    fun register(r: Router) {
        r.on("POST", "agent/promotion/findPromotions") { c -> findPromotions(c) }
        r.on("POST", "agent/partner/findAnnouncements") { c ->
            val agent = c.agent
            val all = announcementsFor(c)
            val (items, paging) = page(all, c.body.int("page"), c.body.int("size"))
            Json.ok(linkedMapOf<String, Any?>("announcements" to items.map { it.toDto(agent.id) }).apply { putAll(paging) })
        }
        r.on("POST", "agent/partner/findAnnouncement") { c ->
            Json.ok(mapOf("announcement" to announcement(c, c.body.reqLong("announcementId")).toDto(c.agent.id)))
        }
        r.on("POST", "agent/partner/markAnnouncementRead") { c ->
            val a = announcement(c, c.body.reqLong("announcementId"))
            a.readBy += c.agent.id
            Json.ok(mapOf("announcement" to a.toDto(c.agent.id)))
        }
        // The A/B platform answers {"value":...} without the lastmile envelope; its Authorization is an API key.
        r.on("GET", "abtest/treatment", auth = false) { c ->
            val name = c.query["name"]?.takeIf { it.isNotEmpty() } ?: throw HttpFailure(400, "INVALID_PARAMETER", "name is required")
            val value = c.state.content.experiments[name] ?: throw HttpFailure(404, "INVALID_PARAMETER", "unknown experiment $name")
            mapOf("value" to value)
        }
        r.on("POST", "logs", auth = false) { c -> keep(c); Json.ok() }
        r.onPrefix("POST", "data/", auth = false) { c -> keep(c); Json.ok() }
        r.onPrefix("GET", "images/", auth = false) { _ -> Reply(200, "image/png", png) }
    }

    private fun findPromotions(c: Call): Any {
        c.agent
        val now = Date()
        val exposedOnly = c.body.bool("exposedOnly") ?: false
        val list = c.state.content.promotions.values
            .filter { !exposedOnly || it.exposed }
            .map { p ->
                linkedMapOf(
                    "title" to p.title,
                    "expired" to (p.expiresAt?.before(now) ?: false),
                    "contentsUrl" to c.url(p.contentsPath),
                    "smallBannerImageUrl" to c.url(p.smallBannerPath),
                    "largeBannerImageUrl" to c.url(p.largeBannerPath),
                    "smallExpiredBannerImageUrl" to c.url(p.smallExpiredBannerPath),
                    "largeExpiredBannerImageUrl" to c.url(p.largeExpiredBannerPath)
                )
            }
        return Json.ok(mapOf("promotions" to list))
    }

    /** Notices for everyone and for the agent's partner, newest first. */
    private fun announcementsFor(c: Call): List<Announcement> {
        val agent = c.agent
        return c.state.content.announcements.values
            .filter { it.partnerId == null || it.partnerId == agent.partnerId }
            .sortedByDescending { it.timestamp }
    }

    private fun announcement(c: Call, id: Long): Announcement =
        announcementsFor(c).firstOrNull { it.id == id } ?: throw ApiError("ANNOUNCEMENT_NOT_FOUND", "공지사항을 찾을 수 없습니다.")

    /** Telemetry is accepted from anyone (the data host uses an API key), tied to the agent when a token came with it. */
    private fun keep(c: Call) {
        val body = runCatching { Json.parseAny(c.rawBody) }.getOrElse { c.rawBody }
        val username = ((body as? Map<*, *>)?.get("username") as? String)
        val agentId = c.agentIfAny?.id ?: username?.let { c.state.agentState.byUsername(it)?.id }
        c.state.telemetry.records += TelemetryRecord(c.path, Date(), agentId, body)
    }

    /** A small PNG served for every image path the server hands out. */
    val png: ByteArray by lazy {
        val img = BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 32) for (y in 0 until 16) img.setRGB(x, y, if ((x / 4 + y / 4) % 2 == 0) 0x2E7D32 else 0xFFFFFF)
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}
