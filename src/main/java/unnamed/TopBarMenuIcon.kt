package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * Icon for the hamburger menu in the top bar.
 *
 * Uses the `open_menu` drawable.
 */
object TopBarMenuIcon {
    @Composable
    operator fun invoke() {
        // Fixed at 40.dp, larger than the back icon; accessibility services announce "Menu".
        Image(
            painter = painterResource(id = R.drawable.open_menu),
            contentDescription = "Menu",
            modifier = Modifier.size(40.dp)
        )
    }
}
