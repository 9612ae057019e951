/*
 * Reads an XML resource made of entry elements with key and value children into a string map once,
 * at construction. It then answers typed lookups, which return null for missing keys.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import org.xmlpull.v1.XmlPullParser

// Generic XML config helper class
class XmlConfig(context: Context, resourceId: Int) {
    private val xmlPropertyMap: Map<String, String>

    init {
        xmlPropertyMap = parseXml(context, resourceId)
    }

    fun getBoolean(key: String): Boolean? {
        // toBoolean returns true only for "true" in any case; any other text gives false.
        return xmlPropertyMap[key]?.toBoolean()
    }

    fun getLong(key: String): Long? {
        // Non-numeric text throws NumberFormatException instead of returning null.
        return xmlPropertyMap[key]?.toLong()
    }

    fun getString(key: String): String? {
        return xmlPropertyMap[key]
    }

    private fun parseXml(context: Context, resourceId: Int): Map<String, String> {
        val parser = context.resources.getXml(resourceId)
        val map = mutableMapOf<String, String>()
        var currentToken: String? = null
        var keyValue: String? = null
        var valueValue: String? = null
        var isCompleted: Boolean
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                // Holds the most recent start tag, so text is captured only directly inside key or
                // value.
                XmlPullParser.START_TAG -> currentToken = parser.name
                XmlPullParser.TEXT -> {
                    if ("key" == currentToken) {
                        keyValue = parser.text
                    } else if ("value" == currentToken) {
                        valueValue = parser.text
                    }
                }
                XmlPullParser.END_TAG -> {
                    // A pair is stored only at an entry end tag once both key and value have been
                    // seen. Later duplicates overwrite earlier ones. A key or value left unused by
                    // an incomplete entry stays pending and can pair with the next entry's text.
                    isCompleted = parser.name == "entry"
                    if (isCompleted && keyValue != null && valueValue != null) {
                        map[keyValue] = valueValue
                        keyValue = null
                        valueValue = null
                    }
                    // Clearing after every end tag keeps whitespace text between tags from
                    // overwriting a captured key or value.
                    currentToken = null
                }
            }
            event = parser.next()
        }
        return map
    }
}
