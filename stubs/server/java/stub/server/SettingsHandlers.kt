// Part of the stand-in for the app's server (stubs/server): the settings' service info (the agreements the agent was informed of).
package stub.server

object SettingsHandlers {
    fun register(r: Router) {
        // The agreements the agent has been through: all but those still waiting for the agent's signature at login.
        r.on("GET", "agent/agreement/getInformedAgreements") { c ->
            val agent = c.agent
            val list = c.state.agentState.agreements.values.filter { it.id !in agent.pendingAgreementIds }
            Json.ok(mapOf("agreements" to list.map {
                linkedMapOf("id" to it.id, "title" to it.title, "description" to it.description, "content" to it.content)
            }))
        }
    }
}
