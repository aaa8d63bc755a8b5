/*
 * Checks the translator screen and the translate popup of the saved-phrases list against the
 * translation service started before each test. translate and clickAndWait type text, tap
 * translate and wait for the reply. The tests then check the output, the history list and its
 * database rows, the saved table and the speech request. shows searches a view tree, including
 * adapter rows, for a text.
 */
package com.melnolin.mesogjuhet.Translator

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive
import com.melnolin.mesogjuhet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class TranslatorLevelTest {
    @Before
    fun startStandIn() {
        // Started before each test, so every request gets a reply.
        StandInServer.start()
    }

    private fun translate(activity: TranslatorLevel, text: String): TextView {
        activity.findViewById<EditText>(R.id.textInputButtonTranslate).setText(text)
        clickAndWait(activity.findViewById(R.id.translateButtonTranslate))
        // Returned so the caller can read the output after the reply.
        return activity.findViewById(R.id.translatedTextviewTranslate)
    }

    /** Clicks a translate button and waits until the translation has come back and re-enabled it. */
    private fun clickAndWait(button: View) {
        button.performClick()
        val end = System.currentTimeMillis() + 10000
        // Waits up to 10 seconds while the button stays disabled during the request. A button that
        // is never disabled ends the wait at once.
        while (!button.isEnabled && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Idling the main looper lets the reply's callback, posted to the main thread, update
            // the screen and re-enable the button.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun translationShowsWithItsHistoryRowAndTheStarSavesIt() {
        val activity = Robolectric.buildActivity(TranslatorLevel::class.java).setup().get()
        val output = translate(activity, "mirëmëngjes")
        // The reply is the input prefixed with the target language in brackets.
        assertEquals("[Gjermanisht] mirëmëngjes", output.text.toString())
        val list = activity.findViewById<ListView>(R.id.lista)
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("mirëmëngjes", row.findViewById<TextView>(R.id.nativeWord).text.toString())
        assertEquals("[Gjermanisht] mirëmëngjes", row.findViewById<TextView>(R.id.foreignWord).text.toString())

        row.findViewById<View>(R.id.savedPhrase).performClick()
        activity.findViewById<View>(R.id.translateHistorySaved).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The saved button starts ListaFjalive with the saved table's name, which is used to open
        // that list.
        val saved = shadowOf(activity).nextStartedActivity
        assertEquals("translator_History_Saved", saved.getStringExtra("tableName"))
        val savedList = Robolectric.buildActivity(ListaFjalive::class.java, saved).setup().get()
        assertTrue(shows(savedList.window.decorView, "[Gjermanisht] mirëmëngjes"))
    }

    @Test
    fun deleteRemovesTheHistoryRow() {
        val activity = Robolectric.buildActivity(TranslatorLevel::class.java).setup().get()
        translate(activity, "faleminderit")
        translate(activity, "natën e mirë")
        val list = activity.findViewById<ListView>(R.id.lista)
        assertEquals(2, list.adapter.count)
        list.adapter.getView(0, null, list).findViewById<View>(R.id.deleteRow).performClick()
        assertEquals(1, list.adapter.count)
        // Deleting row 0 leaves "faleminderit", so the list shows the newest translation first and
        // the delete also removes the database row.
        assertEquals(listOf("faleminderit"), MyDatabaseHelper(activity).getAllTranslatorHistory().map { it.nativeW })
    }

    @Test
    fun speechIsHeardInTheLanguageTranslatedFrom() {
        val activity = Robolectric.buildActivity(TranslatorLevel::class.java).setup().get()
        activity.findViewById<View>(R.id.speakButtonTranslate).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        // Speech is requested in the language of the input field, "sq".
        assertEquals("sq", asked.getStringExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE))
    }

    @Test
    fun anEmptyFieldTranslatesNothing() {
        val activity = Robolectric.buildActivity(TranslatorLevel::class.java).setup().get()
        val output = translate(activity, "")
        // With empty input nothing is requested: the output stays empty, the result container
        // stays hidden and no history row is stored.
        assertEquals("", output.text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.translaterContainer).visibility)
        assertTrue(MyDatabaseHelper(activity).getAllTranslatorHistory().isEmpty())
    }

    @Test
    fun thePopupFromTheSavedListTranslatingFromTheForeignLanguageSavesTheNativeTextFirst() {
        val home = Robolectric.buildActivity(TranslatorLevel::class.java).setup().get()
        // commit writes the preference synchronously, so the list screen opened next reads it.
        home.getSharedPreferences("notifications", Context.MODE_PRIVATE).edit().putBoolean("LanguagePrefername", true).commit()
        val intent = android.content.Intent(home, ListaFjalive::class.java).putExtra("tableName", "translator_History_Saved").putExtra("isUserList", true)
        val activity = Robolectric.buildActivity(ListaFjalive::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.addNewPhrase).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The foreign flag switches the popup to translate from the foreign language.
        dialog.findViewById<View>(R.id.foreignFlag).performClick()
        dialog.findViewById<EditText>(R.id.textInputButton).setText("Guten Morgen")
        clickAndWait(dialog.findViewById(R.id.translateButton))
        val list = dialog.findViewById<ListView>(R.id.lista)
        val star = list.adapter.getView(0, null, list).findViewById<ImageButton>(R.id.savedPhrase)
        star.performClick()
        assertNotNull(star.drawable)
        // single fails unless exactly one row was saved. The translation is stored as the native
        // text and the typed input as the foreign one.
        val saved = MyDatabaseHelper(activity).getPhrasesList("translator_History_Saved").single()
        assertEquals("[Shqip] Guten Morgen", saved.nativeW)
        assertEquals("Guten Morgen", saved.foreignW)
        dialog.findViewById<View>(R.id.translateHistorySaved).performClick()
        assertEquals("translator_History_Saved", shadowOf(activity).nextStartedActivity.getStringExtra("tableName"))
    }

    /**
     * ListView is checked before ViewGroup because its rows come from the adapter, not from child
     * views; each row is built fresh with getView.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ListView -> (0 until view.adapter.count).any { shows(view.adapter.getView(it, null, view), text) }
        is android.view.ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }
}
