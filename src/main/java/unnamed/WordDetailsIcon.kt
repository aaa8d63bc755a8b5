/*
 * Draws the word-details drawable as a 40 dp icon for a RowScope content slot and ignores the
 * scope. The Unspecified tint keeps the drawable's own colours rather than applying the content
 * colour.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object WordDetailsIcon : @Composable() ((RowScope) -> Unit) {
  @Composable
  override fun invoke(p1: RowScope) {
    Icon(
      painter =
        painterResource(id =
        (com.melnolin.mesogjuhet.R.drawable.word_details_icon)),
      contentDescription = "Word Details",
      modifier = Modifier.size(40.dp),
      tint = Color.Unspecified
    )
  }
}
