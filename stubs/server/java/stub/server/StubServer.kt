// Part of the stand-in for the app's server (stubs/server): the HTTP server on loopback that serves the app's calls.
package stub.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Serves the lastmile API, the token API, the A/B test, telemetry and image paths from one host on 127.0.0.1,
 * with in-memory [state] loaded from [seed]. Paths are relative to [baseUrl] ("agent/...", "orders/...").
 */
class StubServer(seed: File = File("stubs/server/seed.json")) {
    val state: ServerState = ServerState.load(seed)
    private val router = Router().also {
        AccountHandlers.register(it)
        OrderHandlers.register(it)
        OrderActionHandlers.register(it)
        PaymentHandlers.register(it)
        ContentHandlers.register(it)
        McashHandlers.register(it)
        StatsHandlers.register(it)
        MyInfoHandlers.register(it)
        SettingsHandlers.register(it)
        ScheduleHandlers.register(it)
        SupportHandlers.register(it)
        CertHandlers.register(it)
        PhotoHandlers.register(it)
        PushHandlers.register(it)
    }
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var port: Int = 0

    val baseUrl: String
        get() = "http://127.0.0.1:$port/"

    /** Binds 127.0.0.1 only; port 0 picks a free port. Returns the port. */
    fun start(port: Int = 0): Int {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex -> handle(ex) }
        executor = Executors.newFixedThreadPool(4).also { s.executor = it }
        s.start()
        server = s
        this.port = s.address.port
        return this.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(ex: HttpExchange) {
        try {
            val method = ex.requestMethod.uppercase()
            val path = ex.requestURI.rawPath.removePrefix("/").let { URLDecoder.decode(it, "UTF-8") }
            val query = parseQuery(ex.requestURI.rawQuery)
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val token = ex.requestHeaders.getFirst("Authorization")?.trim()?.let {
                if (it.startsWith("Bearer ", ignoreCase = true)) it.substring(7).trim() else it
            }?.takeIf { it.isNotEmpty() }
            val result: Any = synchronized(state) {
                try {
                    val (route, params) = router.find(method, path)
                        ?: throw HttpFailure(404, "INVALID_ACTION", "No such path: $method /$path")
                    val agent = token?.let { state.auth.byAccess(it) }?.let { state.agentState.agents[it.agentId] }
                        ?.let { if (route.auth) AccountHandlers.active(it) else it.takeIf { a -> !a.deleted && a.employed } }
                    if (route.auth && agent == null) throw HttpFailure(401, "PERMISSION_DENIED", "인증이 필요합니다.")
                    route.handler(Call(method, path, query, body, params, state, baseUrl, agent))
                } catch (e: ApiError) {
                    Json.error(e.code, e.displayMessage, e.extra)
                }
            }
            when (result) {
                is Reply -> send(ex, result.status, result.contentType, result.bytes)
                else -> send(ex, 200, "application/json; charset=utf-8", Json.write(result).toByteArray())
            }
        } catch (e: HttpFailure) {
            send(ex, e.status, "application/json; charset=utf-8",
                Json.write(Json.error(e.code, e.message ?: e.code)).toByteArray())
        } catch (e: Exception) {
            System.err.println("stub server: ${ex.requestMethod} ${ex.requestURI}: $e")
            e.printStackTrace()
            runCatching {
                send(ex, 500, "application/json; charset=utf-8",
                    Json.write(Json.error("INTERNAL_SERVER_ERROR", e.toString())).toByteArray())
            }
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", contentType)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
            else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8089
    val seed = args.getOrNull(1)?.let { File(it) } ?: File("stubs/server/seed.json")
    val server = StubServer(seed)
    server.start(port)
    println(server.baseUrl)
}
