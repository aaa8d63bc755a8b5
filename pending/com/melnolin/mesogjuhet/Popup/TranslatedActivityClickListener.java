package com.melnolin.mesogjuhet.Popup;

import android.view.View;

/**
 * Shared click listener for a TranslatedActivityPopup reference; the action
 * selects which popup handler runs.
 */
public final class TranslatedActivityClickListener implements View.OnClickListener {
    public final int action;
    public final TranslatedActivityPopup popup;

    public TranslatedActivityClickListener(TranslatedActivityPopup popup, int action) {
        this.action = action;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Each action from 0 to 5 maps to one handler. The handler receives the popup first and
        // the clicked view second.
        switch (action) {
            case 0:
                TranslatedActivityPopup.translateClick(popup, v);
                break;
            case 1:
                TranslatedActivityPopup.hideKeyboardClick(popup, v);
                break;
            case 2:
                TranslatedActivityPopup.openSavedHistory(popup, v);
                break;
            case 3:
                TranslatedActivityPopup.dismissDialogClick(popup, v);
                break;
            case 4:
                TranslatedActivityPopup.onNativeFlagClick(popup, v);
                break;
            case 5:
                TranslatedActivityPopup.onForeignFlagClick(popup, v);
                break;
            // Action 6 and every value outside 0 to 5 run copyTranslatedText, so a wrong action
            // number does not fail.
            default:
                TranslatedActivityPopup.copyTranslatedText(popup, v);
                break;
        }
    }
}
