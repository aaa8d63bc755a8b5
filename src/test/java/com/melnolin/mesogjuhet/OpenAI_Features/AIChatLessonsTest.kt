/*
 * Drives the AI chat lesson screens under Robolectric through Compose semantics: the lesson list
 * for each level, adding and swiping away a custom lesson, sending a message and reading the
 * tutor's answer, completing a lesson, the paywall once the time runs out, and the learning-goal
 * menu. setUp sets the level to beginner and clears the stored chat list before each test.
 * content() reads the Chat_AI.json the screens write, so assertions compare the UI with what was
 * saved. openFirstLesson and typeAndSend are the shared steps: open the activity, wait for the
 * file, tap the first beginner topic, then toggle the input field, type and press Send. The last
 * test builds a LessonDetailsViewModel directly to check that blank input sends nothing.
 */
package com.melnolin.mesogjuhet.OpenAI_Features

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import com.melnolin.mesogjuhet.Database.Firebase.ChatAiFirebase
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.LessonData
import com.melnolin.mesogjuhet.Model.MessageChat
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import playstore.BillingService
import playstore.PlayStore
import unnamed.StudyViewModel
import androidx.lifecycle.ViewModelProvider

// Runs last by name: the time used up is stored for the day, and the DataStore outlives each test.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class AIChatLessonsTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Set only by openFirstLesson; the paywall test takes a ViewModel scoped to this activity.
     */
    private lateinit var activity: AIChatActivity
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        standin.StandInServer.start()
        System.setProperty("firebase.storage.dir", "stubs/content")
        // The level chosen here decides which list of LessonData the screen shows first, which is
        // why the tests read content().beginner.
        UserDefaultsManager.setUserLevel(app, "level_beginner")
        // Runs before each test so that lesson changes saved by one test do not carry into the
        // next.
        ChatAiFirebase.deleteAIChatListFile(app)
        PlayStore.install(BillingService())
    }

    /**
     * Parses the local Chat_AI.json with Gson on each call, so it reflects whatever the screen
     * last saved; readText throws if the file is not there yet, which is why callers first wait
     * for it.
     */
    private fun content(): LessonData =
        Gson().fromJson(ChatAiFirebase.getLocalFile(app, "Chat_AI.json").readText(), LessonData::class.java)

    private fun open(): AIChatActivity = Robolectric.buildActivity(AIChatActivity::class.java).setup().get()

    /**
     * Polls the semantics tree for up to 10 seconds until at least one node shows the text, or
     * contains it when substring is true; waitUntil fails the test on timeout.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Opens the screen, waits for the chat list file, then taps the first beginner lesson and
     * returns it so callers can match it against what is saved later.
     */
    private fun openFirstLesson(): Lesson {
        activity = open()
        rule.waitUntil(10_000) { ChatAiFirebase.getLocalFile(app, "Chat_AI.json").exists() }
        val lesson = content().beginner.first()
        // Nodes are looked up by the topic with its leading non-letter characters dropped and then
        // trimmed: for "1. Greetings", dropWhile removes "1", "." and the space, leaving
        // "Greetings".
        waitFor(lesson.lessonTopic.dropWhile { !it.isLetter() }.trim())
        rule.onNodeWithText(lesson.lessonTopic.dropWhile { !it.isLetter() }.trim()).performClick()
        return lesson
    }

    private fun typeAndSend(text: String) {
        // The toggle is pressed first so that the field that accepts text is on screen for
        // performTextInput.
        rule.onNodeWithContentDescription("Toggle Input Field").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
    }

    @Test
    fun listShowsTheLessonsOfTheSelectedLevel() {
        open()
        rule.waitUntil(10_000) { ChatAiFirebase.getLocalFile(app, "Chat_AI.json").exists() }
        val data = content()
        waitFor(data.beginner.first().lessonTopic.dropWhile { !it.isLetter() }.trim())
        // Tapping the current level label and then "Advanced" switches the level that is shown.
        rule.onNodeWithText("Beginner").performClick()
        rule.onNodeWithText("Advanced").performClick()
        waitFor(data.advanced.first().lessonTopic.dropWhile { !it.isLetter() }.trim())
        // Once the advanced list is up, no node may still show the first beginner topic.
        assertEquals(0, rule.onAllNodesWithText(data.beginner.first().lessonTopic.dropWhile { !it.isLetter() }.trim()).fetchSemanticsNodes().size)
    }

    @Test
    fun customLessonIsAddedThenDeletedBySwiping() {
        open()
        waitFor("Add lesson")
        rule.onNodeWithText("Add lesson").performClick()
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Ordering coffee")
        rule.onNodeWithText("Save lesson").performClick()
        waitFor("Ordering coffee")
        // The saved file must hold the new lesson under beginner, the level set in setUp, flagged
        // as custom.
        assertTrue(content().beginner.any { it.lessonTopic == "Ordering coffee" && it.isCustomLesson == true })

        // Swiping left reveals the Delete action for that row; the wait then lasts until the row
        // is gone, and the file must no longer list it.
        rule.onNodeWithText("Ordering coffee").performTouchInput { swipeLeft() }
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Ordering coffee").fetchSemanticsNodes().isEmpty() }
        assertTrue(content().beginner.none { it.lessonTopic == "Ordering coffee" })
    }

    @Test
    fun typedMessageIsSentAndTheTutorAnswers() {
        openFirstLesson()
        waitFor("Hello! Let's begin", substring = true)
        typeAndSend("Je voudrais un café")
        // The answer quotes the sent text exactly, so the expected string is built from the same
        // input.
        waitFor("You said: \"Je voudrais un café\". Tell me more!")
    }

    @Test
    fun completingSavesTheLessonAsCompleted() {
        // Sets the lesson length to 10, matching the ten replies sent below before Complete is
        // pressed.
        UserDefaultsManager.saveLessonLength(app, 10)
        val lesson = openFirstLesson()
        waitFor("Hello! Let's begin", substring = true)
        // Pressed once here rather than through typeAndSend, which would press the toggle again on
        // every send.
        rule.onNodeWithContentDescription("Toggle Input Field").performClick()
        for (i in 1..10) {
            rule.onNode(hasSetTextAction()).performTextInput("reply $i")
            rule.onNodeWithContentDescription("Send").performClick()
            waitFor("You said: \"reply $i\". Tell me more!")
        }
        rule.onNodeWithText("Complete").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Completed").fetchSemanticsNodes().isNotEmpty() }
        val saved = content().beginner.first { it.lessonNumber == lesson.lessonNumber }
        assertTrue(saved.completed)
        // 21 = the awaited greeting + 10 replies sent + 10 answers awaited in the loop.
        assertEquals(21, saved.userChat.size)
    }

    @Test
    fun whenTheFreeTimeRunsOutTheLessonGateOpensThePaywall() {
        openFirstLesson()
        waitFor("Hello! Let's begin", substring = true)
        val timer = ViewModelProvider(activity)[StudyViewModel::class.java]
        // Advances the main looper's clock by 310 seconds so that delayed work posted to it runs
        // at once, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(310))
        waitFor("Time is up")
        // After the notice is dismissed, tapping a lesson again must open the paywall instead of
        // the lesson.
        rule.onNodeWithText("OK").performClick()
        val topic = content().beginner.first().lessonTopic.dropWhile { !it.isLetter() }.trim()
        waitFor(topic)
        rule.onNodeWithText(topic).performClick()
        waitFor("1 Month Premium")
    }

    @Test
    fun theLearningGoalChosenInTheMenuShowsUnderTheTopic() {
        openFirstLesson()
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Learning goal").performClick()
        rule.onNodeWithText("Expand vocabulary").performClick()
        // Choosing a goal must replace the default one shown under the topic, so the wait lasts
        // until "Improve conversation skills" is gone.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Improve conversation skills").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Expand vocabulary").assertExists()
        // The stored value is capitalised differently from the menu label, so each is checked on
        // its own.
        assertEquals("Expand Vocabulary", UserDefaultsManager.getUserGoal(app))
    }

    @Test
    fun emptyMessageIsNotSent() {
        // The lesson holds one AI message, so any message the ViewModel added would raise the
        // count above 1.
        val lesson = Lesson("1", "Topic", emptyList(), listOf(MessageChat("a", aiContent = "Bonjour")), false)
        val viewModel = LessonDetailsViewModel(app, lesson)
        // Whitespace-only input counts as empty: sendMessage must neither append it nor start
        // loading.
        viewModel.updateUserInput("   ")
        viewModel.sendMessage()
        assertEquals(1, viewModel.lesson.userChat.size)
        assertEquals(false, viewModel.isLoading)
    }
}
