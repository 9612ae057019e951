// Part of the stand-in for the app's server (stubs/server): the name certification, with its web page (a stand-in for
// the outside phone-identity service that the app's certification screen shows).
package stub.server

/** A certification the page issued: the person who certified, and the number that goes with it. */
class IssuedCert(val certNum: String, val name: String, val dateOfBirth: java.util.Date, val phone: String)

/** recCert -> what the certification page issued under it. */
class CertState {
    val issued = linkedMapOf<String, IssuedCert>()
    var lastCertNum = 0L
}

object CertHandlers {
    private val birth = Regex("^[0-9]{8}$")
    private val phone = Regex("^01[0-9]{8,9}$")

    fun register(r: Router) {
        r.on("GET", "common/cert/form", auth = false) { c -> certPage(c) }
        r.on("POST", "agent/partner/updateCertification") { c ->
            val agent = c.agent
            val issued = issuedCert(c)
            // The certified person must be the agent, and no other agent may hold the same person's certification.
            if (issued.name != agent.name) throw ApiError("NAME_CERTIFICATION_MISMATCH", "본인 인증 정보가 일치하지 않습니다.")
            if (c.state.agents.values.any { it.id != agent.id && it.certName == issued.name && it.dateOfBirth == issued.dateOfBirth })
                throw ApiError("DUPLICATED_NAME_CERTIFICATION", "이미 다른 계정에서 본인 인증을 했습니다.")
            agent.certName = issued.name
            agent.dateOfBirth = issued.dateOfBirth
            Json.ok(mapOf("certId" to "CERT-${issued.certNum}"))
        }
    }

    /** The certification the request names (recCert with its certNum), as the page issued it. */
    fun issuedCert(c: Call): IssuedCert {
        val issued = c.state.cert.issued[c.body.str("recCert").orEmpty()]
        if (issued == null || issued.certNum != c.body.str("certNum")) throw ApiError("NAME_CERTIFICATION_NOT_FOUND", "본인 인증 정보가 없습니다.")
        return issued
    }

    /**
     * A plain form for the person's name, birth date (yyyyMMdd) and phone. Sent complete, it issues a certification and
     * the page hands it to the app through its JavaScript bridge, window.external.handleCertResult(recCert, certNum).
     */
    private fun certPage(c: Call): Reply {
        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;")
        val name = c.query["name"].orEmpty().trim()
        val dateOfBirth = c.query["dateOfBirth"].orEmpty().trim()
        val phoneNumber = c.query["phone"].orEmpty().replace("-", "").trim()
        val result = if (name.isNotEmpty() && birth.matches(dateOfBirth) && phone.matches(phoneNumber)) {
            val st = c.state.cert
            val recCert = java.util.UUID.randomUUID().toString()
            val certNum = (++st.lastCertNum).toString()
            val date = Dates.parse("${dateOfBirth.substring(0, 4)}-${dateOfBirth.substring(4, 6)}-${dateOfBirth.substring(6)}")!!
            st.issued[recCert] = IssuedCert(certNum, name, date, phoneNumber)
            "<p id=\"result\" data-rec-cert=\"$recCert\" data-cert-num=\"$certNum\">인증되었습니다.</p>\n" +
                "<script>window.external.handleCertResult('$recCert', '$certNum');</script>"
        } else if (c.query.isNotEmpty()) "<p>입력한 정보를 확인해 주세요.</p>" else ""
        val html = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width"></head>
<body><form method="get">
<input name="name" placeholder="이름" value="${esc(name)}">
<input name="dateOfBirth" placeholder="생년월일 (YYYYMMDD)" value="${esc(dateOfBirth)}">
<input name="phone" placeholder="휴대폰 번호" value="${esc(phoneNumber)}">
<button type="submit">인증</button></form>
$result
</body></html>"""
        return Reply(200, "text/html; charset=utf-8", html.toByteArray())
    }
}
