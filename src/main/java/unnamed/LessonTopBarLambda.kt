/*
 * Captures the lesson topic, goal, subscription and menu flags, and every top-bar callback once,
 * then turns them into a single AppTopBar call each time it is invoked. Because the object
 * implements the composable function type, it can be passed wherever a composable content slot is
 * expected.
 */
package unnamed

import androidx.compose.runtime.Composable
import topbar.AppTopBar

/**
 * Holds every AppTopBar argument so the whole call can be passed around as a plain composable
 * lambda.
 */
class LessonTopBarLambda(
    private val lessonTopic: String,
    private val userGoal: String,
    private val isSubscriptionActive: Boolean,
    private val onBreakLesson: () -> Unit,
    private val onShowSubscription: () -> Unit,
    private val showMenu: Boolean,
    private val changeMenuStatus: () -> Unit,
    private val onChangeUserName: () -> Unit,
    private val onChangeUserGoal: () -> Unit,
    private val onChangeVoice: () -> Unit,
    private val onAdjustSpeechSpeed: () -> Unit,
    private val onAdjustVolume: () -> Unit,
    private val onLessonLength: () -> Unit,
    private val onHowToUse: () -> Unit,
    private val onShare: () -> Unit,
  ) : @Composable() (() -> Unit) {
    /**
     * The fields are private vals, so a changed topic or menu state takes effect only through a
     * new instance.
     */
    @Composable
    override fun invoke() {
        // Arguments are positional, so their order must match AppTopBar's parameters. Swapping two
        // of the many () -> Unit callbacks would still compile but wire the wrong action.
        AppTopBar(
          lessonTopic,
          userGoal,
          isSubscriptionActive,
          onBreakLesson,
          onShowSubscription,
          showMenu,
          changeMenuStatus,
          onChangeUserName,
          onChangeUserGoal,
          onChangeVoice,
          onAdjustSpeechSpeed,
          onAdjustVolume,
          onLessonLength,
          onHowToUse,
          onShare
        )
      }
}
