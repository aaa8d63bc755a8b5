/*
 * Renders the definition part of a lazy-list entry: a bold localized header, the definition text
 * indented beneath it, and a closing divider. The text comes from a MutableState, so the item
 * redraws when that value changes.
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

class WordDefinitionItem(
    private val definition :MutableState<String>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p: LazyItemScope) {
        Text(
            text = stringResource(R.string.api_definacion),
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(R.color.text),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        // Reading definition.value during composition subscribes this item to the state. An empty
        // string still leaves the header and divider in place.
        Text(
            text = definition.value,
            modifier = Modifier.padding(start = 12.dp, top = 4.dp, bottom = 8.dp),
            style = MaterialTheme.typography.bodyMedium
        )
        Divider()
    }
}
