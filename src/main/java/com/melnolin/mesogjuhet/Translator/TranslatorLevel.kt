/*
 * Runs a translation screen where the user types or dictates text, picks a source and a target
 * language in two spinners that share one flag-and-name adapter, and has TranslatorHelper write
 * the result into a card. onCreate wires the views, adapter and listeners in a fixed order.
 * translate() disables the translate button until TranslatorHelper's completion callback
 * re-enables it and reloads the saved-history list through TranslatedActivityPopup. Speech input
 * comes back through onActivityResult under request code 100 into the same input field. Back
 * presses go through ReklamatPopupat, which may show a popup instead of closing the screen.
 */
package com.melnolin.mesogjuhet.Translator

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.melnolin.mesogjuhet.AppActionBar
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Popup.TranslatedActivityPopup
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.ReklamatPopupat
import com.melnolin.mesogjuhet.Util.Extender
import com.melnolin.mesogjuhet.Util.MethodCalled
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class TranslatorLevel : AppCompatActivity() {
    /**
     * Nullable because the system service is cast with as AudioManager?; onKeyDown checks it for
     * null before use.
     */
    private var volumeManager: AudioManager? = null


    private lateinit var translatedInput: EditText
    private lateinit var translateButton: MaterialButton
    private lateinit var tranlsatedOutput: TextView
    private lateinit var playText: MaterialCardView
    private lateinit var firstLanguage: Spinner
    private lateinit var secondLanguage: Spinner
    private lateinit var copyText: MaterialCardView
    private lateinit var speakButton: MaterialCardView
    private lateinit var translaterContainer: MaterialCardView
    private lateinit var translateActivityContent: RelativeLayout
    private lateinit var languages: Array<String>
    /**
     * Stays empty until getDropdownItems fills it with one drawable id per language, in the same
     * order as languages.
     */
    private var images: IntArray = intArrayOf()
    private lateinit var customTranslator: TranslatorHelper
    private lateinit var spinnerAdapter: SpinnerAdapter
    private lateinit var translateHistorySaved: MaterialButton
    private lateinit var infoHistory: TextView
    private lateinit var listView: ListView
    private lateinit var noHistory: TextView
    private lateinit var reklamat: ReklamatPopupat
    private lateinit var translatedActivityPopup: TranslatedActivityPopup
    private lateinit var method_called: MethodCalled
    private lateinit var database: MyDatabaseHelper

    private fun setUpViews() {
        method_called = MethodCalled(this)

        database = MyDatabaseHelper(this)
        reklamat = ReklamatPopupat(this)
        translatedActivityPopup = TranslatedActivityPopup(this)

        // Initialize the audio manager
        volumeManager = getSystemService(AUDIO_SERVICE) as AudioManager?


        translatedInput = findViewById<EditText>(R.id.textInputButtonTranslate)
        translateButton = findViewById<MaterialButton>(R.id.translateButtonTranslate)
        tranlsatedOutput = findViewById<TextView>(R.id.translatedTextviewTranslate)
        playText = findViewById<MaterialCardView>(R.id.playTextTranslate)
        firstLanguage = findViewById<Spinner>(R.id.firstLanguageSelect)
        secondLanguage = findViewById<Spinner>(R.id.secondLanguageSelect)
        copyText = findViewById<MaterialCardView>(R.id.copyTextTranslate)
        speakButton = findViewById<MaterialCardView>(R.id.speakButtonTranslate)
        translaterContainer = findViewById<MaterialCardView>(R.id.translaterContainer)

        // Request and show the keyboard for input
       method_called.requestAndShowKeyboard(translatedInput)

        translateActivityContent =findViewById<RelativeLayout>(R.id.translateActivity)

        translateHistorySaved = findViewById<MaterialButton>(R.id.translateHistorySaved)

        infoHistory = findViewById<TextView>(R.id.infoHistory)

        // Hide keyboard on click
        translateActivityContent.setOnClickListener { view -> method_called.hideKeyboard(view) }
        translateHistorySaved.setOnClickListener { view ->
            method_called.hideKeyboard(view)

            // When the saved table is empty, the user gets a toast and this activity stays open.
            if (!database.tableHasData("translator_History_Saved")) {
                method_called.show_toast(getString(R.string.no_history_saved))
            } else {
                finish()

                method_called.hapeFaqen(getString(R.string.saved_translated_word), "translator_History_Saved", view, false, this, true, "")
            }
        }
        //Deklaro listaviewin
        listView = findViewById<ListView>(R.id.lista)
        noHistory = findViewById<TextView>(R.id.noHistory)
    }

    // Load the saved translation history into the list
     fun getList() {
        // Runs once from onCreate and again from each translation's completion callback, so the
        // list picks up newly stored entries.
        translatedActivityPopup.translatedHistoryListView(listView, noHistory, infoHistory)
    }

    private fun createSelectListeners()
    {
        // One adapter instance serves both spinners, so both show the same languages and flags at
        // the same positions.
        spinnerAdapter = SpinnerAdapter(this, languages, images)
        firstLanguage.adapter = spinnerAdapter
        secondLanguage.adapter = spinnerAdapter

        // The default positions come from string resources parsed with toInt(). They must hold
        // integer indices inside languages_array, or this throws before any listener is attached.
        firstLanguage.setSelection(getString(R.string.first_select).toInt())
        secondLanguage.setSelection(getString(R.string.second_select).toInt())

        // Each spinner gets its own SelectListeners, but both receive both spinners and
        // customTranslator. That is why setUpTranslator has to run first.
        firstLanguage.onItemSelectedListener = SelectListeners(this, firstLanguage, secondLanguage, customTranslator)
        secondLanguage.onItemSelectedListener = SelectListeners(this, firstLanguage, secondLanguage, customTranslator)

        // Hide the translation card when the input is empty
        translatedInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This watcher only hides the card and clears the old result when the field
                // becomes empty. Nothing here shows the card again for non-empty text.
                if(s.isNullOrEmpty())
                {
                    translaterContainer.visibility = View.GONE
                    tranlsatedOutput.text = ""
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Set click listener for speak button
        speakButton.setOnClickListener {
            // The field's contents are not used here. The recognized text replaces them later in
            // onActivityResult.
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                // The recognizer listens in the first spinner's language, the one typed into the
                // field and translated from.
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, resources.getStringArray(R.array.languages_code)[firstLanguage.selectedItemPosition])
                putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.thuaj_diqka))
            }
            try {
                // Request code 100 must match the check in onActivityResult, or the dictated text
                // is ignored.
                startActivityForResult(intent, 100)
            } catch (_: ActivityNotFoundException) {
                method_called.show_toast(getString(R.string.nuksupporton_speechrecognition))
            }
        }
        // Set click listener for copy button
        copyText.setOnClickListener {
            // Copying is skipped entirely while no translation is shown, so no empty clip is ever
            // placed.
            if (tranlsatedOutput.text.toString().isNotEmpty()) {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
                val clip = ClipData.newPlainText(null, tranlsatedOutput.text)
                clipboard?.setPrimaryClip(clip)
                method_called.show_toast(getString(R.string.copy_text) + " " + tranlsatedOutput.text)
            }
        }
    }

    private fun getDropdownItems() {
        // Get language array and flags
        languages = resources.getStringArray(R.array.languages_array)
        // languages_flags must line up index by index with languages_array, because images[i] is
        // the flag for languages[i].
        val flags = resources.getStringArray(R.array.languages_flags)

        // Initialize images array
        images = IntArray(flags.size)

        // Populate images array with resource IDs of flags
        flags.forEachIndexed { index, resourceName ->
            val resId = resources.getIdentifier(resourceName, "drawable", packageName)
            // getIdentifier returns 0 when no drawable has that name, so a missing flag leaves 0
            // at that index instead of failing.
            images[index] = resId
        }
    }

    private fun loadBanner() {
        // This replaces the instance made in setUpViews. The action bar built just before
        // loadBanner keeps the earlier one, while onBackPressed uses this one.
        reklamat = ReklamatPopupat(this)
        reklamat.startBanner()
    }

    private fun setUpTranslator() {
        // Initialize translator helper
        customTranslator = TranslatorHelper(this)
        // The button and the keyboard action share translate(), so both follow the same
        // blank-input and in-flight rules.
        translateButton.setOnClickListener { translate() }
        translatedInput.setOnEditorActionListener { v, actionId, event -> onTranslateEditorAction(v, actionId, event) }
    }

    fun onTranslateEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            return when (actionId) {
                // Returning true consumes the action even when the disabled button skips
                // translation, so the keyboard does not act on it further.
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE -> {
                    // The disabled button marks a translation in flight, as it does for taps.
                    if (translateButton.isEnabled) translate()
                    true // Return true to indicate the event was handled
                }
                else -> false // Return false to indicate the event was not handled
            }
    }

    // Translate the text
    private fun translate() {
        // An empty field has nothing to translate
        if (translatedInput.text.isBlank()) return
        // The model key joins the two spinners' displayed items. For example, "English" and
        // "German" give "English - German".
        val modelIdentifier = "${firstLanguage.selectedItem} - ${secondLanguage.selectedItem}"
        // If no tag is stored under tag_2 on the second spinner, an empty speech language code is
        // passed on.
        val targetLanguageCode = secondLanguage.getTag(R.string.tag_2)?.toString() ?: ""
        // The button stays disabled with the in-progress label until the callback below restores
        // it. While it is disabled, onTranslateEditorAction ignores Done.
        translateButton.isEnabled = false
        translateButton.text = this.getString(R.string.translation)

        // The call returns before translation finishes. Only the trailing lambda runs after the
        // result, so any follow-up work has to go there.
        customTranslator.translateTextInTranslateionActivity(
            textToTranslate = translatedInput.text.toString(),
            textView = tranlsatedOutput,
            playText = playText,
            resultContainer = translaterContainer,
            languages = modelIdentifier,
            speechLanguage = targetLanguageCode,
            sourceLanguage = firstLanguage.selectedItem.toString(),
            targetLanguage = secondLanguage.selectedItem.toString()
        ) {
            translateButton.isEnabled = true
            translateButton.text = this.getString(R.string.translateButton)
            // Refresh the list once the translation has been stored
            getList()
        }

        //Nese kish naqin historine e smi rregullu
        noHistory.visibility = View.GONE
    }



    /**
     * Order matters here. setUpViews must run first because every later step uses its lateinit
     * views. getDropdownItems must fill languages and images before createSelectListeners builds
     * the adapter. setUpTranslator must create customTranslator before
     * createSelectListeners passes it on, or an UninitializedPropertyAccessException is thrown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must come before setUpViews, because every findViewById there depends on
        // this layout.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.firebase_translator)
        setUpViews()
        AppActionBar(this,findViewById<ImageButton>(R.id.backButton), findViewById<TextView>(R.id.activityTitle),getString(R.string.translateButton),
            reklamat,findViewById<ImageButton>(R.id.shareButton),findViewById<ImageButton>(R.id.soundButton)
        )
        loadBanner()
        getDropdownItems()
        setUpTranslator()
        createSelectListeners()
        getList()
    }

    // Handle the speech recognition result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed recognition, another request code, or missing data leaves the input
        // untouched.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Results are ordered by the recognizer with the best match first. Only index 0 is
            // used, and an empty or missing list writes "".
            val recognizedText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Setting the text does not start a translation. The user still has to tap translate
            // or press Done.
            translatedInput.setText(recognizedText?.getOrNull(0) ?: "")
        }
    }

    /**
     * back_click runs on every press. The screen only stays open when isReadyToShow and
     * popupi_gatshem are both true and the popup is shown. The ready-but-not-gatshem case resets
     * the counter before finishing.
     */
    override fun onBackPressed() {
        reklamat.back_click(this)
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup()
            } else {
                reklamat.resetCounter()
                finish()
            }
        } else {
            finish()
        }
    }

    // Adjust volume with the hardware buttons
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only volume-up is handled here. Volume-down and all other keys always go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            val volumeManager = volumeManager
            // With no AudioManager, or with the music stream at 0, the key falls through to super
            // instead of being consumed.
            if (volumeManager != null && volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
                // FLAG_SHOW_UI shows the system volume panel while the music stream is raised by
                // one step.
                volumeManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI
                )
                // Returning true consumes the key, so the default volume handling does not raise
                // it a second time.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
