package com.melnolin.mesogjuhet.Popup;

import android.view.KeyEvent;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Translator.TranslatorLevel;

/**
 * Shared editor-action listener for an owner reference; the action selects
 * whether a TranslatedActivityPopup or a TranslatorLevel handles the event.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final Object owner;

    public EditorActionListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The handler's result is returned unchanged and decides whether the editor action counts
        // as consumed. Any action other than 0 casts owner to TranslatorLevel.
        switch (action) {
            case 0:
                return ((TranslatedActivityPopup) owner).handleEditorAction(v, actionId, event);
            default:
                return ((TranslatorLevel) owner).onTranslateEditorAction(v, actionId, event);
        }
    }
}
