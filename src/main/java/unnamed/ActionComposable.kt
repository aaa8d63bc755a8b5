/*
 * Renders AddLessonButton when kind is 0 and IconWordDetailsButton for any other kind, both using
 * onAction.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ActionComposable(kind: Int, onAction: () -> Unit, modifier: Modifier) {
    when (kind) {
        0 -> AddLessonButton(onClick = onAction, modifier = modifier)
        else -> IconWordDetailsButton(onClick = onAction, modifier = modifier)
    }
}
