// Part of the stand-in for the app's server (stubs/server): the image upload host (delivery photos, driver licence images,
// agent photos), the uploaded images read back, the driver licence registration and the safety-helmet photo.
package stub.server

import java.util.Base64
import java.util.Date

/** An image the app uploaded: the decoded bytes, which upload path took it, and from which agent. */
class Upload(val id: Long, val kind: String, val agentId: Long, val bytes: ByteArray, val createdAt: Date)

class UploadState {
    val uploads = linkedMapOf<Long, Upload>()
    var nextId = 1L

    /** The upload an image URL of this server names, if any. */
    fun byUrl(url: String?): Upload? = url?.substringAfter("/uploads/", "")?.toLongOrNull()?.let { uploads[it] }
}

object PhotoHandlers {
    private val KINDS = setOf("deliveredphoto", "agentdriverlicense", "agentprofile")

    fun register(r: Router) {
        r.on("POST", "upload/{kind}") { c -> upload(c) }
        r.on("GET", "uploads/{id}", auth = false) { c ->
            val u = c.state.uploads.uploads[c.pathLong(0)] ?: throw HttpFailure(404, "INVALID_ACTION", "No such image")
            Reply(200, "image/jpeg", u.bytes)
        }
        r.on("POST", "agent/partner/registerDriverLicenseCertification") { c -> registerDriverLicense(c) }
        r.on("POST", "agent/partner/updatePhoto") { c -> updatePhoto(c) }
    }

    /** Keeps the Base64 image of the body ("imageData") and answers the URL it is served from. */
    private fun upload(c: Call): Any {
        val kind = c.pathParams[0]
        if (kind !in KINDS) throw HttpFailure(404, "INVALID_ACTION", "No such path: POST /${c.path}")
        val data = c.body.reqStr("imageData")
        val bytes = runCatching { Base64.getMimeDecoder().decode(data) }.getOrNull()?.takeIf { it.isNotEmpty() }
            ?: throw ApiError("BAD_DATA_FORMAT", "이미지 형식이 올바르지 않습니다.")
        val st = c.state.uploads
        val u = Upload(st.nextId++, kind, c.agent.id, bytes, Date())
        st.uploads[u.id] = u
        return Json.ok(mapOf("imageUrl" to c.url("uploads/${u.id}")))
    }

    /** An image URL that names an upload of [kind] by the calling agent. */
    private fun ownUpload(c: Call, url: String?, kind: String): Upload =
        c.state.uploads.byUrl(url)?.takeIf { it.kind == kind && it.agentId == c.agent.id }
            ?: throw ApiError("INVALID_PARAMETER", "업로드된 이미지가 아닙니다.")

    /** The licence as the agent confirmed it, with its image, waits for the operator's certification (PENDING). */
    private fun registerDriverLicense(c: Call): Any {
        val agent = c.agent
        val b = c.body
        ownUpload(c, b.str("imageUrl"), "agentdriverlicense")
        agent.driverLicense = DriverLicense(b.reqStr("name"), "PENDING", b.reqStr("identificationNumber"), b.reqStr("licenseNumber"),
            b.strList("licenseTypes")?.takeIf { it.isNotEmpty() } ?: throw ApiError("INVALID_PARAMETER", "면허 종류가 없습니다."),
            b.str("acfn"), b.date("issuedAt"), b.date("expiredAt"), b.str("imageUrl"))
        return Json.ok(mapOf("agentDriverLicenseCertification" to agent.driverLicenseDto()))
    }

    /** The safety-helmet photo (photoType HELMET): the agent's photo becomes the uploaded one. */
    private fun updatePhoto(c: Call): Any {
        val agent = c.agent
        if (c.body.str("photoType") != "HELMET") throw ApiError("INVALID_PARAMETER", "사진 종류가 올바르지 않습니다.")
        ownUpload(c, c.body.str("photoUrl"), "agentprofile")
        agent.photoUrl = c.body.str("photoUrl")
        agent.helmetPhotoUploadedAt = Date()
        return Json.ok()
    }
}
