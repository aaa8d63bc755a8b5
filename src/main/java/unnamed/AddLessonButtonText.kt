/*
 * Supplies bold, single-line "add lesson" label text to any slot that takes RowScope content, such
 * as a button body; the RowScope argument is ignored. Setting softWrap to false and maxLines to 1
 * with Ellipsis cuts a long translated string short with an ellipsis instead of wrapping it onto a
 * second line.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object AddLessonButtonText : @Composable() ((RowScope) -> Unit) {
  @Composable
  override fun invoke(p1: RowScope) {
    Text(
      text =
        stringResource(id =
        (com.melnolin.mesogjuhet.R.string.add_lesson)),
      modifier = Modifier.padding(
        4.dp),
      color =
        colorResource(id =
        (com.melnolin.mesogjuhet.R.color.text)),
      fontSize = 12.sp,
      fontWeight = FontWeight.Bold,
      overflow = TextOverflow.Ellipsis,
      softWrap = false,
      maxLines = 1
    )
  }
}
