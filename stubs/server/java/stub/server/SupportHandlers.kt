// Part of the stand-in for the app's server (stubs/server): safety guides, the storage bucket's files (the
// KOSHA data, as the storage emulator serves them) and the web pages the app opens.
package stub.server

object SupportHandlers {
    fun register(r: Router) {
        r.on("GET", "agentSafetyGuides") { c ->
            c.agent
            Json.ok(mapOf("agentSafetyGuides" to c.state.content.safetyGuides.values.map {
                linkedMapOf("id" to it.id, "title" to it.title, "url" to c.url(it.url), "deadline" to Dates.iso(it.deadline))
            }))
        }
        // The storage download path: v0/b/<bucket>/o/<object path>?alt=media.
        r.onPrefix("GET", "v0/b/", auth = false) { c ->
            val path = c.path.substringAfter("/o/", "")
            // The alt query is ignored, so content comes back even without alt=media, unlike
            // Firebase Storage, which then returns object metadata.
            val data = c.state.content.storage[path] ?: throw HttpFailure(404, "OBJECT_NOT_FOUND", "No object $path")
            Reply(200, "application/json; charset=utf-8", data.toByteArray())
        }
        r.onPrefix("GET,POST", "pages/", auth = false) { c ->
            val html = c.state.content.pages[c.path.removePrefix("pages/")] ?: throw HttpFailure(404, "PAGE_NOT_FOUND", "No page /${c.path}")
            Reply(200, "text/html; charset=utf-8", html.toByteArray())
        }
    }
}
