/*
 * Renders one lazy-list item: a bold heading taken from a string resource, the current text of
 * antonymsState below it, and a divider. Because antonymsState.value is read during composition,
 * the item recomposes whenever that state changes.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * Holds the state so that one instance can be handed over as item content. The LazyItemScope
 * argument is never used.
 */
class AntonymsSectionLambda(val antonymsState: MutableState<String>) {

    @Composable
    operator fun invoke(
        p1: LazyItemScope
    ) {
        Text(
            text = stringResource(id = R.string.api_antonyms),
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(R.color.text),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The text is indented 12dp under the heading. The padding is applied even when the value
        // is an empty string.
        Text(
            text = antonymsState.value,
            modifier = Modifier.padding(
                start = 12.dp,
                top = 2.dp,
                bottom = 8.dp
            ),
            style = MaterialTheme.typography.bodyMedium
        )
        // Closes the section so it is visually set apart from the next item.
        Divider()
    }

}
