/*
 * Shows a header above a generated list, but only while the view model's generatedList holds
 * items. It draws a faint divider, then a row with two caption lines on the left and a small play
 * button on the right. The first caption shows the item count, read from
 * viewModel.generatedList.size when the header is composed. The button calls viewModel.play with a
 * null argument.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel

@Composable
fun GeneratedListHeader(viewModel: GenerateWordsOrPhraseViewModel){
    // When the list is empty nothing is emitted, not even the divider or spacer, so the header
    // takes no space at all.
    if(viewModel.generatedList.isNotEmpty()){
        TabRowDefaults.Divider(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Gray.copy(alpha = 0.1f)
        )

        Spacer(Modifier.height(5.dp))
        Column{
            // Horizontal padding of 20 dp insets both the captions and the button from the screen
            // edges, with no vertical padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 0.dp, horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives this column all the width the 25 dp button leaves, which pushes
                // the button to the row's end edge.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // The label is the resource string, a single space, then the count. For
                    // example, three generated items give the label followed by " 3".
                    Text(
                        text = stringResource(R.string.generated_items) + ' ' +viewModel.generatedList.size,
                        color = colorResource(R.color.text),
                        style = MaterialTheme.typography.caption
                    )
                    Text(
                        text = stringResource(R.string.select_word_phrases_info),
                        color = colorResource(R.color.text),
                        style = MaterialTheme.typography.caption
                    )
                }


                // Modifier order matters here. size fixes a 25 dp box, background fills that whole
                // box with the rounded square, and only then does padding inset the icon by 6 dp
                // per side, leaving it about 13 dp.
                IconButton(
                    onClick = { viewModel.play(null) },
                    modifier = Modifier
                        .size(25.dp)
                        .background(
                            color = colorResource(R.color.text),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(6.dp)
                ) {
                    // The white tint is chosen to stand out against the text-coloured square drawn
                    // behind the button.
                    Icon(
                        Icons.Default.PlayArrow,
                        contentDescription = "",
                        tint = Color.White
                    )
                }
            }
        }
    }
}
