package com.melnolin.mesogjuhet.Util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Wraps the permission request and one-shot speech recognition. The caller's Activity must pass
 * its permission results to handlePermissionResult.
 */
class SpeechToTextManager(private val context: Context) {

    private var speechRecognizer: SpeechRecognizer? = null
    private var recognitionListener: RecognitionListener? = null

    // Constants
    companion object {
        const val REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1
    }

    // Callback for permission result
    private var permissionCallback: ((Boolean) -> Unit)? = null

    /**
     * Request speech recognition authorization with callback for result
     */
    fun requestSpeechRecognitionAuthorization(activity: Activity, completion: (Boolean) -> Unit) {
        if (hasRecordAudioPermission()) {
            completion(true)
        } else {
            // The callback is kept until handlePermissionResult runs. A second request before then
            // replaces it, so the earlier completion is never called.
            permissionCallback = completion
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQUEST_RECORD_AUDIO_PERMISSION_CODE
            )
        }
    }

    /**
     * Handle permission result (call this in your Activity's onRequestPermissionsResult)
     */
    fun handlePermissionResult(requestCode: Int, grantResults: IntArray) {
        // Results for other request codes are ignored, so the Activity can forward every result
        // here.
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION_CODE) {
            // An empty result array counts as denied, so the callback always receives a Boolean.
            val isGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            Log.d("SpeechToTextManager", "Permission granted: $isGranted")
            permissionCallback?.invoke(isGranted)
            // Cleared so a later result with the same code cannot invoke the callback again.
            permissionCallback = null
        }
    }

    /**
     * Start speech recognition with callback for transcription result
     */
    fun startRecording(completion: (String?) -> Unit) {
        // Reports null without creating a recognizer when the device has no recognition service.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            completion(null)
            return
        }

        // Create the SpeechRecognizer instance
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)

        // Intent setup for speech recognition
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr-FR")       // French language
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)    // Partial results
        }

        // Recognition listener setup
        recognitionListener = object : RecognitionListener {

            override fun onReadyForSpeech(params: Bundle?) {
                Log.d("SpeechToTextManager", "Ready for speech!")
            }

            override fun onBeginningOfSpeech() {
                Log.d("SpeechToTextManager", "Speech input has started.")
            }

            override fun onRmsChanged(rmsdB: Float) {
                // Optional: Handle RMS changes for UI feedback
            }

            override fun onBufferReceived(buffer: ByteArray?) {
                // Optional: Catch the buffer if needed
            }

            override fun onEndOfSpeech() {
                Log.d("SpeechToTextManager", "Speech input ended.")
            }

            override fun onError(error: Int) {
                Log.e("SpeechToTextManager", "onError: $error")
                // Errors and empty results both reach completion as null, so callers cannot tell
                // them apart.
                completion(null)  // Call completion with null on error
            }

            override fun onResults(results: Bundle?) {
                val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                // Only the first candidate is used. This is null when the bundle or the list is
                // missing or empty.
                val text = matches?.firstOrNull()  // Get the first result
                Log.d("SpeechToTextManager", "onResults: $text")

                // Trigger the completion callback with the recognized text
                completion(text)
            }

            override fun onPartialResults(partialResults: Bundle?) {
                // Handle partial results if needed (e.g., for real-time app feedback)
            }

            override fun onEvent(eventType: Int, params: Bundle?) {
                // Handle other speech-related events if needed
            }
        }
        // The listener is attached before startListening so that no early callback is lost.
        speechRecognizer?.setRecognitionListener(recognitionListener)

        // Start listening for speech
        speechRecognizer?.startListening(intent)
    }

    /**
     * Stop speech recognition and clean up
     */
    fun stopRecording() {
        speechRecognizer?.stopListening()
        speechRecognizer?.destroy()
        // Set to null so that a repeated stopRecording does nothing.
        speechRecognizer = null
    }

    /**
     * Check if the app has permission to record audio
     */
    fun hasRecordAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }
}
