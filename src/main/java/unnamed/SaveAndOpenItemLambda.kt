package unnamed

import android.app.Activity
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose.SaveAndOpenButtons
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel

class SaveAndOpenItemLambda(
    val isSavedState: MutableState<Boolean>,
    val textState: MutableState<String>,
    val viewModel: WordDetailViewModel,
    val word: String,
    val translationState: MutableState<String>,
    val activity: Activity
) {

    @Composable
    operator fun invoke(
        p1: LazyItemScope
    ) {
        // Fixed 40dp gap above the buttons.
        Spacer(modifier = Modifier.height(40.dp))
        // Both states are read here, so the buttons recompose when either changes. The save action
        // gets translationState rather than textState and reads it at click time.
        SaveAndOpenButtons(
            isSavedState.value,
            textState.value,
            SaveClickAction(viewModel, word, translationState),
            TaggedAction(1, viewModel, activity),
        )
    }

}
