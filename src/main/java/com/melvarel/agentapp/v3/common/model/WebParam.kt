/*
 * Describes web content as one of two serializable cases: a URL request with method, parameters
 * and cookies, or inline text with its MIME type and encoding.
 */
package com.melvarel.agentapp.v3.common.model

import java.io.Serializable

sealed class WebParam : Serializable {
    /**
     * With only a URL given, this is a GET with no parameters and no cookies.
     */
    data class FromUrl(
        val url: String,
        val method: Method = Method.GET,
        val params: Map<String, String> = mapOf(),
        val cookie: Map<String, String> = mapOf()
    ) : WebParam() {
        enum class Method {
            GET, POST
        }
    }

    data class FromData(
        val data: String,
        val mimeType: String = "text/html",
        val encoding: String = "UTF-8"
    ) : WebParam()
}
