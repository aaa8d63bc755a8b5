/*
 * Row content that shows the chosen topic, or the localized select-topic prompt when the topic is
 * empty. It draws one bold, centered 12 sp line across the full row width, inset by 4 dp.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnolin.mesogjuhet.R

@Composable
fun RowScope.SelectTopicButtonContent(topic: String) {
    // softWrap false together with maxLines 1 keeps a long topic name on one line, so the overflow
    // is cut with an ellipsis instead of wrapping.
    Text(
        text = topic.takeIf { it.isNotEmpty() } ?: stringResource(id = R.string.select_topic),
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        color = colorResource(id = R.color.text),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1
    )
}
