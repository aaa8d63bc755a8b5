/*
 * Composes WordDetailSheet only while showBottomSheet is true, passing the word text, dismiss
 * callback and view model straight through; otherwise nothing is composed.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel

@Composable
fun WordDetailBottomSheetScreen(
    showBottomSheet: Boolean,
    wordText: String,
    onDismiss: () -> Unit,
    viewModel: WordDetailViewModel
) {
    if (showBottomSheet) {
        WordDetailSheet(
            isVisible = showBottomSheet,
            wordText = wordText,
            onDismiss = onDismiss,
            viewModel = viewModel
        )
    }
}
