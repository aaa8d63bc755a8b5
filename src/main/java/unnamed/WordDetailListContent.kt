/*
 * Builds the rows of the word detail list as a LazyListScope builder, so an instance can be passed
 * straight to a LazyColumn as its content. The constructor holds the state holders the caller
 * owns, and invoke adds seven items in a fixed order: an icon row, the translation with speech
 * playback, the definition, the examples, synonyms, antonyms and a save-and-open row. Every row
 * reads those same MutableState objects, so a write made by one row or by the caller shows in the
 * others on recomposition.
 */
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

class WordDetailListContent(
    private val word: String,
    private val translation: MutableState<String>,
    private val scale: State<Float>,
    private val loading: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val googleTts: TextToSpeechManagerGoogle,
    private val androidTts: TextToSpeechManagerAndroid,
    private val speaking: MutableState<Float>,
    private val definition: MutableState<String>,
    private val examples: MutableState<String>,
    private val synonyms: MutableState<String>,
    private val antonyms: MutableState<String>,
    private val isSaved: MutableState<Boolean>,
    private val saveText: MutableState<String>,
    private val viewModel: WordDetailViewModel,
    private val phrase: String,
    private val activity: Activity
) : (LazyListScope) -> Unit {
    /**
     * Item order here is the display order, and no keys are given, so the lazy list identifies
     * each row by its position.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.item { WordDetailIconLambda(this) }
        listScope.item {
            WordTranslationItem(
                word = word,
                translation = translation,
                scale = scale,
                loading = loading,
                coroutineScope = coroutineScope,
                context = context,
                googleTts = googleTts,
                androidTts = androidTts,
                speaking = speaking
            ).invoke(this)
        }
        listScope.item { WordDefinitionItem(definition = definition).invoke(this) }
        // searchWord gets the looked-up word, while the save row below gets phrase as its word.
        listScope.item { WordExampleItem(examples = examples, searchWord = word).invoke(this) }
        // Unlike its neighbours, SynonymsSection is called directly rather than built first and
        // then invoked with the item scope.
        listScope.item { SynonymsSection(valueState = synonyms) }
        listScope.item { AntonymsSectionLambda(antonymsState = antonyms).invoke(this) }
        listScope.item {
            // translationState is the same translation passed to the translation item, so a write
            // from either is seen by both.
            SaveAndOpenItemLambda(
                isSavedState = isSaved,
                textState = saveText,
                viewModel = viewModel,
                word = phrase,
                translationState = translation,
                activity = activity
            ).invoke(this)
        }
    }
}
