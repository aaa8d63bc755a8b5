/*
 * Tests the screen that generates word or phrase lists for a topic, both through its Compose UI
 * and through GenerateWordsOrPhraseViewModel directly. The first test generates phrases and saves
 * them as a named user list. It then checks the rows in MyDatabaseHelper and on a ListaFjalive
 * screen opened for that table. The second test runs three word generations to completion, then
 * expects a fourth to open the subscription sheet instead of loading. shows() is the view-tree
 * search used to find a phrase on the ListaFjalive screen.
 */
package com.melnolin.mesogjuhet.OpenAI_Features

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.Activity.GenerateWordsOrPhraseActivity
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.DailyClickManager
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class GenerateWordsOrPhraseTest {
    @get:Rule
    val rule = createAndroidComposeRule<GenerateWordsOrPhraseActivity>()

    /**
     * Resolves string resources so that the test matches the same labels the screen shows.
     */
    private fun text(id: Int) = rule.activity.getString(id)

    @Test
    fun generatedPhrasesForATopicAreSavedAsAUserListThatListaFjaliveShows() {
        StandInServer.start()
        val topic = text(R.string.phrases_daily_greetings)
        rule.onNodeWithText(text(R.string.select_topic)).performClick()
        rule.onNodeWithText(topic).performClick()
        rule.onNodeWithText(text(R.string.generate)).performClick()
        // The count label is the generated_items string, a space, then PHRASES_PER_LIST.
        val generated = text(R.string.generated_items) + " " + GenerateWordsOrPhraseViewModel.PHRASES_PER_LIST
        rule.waitUntil(10000) { rule.onAllNodes(hasText(generated)).fetchSemanticsNodes().isNotEmpty() }
        // Each generated row carries the topic in its translation text, and a substring match
        // checks that at least one does.
        rule.onNodeWithText("[translation] $topic", substring = true).assertExists()

        rule.onNodeWithText(text(R.string.save_list)).performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Përshëndetjet")
        // Two nodes now show save_list; the one at index 1 is pressed to confirm the typed name.
        rule.onAllNodesWithText(text(R.string.save_list))[1].performClick()
        rule.waitForIdle()

        val database = MyDatabaseHelper(rule.activity)
        // The first user list takes slot 1: its rows go into fjali_1_online and its name into
        // fjali_1_title_online.
        val saved = database.getPhrasesList("fjali_1_online")
        assertEquals(GenerateWordsOrPhraseViewModel.PHRASES_PER_LIST, saved.size)
        assertEquals("Përshëndetjet", database.getTitleTableOnline("fjali_1_title_online"))
        // Opens the list with the same extras the phrase menus send to ListaFjalive, then checks
        // that the foreign text of the first saved phrase is shown.
        val intent = Intent(rule.activity, ListaFjalive::class.java).putExtra("titleName", "Përshëndetjet")
            .putExtra("tableName", "fjali_1_online").putExtra("isUserList", true).putExtra("categoryActivity", "fjali")
        val list = Robolectric.buildActivity(ListaFjalive::class.java, intent).setup().get()
        assertTrue(shows(list.window.decorView, saved[0].foreignW))
    }

    @Test
    fun theFourthGenerationOfTheDayIsRefusedWhileUnpaid() {
        StandInServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = GenerateWordsOrPhraseViewModel(app, MyDatabaseHelper(app), DailyClickManager.INSTANCE)
        // With "alfabeti" as the category a generation yields WORDS_PER_LIST items, as the assert
        // in the loop checks.
        viewModel.kategoriaActivity = "alfabeti"
        viewModel.selectedTopic = "Ushqime"
        repeat(3) {
            viewModel.generatePhrase()
            val end = System.currentTimeMillis() + 10000
            // The request needs real time to pass, and results posted to the main looper apply
            // only when it is idled, so the loop sleeps 20 ms and drains it until isLoading clears
            // or 10 seconds pass.
            while (viewModel.isLoading && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(GenerateWordsOrPhraseViewModel.WORDS_PER_LIST, viewModel.generatedList.size)
        }
        // The fourth call, while unpaid, must show the subscription sheet without loading and must
        // keep the previous list.
        viewModel.generatePhrase()
        assertTrue(viewModel.showSubscriptionSheet)
        assertFalse(viewModel.isLoading)
        assertTrue(viewModel.generatedList.isNotEmpty())
    }

    /**
     * Walks the view tree depth-first. A ListView has each adapter row built with getView, so rows
     * are checked whether or not they are laid out. The ListView branch must come before
     * ViewGroup, because ListView is a ViewGroup too.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ListView -> (0 until view.adapter.count).any { shows(view.adapter.getView(it, null, view), text) }
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }
}
