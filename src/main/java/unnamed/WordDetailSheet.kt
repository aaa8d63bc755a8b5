/*
 * Shows a modal bottom sheet for one word while isVisible is true. It passes the view model's
 * state, two text-to-speech managers, a coroutine scope and the hosting Activity into the content.
 * Dismissal is reported through onDismiss.
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle

/** The word-detail bottom sheet of one word: WordDetailSheetContent over WordDetailViewModel. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WordDetailSheet(
    isVisible: Boolean,
    wordText: String,
    onDismiss: () -> Unit,
    viewModel: WordDetailViewModel = viewModel()
) {
    // Returning before any remember call means a hidden sheet keeps no remembered state, so both
    // speech managers are created again each time it becomes visible.
    if (!isVisible) return
    val context = LocalContext.current
    // first() throws NoSuchElementException if no Activity is reachable through the ContextWrapper
    // chain.
    val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
    val coroutineScope = rememberCoroutineScope()
    val googleTts = remember { TextToSpeechManagerGoogle(context) }
    val androidTts = remember { TextToSpeechManagerAndroid(context) }
    // Animates toward the float in speaking whenever it changes, so the scale moves smoothly
    // instead of jumping.
    val scale = animateFloatAsState(viewModel.speaking.value, label = "scale")
    // For example, an 800dp-tall screen gives a 640dp sheet.
    val sheetHeight = (LocalConfiguration.current.screenHeightDp * 0.8f).dp
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // Arguments are positional. wordText appears both second and eighteenth, so both of those
        // parameters receive the same word.
        WordDetailSheetContent(
            sheetHeight, wordText, viewModel.isLoading, viewModel.translation, scale, coroutineScope, context,
            googleTts, androidTts, viewModel.speaking, viewModel.definition, viewModel.examples, viewModel.synonyms,
            viewModel.antonyms, viewModel.isSaved, viewModel.saveText, viewModel, wordText, activity
        )
    }
}
