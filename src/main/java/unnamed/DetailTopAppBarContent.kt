/*
 * Builds the top bar content for a detail screen from a back arrow and the DetailedMenu, stacked
 * in one Box. The class only stores its callbacks and flags and forwards them when composed.
 * Whether the menu is shown depends on showMenu, and closing it depends on onDismiss, so the
 * caller has to recompose with a new instance to open or close it.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.DetailedMenu

class DetailTopAppBarContent(
    private val onNavigate: () -> Unit,
    private val showMenu: Boolean,
    private val onDismiss: () -> Unit,
    private val onShowUserNameSheet: () -> Unit,
    private val onShowUserGoalSheet: () -> Unit,
    private val onShowVoiceSheet: () -> Unit,
    private val onShowVolumeSheet: () -> Unit,
    private val onShowSpeechSpeedSheet: () -> Unit,
    private val onShowLessonLengthSheet: () -> Unit,
    private val onShowHowToUseSheet: () -> Unit,
    private val onReportClick: () -> Unit,
    private val isSubscriptionActive: Boolean,
  ) : @Composable (RowScope) -> Unit {
    /**
     * The RowScope argument is unused, so the Box is sized and placed by the app bar row like any
     * other child.
     */
    @Composable
    override fun invoke(p1: RowScope) {
        // The Box with TopStart alignment stacks the back button and the menu in the same corner,
        // so a dropdown inside DetailedMenu opens from the start edge of the bar.
        Box(
          contentAlignment = Alignment.TopStart
        ) {
          IconButton(
            onClick = onNavigate
          ) {
            Icon(
              imageVector =
                Icons.AutoMirrored.Filled.ArrowBack,
              contentDescription =
                (com.melnolin.mesogjuhet.utils.Config.Iconbackbutton),
              tint =
                colorResource(id =
                (com.melnolin.mesogjuhet.R.color.icontint)),
              modifier =
                Modifier.size(26.dp)
            )
          }
          // The arguments are passed by position, so their order here must follow DetailedMenu's
          // parameter order. Swapping two callbacks of the same type would still compile but would
          // open the wrong sheet.
          DetailedMenu(
            showMenu,
            onDismiss,
            onShowUserNameSheet,
            onShowUserGoalSheet,
            onShowVoiceSheet,
            onShowVolumeSheet,
            onShowSpeechSpeedSheet,
            onShowLessonLengthSheet,
            onShowHowToUseSheet,
            onReportClick,
            isSubscriptionActive
          )
        }
      }
}
