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
    private val expandedState: MutableState<String>,
    private val detailValue: State<Float>,
    private val detailState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val googleTts: TextToSpeechManagerGoogle,
    private val androidTts: TextToSpeechManagerAndroid,
    private val soundState: MutableState<Float>,
    private val favoriteState: MutableState<String>,
    private val saveState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val dialogState: MutableState<String>,
    private val pageState: MutableState<Boolean>,
    private val sheetState: MutableState<String>,
    private val viewModel: WordDetailViewModel,
    private val phrase: String,
    private val activity: Activity
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        // The title item always comes first. Items have no keys, so each is tracked by position,
        // and reordering them moves remembered item state.
        LazyColumn.item { WordDetailIconLambda(this) }
        LazyColumn.item {
            // The translation and examples items get word, while the save item below gets phrase.
            WordTranslationItem(
                word = word,
                translation = expandedState,
                scale = detailValue,
                loading = detailState,
                coroutineScope = coroutineScope,
                context = context,
                googleTts = googleTts,
                androidTts = androidTts,
                speaking = soundState
            ).invoke(this)
        }
        LazyColumn.item { WordDefinitionItem(definition = favoriteState).invoke(this) }
        LazyColumn.item { WordExampleItem(examples = saveState, searchWord = word).invoke(this) }
        LazyColumn.item { SynonymsSection(valueState = errorState) }
        LazyColumn.item { AntonymsSectionLambda(antonymsState = dialogState).invoke(this) }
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
            ).invoke(this)
        }
    }
}
