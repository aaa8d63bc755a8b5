/*
 * fetchWordDetails sends two prompts about a word through OpenAIClient, one for its forms,
 * meanings and examples and one for synonyms and antonyms, and writes each reply into Compose
 * state on the main thread. Before any reply it also reads the saved table so the save button
 * shows the right state. handleSaveClick adds the word to that table or removes it, then reads the
 * state again. openSavedItemsPage opens ListaFjalive on the same table as a user list.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.melnolin.mesogjuhet.Data.model.WordDetailsResult
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Model.MessageForAI
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.Model.UserRoleOpenAI
import com.melnolin.mesogjuhet.OpenAI_Features.OpenAIClient
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive
import com.melnolin.mesogjuhet.R
import unnamed.ResponseCallback
import java.util.Locale

/**
 * The word-detail sheet's data: the word's translation, definition, examples, synonyms and
 * antonyms from the AI chat service, and its entry in the saved word details.
 */
class WordDetailViewModel(application: Application) : AndroidViewModel(application) {
    val isLoading = mutableStateOf(false)
    val translation = mutableStateOf("")
    val definition = mutableStateOf("")
    val examples = mutableStateOf("")
    val synonyms = mutableStateOf("")
    val antonyms = mutableStateOf("")
    val isSaved = mutableStateOf(false)
    val saveText = mutableStateOf(application.getString(R.string.save_word))
    val speaking = mutableStateOf(1f)

    private val database = MyDatabaseHelper(application)
    /**
     * The callbacks go to OkHttp's enqueue, which calls them off the main thread, so every state
     * write is posted through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun fetchWordDetails(word: String) {
        val app = getApplication<Application>()
        // Both language codes come from string resources and become English display names, so the
        // prompts name the languages in words.
        val target = Locale(app.getString(R.string.emri_gjuhes_text_speach)).getDisplayLanguage(Locale.ENGLISH)
        val native = Locale(app.getString(R.string.emri_gjuhes_kryesore)).getDisplayLanguage(Locale.ENGLISH)
        // Only the first reply clears isLoading; the synonyms reply never touches it.
        isLoading.value = true
        showSaved(word)
        post("Details of a $target word, one item per line with its main form, its English meaning, its $native meaning, three $target example sentences and one $native example sentence: $word",
            ResponseCallback({ result: WordDetailsResult ->
                mainHandler.post {
                    // The elvis binds only to errorMessage, so a failure with no message leaves
                    // translation empty, and definition and examples are still written from the
                    // result.
                    translation.value = if (result.success) result.translationSq else result.errorMessage ?: ""
                    definition.value = result.translationEn
                    // Empty parts are dropped so they leave no blank line: examples "A" and ""
                    // give just "A".
                    examples.value = listOf(result.examplesEn, result.examplesSq).filter { it.isNotEmpty() }.joinToString("\n")
                    isLoading.value = false
                }
                Unit
            }, 1))
        post("Synonyms and antonyms of a $target word, the synonyms on the first line and the antonyms on the second: $word",
            ResponseCallback({ success: Boolean, content: String?, _: String? ->
                val lines = if (success) content.orEmpty().lines().filter { it.isNotBlank() } else emptyList()
                mainHandler.post {
                    // Blank lines are removed before picking, so the first two non-blank lines
                    // become synonyms and antonyms; a failed call or a missing line gives empty
                    // text.
                    synonyms.value = lines.getOrElse(0) { "" }.trim()
                    antonyms.value = lines.getOrElse(1) { "" }.trim()
                }
                Unit
            }, 4))
    }

    /** Saves the word with its translation in the saved word details, or removes it when it is there. */
    fun handleSaveClick(word: String, text: String) {
        // isSaved chooses between removing and adding, and showSaved afterwards reads the table
        // again, whichever branch ran.
        if (isSaved.value) database.deleteHistorySaved(text, word, SAVED_TABLE)
        else {
            val phrase = PhrasesJSON()
            phrase.setAllData(text, word, true, "", 0, true)
            database.createTable(SAVED_TABLE)
            database.insertPhrasesFromJsonList(listOf(phrase), SAVED_TABLE, null)
        }
        showSaved(word)
    }

    fun openSavedItemsPage(activity: Activity) {
        val intent = Intent(activity, ListaFjalive::class.java)
        // These are the extras that ListaFjalive reads; isUserList true makes it load the whole
        // table and show delete buttons.
        intent.putExtra("titleName", activity.getString(R.string.saved_items))
        intent.putExtra("tableName", SAVED_TABLE)
        intent.putExtra("isUserList", true)
        intent.putExtra("categoryActivity", "wordDetails")
        activity.startActivity(intent)
    }

    private fun showSaved(word: String) {
        // A word counts as saved when any row's foreign text equals it exactly; the button label
        // follows that result.
        isSaved.value = database.getPhrasesList(SAVED_TABLE).any { it.foreignW == word }
        saveText.value = getApplication<Application>().getString(if (isSaved.value) R.string.word_saved else R.string.save_word)
    }

    private fun post(prompt: String, callback: ResponseCallback) {
        OpenAIClient.send(listOf(MessageForAI(UserRoleOpenAI.USER.rawValue, prompt)), callback)
    }

    companion object {
        const val SAVED_TABLE = "DetailedScreenSaved"
    }
}
