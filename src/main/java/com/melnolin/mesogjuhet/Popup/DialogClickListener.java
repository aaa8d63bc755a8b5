package com.melnolin.mesogjuhet.Popup;

import android.app.Dialog;
import android.view.View;

/**
 * Shared click listener for a {Dialog, int action} pair; the action selects
 * which SettingsPopup handler receives the dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            // Every action other than 0 or 1 routes to dismissRatingDialog, so an unexpected value
            // still goes through that handler.
            default:
                dialog.dismiss();
                break;
        }
    }
}
