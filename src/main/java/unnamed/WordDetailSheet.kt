package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel
import com.melnolin.mesogjuhet.R

/** A word's details from the AI service: its base form, translations and examples. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WordDetailSheet(isVisible: Boolean, wordText: String, onDismiss: () -> Unit, viewModel: WordDetailViewModel = viewModel()) {
    if (!isVisible) return
    LaunchedEffect(wordText) { viewModel.fetchWordDetails(wordText) }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        Column(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 40.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            val result = viewModel.result
            Text(result?.mainForm?.ifEmpty { null } ?: wordText, color = colorResource(R.color.text), fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium)
            when {
                viewModel.loading -> CircularProgressIndicator(color = colorResource(R.color.text))
                result == null || !result.success -> Text(result?.errorMessage ?: "", color = colorResource(R.color.normal))
                else -> {
                    Text(stringResource(R.string.api_translation), fontWeight = FontWeight.Bold, color = colorResource(R.color.text))
                    Text(result.translationEn)
                    Text(result.translationSq)
                    Text(stringResource(R.string.api_example), fontWeight = FontWeight.Bold, color = colorResource(R.color.text))
                    Text(result.examplesEn)
                    Text(result.examplesSq, color = colorResource(R.color.normal))
                }
            }
        }
    }
}
