/*
 * Draws the audio icon at a fixed 24dp inside a row. The RowScope receiver is not used, and the
 * object holds no state, so one shared instance serves every call.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

object AudioIconLambda {

    @Composable
    operator fun invoke(
        p1: RowScope
    ) {
        Image(
            painter = painterResource(R.drawable.audio),
            contentDescription = "Audio",
            modifier = Modifier.size(24.dp)
        )
    }

}
