/*
 * Adds each delta to the offset, clamped to -minOffset..0; for example, minOffset 100, offset -90
 * and delta -30 give -100.
 */
package unnamed

import androidx.compose.runtime.MutableState

class ClampedOffsetUpdater(
    private val offsetState: MutableState<Float>,
    private val minOffset: Float
) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        offsetState.value = (offsetState.value + delta).coerceIn(-minOffset, 0f)
    }
}
