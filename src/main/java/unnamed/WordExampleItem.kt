/*
 * Renders the examples part of a lazy-list entry: a bold header, one Text for each line of the
 * examples string with the search word in bold, and then a divider. Matching is done on lowercased
 * copies, while the text is copied from the original sentence, so the original casing is kept.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

class WordExampleItem(
    private val examples:MutableState<String>,
    private val searchWord:String
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Text(
            text = stringResource(R.string.api_example),
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(R.color.text),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // Splitting on newline gives one Text per line, and an empty examples string still yields
        // one empty line.
        val sentences = examples.value.split("\n")

        sentences.forEach { sentence ->
            // Bold every case-insensitive occurrence of the search word
            val annotatedSentence = buildAnnotatedString {
                var startIndex = 0

                val lowerSentence = sentence.lowercase()
                val lowerWord = searchWord.lowercase()

                while (true) {
                    // Searching again from startIndex after each match keeps matches from
                    // overlapping. For example, the sentence "Run fast, run" with the word "run"
                    // matches at 0 and at 10, which gives bold "Run", plain " fast, " and bold
                    // "run".
                    val index = lowerSentence.indexOf(lowerWord, startIndex)
                    if (index == -1) {
                        // Appends whatever follows the last match, or the whole sentence when
                        // nothing matched.
                        append(sentence.substring(startIndex))
                        break
                    }

                    append(sentence.substring(startIndex, index))

                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(sentence.substring(index, index + searchWord.length))
                    }

                    startIndex = index + searchWord.length
                }
            }
            Text(
                text = annotatedSentence,
                modifier = Modifier.padding(start = 12.dp, top = 2.dp, bottom = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Divider()
    }
}
