/*
 * Renders the translation part of a lazy-list entry: a bold header, then a row with the translated
 * text and the source word stacked on the left and a small speech button on the right, and finally
 * a divider. The translation, word scale, loading flag and speaking value all arrive as state
 * objects owned by the caller, so changes to them redraw this item. The button's click handler is
 * a StartSpeechLaunch built from the coroutine scope, the context, both text-to-speech managers,
 * the word and the speaking state.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import kotlinx.coroutines.CoroutineScope

class WordTranslationItem(
    private val word:String,
    private val translation: MutableState<String>,
    private val scale: State<Float>,
    private val loading: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val googleTts: TextToSpeechManagerGoogle,
    private val androidTts: TextToSpeechManagerAndroid,
    private val speaking: MutableState<Float>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Text(
            text = stringResource(R.string.api_translation),
            color = colorResource(R.color.text),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // Vertical centring aligns the button with the middle of the two stacked lines of text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // Weight 1f gives the column all the width left after the fixed 40 dp button, which
            // keeps the button at the row's end however long the text is.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = translation.value,
                    modifier = Modifier.padding(start = 12.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The scale modifier resizes the word only when it is drawn, so the surrounding
                // layout does not move as the scale changes. Reading scale.value here makes the
                // item recompose on each change.
                Text(
                    text = word,
                    modifier = Modifier
                        .padding(start = 12.dp, top = 2.dp)
                        .scale(scale.value),
                    color = colorResource(R.color.text),
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),

                    )
            }
            // A new StartSpeechLaunch is built on each composition and passed directly as the
            // button's onClick, so it must be usable as a () -> Unit.
            val ttsLaunch =StartSpeechLaunch(coroutineScope,context,googleTts,word,androidTts,speaking)
            Button(
                onClick = ttsLaunch,
                modifier = Modifier.size(40.dp),
                enabled = !loading.value,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = colorResource(R.color.text)
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 4.dp,
                    pressedElevation = 6.dp
                ),
                contentPadding = PaddingValues(10.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.white_baseline_record_voice_over_24),
                    contentDescription = "Listen",
                    modifier = Modifier.size(24.dp)
                )
            }
        }
        Divider()
    }
}
