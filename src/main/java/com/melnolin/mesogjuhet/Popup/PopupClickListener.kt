/*
 * Routes a button click to one of three popup handlers, picked by the id fixed at construction.
 * The four captured values are stored untyped and cast back in onClick, so the types passed in
 * must match what that id expects. Otherwise the click throws ClassCastException.
 */
package com.melnolin.mesogjuhet.Popup

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import com.melnolin.mesogjuhet.Model.PhrasesJSON
import com.melnolin.mesogjuhet.Translator.TranslatorHistory
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref

class PopupClickListener(
    @JvmField val any: Any?,
    @JvmField val any2: Any?,
    @JvmField val callback: KeyEvent.Callback,
    @JvmField val any3: Any?,
    @JvmField val id: Int
) : View.OnClickListener {

    /**
     * Builds the id 0 form. input goes to any and otherInput to any2, and translateInput gets them
     * back in that same order: input first, otherInput fourth.
     */
    constructor(
        input: EditText,
        popup: AddNewPhrasePopup,
        button: MaterialButton,
        otherInput: EditText
    ) : this(
        any = input,
        any2 = otherInput,
        callback = popup,
        any3 = button,
        id = 0
    )

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // id selects which captured handler this listener forwards to
        when (id) {
            0 -> AddNewPhrasePopup.translateInput(
                any as EditText,
                callback as AddNewPhrasePopup,
                any3 as MaterialButton,
                any2 as EditText,
                view
            )
            // This branch expects any and any2 to be Ref holders shared with the code that built
            // the listener, so changes made through them are seen by both.
            1 -> AddNewPhrasePopup.onTranslateClick(
                any as Ref.BooleanRef,
                any2 as Ref.ObjectRef<String>,
                callback as AddNewPhrasePopup,
                any3 as MaterialButton,
                view
            )
            else -> (any as TranslatedActivityPopup).onHistoryButtonClick(
                any2 as MutableList<PhrasesJSON>,
                callback as ImageButton,
                any3 as TranslatorHistory,
                view
            )
        }
    }
}
