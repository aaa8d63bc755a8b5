/*
 * Sends text to the Cloud Text-to-Speech synthesize endpoint and plays the MP3 that comes back.
 * Both public entry points pass their values to convertTextToSpeechRequest, which stores the
 * callbacks, builds the JSON body with Gson and enqueues an OkHttp call. On the response thread,
 * the base64 audio is decoded and written to a single cache file, and a posted block then plays it
 * with a MediaPlayer on the main thread. The stored callbacks, the cache file, the current player
 * and the last call are shared between requests, and stopAudio cancels the call and releases the
 * player.
 */
package com.melnolin.mesogjuhet.Util

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.melnolin.mesogjuhet.Model.VoiceModel
import com.melnolin.mesogjuhet.Model.VoiceModels
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import unnamed.ComposeHelpersKt.logError
import java.io.File
import java.io.IOException

class TextToSpeechManagerGoogle(private val context: Context) {
    /**
     * A JVM system property with this key overrides the endpoint; otherwise the default is used.
     */
    private val googleTtsApiUrl = System.getProperty("google.tts.url", "https://texttospeech.googleapis.com/v1/text:synthesize")
    /**
     * Every request writes to this one file, so a later response overwrites the audio of an
     * earlier one.
     */
    private val cacheFile = File(context.cacheDir, "tts_audio.mp3")
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Only the most recently enqueued call is kept, so stopAudio can cancel only that one.
     */
    private var call: Call? = null
    private var onStartCallback: (() -> Unit)? = null
    private var onEndCallback: (() -> Unit)? = null

    @JvmOverloads
    fun convertTextToSpeech(
        text: String,
        voiceModel: VoiceModel = VoiceModels.femaleVoice1,
        speechRate: Float = 1f,
        onStartCallback: (() -> Unit)? = null,
        onEndCallback: (() -> Unit)? = null
    ) {
        convertTextToSpeechRequest(
            text,
            voiceModel.languageCode,
            voiceModel.name,
            voiceModel.ssmlGender,
            speechRate,
            onStartCallback,
            onEndCallback
        )
    }

    @JvmOverloads
    fun convertTextToSpeechSC(
        text: String,
        languageCode: String,
        ssmlGender: String = "NEUTRAL",
        speechRate: Float = 1f,
        onStartCallback: (() -> Unit)? = null,
        onEndCallback: (() -> Unit)? = null
    ) {
        // The voice name is empty, so the request names the voice only by language code and
        // gender.
        convertTextToSpeechRequest(
            text,
            languageCode,
            "",
            ssmlGender,
            speechRate,
            onStartCallback,
            onEndCallback
        )
    }

    private fun convertTextToSpeechRequest(
        text: String,
        languageCode: String,
        voiceName: String,
        ssmlGender: String,
        speechRate: Float,
        onStartCallback: (() -> Unit)?,
        onEndCallback: (() -> Unit)?
    ) {
        // These callbacks are kept in fields because playback happens later on another thread, and
        // a second request made before the first one plays replaces them.
        this.onStartCallback = onStartCallback
        this.onEndCallback = onEndCallback
        Log.d("TTS 98569856", "convertTextToSpeech() Google - speechRate: $speechRate")

        // Json
        val input = mapOf("text" to text)
        val voice = mapOf("languageCode" to languageCode, "name" to voiceName, "ssmlGender" to ssmlGender)
        // The rate is sent without clamping; with speechRate 1f the body ends in
        // "audioConfig":{"audioEncoding":"MP3","speakingRate":1.0}.
        val audioConfig = mapOf("audioEncoding" to "MP3", "speakingRate" to speechRate)
        val json = Gson().toJson(
            mapOf(
                "input" to input,
                "voice" to voice,
                "audioConfig" to audioConfig
            )
        )

        val requestBody =
            json.toRequestBody("application/json".toMediaTypeOrNull())

        val request = Request.Builder()
            .url("$googleTtsApiUrl?key=YOUR_API_KEY")
            .post(requestBody)
            .build()

        val client = OkHttpClient()
        // The call is stored before it is enqueued, so stopAudio can cancel it while it is still
        // in flight.
        client.newCall(request).also { call = it }.enqueue(object : Callback {
            // A failed request is only logged, and neither callback is called.
            override fun onFailure(call: Call, e: IOException) {
                logError("Google TTS API request failed: ", e.message, "TTS")
            }

            override fun onResponse(call: Call, response: Response) {
                // This runs on an OkHttp background thread, and a body without an audioContent
                // string, such as an error reply, plays nothing.
                val responseBody = response.body?.string()
                responseBody?.let {
                    val responseMap = Gson().fromJson(it, Map::class.java)
                    val audioContent = responseMap["audioContent"] as? String
                    audioContent?.let {
                        saveAndPlayAudio(it)
                    }
                }
            }
        })
    }

    private fun saveAndPlayAudio(base64Audio: String) {
        val audioData = Base64.decode(base64Audio, Base64.DEFAULT)
        try {
            cacheFile.writeBytes(audioData)
            // The try covers the file write and the post. The posted block runs later on the main
            // thread, so it has its own try for audio that can't be played.
            Handler(Looper.getMainLooper()).post {
                // The start callback runs on the main thread before the player is built, so it
                // fires even when playback then fails.
                onStartCallback?.invoke()
                // Any earlier player is released first, so only one plays at a time.
                mediaPlayer?.release()
                mediaPlayer = null
                try { mediaPlayer = MediaPlayer().apply {
                    setDataSource(cacheFile.absolutePath)
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
                    )
                    // prepare blocks the main thread, but it only reads the local cache file.
                    prepare()
                    start()
                    setOnCompletionListener {
                        onEndCallback?.invoke()
                    }
                } } catch (e: Exception) {
                    logError("Error playing Google TTS audio: ", e.message, "TTS")
                }
            }
        } catch (e: Exception) {
            logError("Error playing Google TTS audio: ", e.message, "TTS")
        }
    }

    fun stopAudio() {
        // A request still in flight is cancelled, so its audio doesn't start after the stop.
        call?.cancel()
        // Stopping this way does not call onEndCallback.
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    val isPlaying: Boolean
        get() {
            // This is false while no player exists, including while a request is still waiting for
            // its response.
            return mediaPlayer?.isPlaying ?: false
        }
}
