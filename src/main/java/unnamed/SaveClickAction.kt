/*
 * Click handler that passes the word and the input state's current value, read at click time, to
 * the view model's save handler.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel

class SaveClickAction(
    val viewModel: WordDetailViewModel,
    val word: String,
    val inputState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        viewModel.handleSaveClick(word, inputState.value)
    }

}
