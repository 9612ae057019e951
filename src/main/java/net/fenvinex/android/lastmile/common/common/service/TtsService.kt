/*
 * Wraps a single TextToSpeech engine whose readiness is settled asynchronously in its init
 * callback; speak consults that readiness before every call.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import android.speech.tts.TextToSpeech
import net.fenvinex.android.architecture.core.ErrorReporter
import net.fenvinex.android.lastmile.common.base.LifecycleCallbacks
import java.util.Locale

/**
 * Speaks notification texts aloud. Like the app's other services, the text-to-speech engine is
 * opened on [onExit] (which AgentApplication calls at start) and shut down on [onEnter]; until the engine reports ready, [speak] says nothing and returns false, so the
 * caller can fall back to a sound.
 */
class TtsService(private val context: Context) : LifecycleCallbacks {

    /**
     * Non-null from onExit until onEnter.
     */
    private var engine: TextToSpeech? = null

    /**
     * Written by the init callback and by onEnter, read by speak.
     */
    @Volatile
    private var ready = false

    override fun onExit() {
        // A second onExit before onEnter keeps the existing engine instead of making another.
        if (engine != null) return
        engine = TextToSpeech(context.applicationContext) { status ->
            ready = status == TextToSpeech.SUCCESS && engine?.let { tts ->
                val result = tts.setLanguage(Locale.KOREAN)
                // Ready only when the engine started and Korean is usable; missing voice data or
                // an unsupported language counts as not ready, and then the warning is reported.
                result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED
            } == true
            if (!ready) ErrorReporter.warn(TAG, "text to speech unavailable: status $status")
        }
    }

    override fun onEnter() {
        // The flag is cleared before shutdown, so speak stops using the engine before it is
        // released.
        ready = false
        engine?.shutdown()
        engine = null
    }

    /** True when the text was queued for speaking. */
    fun speak(text: String): Boolean {
        val tts = engine
        if (!ready || tts == null) return false
        // QUEUE_ADD appends after whatever is being spoken; the utterance id is the text's hash,
        // so equal texts share an id.
        return tts.speak(text, TextToSpeech.QUEUE_ADD, null, text.hashCode().toString()) == TextToSpeech.SUCCESS
    }

    private companion object {
        const val TAG = "TtsService"
    }
}
