/*
 * generatePhrase checks the daily allowance, clears the list and sends one prompt, or a chain of
 * prompts, through post. Each result comes back on the main thread, where add appends it to
 * generatedList. finishGeneration then ends loading and counts a use. saveList writes the checked,
 * or all, generated items to a free table, and play reads the same list for speech.
 */
package com.melnolin.mesogjuhet.viewmodel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Model.MessageForAI
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.Model.UserLevelPath
import com.melnolin.mesogjuhet.Model.UserRoleOpenAI
import com.melnolin.mesogjuhet.OpenAI_Features.OpenAIClient
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.DailyClickManager
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import okhttp3.Callback
import unnamed.WordGenerationCallback
import unnamed.WordListCallback
import java.util.Locale

/**
 * Generates words (category "alfabeti": one list request) or phrases (the other categories: one
 * request per phrase) for a topic and a level through the AI chat service, plays them and saves
 * them as a user list. Unpaid users get DailyClickManager's three generations a day.
 */
class GenerateWordsOrPhraseViewModel(
    application: Application,
    private val dbHelper: MyDatabaseHelper,
    private val dailyClickManager: DailyClickManager
) : AndroidViewModel(application) {
    /**
     * This is a Compose state list: every generation clears it first, and saveList, play and the
     * screen all read it.
     */
    val generatedList = mutableStateListOf<PhrasesJSON>()
    /**
     * The screen sets this on every composition. It selects words or phrases, the phrase kind and
     * the table prefix used by saveList.
     */
    var kategoriaActivity = "fjali"
    var selectedTopic by mutableStateOf("")
    /**
     * This holds a raw level key; generatePhrase strips the "level_" prefix before the key goes
     * into the prompt.
     */
    var selectedLevel by mutableStateOf(UserLevelPath.BEGINNER.rawValue)
    /**
     * This blocks a second generation while requests are pending. Only finishGeneration sets it
     * back to false.
     */
    var isLoading by mutableStateOf(false)
    /**
     * This becomes true when an unpaid user has no generations left, and the screen shows the
     * subscription sheet while it is true.
     */
    var showSubscriptionSheet by mutableStateOf(false)
    var listName by mutableStateOf("")

    private val preferences = application.getSharedPreferences("GeneratedWords", Context.MODE_PRIVATE)
    /**
     * Earlier items are loaded once when the view model is built. They go into each request's
     * system message, and they are handed to the callbacks together with the preferences.
     */
    private val recentWords = ArrayList(preferences.getStringSet("SharePreferenceGeneratedWord", emptySet())!!)
    private val recentWordList = ArrayList(preferences.getStringSet("SharePreferenceGeneratedWordList", emptySet())!!)
    /**
     * Results from the request callbacks are posted through this handler before they change
     * Compose state or start the next request.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each engine is built only when first needed, so an engine never used for playback is never
     * created.
     */
    private val androidTts by lazy { TextToSpeechManagerAndroid(application) }
    private val googleTts by lazy { TextToSpeechManagerGoogle(application) }

    fun clearGeneratedList() {
        generatedList.clear()
    }

    fun closeSubscriptionSheet() {
        showSubscriptionSheet = false
    }

    fun generatePhrase() {
        val app = getApplication<Application>()
        if (selectedTopic.isEmpty() || isLoading) return
        // Subscribers skip the limit. An unpaid user with zero generations left gets the sheet
        // instead of a request, and isLoading stays false.
        if (!SubscriptionManager.isActiveSubscription(app) && dailyClickManager.clicksRemaining(app) == 0) {
            showSubscriptionSheet = true
            return
        }
        isLoading = true
        generatedList.clear()
        // Both language codes come from string resources and are turned into English display names
        // for the prompt.
        val target = language(R.string.emri_gjuhes_text_speach)
        val native = language(R.string.emri_gjuhes_kryesore)
        // A level key without the "level_" prefix passes through unchanged.
        val level = selectedLevel.removePrefix("level_")
        if (kategoriaActivity == "alfabeti") {
            // One request asks for WORDS_PER_LIST (10) words. The callback pairs words[i] with
            // translations[i] by index.
            post("List $WORDS_PER_LIST $target words for the $level level, each followed on the next line by its $native translation, about the topic: $selectedTopic",
                recentWordList, WordListCallback({ words, translations ->
                    mainHandler.post {
                        (words as List<*>).forEachIndexed { i, word -> add(word.toString(), (translations as List<*>)[i].toString()) }
                        // This runs after every word has been added, so finishGeneration sees the
                        // final list size.
                        finishGeneration()
                    }
                }, recentWordList, preferences))
        } else {
            // Every category other than "bisedat" and "gramatika", including the default "fjali",
            // asks for an everyday phrase.
            val kind = when (kategoriaActivity) {
                "bisedat" -> "conversation sentence"
                "gramatika" -> "sentence that shows the grammar point"
                else -> "everyday phrase"
            }
            // Phrases are requested one at a time, PHRASES_PER_LIST (5) in total, and each request
            // starts only after the previous answer has arrived.
            generateNext("Generate one $target $kind for the $level level, followed on the next line by its $native translation, about the topic: $selectedTopic", PHRASES_PER_LIST)
        }
    }

    /**
     * remaining counts the requests still to send, including this one.
     */
    private fun generateNext(prompt: String, remaining: Int) {
        post(prompt, recentWords, WordGenerationCallback({ phrase, translation ->
            mainHandler.post {
                // A null phrase ends the chain early, and items already added stay. For example,
                // starting at 5, each answer adds an item and recurses with 4, 3, 2, 1; at 1 the
                // item is added and finishGeneration runs, giving five items.
                if (phrase != null) add(phrase.toString(), translation.toString())
                if (phrase != null && remaining > 1) generateNext(prompt, remaining - 1) else finishGeneration()
            }
        }, recentWords, preferences))
    }

    private fun add(foreign: String, native: String) {
        val phrase = PhrasesJSON()
        // setAllData takes the native text first, the reverse of add's parameter order.
        phrase.setAllData(native, foreign, false, "", 0, true)
        generatedList.add(phrase)
    }

    /**
     * The allowance is spent only when something was generated and the user is not subscribed, so
     * a run that adds nothing costs nothing.
     */
    private fun finishGeneration() {
        isLoading = false
        val app = getApplication<Application>()
        if (generatedList.isNotEmpty() && !SubscriptionManager.isActiveSubscription(app)) dailyClickManager.incrementClickCount(app)
    }

    /**
     * Saves the checked items (all of them when none is checked) as a new user list of the
     * category, in its first free table "<category>_<n>_online"; returns that table, or null when
     * all six are taken.
     */
    fun saveList(name: String): String? {
        val app = getApplication<Application>()
        // Six candidate names are passed in order, for example fjali_1_online through
        // fjali_6_online, following the same naming as UserList_Manager.
        val table = dbHelper.findFreeTable((1..6).map { "${kategoriaActivity}_${it}_online" })
        if (table == null) {
            Toast.makeText(app, R.string.nuk_mund_te_shtoni_fshini, Toast.LENGTH_SHORT).show()
            return null
        }
        // The title table name swaps the suffix, so fjali_3_online becomes fjali_3_title_online.
        dbHelper.createTableOnline(table, table.removeSuffix("_online") + "_title_online", name)
        // When nothing is checked, the whole list is saved. toList copies the state list into a
        // plain list.
        dbHelper.insertPhrasesFromJsonList(generatedList.filter { it.isChecked }.ifEmpty { generatedList.toList() }, table, null)
        // The name field is cleared only after a successful save; the early null return keeps it.
        listName = ""
        return table
    }

    /** Speaks one generated item, or the whole list when item is null. */
    fun play(item: PhrasesJSON?) {
        // The whole list becomes one text joined by ". ". An empty list gives an empty text.
        val text = item?.foreignW ?: generatedList.joinToString(". ") { it.foreignW }
        val code = getApplication<Application>().getString(R.string.emri_gjuhes_text_speach)
        // Subscribers get the Google engine and others the Android engine. Both receive the same
        // language code.
        if (SubscriptionManager.isActiveSubscription(getApplication())) googleTts.convertTextToSpeechSC(text, code)
        else androidTts.convertTextToSpeech(text, languageCode = code)
    }

    /**
     * This turns a language code into an English name, for example "de" into "German".
     */
    private fun language(codeRes: Int): String =
        Locale(getApplication<Application>().getString(codeRes)).getDisplayLanguage(Locale.ENGLISH)

    /** Sends one chat-completion request; the items generated lately go along so that they are not repeated. */
    private fun post(prompt: String, recent: List<String>, callback: Callback) {
        // The system message lists every recent item, so it grows as that list grows.
        OpenAIClient.send(listOf(
            MessageForAI(UserRoleOpenAI.SYSTEM.rawValue, "You help language learners. Do not repeat any of these: " + recent.joinToString(", ")),
            MessageForAI(UserRoleOpenAI.USER.rawValue, prompt)
        ), callback)
    }

    companion object {
        const val WORDS_PER_LIST = 10
        const val PHRASES_PER_LIST = 5
    }
}
