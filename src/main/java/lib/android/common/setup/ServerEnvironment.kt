/*
 * Each entry keeps a default host and resolves its base URL through ServerUrl.
 */
package lib.android.common.setup

import lib.client.core.network.infra.config.ServerUrl

/**
 * The server environments the shared SDKs can talk to. The hosts are placeholders of the .example
 * domain; runs set ServerUrl.PROPERTY instead.
 */
enum class ServerEnvironment(private val defaultBaseUrl: String) {
    DEV1("https://dev1.sdk-api.example/"),
    QA1("https://qa1.sdk-api.example/"),
    QA2("https://qa2.sdk-api.example/"),
    QA3("https://qa3.sdk-api.example/"),
    QA4("https://qa4.sdk-api.example/"),
    PROD("https://sdk-api.example/");

    /**
     * Resolved on every call through ServerUrl.baseUrl, with this entry's host as the default.
     */
    fun baseUrl(): String = ServerUrl.baseUrl(defaultBaseUrl)
}
