package com.melnolin.mesogjuhet.Popup

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import com.google.android.material.button.MaterialButton
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.Interfaces.Insert
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Translator.TranslatorHelper
import com.melnolin.mesogjuhet.Util.MethodCalled
import kotlin.jvm.internal.Ref
import java.util.Locale

/**
 * Adds a phrase of the user's own to one of the user lists of a category ("<category>_N_online").
 * The native and the foreign field can be filled by hand or one from the other by the translate
 * button; the arrow sets which way it translates. The list button picks the list, which starts as
 * [tableName] (the list the popup was opened from).
 */
class AddNewPhrasePopup(
    private val activity: Activity,
    private val category: String,
    var tableName: String?
) : Dialog(activity) {
    private val database = MyDatabaseHelper(activity)
    private val methodCalled = MethodCalled(activity)
    private val translatorHelper by lazy { TranslatorHelper(activity) }
    private val nativeToForeign = Ref.BooleanRef().apply { element = true }
    private val lastTranslated = Ref.ObjectRef<String>()
    lateinit var nativeInput: EditText
    lateinit var foreignInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.shto_fraze_ne_liste)
        setContentView(R.layout.popup_add_new_phrase)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        nativeInput = findViewById<EditText>(R.id.newPhraseNative)!!
        foreignInput = findViewById<EditText>(R.id.newPhraseForeign)!!
        val translateButton = findViewById<MaterialButton>(R.id.translatePhrase)!!
        val directionArrow = findViewById<ImageView>(R.id.toggleDirection)!!
        val listButton = findViewById<MaterialButton>(R.id.chooseList)!!
        listButton.text = tableName?.let { titleOf(it) } ?: context.getString(R.string.zgjidh_listen)

        translateButton.setOnClickListener { onTranslateClick(nativeToForeign, lastTranslated, this, translateButton, it) }
        directionArrow.setOnClickListener {
            onToggleDirectionClick(this, if (nativeToForeign.element) foreignInput else nativeInput, directionArrow, it)
        }
        listButton.setOnClickListener { showListMenu(this, context.resources, listButton, it) }
        findViewById<View>(R.id.savePhrase)!!.setOnClickListener { savePhrase(nativeInput, foreignInput, this, it) }
    }

    /** The user lists of this category that exist now, table name to title. */
    private fun userLists(): List<Pair<String, String>> = (1..6)
        .map { "${category}_${it}_online" }
        .filter { database.tableExists(it) }
        .map { it to titleOf(it) }

    private fun titleOf(table: String): String =
        database.getTitleTableOnline(table.replace("_online", "_title_online")) ?: table

    companion object {
        /** Translates [input] into [otherInput]; [button] stays disabled until the answer is in. */
        @JvmStatic
        fun translateInput(input: EditText, popup: AddNewPhrasePopup, button: MaterialButton, otherInput: EditText, view: View) {
            val text = input.text.toString().trim()
            if (text.isEmpty()) return
            val toForeign = input === popup.nativeInput
            val native = Locale(popup.context.getString(R.string.emri_gjuhes_kryesore)).getDisplayLanguage(Locale.ENGLISH)
            val foreign = Locale(popup.context.getString(R.string.emri_gjuhes_text_speach)).getDisplayLanguage(Locale.ENGLISH)
            button.isEnabled = false
            popup.translatorHelper.translate(text, if (toForeign) native else foreign, if (toForeign) foreign else native) { translation ->
                popup.activity.runOnUiThread { showTranslationResult(button, popup, translation ?: "", otherInput) }
            }
        }

        /** Puts the translation into [output] and enables the translate button again. */
        @JvmStatic
        fun showTranslationResult(button: MaterialButton, popup: AddNewPhrasePopup, translation: String, output: EditText) {
            button.isEnabled = true
            if (translation.isNotBlank()) output.setText(translation)
        }

        /**
         * The translate button: from the native field into the foreign one or the other way, as the
         * arrow says. The same text is not sent again while it stands unchanged.
         */
        @JvmStatic
        fun onTranslateClick(
            nativeToForeign: Ref.BooleanRef, lastTranslated: Ref.ObjectRef<String>,
            popup: AddNewPhrasePopup, button: MaterialButton, view: View
        ) {
            val from = if (nativeToForeign.element) popup.nativeInput else popup.foreignInput
            val to = if (nativeToForeign.element) popup.foreignInput else popup.nativeInput
            val text = from.text.toString().trim()
            if (text == lastTranslated.element && to.text.isNotBlank()) return
            lastTranslated.element = text
            translateInput(from, popup, button, to, view)
        }

        /** Turns the direction of translation round; [source] is the field it now starts from. */
        @JvmStatic
        fun onToggleDirectionClick(popup: AddNewPhrasePopup, source: EditText, arrow: ImageView, view: View) {
            popup.nativeToForeign.element = !popup.nativeToForeign.element
            arrow.rotation = if (popup.nativeToForeign.element) 0f else 180f
            source.requestFocus()
        }

        /** Offers the category's user lists; the one picked receives the phrase. */
        @JvmStatic
        fun showListMenu(popup: AddNewPhrasePopup, resources: Resources, button: MaterialButton, view: View) {
            val lists = popup.userLists()
            if (lists.isEmpty()) {
                popup.methodCalled.show_toast(resources.getString(R.string.krijo_liste_te_re))
                return
            }
            val menu = PopupMenu(popup.context, button)
            lists.forEachIndexed { index, (_, title) -> menu.menu.add(0, index, index, title) }
            menu.setOnMenuItemClickListener { item ->
                popup.tableName = lists[item.itemId].first
                button.text = lists[item.itemId].second
                true
            }
            menu.show()
        }

        /** Saves both fields as one phrase of the chosen list and closes the popup. */
        @JvmStatic
        fun savePhrase(nativeInput: EditText, foreignInput: EditText, popup: AddNewPhrasePopup, view: View) {
            val nativeW = nativeInput.text.toString().trim()
            val foreignW = foreignInput.text.toString().trim()
            val table = popup.tableName
            if (nativeW.isEmpty() || foreignW.isEmpty()) {
                popup.methodCalled.show_toast(popup.context.getString(R.string.plotsoni_fushat))
                return
            }
            if (table == null) {
                popup.methodCalled.show_toast(popup.context.getString(R.string.zgjidh_listen))
                return
            }
            val phrase = PhrasesJSON()
            phrase.setAllData(nativeW, foreignW, false, "", 0, true)
            popup.database.insertPhrasesFromJsonList(listOf(phrase), table, object : Insert {
                override fun onInsertComplete() = popup.dismiss()
            })
        }
    }
}
