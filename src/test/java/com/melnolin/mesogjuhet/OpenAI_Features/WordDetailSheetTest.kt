/*
 * Shows WordDetailSheet alone for the word "Haus" and waits up to 10 seconds for its results: an
 * Albanian line, an English line and an example sentence, each using the lowercased word.
 */
package com.melnolin.mesogjuhet.OpenAI_Features

import androidx.compose.ui.test.hasText
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.Activity.GenerateWordsOrPhraseActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import unnamed.WordDetailSheet

@RunWith(RobolectricTestRunner::class)
class WordDetailSheetTest {
    @get:Rule
    val rule = createAndroidComposeRule<GenerateWordsOrPhraseActivity>()

    @Test
    fun theSheetShowsTheTranslationAndExamplesOfTheWord() {
        StandInServer.start()
        // setContent replaces the activity's UI and must run on the main thread, hence
        // runOnUiThread.
        rule.runOnUiThread { rule.activity.setContent { WordDetailSheet(isVisible = true, wordText = "Haus", onDismiss = {}) } }
        rule.waitUntil(10000) { rule.onAllNodes(hasText("[Albanian] haus")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("I say \"haus\" every day.")).assertExists()
        rule.onNode(hasText("[English] haus")).assertExists()
    }
}
