/*
 * Renders a synonyms section for a lazy list item: a bold heading taken from a string resource,
 * then the text held in the given state, then a divider.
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
 * Sinonimet.
 */
@Composable
fun LazyItemScope.SynonymsSection(valueState: MutableState<String>) {
    Text(
        text = stringResource(R.string.api_synonyms),
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
        color = colorResource(R.color.text),
        modifier = Modifier.padding(top = 8.dp)
    )
    // Reading valueState.value here subscribes this composable to the state, so assigning a new
    // string elsewhere recomposes the section with the updated synonyms.
    Text(
        text = valueState.value,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.padding(start = 12.dp, top = 2.dp, bottom = 8.dp)
    )
    // Closes the section so the next list item is visually separated.
    Divider()
}
