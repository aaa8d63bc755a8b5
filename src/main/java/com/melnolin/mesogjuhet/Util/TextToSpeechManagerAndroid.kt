/*
 * Speaks text through the platform TextToSpeech engine with a chosen locale and a bounded rate,
 * and reports start and end through optional callbacks. The engine is built with this object as
 * its init listener, and onInit sets the default locale once the engine is ready. Each
 * convertTextToSpeech call stores its callbacks in fields, strips some characters, clamps the
 * rate, sets the locale and speaks. The completion listener set in init reads those fields, so it
 * always uses the callbacks from the latest call.
 */
package com.melnolin.mesogjuhet.Util

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import java.util.Locale
import java.util.regex.Pattern

class TextToSpeechManagerAndroid(context: Context) : TextToSpeech.OnInitListener {
    private val textToSpeech = TextToSpeech(context, this)
    private var onStartCallback: (() -> Unit)? = null
    private var onEndCallback: (() -> Unit)? = null

    init {
        // This listener is registered once and reads the field only when it fires, so it calls the
        // end callback stored by the most recent convertTextToSpeech.
        textToSpeech.setOnUtteranceCompletedListener {
            onEndCallback?.invoke()
        }
    }

    // Define SpeechRate
    private val minSpeechRate = 0.6f
    private val maxSpeechRate = 1.4f

    @JvmOverloads
    fun convertTextToSpeech(
        text: String,
        speechRate: Float = 1f,
        languageCode: String = "fr-FR",
        onStartCallback: (() -> Unit)? = null,
        onEndCallback: (() -> Unit)? = null
    ) {
        this.onStartCallback = onStartCallback
        this.onEndCallback = onEndCallback

        // Remove invalid characters
        val cleanedText = text.replace(Regex("[\\*#_\"”]"), "")

        // Rates outside the bounds are pulled to the nearest bound: 2.0 becomes 1.4, 0.3 becomes
        // 0.6, and 1.0 is unchanged.
        val clampedRate = speechRate.coerceIn(minSpeechRate, maxSpeechRate)
        Log.d("TTS 98569856", "convertTextToSpeech() Android - speechRate: $speechRate, clampedRate: $clampedRate")

        // Set language and speech rate
        textToSpeech.language = Locale.forLanguageTag(languageCode)
        textToSpeech.setSpeechRate(clampedRate)

        // Speak the cleaned text
        val params = Bundle().apply {
            putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "tts")
        }
        // The start callback runs on the calling thread before speak is queued, not when the sound
        // actually begins.
        this.onStartCallback?.invoke()
        // QUEUE_FLUSH drops any utterance still playing or queued, and every call uses the same
        // utterance ID "tts".
        textToSpeech.speak(cleanedText, TextToSpeech.QUEUE_FLUSH, params, "tts")
    }

    fun stopAudio() {
        if (textToSpeech.isSpeaking) {
            textToSpeech.stop()
        }
    }

    val isPlaying: Boolean
        get() = textToSpeech.isSpeaking

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.language = Locale.getDefault()
        }
    }

    fun release() {
        textToSpeech.stop()
        textToSpeech.shutdown()
    }
}
