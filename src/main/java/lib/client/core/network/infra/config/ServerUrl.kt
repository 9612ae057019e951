/*
 * Reads the server override from a system property and applies it either as a whole base URL or by
 * swapping the scheme and host of a fixed address. The property is read again on every call.
 */
package lib.client.core.network.infra.config

/**
 * The one setting that holds the server's address: the Java system property agentapp.server.url.
 * Every base URL and fixed host of the app is read through here; when the property is unset the
 * addresses written in the code are used as they are.
 */
object ServerUrl {
    const val PROPERTY = "agentapp.server.url"

    /** The property's value, always ending with a slash, or null when it is not set. */
    fun configured(): String? {
        val value = System.getProperty(PROPERTY)?.trim()
        // A value of only spaces counts as unset, because trim runs first.
        if (value.isNullOrEmpty()) return null
        return if (value.endsWith("/")) value else "$value/"
    }

    /** The configured server, else [defaultUrl]. */
    fun baseUrl(defaultUrl: String): String = configured() ?: defaultUrl

    /**
     * A fixed address with its scheme and host replaced by the configured server; the path and query
     * are kept, so "https://host/common/cert/form" becomes "<server>/common/cert/form".
     */
    fun resolve(url: String): String {
        val server = configured() ?: return url
        val afterScheme = url.substringAfter("://")
        return server + afterScheme.substringAfter('/', "")
    }
}
