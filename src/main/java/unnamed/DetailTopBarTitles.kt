/*
 * Shows a title over a subtitle, stacked and centred, for use as a top bar title slot. Both lines
 * use the text colour resource; the title uses the h6 style and the subtitle the smaller caption
 * style.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Arrangement

class DetailTopBarTitles(
    private val title: String,
    private val subtitle: String,
  ) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        Column(
          verticalArrangement =
            Arrangement.Center,
          horizontalAlignment =
            Alignment.CenterHorizontally
        ) {
          // Because each Text fills the full width, the column's horizontal alignment has no
          // effect on it. The text is centred by TextAlign.Center, so long titles wrap with every
          // line centred.
          Text(
            text = title,
            modifier =
              Modifier.fillMaxWidth(),
            color =
              colorResource(id =
              (com.melnolin.mesogjuhet.R.color.text)),
            style =
              MaterialTheme.typography.h6,
            textAlign = TextAlign.Center
          )
          Text(
            text = subtitle,
            modifier =
              Modifier.fillMaxWidth(),
            color =
              colorResource(id =
              (com.melnolin.mesogjuhet.R.color.text)),
            style =
              MaterialTheme.typography.caption,
            textAlign = TextAlign.Center
          )
        }
      }
}
