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

/**
 * RowScope slot for the top bar. It holds the back button and DetailedMenu, and passes each menu
 * action through unchanged.
 */
class DetailTopAppBarContent(
    private val onNavigate: () -> Unit,
    private val showMenu: Boolean,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val onShare: () -> Unit,
    private val onCopy: () -> Unit,
    private val onPlay: () -> Unit,
    private val onFavorite: () -> Unit,
    private val onReport: () -> Unit,
    private val onRename: () -> Unit,
    private val onMove: () -> Unit,
    private val isEditable: Boolean,
  ) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        // Box stacks its children, so the back button and DetailedMenu both anchor at the top
        // start, and DetailedMenu draws above the button.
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
          // The arguments are positional, so they must follow DetailedMenu's parameter order.
          // Swapping two () -> Unit callbacks still compiles but wires the wrong action.
          DetailedMenu(
            showMenu,
            onEdit,
            onDelete,
            onShare,
            onCopy,
            onPlay,
            onFavorite,
            onReport,
            onRename,
            onMove,
            isEditable
          )
        }
      }
}
