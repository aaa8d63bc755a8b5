/*
 * Defers one of two handlers to a later run() call and casts its loosely typed references to what
 * that handler expects. Actions 0 and 1 call the static AddNewPhrasePopup.showTranslationResult
 * with the owner as the button, the host as the popup, the argument as a String and the input as
 * an EditText. Any other action calls translatedHistoryListView on the owner as a
 * TranslatedActivityPopup, with the host as a ListView.
 */
package com.melnolin.mesogjuhet.Popup;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * Shared Runnable: the action selects which posted callback runs with the
 * captured owner, host, argument and input references.
 */
public final class PhraseActionRunnable implements Runnable {
    public final int action;
    public final Object owner;
    /**
     * Typed as KeyEvent.Callback so that one field can hold either a popup or a ListView; run()
     * casts it to the type its action needs.
     */
    public final KeyEvent.Callback host;
    public final Object argument;
    public final TextView input;

    public PhraseActionRunnable(Object owner, KeyEvent.Callback host, Object argument, TextView input, int action) {
        this.action = action;
        this.owner = owner;
        this.host = host;
        this.argument = argument;
        this.input = input;
    }

    @Override
    public void run() {
        // The types are checked only here, so a mismatched constructor argument throws
        // ClassCastException when the runnable runs, not when it is created.
        switch (action) {
            case 0:
                AddNewPhrasePopup.showTranslationResult((MaterialButton) owner, (AddNewPhrasePopup) host, (String) argument, (EditText) input);
                break;
            case 1:
                AddNewPhrasePopup.showTranslationResult((MaterialButton) owner, (AddNewPhrasePopup) host, (String) argument, (EditText) input);
                break;
            default:
                ((TranslatedActivityPopup) owner).translatedHistoryListView((ListView) host, (TextView) argument, input);
                break;
        }
    }
}
