package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * Icon for the back arrow used in the top bar.
 *
 * This composable renders an image using the `back_icon` drawable.
 */
object TopBarBackIcon {
    /**
     * Drawn at a fixed 22.dp; accessibility services read "Back" for this icon.
     */
    @Composable
    operator fun invoke() {
        Image(
            painter = painterResource(id = R.drawable.back_icon),
            contentDescription = "Back",
            modifier = Modifier.size(22.dp)
        )
    }
}
