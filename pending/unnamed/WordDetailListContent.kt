package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import kotlinx.coroutines.CoroutineScope

/**
 * Serves as LazyColumn content. invoke runs in the list builder and emits one item per section, in
 * the order shown.
 */
class WordDetailListContent(
    private val word: String,
    private val expandedState: MutableState<Any?>,
    private val detailValue: State<Any?>,
    private val detailState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val googleTts: TextToSpeechManagerGoogle,
    private val androidTts: TextToSpeechManagerAndroid,
    private val soundState: MutableState<Any?>,
    private val favoriteState: MutableState<Any?>,
    private val saveState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val dialogState: MutableState<Any?>,
    private val pageState: MutableState<Any?>,
    private val sheetState: MutableState<Any?>,
    private val viewModel: WordDetailViewModel,
    private val phrase: String,
    private val activity: Activity
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        // The title item always comes first. Items have no keys, so each is tracked by position,
        // and reordering them moves remembered item state.
        LazyColumn.item(content = ComposableLambdaHolder2.titleLambda)
        LazyColumn.item {
            // The translation and examples items get word, while the save item below gets phrase.
            WordTranslationItem(
                word = word,
                translation = expandedState,
                scale = detailValue,
                loading = detailState,
                viewModel = coroutineScope,
                context = context,
                googleTts = googleTts,
                androidTts = androidTts,
                speaking = soundState
            )
        }
        LazyColumn.item { WordDefinitionItem(definition = favoriteState) }
        LazyColumn.item { WordExampleItem(examples = saveState, searchWord = word) }
        LazyColumn.item { SynonymsSection(valueState = errorState) }
        LazyColumn.item { AntonymsSectionLambda(antonymsState = dialogState) }
        LazyColumn.item {
            // savedFlagState is the same expandedState passed to the translation item, so a write
            // from either is seen by both.
            SaveAndOpenItemLambda(
                isSavedState = pageState,
                textState = sheetState,
                viewModel = viewModel,
                word = phrase,
                savedFlagState = expandedState,
                activity = activity
            )
        }
    }
}
