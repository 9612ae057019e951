/*
 * Fetches remote experiment values for a few feature flags and caches them as booleans in a
 * private SharedPreferences file. ExperimentConfigImpl builds one Treatment per experiment.
 * refreshTreatments asks TreatmentService for each experiment's string value, parses it through
 * the matching enum parser and stores the resulting boolean. The getters only read those cached
 * booleans, and fall back to each enum's default before any successful refresh or after clear().
 * When at least one fetch succeeds, an ExperimentConfigUpdatedEvent is posted on the bus so
 * readers can query again.
 */
package com.melvarel.agentapp.v3.common.service

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.melvarel.agentapp.v3.common.model.event.ExperimentConfigUpdatedEvent
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

interface ExperimentConfig {
    enum class Variant { ORIGINAL, IMPROVED }

    enum class AbuseBanTimerToggle(val value: String) {
        TRUE("true"),
        FALSE("false");

        fun toBoolean(): Boolean {
            return when (this) {
                TRUE -> true
                FALSE -> false
            }
        }

        companion object AbuseBanTimerToggleParser {
            private val default = FALSE

            fun getDefault(): AbuseBanTimerToggle {
                return default
            }

            /**
             * Matching is exact and case-sensitive: "true" gives TRUE, while "TRUE", "" or any
             * unknown string falls back to FALSE.
             */
            fun parse(code: String) = values().firstOrNull {
                it.value == code
            } ?: default
        }
    }

    enum class AbusePackageDetectorToggle(val value: String) {
        TRUE("true"),
        FALSE("false");

        fun toBoolean(): Boolean {
            return when (this) {
                TRUE -> true
                FALSE -> false
            }
        }

        companion object AbusePackageDetectorToggleParser {
            private val default = FALSE

            fun getDefault(): AbusePackageDetectorToggle {
                return default
            }

            /**
             * Same exact match as the other parsers, so any value other than "true" or "false" is
             * read as FALSE.
             */
            fun parse(code: String) = values().firstOrNull {
                it.value == code
            } ?: default
        }
    }

    enum class LogCollectorToggle(val value: String) {
        TRUE("true"),
        FALSE("false");

        fun toBoolean(): Boolean {
            return when (this) {
                TRUE -> true
                FALSE -> false
            }
        }

        companion object LogCollectorToggleParser {
            private val default = FALSE

            fun getDefault(): LogCollectorToggle {
                return default
            }

            /**
             * An unrecognised server value disables log collection rather than failing the
             * refresh.
             */
            fun parse(code: String) = values().firstOrNull {
                it.value == code
            } ?: default
        }
    }

    enum class AbuseMode(label: String) {
        ORIGINAL("original"),
        IMPROVED("improved")
    }

    enum class ScheduleMenuVisibility(val value: String) {
        SHOW("show"),
        HIDE("hide");

        fun toBoolean(): Boolean {
            return when (this) {
                SHOW -> true
                HIDE -> false
            }
        }

        companion object ScheduleMenuVisibilityParser {
            private val default = HIDE

            fun getDefault(): ScheduleMenuVisibility {
                return default
            }

            /**
             * For example "show" maps to SHOW and then true, while "hidden" maps to the HIDE
             * default and then false.
             */
            fun parse(code: String) = values().firstOrNull {
                it.value == code
            } ?: default
        }
    }

    fun refreshTreatments(): Completable
    fun isScheduleMenuVisible(): Boolean
    fun getMode(): AbuseMode
    fun isAbuseBanTimerEnabled(): Boolean
    fun isAbusePackageDetectorEnabled(): Boolean
    fun isLogCollectorEnabled(): Boolean
    fun clear()

    class ExperimentConfigImpl(
            context: Context,
            private val bus: com.squareup.otto.Bus,
            private val accountManager: AccountManager,
            private val serviceProvider: dagger.Lazy<TreatmentService>
    ) : ExperimentConfig {

        // The lazy delegate defers opening the preferences file until the first read or write, not
        // at construction.
        private val preferencesLazy = lazy {
            context.getSharedPreferences("experiment_config", Context.MODE_PRIVATE)
        }

        private val preferences: SharedPreferences
            get() = preferencesLazy.value

        // Built once at construction. The providers and handlers are lambdas, so the account is
        // read only when refreshTreatments invokes them, not here.
        private val treatments: List<Treatment> = run {
            listOf(
                    createTreatment {
                        setExperimentName("agent_scheduling_menu_visibility")
                        setUrnProvider { buildUrn() }
                        setContextProvider { buildContextMap() }
                        // The server string is parsed before saving, so an unknown value stores
                        // the enum default rather than failing.
                        setHandler { saveScheduleMenuVisible(ScheduleMenuVisibility.parse(it).toBoolean()) }
                    },
                    createTreatment {
                        setExperimentName("agent_use_abuse_ban_timer")
                        setUrnProvider { buildUrn() }
                        setContextProvider { buildContextMap() }
                        setHandler { saveAbuseBanTimerEnabled(AbuseBanTimerToggle.parse(it).toBoolean()) }
                    },
                    createTreatment {
                        setExperimentName("agent_use_abuse_package_detector")
                        setUrnProvider { buildUrn() }
                        setContextProvider { buildContextMap() }
                        setHandler { saveAbusePackageDetectorEnabled(AbusePackageDetectorToggle.parse(it).toBoolean()) }
                    },
                    createTreatment {
                        setExperimentName("agent_use_log_collector")
                        setUrnProvider { buildUrn() }
                        setContextProvider { buildContextMap() }
                        setHandler { saveLogCollectorEnabled(LogCollectorToggle.parse(it).toBoolean()) }
                    }
            )
        }

        // The map is rebuilt for every fetch, so partner and agent ids reflect the account current
        // at refresh time. requireAccount is called separately for each entry.
        private fun buildContextMap(): HashMap<String, String> {
            return hashMapOf(
                    "context.appVersion" to 455.toString(),
                    "context.partnerId" to accountManager.requireAccount().partnerId.toString(),
                    "context.agentId" to accountManager.requireAccount().agentId.toString()
            )
        }

        // Evaluated inside Single.defer during a refresh, so a throw from requireAccount becomes
        // that treatment's Fail result instead of crashing.
        private fun buildUrn() = "urn:vroong:rider:username:${accountManager.requireAccount().userName}"

        // The core-ktx edit block applies changes asynchronously by default, and in-memory reads
        // see the new value at once.
        private fun saveScheduleMenuVisible(value: Boolean) {
            preferences.edit {
                putBoolean(KEY_SCHEDULE_MENU_VISIBLE, value)
            }
        }

        private fun saveAbuseBanTimerEnabled(value: Boolean) {
            preferences.edit {
                putBoolean(KEY_USE_ABUSE_BAN_TIMER, value)
            }
        }

        private fun saveAbusePackageDetectorEnabled(value: Boolean) {
            preferences.edit {
                putBoolean(KEY_USE_ABUSE_PACKAGE_DETECTOR, value)
            }
        }

        private fun saveLogCollectorEnabled(value: Boolean) {
            preferences.edit {
                putBoolean(KEY_USE_LOG_COLLECTOR, value)
            }
        }

        // The builder's build throws IllegalArgumentException if the block skipped any of the four
        // setters.
        private fun createTreatment(function: Treatment.TreatmentBuilder.() -> Unit): Treatment {
            val builder = Treatment.TreatmentBuilder()
            function.invoke(builder)
            return builder.build()
        }

        // Turning each fetch's error into a value lets the zip wait for every experiment instead
        // of cancelling the others on the first failure.
        sealed class ExperimentResult {
            object Success : ExperimentResult()
            data class Fail(val throwable: Throwable) : ExperimentResult()
        }

        override fun isAbusePackageDetectorEnabled(): Boolean {
            return preferences.getBoolean(KEY_USE_ABUSE_PACKAGE_DETECTOR, AbusePackageDetectorToggle.getDefault().toBoolean())
        }

        // Always IMPROVED. No treatment stores a mode, so refreshes and clear() do not affect this
        // value.
        override fun getMode(): AbuseMode {
            return AbuseMode.IMPROVED
        }

        override fun isScheduleMenuVisible(): Boolean {
            return preferences.getBoolean(KEY_SCHEDULE_MENU_VISIBLE, ScheduleMenuVisibility.getDefault().toBoolean())
        }

        // Removes every cached flag, so each getter returns its enum default until the next
        // successful refresh.
        override fun clear() {
            preferences.edit {
                clear()
            }
        }

        override fun isAbuseBanTimerEnabled(): Boolean {
            return preferences.getBoolean(KEY_USE_ABUSE_BAN_TIMER, AbuseBanTimerToggle.getDefault().toBoolean())
        }

        override fun isLogCollectorEnabled(): Boolean {
            return preferences.getBoolean(KEY_USE_LOG_COLLECTOR, LogCollectorToggle.getDefault().toBoolean())
        }

        // Each treatment becomes an independent Single that never errors, and all of them are
        // zipped into one Completable. Stored values are written per experiment as they arrive, so
        // partial success still persists the successful flags.
        override fun refreshTreatments(): Completable {
            return treatments.map { treatment ->
                Single.defer {
                    serviceProvider.get().fetchTreatment(treatment.experimentName, treatment.getUrn(), treatment.getContext())
                }.doOnSuccess {
                    treatment.handler(it.value)
                }.map<ExperimentResult> {
                    ExperimentResult.Success
                }.onErrorReturn {
                    ExperimentResult.Fail(it)
                }.observeOn(AndroidSchedulers.mainThread())
            }.let {
                // Posts an update when any treatment succeeded, then rethrows the first failure
                Single.zip(it, Function<Array<Any>, Unit> { results ->
                    val fail = results.find { it is ExperimentResult.Fail }
                    // Example with two successes and two failures: the event is posted, then the
                    // first failure in list order is rethrown. The two successful values remain
                    // saved even though the Completable errors.
                    val isAbleToUpdate = results.any { it is ExperimentResult.Success }

                    // Because every source is observed on the main thread, the zip function and
                    // this bus post run there.
                    if (isAbleToUpdate) {
                        bus.post(ExperimentConfigUpdatedEvent)
                    }

                    fail?.also {
                        throw (fail as ExperimentResult.Fail).throwable
                    }
                })
            }.ignoreElement()
        }

        companion object {
            private const val KEY_SCHEDULE_MENU_VISIBLE = "schedule_menu_visible"

            private const val KEY_USE_ABUSE_BAN_TIMER = "use_abuse_ban_timer"

            private const val KEY_USE_ABUSE_PACKAGE_DETECTOR = "use_abuse_package_detector"

            private const val KEY_USE_LOG_COLLECTOR = "use_log_collector"
        }
    }

    /**
     * Bundles an experiment name with deferred providers for the URN and the context map, plus the
     * callback that receives the fetched value.
     */
    data class Treatment(
            val experimentName: String,
            val getUrn: () -> String,
            val getContext: () -> Map<String, String>,
            val handler: (String) -> Unit
    ) {
        class TreatmentBuilder {
            private var experimentName: String? = null
            private var urnProvider: (() -> String)? = null
            private var contextProvider: (() -> Map<String, String>)? = null
            private var handler: ((String) -> Unit)? = null

            fun setExperimentName(experimentName: String) {
                this.experimentName = experimentName
            }

            fun setUrnProvider(block: () -> String) {
                this.urnProvider = block
            }

            fun setContextProvider(block: () -> Map<String, String>) {
                this.contextProvider = block
            }

            fun setHandler(block: (String) -> Unit) {
                this.handler = block
            }

            /**
             * requireNotNull throws IllegalArgumentException for any property that was never set.
             * This is how createTreatment enforces complete configuration.
             */
            fun build(): Treatment {
                return Treatment(
                        experimentName = requireNotNull(experimentName),
                        getUrn = requireNotNull(urnProvider),
                        getContext = requireNotNull(contextProvider),
                        handler = requireNotNull(handler)
                )
            }
        }
    }

    /**
     * Builds the implementation directly from the injected dependencies; callers get the interface
     * type only.
     */
    companion object FACTORY {
        fun createExperimentConfig(context: Context, bus: com.squareup.otto.Bus, accountManager: AccountManager, serviceProvider: dagger.Lazy<TreatmentService>): ExperimentConfig {
            return ExperimentConfigImpl(context, bus, accountManager, serviceProvider)
        }
    }
}
