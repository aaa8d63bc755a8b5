package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.melnolin.mesogjuhet.Model.Lesson

class LessonItemComposable(
    val lesson: Lesson,
    val modifier: Modifier,
    val weight: Float,
    val onClick: () -> Unit,
    val content: @Composable (() -> Unit)?,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Re-calls swipeToRevealRow with the captured arguments. Bit 0x1 is set on changedFlags before
     * updateChangedFlags, and the incoming i is ignored.
     */
    override fun invoke(composer: Composer, i: Int) {
        swipeToRevealRow(
            lesson,
            modifier,
            weight,
            onClick,
            content,
            composer,
            updateChangedFlags(changedFlags or 0x1),
            defaultFlags
        )
    }

}
