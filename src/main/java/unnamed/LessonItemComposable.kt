package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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
) : @Composable (Composer, Int) -> Unit {

    /**
     * Re-calls SwipeToRevealRow with the captured arguments; the Compose compiler passes the
     * composer and flags itself, so the incoming composer and i are not used.
     */
    @Composable
    override fun invoke(composer: Composer, i: Int) {
        SwipeToRevealRow(
            lesson,
            modifier,
            weight,
            onClick,
            content ?: {}
        )
    }

}
