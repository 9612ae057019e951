/*
 * Exposes typed remote configuration values over the key/value getters of BaseRemoteConfig.Impl:
 * polling intervals, abuse-tracker settings, map switches, message lists and SMS templates.
 * Callers get an instance through createRemoteConfig, which builds RemoteConfigImpl. Each property
 * reads its key again on every access and converts it to a long, boolean or string. String values
 * that hold JSON are parsed with one lazily built Moshi instance. When a value is malformed, the
 * property falls back to an empty list, a fixed throttle rate or bundled resource arrays.
 */
package com.melvarel.agentapp.v3.common.service

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.melvarel.agentapp.R
import com.melvarel.agentapp.v3.common.service.abusetracker.model.ThrottleRate
import com.squareup.otto.Bus
import net.fenvinex.android.lastmile.common.common.service.BaseRemoteConfig

interface RemoteConfig : BaseRemoteConfig {

    val myOrdersInterval: Long
    val abusePackages: List<String>
    val minKisVersionCode: Int
    val abuseTrackerBanTimeout: Long
    val abuseTrackerCollectTimeWindow: Long
    fun isNaverMapEnabled(): Boolean
    fun getTouchThrottleRate(): ThrottleRate
    fun isDaumMapEnabled(): Boolean
    val greetingMessages: List<String>
    val abuseTrackerStandardDeviationThreshold: Int
    val smsTemplate: Map<String, String>
    val updateLatLngInterval: Long
    val newOrdersInterval: Long
    val serverStatusInterval: Long

    companion object {
        fun createRemoteConfig(
            applicationContext: Context,
            bus: Bus
        ): RemoteConfig = RemoteConfigImpl(applicationContext, bus)
    }

    class RemoteConfigImpl(applicationContext: Context, bus: Bus) :
        BaseRemoteConfig.Impl(applicationContext, bus, R.xml.remote_config_defaults), RemoteConfig {

        private val context = applicationContext
        /**
         * Built on the first JSON read and shared by abusePackages, greetingMessages and
         * smsTemplate.
         */
        private val moshi by lazy { Moshi.Builder().build() }

        override val myOrdersInterval: Long get() = getLong("interval_get_my_orders")

        /**
         * Expects a JSON array of strings. A parse failure gives an empty list, and a JSON null
         * literal also becomes empty through orEmpty.
         */
        override val abusePackages: List<String>
            get() = getStringOrThrow("abuse_packages").let { json ->
                try {
                    val type = Types.newParameterizedType(MutableList::class.java, String::class.java)
                    moshi.adapter<MutableList<String>>(type).fromJson(json)
                        .orEmpty()
                } catch (ex: Exception) {
                    listOf()
                }
            }
        /**
         * Long.toInt keeps only the low 32 bits, so values outside the Int range wrap.
         */
        override val minKisVersionCode: Int get() = getLong("min_kis_version_code").toInt()
        override val abuseTrackerBanTimeout: Long get() = getLong("abuse_tracker_ban_timeout")
        override val abuseTrackerCollectTimeWindow: Long get() = getLong("abuse_tracker_collect_time_window")
        override fun isNaverMapEnabled(): Boolean = getBoolean("naver_map_enabled")
        /**
         * Parses "first/second": for example "300/5" gives ThrottleRate(300, 5), and "1/2/3"
         * ignores the third part.
         */
        override fun getTouchThrottleRate(): ThrottleRate {
            val rate = getStringOrThrow("touch_throttle_rate")
            return try {
                val list = rate.split("/")
                ThrottleRate(list[0].toInt(), list[1].toInt())
            } catch (ex: Exception) {
                // Reached when a part is not an integer or the slash is missing, because list[1]
                // is then out of bounds.
                ThrottleRate(200, 10)
            }
        }

        override fun isDaumMapEnabled(): Boolean = getBoolean("daum_map_enabled")
        override val greetingMessages: List<String>
            get() = getStringOrThrow("greeting_messages").let { json ->
                try {
                    val type = Types.newParameterizedType(MutableList::class.java, String::class.java)
                    moshi.adapter<MutableList<String>>(type).fromJson(json)
                        .orEmpty()
                } catch (ex: Exception) {
                    listOf()
                }
            }

        override val abuseTrackerStandardDeviationThreshold: Int
            get() = getLong("abuse_tracker_standard_deviation_threshold").toInt()

        override val smsTemplate: Map<String, String>
            get() = getStringOrThrow("sms_template").let { json ->
                val type =
                    Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java)
                try {
                    // A JSON null literal makes fromJson return null, and throwing here sends it
                    // to the same fallback as malformed JSON.
                    moshi.adapter<MutableMap<String, String>>(type).fromJson(json) ?: throw Exception()
                } catch (ex: Exception) {
                    // Falls back to the bundled key/value resource arrays.
                    HashMap<String, String>().apply {
                        // Pairs keys and values by index, so keys[i] maps to values[i]. Extra
                        // values are ignored, and a repeated key keeps its last value.
                        val keys = context.resources.getStringArray(R.array.sms_template_key)
                        val values = context.resources.getStringArray(R.array.sms_template_value)
                        for ((index, value) in keys.withIndex()) {
                            this[value] = values[index]
                        }
                    }
                }
            }

        override val updateLatLngInterval: Long get() = getLong("interval_update_latlng")

        override val newOrdersInterval: Long get() = getLong("interval_get_new_orders")

        override val serverStatusInterval: Long get() = getLong("interval_get_server_status")
    }
}
