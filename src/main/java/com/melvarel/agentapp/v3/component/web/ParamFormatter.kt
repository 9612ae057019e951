/*
 * Formats a map entry as key=value for a query string.
 */
package com.melvarel.agentapp.v3.component.web

internal object ParamFormatter : (Map.Entry<String, String>) -> CharSequence {
    override fun invoke(entry: Map.Entry<String, String>): CharSequence = "${entry.key}=${entry.value}"
}
