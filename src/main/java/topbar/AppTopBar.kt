/*
 * Builds three AppTopBar overloads on a white Material TopAppBar. One draws a plain bar with back
 * and a title, one draws a lesson bar with a star and a menu, and one unpacks a TopBarConfig into
 * the plain bar. The callers own all state, such as whether the menu is open, and the bars only
 * forward taps through the given callbacks.
 */
package topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.DetailedMenu
import com.melnolin.mesogjuhet.R
import unnamed.DetailTopBarTitles
import unnamed.TopBarBackIcon
import unnamed.TopBarMenuIcon

/** Top bar of a screen: back and a title. */
@Composable
fun AppTopBar(title: String, onBack: () -> Unit) {
    // Back goes through the caller's onBack, which decides what leaving the screen means.
    TopAppBar(
        title = { Text(title, color = colorResource(R.color.text)) },
        navigationIcon = { IconButton(onClick = onBack) { TopBarBackIcon() } },
        backgroundColor = Color.White
    )
}

/**
 * Top bar of a lesson: back, the topic over the learning goal, the subscription star (unpaid
 * only) and the lesson menu.
 */
@Composable
fun AppTopBar(
    lessonTopic: String,
    userGoal: String,
    isSubscriptionActive: Boolean,
    onBreakLesson: () -> Unit,
    onShowSubscription: () -> Unit,
    showMenu: Boolean,
    changeMenuStatus: () -> Unit,
    onChangeUserName: () -> Unit,
    onChangeUserGoal: () -> Unit,
    onChangeVoice: () -> Unit,
    onAdjustSpeechSpeed: () -> Unit,
    onAdjustVolume: () -> Unit,
    onLessonLength: () -> Unit,
    onHowToUse: () -> Unit,
    onShare: () -> Unit
) {
    // DetailTopBarTitles returns a composable, which is invoked at once inside the title slot.
    TopAppBar(
        title = { DetailTopBarTitles(lessonTopic, userGoal)() },
        navigationIcon = { IconButton(onClick = onBreakLesson) { TopBarBackIcon() } },
        actions = {
            if (!isSubscriptionActive) {
                // The star is composed only for unpaid users, so subscribers see just the menu
                // icon.
                IconButton(onClick = onShowSubscription) {
                    Icon(painterResource(R.drawable.star_inside_circle_icon), "Subscription", tint = colorResource(R.color.text))
                }
            }
            Box {
                // The icon and DetailedMenu share one Box and the same changeMenuStatus callback,
                // which flips the caller-held showMenu.
                IconButton(onClick = changeMenuStatus) { TopBarMenuIcon() }
                // The arguments are positional, and volume comes before speech speed here, the
                // reverse of this function's parameter order. Any reordering must follow
                // DetailedMenu's signature.
                DetailedMenu(showMenu, changeMenuStatus, onChangeUserName, onChangeUserGoal, onChangeVoice,
                    onAdjustVolume, onAdjustSpeechSpeed, onLessonLength, onHowToUse, onShare, isSubscriptionActive)
            }
        },
        backgroundColor = Color.White
    )
}

/** A screen's top bar as one value: its title and what back does. */
class TopBarConfig(val title: String, val onBack: () -> Unit)

/**
 * A caller can keep a screen's bar as one TopBarConfig value; it draws the same bar as the
 * title-and-back overload.
 */
@Composable
fun AppTopBar(config: TopBarConfig) = AppTopBar(config.title, config.onBack)
