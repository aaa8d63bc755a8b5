/*
 * Supplies a reusable row-content slot that inserts a fixed 48 dp horizontal gap, with one shared
 * instance held in the companion object.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TopNavigationBarSpacer: @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        Spacer(Modifier.width(48.dp))
    }

    companion object {

        val instance = TopNavigationBarSpacer()
    }
}
