/*
 * Draws the inside of a button row: a small centered spinner while loading, otherwise the label as
 * one bold, centered white line of text.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnolin.mesogjuhet.R

@Composable
fun RowScope.ButtonContent(loading: Boolean, label: String) {
    // Both branches fill the row width, so switching between spinner and label keeps the content
    // centered in the same space.
    if (loading) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The spinner takes its color from the app's text color resource, not the label's
            // fixed white.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = colorResource(id = R.color.text),
                strokeWidth = 2.dp
            )
        }
    } else {
        // With softWrap off and maxLines 1, a long label stays on one line and is cut with an
        // ellipsis, so the button never grows taller.
        Text(
            text = label,
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
