/*
 * Shows the body of the word detail sheet: a box of fixed height that displays a centred spinner
 * while loading is true and the word detail list otherwise. The state holders come from the caller
 * and pass unchanged into WordDetailListContent. A LaunchedEffect keyed on the word runs
 * FetchWordDetailsCoroutine with the view model and the word.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import kotlinx.coroutines.CoroutineScope

/**
 * Declared on ColumnScope, so it can only be called inside a Column; the body does not otherwise
 * use the receiver.
 */
@Composable
fun ColumnScope.WordDetailSheetContent(
    sheetHeight: Dp,
    word: String,
    loading: MutableState<Boolean>,
    translation: MutableState<String>,
    scale: State<Float>,
    coroutineScope: CoroutineScope,
    context: Context,
    googleTts: TextToSpeechManagerGoogle,
    androidTts: TextToSpeechManagerAndroid,
    speaking: MutableState<Float>,
    definition: MutableState<String>,
    examples: MutableState<String>,
    synonyms: MutableState<String>,
    antonyms: MutableState<String>,
    isSaved: MutableState<Boolean>,
    saveText: MutableState<String>,
    viewModel: WordDetailViewModel,
    phrase: String,
    activity: Activity
) {
    // requiredHeight pins the box to sheetHeight regardless of the parent's constraints, so the
    // sheet keeps its size whether the spinner or the list is showing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(sheetHeight)
            .animateContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Reading loading.value here makes this scope observe the flag, so changing it swaps the
        // spinner and the list on recomposition.
        if (loading.value) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.text)
            )
        } else {
            // A new WordDetailListContent is built each time this branch recomposes, carrying the
            // current state holders into the list builder.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                contentPadding = PaddingValues(top = 0.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = WordDetailListContent(
                    word = word,
                    translation = translation,
                    scale = scale,
                    loading = loading,
                    coroutineScope = coroutineScope,
                    context = context,
                    googleTts = googleTts,
                    androidTts = androidTts,
                    speaking = speaking,
                    definition = definition,
                    examples = examples,
                    synonyms = synonyms,
                    antonyms = antonyms,
                    isSaved = isSaved,
                    saveText = saveText,
                    viewModel = viewModel,
                    phrase = phrase,
                    activity = activity
                )
            )
        }
    }

    // Keyed on word, the effect starts on first composition and restarts when word changes, but
    // not when any other argument changes.
    LaunchedEffect(word) {
        // The fetch runs in the effect's coroutine, which Compose cancels when this content leaves
        // composition.
        FetchWordDetailsCoroutine(viewModel, word, null).invokeSuspend(Unit)
    }
}
