package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import kotlinx.coroutines.delay

/**
 * Speaks the given text using Google TTS for subscribed users or falls back to Android TTS for others.
 * Sets speechState to 1.2 while speaking starts and back to 1.0 after a short delay.
 * @param context The context used for checking subscription status.
 * @param googleTts The TextToSpeechManagerGoogle instance for subscribed users.
 * @param text The text to be spoken.
 * @param androidTts The TextToSpeechManagerAndroid instance for fallback.
 * @param speechState The state set to 1.2 while speaking and reset to 1.0 afterwards.
 */
suspend fun speakTextSuspend(
    context: Context,
    googleTts: TextToSpeechManagerGoogle,
    text: String,
    androidTts: TextToSpeechManagerAndroid,
    speechState: MutableState<Float>
) {
    speechState.value = 1.2f
    // Subscription status is checked on every call, so a change takes effect on the next
    // utterance.
    if (SubscriptionManager.isActiveSubscription(context)) {
        googleTts.convertTextToSpeech(text)
    } else {
        androidTts.convertTextToSpeech(text)
    }
    // The reset waits 500 ms after the TTS call returns, however long the speech itself lasts.
    delay(500)
    // If the coroutine is cancelled during the delay, this line never runs and the state stays at
    // 1.2.
    speechState.value = 1.0f
}
