// Part of the stand-in for the app's server (stubs/server): request context and the routing table.
package stub.server

/** A non-JSON reply (images). */
class Reply(val status: Int, val contentType: String, val bytes: ByteArray)

class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val rawBody: String,
    val pathParams: List<String>,
    val state: ServerState,
    val baseUrl: String,
    private val agentOrNull: Agent?
) {
    val body: Fields by lazy {
        val parsed = runCatching { Json.parseAny(rawBody) }.getOrElse { throw ApiError("BAD_DATA_FORMAT", "요청 형식이 올바르지 않습니다.") }
        @Suppress("UNCHECKED_CAST")
        Fields((parsed as? Map<String, Any?>) ?: emptyMap())
    }
    val agent: Agent get() = agentOrNull ?: throw HttpFailure(401, "PERMISSION_DENIED", "로그인이 필요합니다.")
    val agentIfAny: Agent? get() = agentOrNull
    fun pathLong(i: Int): Long = pathParams[i].toLongOrNull() ?: throw ApiError("BAD_DATA_FORMAT", "잘못된 경로입니다.")
    /** A path the server hands out (images) made absolute on this server. */
    fun url(path: String?): String? = path?.let { if (it.startsWith("http")) it else baseUrl + it.removePrefix("/") }
}

class Route(val methods: Set<String>, val pattern: Regex, val auth: Boolean, val handler: (Call) -> Any)

class Router {
    val routes = mutableListOf<Route>()

    /** [path] may hold {x} segments; [auth] says whether a live access token is required. */
    fun on(methods: String, path: String, auth: Boolean = true, handler: (Call) -> Any) {
        val regex = Regex("^" + path.split("/").joinToString("/") { seg ->
            if (seg.startsWith("{") && seg.endsWith("}")) "([^/]+)" else Regex.escape(seg)
        } + "$")
        routes += Route(methods.split(",").map { it.trim() }.toSet(), regex, auth, handler)
    }

    fun onPrefix(methods: String, prefix: String, auth: Boolean, handler: (Call) -> Any) {
        routes += Route(methods.split(",").map { it.trim() }.toSet(), Regex("^" + Regex.escape(prefix) + "(.+)$"), auth, handler)
    }

    fun find(method: String, path: String): Pair<Route, List<String>>? {
        var pathMatched = false
        for (r in routes) {
            val m = r.pattern.matchEntire(path) ?: continue
            pathMatched = true
            if (method in r.methods) return r to m.groupValues.drop(1)
        }
        if (pathMatched) throw HttpFailure(405, "INVALID_ACTION", "Method $method not allowed on $path")
        return null
    }
}
