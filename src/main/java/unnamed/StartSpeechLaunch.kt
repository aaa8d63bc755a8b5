package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler as a Function0. Each invoke launches a new coroutine, so repeated taps can overlap
 * and race on speechState.
 */
private class StartSpeechLaunch(
    private val scope: CoroutineScope,
    private val context: Context,
    private val googleTts: TextToSpeechManagerGoogle,
    private val text: String,
    private val androidTts: TextToSpeechManagerAndroid,
    private val speechState: MutableState<Float>
) : Function0<Unit> {
    override fun invoke() {
        // Runs in the given scope, so cancelling that scope stops the speech.
        scope.launch {
            speakTextSuspend(
                context,
                googleTts,
                text,
                androidTts,
                speechState
            )
        }
    }
}
