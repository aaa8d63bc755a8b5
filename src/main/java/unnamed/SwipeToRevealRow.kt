/*
 * Wraps a row's content so it can be dragged left to uncover a delete icon lying beneath it. One
 * offset state, always kept within [-revealWidth, 0], moves as drag deltas arrive. When the drag
 * ends it snaps fully open or closed, and tapping the icon resets it to zero before the delete
 * callback runs. The foreground box is drawn shifted by that offset, and the icon is visible only
 * where the foreground has moved away.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.R
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun SwipeToRevealRow(
    lesson: Lesson,
    modifier: Modifier = Modifier,
    revealWidth: Float = 200f, // max reveal width in pixels
    onDeleteClicked: () -> Unit,
    content: @Composable () -> Unit
) {
    // mutable state to hold current horizontal offset
    val offsetPx = remember {mutableStateOf(0f)}

    // a draggable state, that will update offsetPx.value
    val dragState = rememberDraggableState { delta ->
        // clamp to negative range [-revealWidth, 0]
        val newOffset = (offsetPx.value + delta).coerceIn(-revealWidth, 0f)
        // Example with revealWidth 200: an offset of -150 plus a delta of -80 gives -230, which is
        // clamped to -200. A rightward delta from 0 stays at 0, so the row never moves right.
        offsetPx.value = newOffset
    }

    // This scope launches the snap when a drag stops. With revealWidth 200, a release at -101
    // snaps open to -200, while a release at exactly -100 snaps closed, because the test is
    // strictly less than -100.
    val coroutineScope = rememberCoroutineScope()


    // Children draw in order, so the delete layer declared first sits underneath. matchParentSize
    // makes that layer exactly as large as the foreground content.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Delete background / icon behind the content
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(end = 10.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Make the delete icon clickable to trigger deletion
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Delete",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable {
                        // close the row before deleting
                        offsetPx.value = 0f
                        // The offset is reset first, so the row reads as closed when the callback
                        // runs and does not stay open if the item remains in the list.
                        onDeleteClicked()
                    },
                tint = colorResource(R.color.prononciationMistace)
            )
        }

        // The actual foreground content, moved by offsetPx
        Box(
            modifier = Modifier
                .offset {
                    // The offset is read inside the layout-phase lambda, so dragging repositions
                    // the content without recomposing it. Fractional pixels are rounded, for
                    // example -99.6 becomes -100.
                    IntOffset(x = offsetPx.value.roundToInt(), y = 0)
                }
                .fillMaxWidth()
                .draggable(
                    state = dragState,
                    orientation = Orientation.Horizontal,
                    onDragStopped = {
                        coroutineScope.launch {
                            // If released past half, snap open (-revealWidth), otherwise snap closed (0)
                            offsetPx.value = if (offsetPx.value < -revealWidth / 2) -revealWidth else 0f
                        }
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The content sits inside the draggable box, so horizontal drags that start on it move
            // the whole row.
            content()
        }
    }
}
