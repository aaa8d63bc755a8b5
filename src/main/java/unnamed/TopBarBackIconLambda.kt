/*
 * Draws the back icon drawable at a fixed 22 dp size with a "Back" content description; being
 * private, it can be called only from this file.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

@Composable
private fun TopBarBackIconLambda() {
    Image(
        painter = painterResource(R.drawable.back_icon),
        contentDescription = "Back",
        modifier = Modifier
            .size(22.dp)
    )
}
