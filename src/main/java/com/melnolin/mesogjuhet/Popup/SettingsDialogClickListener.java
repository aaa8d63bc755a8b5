/*
 * Routes a settings button click to one SettingsPopup handler, chosen by action. Actions 0 through
 * 5 call a handler and then dismiss the captured Dialog, so the dialog closes only after its
 * handler has returned. The EditText constructor fixes the action at 6, which passes the text
 * field to sendFeedback and dismisses nothing.
 */
package com.melnolin.mesogjuhet.Popup;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Shared click listener for SettingsPopup buttons; the action selects the
 * handler, and the captured view is a Dialog or, for action 6, an EditText.
 */
public final class SettingsDialogClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsPopup popup;
    /**
     * Holds either a Dialog or an EditText, since both are KeyEvent.Callback. Each case casts it
     * back, so the stored object must match the action: a Dialog for 0 to 5 and an EditText
     * otherwise.
     */
    public final KeyEvent.Callback dialog;

    public SettingsDialogClickListener(SettingsPopup popup, Dialog dialog, int action) {
        this.action = action;
        this.popup = popup;
        this.dialog = dialog;
    }

    /**
     * Sets no Dialog, so onClick only ever reaches the sendFeedback branch for listeners built
     * here.
     */
    public SettingsDialogClickListener(EditText editText, SettingsPopup settingsPopup) {
        this.action = 6;
        this.dialog = editText;
        this.popup = settingsPopup;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                popup.feedbackDialog();
                ((Dialog) dialog).dismiss();
                break;
            case 1:
                popup.showRatingDialog();
                ((Dialog) dialog).dismiss();
                break;
            case 2:
                popup.shareAppMethod();
                ((Dialog) dialog).dismiss();
                break;
            case 3:
                popup.resetDatabaseDialog();
                ((Dialog) dialog).dismiss();
                break;
            case 4:
                popup.appLanguageDialog();
                ((Dialog) dialog).dismiss();
                break;
            case 5:
                popup.openPlayStoreForRating();
                ((Dialog) dialog).dismiss();
                break;
            // Reached by action 6 and by any value above 5 given to the first constructor; in that
            // case the stored Dialog would fail the EditText cast.
            default:
                popup.sendFeedback((EditText) dialog);
                break;
        }
    }
}
