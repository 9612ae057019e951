// Part of the stand-in for the app's server (stubs/server): the agent's own info edits (basic, operation, contact),
// the employment insurance data, and the postcode page of the address search (a stand-in for the outside postcode service).
package stub.server

import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/**
 * The addresses the postcode page offers, in the postcode service's fields (seed "postcodeAddresses"); the nationalities
 * and statuses of residence the insurance form offers; each agent's insurance data and the name last certified for it.
 */
class MyInfoState {
    val postcodeAddresses = mutableListOf<Map<String, Any?>>()
    val nationalities = mutableListOf<Map<String, Any?>>()
    val statusesOfResidence = mutableListOf<Map<String, Any?>>()
    /** agent id -> the insurance data as the app reads it (InsurancePersonalResDto fields plus deliveryMean and times). */
    val insurance = linkedMapOf<Long, MutableMap<String, Any?>>()
    /** agent id -> the name that passed the name certification, kept for the submission that follows. */
    val certifiedNames = linkedMapOf<Long, String>()
    /** The private half of the key whose public half the app encrypts personal data with (its encrypt_public_key). */
    var privateKey: PrivateKey? = null

    /**
     * Decrypts what the app's RsaEncryptor sent (Base64 of an RSA block; its cipher "RSA" pads with PKCS#1 v1.5 or,
     * on Android's providers, not at all): the text after the padding, or after the leading zeros.
     */
    fun decrypt(text: String): String = runCatching {
        val raw = Cipher.getInstance("RSA/ECB/NoPadding").apply { init(Cipher.DECRYPT_MODE, privateKey) }
            .doFinal(Base64.getMimeDecoder().decode(text))
        val start = if (raw[0] == 0.toByte() && raw[1] == 2.toByte()) (2 until raw.size).first { raw[it] == 0.toByte() } + 1
            else raw.indexOfFirst { it != 0.toByte() }
        String(raw, start, raw.size - start, Charsets.UTF_8)
    }.getOrElse { throw ApiError("BAD_DATA_FORMAT", "암호화된 정보를 읽을 수 없습니다.") }

    fun load(root: Fields, agents: Map<Long, Agent>) {
        root.objList("postcodeAddresses").forEach { postcodeAddresses += it.map }
        root.objList("nationalities").forEach { nationalities += it.map }
        root.objList("statusesOfResidence").forEach { statusesOfResidence += it.map }
        root.str("encryptPrivateKey")?.let {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(it)))
        }
        root.objList("insurance").forEach {
            val agent = requireNotNull(agents[it.reqLong("agentId")]) { "insurance: unknown agent ${it.map["agentId"]}" }
            insurance[agent.id] = LinkedHashMap(it.map - "agentId")
            agent.insuranceName = it.str("name")
        }
    }
}

object MyInfoHandlers {
    private val phone = Regex("^01[0-9]{8,9}$")
    private val email = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    fun register(r: Router) {
        r.on("POST", "agent/partner/updateAgent") { c -> updateAgent(c) }
        r.on("GET", "common/daum/postcode", auth = false) { c -> postcodePage(c) }
        r.on("GET", "agent/v1/insurance/nationalities") { c ->
            c.agent
            Json.ok(mapOf("nationalityList" to c.state.myInfo.nationalities))
        }
        r.on("GET", "agent/v1/insurance/status-of-residence") { c ->
            c.agent
            Json.ok(mapOf("statusOfResidenceList" to c.state.myInfo.statusesOfResidence))
        }
        r.on("POST", "agent/v1/insurance/nice/name-certification") { c ->
            val name = c.body.reqStr("name").trim()
            val birth = c.state.myInfo.decrypt(c.body.reqStr("identificationNumber")).substringBefore("-")
            val agent = c.agent
            // The person must be the agent's certified one: same name and birth date (the number's first six digits).
            // The insurance calls answer their errors with HTTP 400 and the envelope in the body.
            if (agent.certName != null && (agent.certName != name || agent.dateOfBirth?.let { yyMMdd(it) != birth } == true))
                throw HttpFailure(400, "NOT_VALID_PERSONAL_IDENTIFICATION_INFO", "실명 인증에 실패했습니다. 이름과 주민등록번호를 확인해 주세요.")
            c.state.myInfo.certifiedNames[agent.id] = name
            Json.ok()
        }
        r.on("GET", "agent/v1/insurance/employment") { c ->
            val agent = c.agent
            val data = c.state.myInfo.insurance[agent.id] ?: throw ApiError("INSURANCE_DATA_NOT_FOUND", "제출된 고용보험 정보가 없습니다.")
            Json.ok(insuranceRes(c, agent, data))
        }
        r.on("POST", "agent/v1/insurance/employment") { c -> saveInsurance(c, insert = true) }
        r.on("PUT", "agent/v1/insurance/employment") { c -> saveInsurance(c, insert = false) }
    }

    /**
     * Sets what the request carries; Emptiable fields come as {"value": x}, a missing value clears the field.
     * Returns the agent as getUser does.
     */
    private fun updateAgent(c: Call): Any {
        val agent = c.agent
        val b = c.body
        val changes = mutableListOf<() -> Unit>()
        b.str("name")?.let { if (it.isBlank()) throw invalid("이름을 입력해 주세요.") else changes += { agent.name = it } }
        b.str("phone1")?.let {
            if (!phone.matches(it)) throw invalid("휴대폰 번호 형식이 올바르지 않습니다.")
            changes += { agent.phone1 = it }
        }
        emptiable(b, "phone2") { v ->
            if (v != null && !phone.matches(v)) throw invalid("비상 연락처 형식이 올바르지 않습니다.")
            changes += { agent.phone2 = v }
        }
        emptiable(b, "email") { v ->
            if (v != null && !email.matches(v)) throw invalid("이메일 형식이 올바르지 않습니다.")
            changes += { agent.email = v }
        }
        emptiable(b, "driverLicense") { v -> changes += { agent.operationDriverLicense = v } }
        emptiable(b, "identificationNumber") { v ->
            if (v != null && !Regex("^[0-9]{13}$").matches(v)) throw invalid("주민등록번호 13자리를 입력해 주세요.")
            changes += { agent.identificationNumber = v }
        }
        b.obj("foreigner")?.let { changes += { agent.foreigner = it.bool("value") } }
        b.obj("address")?.let { a ->
            if (a.str("cityDo").isNullOrBlank() || a.str("zipcode").isNullOrBlank()) throw invalid("주소를 검색해 주세요.")
            changes += { agent.address = a.map }
        }
        // All or nothing: a request with one wrong value changes nothing.
        changes.forEach { it() }
        return Json.ok(mapOf("agent" to agent.toDto(c.state.agentState.partnerOf(agent))))
    }

    /** An Emptiable field that the request carries: its value, blank as none. */
    private fun emptiable(b: Fields, name: String, set: (String?) -> Unit) {
        val wrapper = b.obj(name) ?: return
        set(wrapper.str("value")?.takeIf { it.isNotBlank() })
    }

    private fun invalid(message: String) = ApiError("INVALID_PARAMETER", message)

    private fun yyMMdd(date: java.util.Date) = java.text.SimpleDateFormat("yyMMdd").format(date)

    private fun insuranceRes(c: Call, agent: Agent, data: Map<String, Any?>): Map<String, Any?> {
        val status = c.state.myInfo.statusesOfResidence.firstOrNull { it["key"] == data["statusOfResidence"] }
        return linkedMapOf(
            "agentId" to agent.id,
            "insurancePersonalData" to linkedMapOf(
                "name" to data["name"], "phone" to data["phone"],
                "identificationNumber" to (data["identificationNumber"] as String?)?.let { it.substringBefore("-") + "-*******" },
                "roadAddress" to data["roadAddress"], "detailAddress" to data["detailAddress"], "zipCode" to data["zipCode"],
                "nationality" to data["nationality"], "statusOfResidence" to status
            ),
            "deliveryMean" to (data["deliveryMean"] ?: ""),
            "createdAt" to data["createdAt"], "lastModifiedAt" to data["lastModifiedAt"], "lastModifiedBy" to data["lastModifiedBy"]
        )
    }

    /**
     * A submission (POST) needs the name certified just before and no earlier data; an update (PUT) needs earlier data.
     * The personal data comes RSA-encrypted for the server's key, as "name/identification number/phone" (an update may
     * leave the number out); the phone and number sent are kept, and the data shows the number masked after the birth date.
     */
    private fun saveInsurance(c: Call, insert: Boolean): Any {
        val agent = c.agent
        val st = c.state.myInfo
        if (c.body.long("agentId") != agent.id) throw ApiError("PERMISSION_DENIED", "본인의 정보만 제출할 수 있습니다.")
        val p = c.body.obj("insurancePersonalData") ?: throw invalid("고용보험 정보가 없습니다.")
        val existing = st.insurance[agent.id]
        if (insert && existing != null) throw HttpFailure(400, "INSURANCE_DATA_ALREADY_EXIST", "이미 제출된 고용보험 정보가 있습니다.")
        if (!insert && existing == null) throw ApiError("INSURANCE_DATA_NOT_FOUND", "제출된 고용보험 정보가 없습니다.")
        val nationality = p.reqStr("nationality")
        if (nationality != "한국" && st.nationalities.none { it["countryName"] == nationality }) throw invalid("국적을 선택해 주세요.")
        val status = p.str("statusOfResidence") ?: "NA"
        if (nationality != "한국" && st.statusesOfResidence.none { it["key"] == status }) throw invalid("체류 자격을 선택해 주세요.")
        val data = existing ?: linkedMapOf<String, Any?>("createdAt" to Dates.iso(java.util.Date()))
        val personal = st.decrypt(p.reqStr("personalIdentifiableInfo")).split("/")
        if (personal.size != 3) throw ApiError("BAD_DATA_FORMAT", "개인정보 형식이 올바르지 않습니다.")
        if (insert) data["name"] = st.certifiedNames.remove(agent.id) ?: throw ApiError("NAME_CERTIFICATION_REQUIRED", "실명 인증이 필요합니다.")
        personal[1].takeIf { it.isNotEmpty() }?.let { data["identificationNumber"] = it }
        data["phone"] = personal[2]
        data["roadAddress"] = p.reqStr("roadAddress")
        data["detailAddress"] = p.str("detailAddress")
        data["zipCode"] = p.reqStr("zipCode")
        data["nationality"] = nationality
        data["statusOfResidence"] = status.takeIf { nationality != "한국" }
        data["deliveryMean"] = c.body.str("deliveryMean") ?: data["deliveryMean"]
        data["lastModifiedAt"] = Dates.iso(java.util.Date())
        data["lastModifiedBy"] = agent.username
        st.insurance[agent.id] = data
        agent.insuranceName = data["name"] as String?
        return Json.ok()
    }

    /**
     * A plain page listing the addresses that match the query ("q"; all without one). Choosing one hands the app
     * the address as JSON through its JavaScript bridge, window.external.onResult, as the postcode service does.
     */
    private fun postcodePage(c: Call): Reply {
        val q = c.query["q"].orEmpty().trim()
        val found = c.state.myInfo.postcodeAddresses.filter { a -> q.isEmpty() || a.values.any { it.toString().contains(q) } }
        fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;")
        val items = found.joinToString("\n") { a ->
            "<li><button class=\"address\" data-address=\"${esc(Json.write(a))}\" onclick=\"choose(this)\">" +
                "${esc(a["zonecode"].toString())} ${esc(a["roadAddress"].toString())}<br>${esc(a["jibunAddress"].toString())}</button></li>"
        }
        val html = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
<script>function choose(b) { window.external.onResult(b.getAttribute('data-address')); }</script></head>
<body><form method="get"><input name="q" value="${esc(q)}"><button type="submit">검색</button></form>
<ul>
$items
</ul></body></html>"""
        return Reply(200, "text/html; charset=utf-8", html.toByteArray())
    }
}
