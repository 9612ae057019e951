/*
 * Lists the server flavors and the base URL each one falls back to when no server is configured.
 */
package lib.client.core.network.infra.config

/**
 * Server flavors of the lastmile API. The hosts are placeholders of the .example domain; runs set
 * [ServerUrl.PROPERTY] instead.
 */
enum class FlavorConfig(private val defaultBaseUrl: String) {
    QA1("https://qa1.lastmile-api.example/"),
    QA2("https://qa2.lastmile-api.example/"),
    QA3("https://qa3.lastmile-api.example/"),
    QA4("https://qa4.lastmile-api.example/"),
    DEMO("https://demo.lastmile-api.example/"),
    DEV1("https://dev1.lastmile-api.example/"),
    PROD("https://lastmile-api.example/"),
    DEMO1("https://demo1.lastmile-api.example/"),
    STAGING1("https://staging1.lastmile-api.example/");

    /**
     * When ServerUrl.PROPERTY is set, every flavor returns that same server; only without it does
     * the flavor's own URL show.
     */
    fun baseUrl(): String = ServerUrl.baseUrl(defaultBaseUrl)
}
