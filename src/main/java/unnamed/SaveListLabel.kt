/*
 * An object holding one RowScope extension composable that draws the save-list label. Callers
 * bring it into scope with with(SaveListLabel), as SaveListButton does, and call it inside a Row
 * or Button body.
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

object SaveListLabel {

    @Composable
    fun RowScope.Content() {
        // fillMaxWidth lets TextAlign.Center centre the text across the whole row. softWrap false
        // with maxLines 1 and Ellipsis keeps long strings on one line and truncates them.
        Text(
            stringResource(R.string.save_list),
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            color = colorResource(R.color.text),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
