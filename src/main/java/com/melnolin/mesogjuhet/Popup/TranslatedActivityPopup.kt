/*
 * Runs a translator inside a dialog on top of the host activity. It sends typed text through
 * TranslatorHelper and lists past translations from MyDatabaseHelper, where each row can be
 * starred, deleted or spoken aloud. The translation direction is a boolean kept in shared
 * preferences. The constructor and both flag handlers derive nativeLanguage, foreignLanguage,
 * textToSoundSRC and the translator's language from it, and translateButtonFunction reads those
 * fields. Constructing the class builds and wires the whole dialog. showTranslatorDialog must then
 * be called to display it and load the history. The saved-phrase list is loaded once per refresh
 * and shared by every row, so star toggles stay consistent without reloading.
 */
package com.melnolin.mesogjuhet.Popup

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Translator.TranslatorHelper
import com.melnolin.mesogjuhet.Translator.TranslatorHistory
import com.melnolin.mesogjuhet.Util.AnimationHelper
import com.melnolin.mesogjuhet.Util.Extender
import com.melnolin.mesogjuhet.Util.MethodCalled
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/**
 * The activity passed in supplies resources, preferences, the database and system services, and
 * openSavedHistory finishes it.
 */
class TranslatedActivityPopup(private val c: Activity) {
    /**
     * Used for hiding and showing the keyboard, toasts, navigation, volume checks and holding the
     * current speech language.
     */
    private val methodCalled: MethodCalled = MethodCalled(c)
    private val database: MyDatabaseHelper = MyDatabaseHelper(c)
    /**
     * nativeLanguage and foreignLanguage hold display names from languages_array, joined as
     * "native - foreign" to label each translation; they are rewritten whenever the direction
     * changes.
     */
    private var nativeLanguage = ""
    private var foreignLanguage = ""
    /**
     * Passed to the translator as the speech language of the result; it always follows the
     * direction branch that set it.
     */
    private var textToSoundSRC = ""
    /**
     * Both speech engines are created up front; playHistorySound picks one per tap depending on
     * the subscription state.
     */
    private val ttsManager : TextToSpeechManagerAndroid = TextToSpeechManagerAndroid(c)
    private val ttsManagerGoogle : TextToSpeechManagerGoogle = TextToSpeechManagerGoogle(c)
    private val sharedPreferencesIsPreferedNativeLanguage: SharedPreferences = c.getSharedPreferences("notifications", Context.MODE_PRIVATE)
    /**
     * Defaults to true, so the first run translates from the native side; both flag handlers write
     * the flipped value back under the same key.
     */
    private var isTranslatedFromNativeLanguage: Boolean = sharedPreferencesIsPreferedNativeLanguage.getBoolean("LanguagePrefername", true)
    /**
     * Drawable ids are looked up by name at runtime and used for the save star on each history
     * row, on for saved and off for unsaved.
     */
    private val saveOn = c.resources.getIdentifier("star_on", "drawable", c.packageName)
    private val saveOff = c.resources.getIdentifier("star_icon", "drawable", c.packageName)
    /**
     * The dialog exists before init runs, so the non-null view fields below can only be assigned
     * inside init after setContentView.
     */
    private val dialog: Dialog = Dialog(c)
    private val translateTextContainer: RelativeLayout
    private val translateCloseButton : MaterialCardView
    private val translatedText: TextView
    private val translatedBox: MaterialCardView
    private val translatePlayText: MaterialCardView
    private val translateNativeFlag: MaterialCardView
    private val translateForeignFlag: MaterialCardView
    private val translateArrow: ImageView
    private val translateCopyText: MaterialCardView
    private val translateNativePhoto: ImageView
    private val translateForeignPhoto: ImageView
    private val translateNoHistory: TextView
    private val translateListView: ListView
    private val translateHistorySaved: MaterialButton
    private val translateButton : MaterialButton
    private val infoHistory: TextView
    private val translateTextInput: EditText
    private val customTranslator = TranslatorHelper(c)

    init{
        // The no-title feature has to be requested before setContentView; requesting a window
        // feature after content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_translate_in_list)
        val window = dialog.window
        if (window != null) {
            // Makes the dialog span the full screen width while its height wraps the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Every view is looked up in the dialog's own content, which is why these lookups must
        // follow setContentView.
        translateTextContainer = dialog.findViewById(R.id.translateTextContainer)
        translateCloseButton = dialog.findViewById(R.id.closeTranslateContainer)
        translatedText = dialog.findViewById(R.id.translatedTextview)
        translatedBox = dialog.findViewById(R.id.translatedTextContainer)
        translatePlayText = dialog.findViewById(R.id.playText)
        translateNativeFlag = dialog.findViewById(R.id.nativeFlag)
        translateForeignFlag = dialog.findViewById(R.id.foreignFlag)
        translateArrow = dialog.findViewById(R.id.rightArrow)
        translateCopyText = dialog.findViewById(R.id.copyTextFjalit)
        translateNativePhoto = dialog.findViewById(R.id.gjuma_amtare_foto)
        translateForeignPhoto = dialog.findViewById(R.id.gjuha_huaj_foto)
        translateNoHistory = dialog.findViewById(R.id.noHistory)
        translateListView = dialog.findViewById(R.id.lista)
        translateHistorySaved = dialog.findViewById(R.id.translateHistorySaved)
        translateButton = dialog.findViewById(R.id.translateButton)
        infoHistory = dialog.findViewById(R.id.infoHistory)
        translateTextInput = dialog.findViewById(R.id.textInputButton)

        // The flag drawables are found by index. first_select is a numeric string; if it were "2",
        // the third name in languages_flags would be resolved as a drawable. A non-numeric value
        // makes toInt throw, and an index past the array end throws too.
        val languageFlagsArray = c.resources.getStringArray(R.array.languages_flags)
        val firstPosition = c.getString(R.string.first_select)
        val resourceNameNative = languageFlagsArray[firstPosition.toInt()]
        val resourceIdNative = c.resources.getIdentifier(resourceNameNative, "drawable", c.packageName)
        translateNativePhoto.setImageResource(resourceIdNative)
        val languageFlagsArrayForeign = c.resources.getStringArray(R.array.languages_flags)
        val secondPosition = c.getString(R.string.second_select)
        val resourceNameForeign = languageFlagsArrayForeign[secondPosition.toInt()]
        val resourceIdForeign = c.resources.getIdentifier(resourceNameForeign, "drawable", c.packageName)
        translateForeignPhoto.setImageResource(resourceIdForeign)
        // In the native direction, first_select labels the source and second_select the target;
        // the else branch swaps both the labels and the two language strings given to the speech
        // setting and the translator. The flag handlers repeat these two branches, so a change
        // here has to be copied there.
        if(isTranslatedFromNativeLanguage){
            translateTextInput.hint = c.getString(R.string.translateInfo_native)
            // rotationY 0 leaves the arrow as drawn; -180 mirrors it so it points the other way
            // for the reverse direction.
            translateArrow.rotationY = 0f
            methodCalled.speechLanguage = c.getString(R.string.emri_gjuhes_kryesore)
            // The translator's language is the opposite of methodCalled.speechLanguage in each
            // branch, so the two must be swapped together.
            customTranslator.changeLanguage(c.getString(R.string.emri_gjuhes_text_speach))
            val languageArray = c.resources.getStringArray(R.array.languages_array)
            val languagePositionNative = c.getString(R.string.first_select)
            nativeLanguage = languageArray[languagePositionNative.toInt()]
            val languageArrayForeign = c.resources.getStringArray(R.array.languages_array)
            val languagePositionForeign = c.getString(R.string.second_select)
            foreignLanguage = languageArrayForeign[languagePositionForeign.toInt()]
            textToSoundSRC = c.getString(R.string.emri_gjuhes_text_speach)
        }else{
            translateTextInput.hint = c.getString(R.string.translateInfo_foreign)
            translateArrow.rotationY = -180f
            methodCalled.speechLanguage = c.getString(R.string.emri_gjuhes_text_speach)
            customTranslator.changeLanguage(c.getString(R.string.emri_gjuhes_kryesore))
            val languageArray = c.resources.getStringArray(R.array.languages_array)
            val languagePositionNative = c.getString(R.string.second_select)
            nativeLanguage = languageArray[languagePositionNative.toInt()]
            val languageArrayForeign = c.resources.getStringArray(R.array.languages_array)
            val languagePositionForeign = c.getString(R.string.first_select)
            foreignLanguage = languageArrayForeign[languagePositionForeign.toInt()]
            textToSoundSRC = c.getString(R.string.emri_gjuhes_kryesore)
        }

        // Listeners only delegate to the public methods below, so the same actions can also be
        // triggered by calling those methods directly.
        translateButton.setOnClickListener { view -> translateClick(view) }
        // Tapping the text area outside the input dismisses the soft keyboard.
        translateTextContainer.setOnClickListener { view -> hideKeyboardClick(view) }
        translateHistorySaved.setOnClickListener { view -> openSavedHistory(view) }
        translateTextInput.setOnEditorActionListener { v, actionId, event -> handleEditorAction(v, actionId, event) }
        translateCloseButton.setOnClickListener { view -> dismissDialogClick(view) }
        translateForeignFlag.setOnClickListener { view -> onForeignFlagClick(view) }
        translateNativeFlag.setOnClickListener { view -> onNativeFlagClick(view) }
        translateCopyText.setOnClickListener { view -> copyTranslatedText(view) }
    }

    fun translateClick(view: View) {
            methodCalled.hideKeyboard(view)
            // The label passed here is built from the current direction fields, e.g. "A - B" when
            // nativeLanguage is A and foreignLanguage is B, and it is what the history rows later
            // show.
            translateButtonFunction(customTranslator, translateTextInput, translatedText, translatePlayText, translatedBox, nativeLanguage + " - " + foreignLanguage, textToSoundSRC, translateListView, translateNoHistory, infoHistory)
    }

    fun hideKeyboardClick(view: View) {
            methodCalled.hideKeyboard(view)
    }

    fun openSavedHistory(view: View) {
            methodCalled.hideKeyboard(view)
            // Navigation happens only when the saved table has rows; otherwise a toast is shown
            // and the dialog stays open.
            val hasData = database.tableHasData("translator_History_Saved")
            if(!hasData){
                methodCalled.show_toast(c.getString(R.string.no_history_saved))
            }else {
                // The host activity is finished first, then goToPage is called with that same
                // activity and the table name to show.
                c.finish()
                methodCalled.goToPage(true, c.getString(R.string.saved_translated_word), "translator_History_Saved", view, false, c, true, "")
            }
    }

    /**
     * Follows the OnEditorActionListener contract: returning true consumes the action, and false
     * lets the default handling run. The Done action and IME_ACTION_UNSPECIFIED are accepted. The
     * latter shares the value 0 with IME_NULL, which a hardware Enter key reports. Unlike
     * translateClick, this path leaves the keyboard open.
     */
    fun handleEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            var isTranslationPerformed = false
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                translateButtonFunction(customTranslator, translateTextInput, translatedText, translatePlayText, translatedBox, nativeLanguage + " - " + foreignLanguage, textToSoundSRC, translateListView, translateNoHistory, infoHistory)
                isTranslationPerformed = true
            }
            return isTranslationPerformed
    }

    fun dismissDialogClick(view: View) {
            // Dismissing only hides the dialog; the views and fields stay as they are, so
            // showTranslatorDialog can display it again.
            dialog.dismiss()
            methodCalled.hideKeyboard(view)
    }

    fun onForeignFlagClick(view: View) {
            // Either flag toggles the direction; apply() writes the preference asynchronously,
            // while the in-memory field is already updated for the next translation.
            isTranslatedFromNativeLanguage = !isTranslatedFromNativeLanguage
            sharedPreferencesIsPreferedNativeLanguage.edit().putBoolean("LanguagePrefername", isTranslatedFromNativeLanguage).apply()
            // Any result already on screen is kept; only the hint, arrow, labels and languages
            // used by the next translation change.
            if (isTranslatedFromNativeLanguage) {
                translateTextInput.hint = c.getString(R.string.translateInfo_native)
                translateArrow.rotationY = 0f
                methodCalled.speechLanguage = c.getString(R.string.emri_gjuhes_kryesore)
                customTranslator.changeLanguage(c.getString(R.string.emri_gjuhes_text_speach))
                val languageArray = c.resources.getStringArray(R.array.languages_array)
                val languagePositionNative = c.getString(R.string.first_select)
                nativeLanguage = languageArray[languagePositionNative.toInt()]
                val languageArrayForeign = c.resources.getStringArray(R.array.languages_array)
                val languagePositionForeign = c.getString(R.string.second_select)
                foreignLanguage = languageArrayForeign[languagePositionForeign.toInt()]
                textToSoundSRC = c.getString(R.string.emri_gjuhes_text_speach)
            } else {
                translateTextInput.hint = c.getString(R.string.translateInfo_foreign)
                translateArrow.rotationY = -180f
                methodCalled.speechLanguage = c.getString(R.string.emri_gjuhes_text_speach)
                customTranslator.changeLanguage(c.getString(R.string.emri_gjuhes_kryesore))
                val languageArray = c.resources.getStringArray(R.array.languages_array)
                val languagePositionNative = c.getString(R.string.second_select)
                nativeLanguage = languageArray[languagePositionNative.toInt()]
                val languageArrayForeign = c.resources.getStringArray(R.array.languages_array)
                val languagePositionForeign = c.getString(R.string.first_select)
                foreignLanguage = languageArrayForeign[languagePositionForeign.toInt()]
                textToSoundSRC = c.getString(R.string.emri_gjuhes_kryesore)
            }
    }

    fun onNativeFlagClick(view: View) {
            // Identical to onForeignFlagClick, so tapping the native flag also just flips the
            // direction rather than choosing a side.
            isTranslatedFromNativeLanguage = !isTranslatedFromNativeLanguage
            sharedPreferencesIsPreferedNativeLanguage.edit().putBoolean("LanguagePrefername", isTranslatedFromNativeLanguage).apply()
            if (isTranslatedFromNativeLanguage) {
                translateTextInput.hint = c.getString(R.string.translateInfo_native)
                translateArrow.rotationY = 0f
                methodCalled.speechLanguage = c.getString(R.string.emri_gjuhes_kryesore)
                customTranslator.changeLanguage(c.getString(R.string.emri_gjuhes_text_speach))
                val languageArray = c.resources.getStringArray(R.array.languages_array)
                val languagePositionNative = c.getString(R.string.first_select)
                nativeLanguage = languageArray[languagePositionNative.toInt()]
                val languageArrayForeign = c.resources.getStringArray(R.array.languages_array)
                val languagePositionForeign = c.getString(R.string.second_select)
                foreignLanguage = languageArrayForeign[languagePositionForeign.toInt()]
                textToSoundSRC = c.getString(R.string.emri_gjuhes_text_speach)
            } else {
                translateTextInput.hint = c.getString(R.string.translateInfo_foreign)
                translateArrow.rotationY = -180f
                methodCalled.speechLanguage = c.getString(R.string.emri_gjuhes_text_speach)
                customTranslator.changeLanguage(c.getString(R.string.emri_gjuhes_kryesore))
                val languageArray = c.resources.getStringArray(R.array.languages_array)
                val languagePositionNative = c.getString(R.string.second_select)
                nativeLanguage = languageArray[languagePositionNative.toInt()]
                val languageArrayForeign = c.resources.getStringArray(R.array.languages_array)
                val languagePositionForeign = c.getString(R.string.first_select)
                foreignLanguage = languageArrayForeign[languagePositionForeign.toInt()]
                textToSoundSRC = c.getString(R.string.emri_gjuhes_kryesore)
            }
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block can
     * use translateTextInput because the first init has already assigned it.
     */
    init {

        translateTextInput.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the input hides and empties the result. Since copyTranslatedText checks
                // for empty text, copying then does nothing.
                if (s.isNullOrEmpty()) {
                    translatedBox.visibility = View.GONE
                    translatedText.text = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    /**
     * Copies only a non-empty result. If the clipboard service cannot be obtained, the safe call
     * skips the copy, but the toast is still shown.
     */
    fun copyTranslatedText(view: View) {
            if(translatedText.text.isNotEmpty()){
                val clipboardManager = c.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // The clip has no label; only the translated text is put on the clipboard.
                val clipData = ClipData.newPlainText(null, translatedText.text)
                clipboardManager?.setPrimaryClip(clipData)
                val message = c.getString(R.string.copy_text) + " " + translatedText.text
                methodCalled.show_toast(message)
            }
    }

    /**
     * Disables and relabels the button while the translator works. The completion callback
     * restores the button and reloads the history list. The target, play and box views are handed
     * to the translator to fill in the result, and the direction fields are passed alongside the
     * combined label.
     */
    private fun translateButtonFunction(translator: TranslatorHelper,
                                        text: TextView,
                                        target: TextView,
                                        playText: MaterialCardView,
                                        boxHide: MaterialCardView,
                                        languages: String,
                                        speechLanguage: String,
                                        listView: ListView,
                                        noHistory: TextView,
                                        infoHistory: TextView) {
        // An empty field has nothing to translate
        if (text.text.isBlank()) return
        // A blank input returns before this point, so the button is never left disabled for an
        // empty request.
        translateButton.isEnabled = false
        translateButton.text = c.resources.getString(R.string.translation)
        translator.translateTextInTranslateionActivity(text.text.toString(), target, playText, boxHide, languages, speechLanguage, nativeLanguage, foreignLanguage){
            translateButton.isEnabled = true
            translateButton.text = c.resources.getString(R.string.translateButton)
            // The history list is rebuilt once the translation has been stored.
            translatedHistoryListView(listView, noHistory, infoHistory)
        }
        // The empty-history message is hidden as soon as the request is started, without waiting
        // for the callback.
        noHistory.visibility = View.GONE
    }

    /**
     * A linear scan with exact, case-sensitive equality on both words; an empty list returns
     * false.
     */
    fun containsTranslatedHistoryItem(phrasesList: List<PhrasesJSON>, nativeValue: String, foreignValue: String): Boolean {
        for (phrase in phrasesList) {
            if (phrase.nativeW == nativeValue && phrase.foreignW == foreignValue) {
                return true
            }
        }
        return false
    }
    /**
     * Removing through the iterator avoids the ConcurrentModificationException that removing from
     * the list inside a for-each would raise. Every matching entry is removed, not just the first.
     */
    fun deleteTranslatedHistoryItemIfExists(phrasesList: MutableList<PhrasesJSON>, nativeValue: String, foreignValue: String) {
        val iterator = phrasesList.iterator()
        while (iterator.hasNext()) {
            val phrase = iterator.next()
            if (phrase.nativeW == nativeValue && phrase.foreignW == foreignValue) {
                iterator.remove()
            }
        }
    }

    /**
     * The dialog and its views are reused across calls; each call shows the dialog, asks for the
     * keyboard on the input, and rebuilds the history list from the database.
     */
    fun showTranslatorDialog(){
        dialog.show()
        methodCalled.requestAndShowKeyboard(translateTextInput)
        translatedHistoryListView(translateListView, translateNoHistory, infoHistory)
    }

    /**
     * Loads all history rows and the saved phrases once per call. The adapter keeps both lists.
     * The history list shrinks when rows are deleted. The phrase list is shared by every row and
     * edited by onHistoryButtonClick, so stars on other rows read the updated state when they are
     * rebound.
     */
    fun translatedHistoryListView(listView: ListView, noHistory: TextView, infoHistory: TextView) {
        val allTranslatorHistory = database.getAllTranslatorHistory()
        val phrasesList = database.getPhrasesList("translator_History_Saved")
        // The empty state is shown here but never reset in this method. translateButtonFunction
        // hides it again before the refresh.
        if(allTranslatorHistory.isEmpty()){
            noHistory.visibility = View.VISIBLE
            infoHistory.visibility = View.GONE
        }
        // getItem and getItemId return placeholders; the ListView here only needs the count and
        // the row views.
        val myListAdapter =  object : BaseAdapter() {
            override fun getCount(): Int {
                return allTranslatorHistory.size
            }
            override fun getItem(position: Int): Any? {
                return null
            }
            override fun getItemId(position: Int): Long {
                return 0
            }
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // A fresh row is inflated for every call; convertView is not reused, and the
                // inflater gets no parent.
                val inflater = c.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val rowView = inflater.inflate(R.layout.list_translated_history, null)

                val nativeWord = rowView.findViewById<TextView>(R.id.nativeWord)
                val foreignWord = rowView.findViewById<TextView>(R.id.foreignWord)
                val language = rowView.findViewById<TextView>(R.id.language)
                val soundButton = rowView.findViewById<ImageButton>(R.id.soundButton)
                val deleteButton = rowView.findViewById<ImageButton>(R.id.deleteRow)
                val history_saved = rowView.findViewById<ImageButton>(R.id.savedPhrase)

                val historyItem = allTranslatorHistory[position]
                nativeWord.text = historyItem.nativeW
                foreignWord.text = historyItem.foreignW
                language.text = historyItem.languages

                // Entries translated in the opposite direction (second - first language) are matched against saved phrases with swapped words
                val newTranslatedHistory = if (historyItem.languages.equals(c.resources.getStringArray(R.array.languages_array).let { it[c.getString(R.string.second_select).toInt()] + " - " + it[c.getString(R.string.first_select).toInt()] }, ignoreCase = true)) {
                    // Only the two word fields are set on the swapped copy. For example, a row
                    // labelled "second - first" with nativeW X and foreignW Y is checked and saved
                    // as nativeW Y and foreignW X.
                    TranslatorHistory().apply {
                        nativeW = historyItem.foreignW
                        foreignW = historyItem.nativeW
                    }
                } else {
                    historyItem
                }
                // With no saved phrases, the star keeps the icon set in the row layout.
                if(phrasesList.isNotEmpty()) {
                    val nativeW = newTranslatedHistory.nativeW
                    val foreignW = newTranslatedHistory.foreignW
                    val hasItem = containsTranslatedHistoryItem(phrasesList, nativeW, foreignW)
                    if (hasItem) history_saved.setImageResource(saveOn)
                    else history_saved.setImageResource(saveOff)
                }
                // Each row's listeners capture that row's item and position at bind time;
                // notifyDataSetChanged rebinds rows, so the captured values are refreshed after a
                // delete.
                history_saved.setOnClickListener { view -> onHistoryButtonClick(phrasesList, history_saved, newTranslatedHistory, view) }

                // Playback uses the stored history item, not the dialog's current direction.
                soundButton.setOnClickListener { view -> playHistorySound(foreignWord, historyItem, view) }

                deleteButton.setOnClickListener { view ->
                    view.startAnimation(AnimationHelper.scaleAnimation(c))
                    // The id is forced non-null, so a history row without an id throws here. The
                    // database row is deleted first, then the in-memory entry, and the list is
                    // redrawn.
                    database.deleteRowFromTranslatorHistory(historyItem.id!!.toInt())
                    allTranslatorHistory.removeAt(position)
                    notifyDataSetChanged()
                }
                return rowView
            }
        }
        listView.adapter = myListAdapter
    }

    /**
     * Three cases decide the result. With an empty saved list, the pair is inserted and added. If
     * the pair is already saved, the star turns off and the pair is deleted from the table and
     * from the list. Otherwise the pair is inserted and added through setAllData. Tapping the same
     * star twice therefore saves and then removes the pair.
     */
    fun onHistoryButtonClick(phrasesList: MutableList<PhrasesJSON>, history_saved: ImageButton, newTranslatedHistory: TranslatorHistory, view: View) {
                    view.startAnimation(AnimationHelper.scaleAnimation(c))
                    if (phrasesList.isEmpty()) {
                        history_saved.setImageResource(saveOn)
                        // The database and the in-memory list are both updated, so other rows see
                        // the change on rebind without a reload.
                        database.insertHistorySaved(newTranslatedHistory)
                        val phrase = PhrasesJSON()
                        phrase.nativeW = newTranslatedHistory.nativeW
                        phrase.foreignW = newTranslatedHistory.foreignW
                        phrasesList.add(phrase)
                    } else if (containsTranslatedHistoryItem(phrasesList, newTranslatedHistory.nativeW, newTranslatedHistory.foreignW)) {
                        history_saved.setImageResource(saveOff)
                        database.deleteHistorySaved(newTranslatedHistory.nativeW, newTranslatedHistory.foreignW, "translator_History_Saved")
                        deleteTranslatedHistoryItemIfExists(phrasesList, newTranslatedHistory.nativeW, newTranslatedHistory.foreignW)
                    } else {
                        database.insertHistorySaved(newTranslatedHistory)
                        history_saved.setImageResource(saveOn)
                        val phrase = PhrasesJSON()
                        // Only nativeW and foreignW come from the history item; the other
                        // setAllData arguments are fixed literals.
                        phrase.setAllData(newTranslatedHistory.nativeW, newTranslatedHistory.foreignW, false, "", 0, true)
                        phrasesList.add(phrase)
                    }
    }

    /**
     * Checks the volume, then speaks the row's foreign word in the item's own textToSpeach
     * language. An active subscription routes it to the Google-based manager, otherwise to the
     * Android one. The foreignWord view is only animated.
     */
    fun playHistorySound(foreignWord: TextView, historyItem: TranslatorHistory, view: View) {
                    view.startAnimation(AnimationHelper.scaleAnimation(c))
                    foreignWord.startAnimation(AnimationHelper.textViewAnimation(c))
                    methodCalled.checkVolumeLevel()
                    if(SubscriptionManager.isActiveSubscription(c))
                        ttsManagerGoogle.convertTextToSpeechSC(historyItem.foreignW, historyItem.textToSpeach)
                    else
                        ttsManager.convertTextToSpeech(historyItem.foreignW, languageCode = historyItem.textToSpeach)
    }
}
