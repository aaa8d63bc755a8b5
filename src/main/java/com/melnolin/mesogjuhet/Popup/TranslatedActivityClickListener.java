/*
 * Forwards a click to one of seven TranslatedActivityPopup handlers, chosen by the action given at
 * construction, and passes the clicked view through unchanged.
 */
package com.melnolin.mesogjuhet.Popup;

import android.view.View;

/**
 * Shared click listener for a TranslatedActivityPopup reference; the action
 * selects which popup handler runs.
 */
public final class TranslatedActivityClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each distinct click behaviour needs its own listener instance.
     */
    public final int action;
    public final TranslatedActivityPopup popup;

    public TranslatedActivityClickListener(TranslatedActivityPopup popup, int action) {
        this.action = action;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                popup.translateClick(v);
                break;
            case 1:
                popup.hideKeyboardClick(v);
                break;
            case 2:
                popup.openSavedHistory(v);
                break;
            case 3:
                popup.dismissDialogClick(v);
                break;
            case 4:
                popup.onNativeFlagClick(v);
                break;
            case 5:
                popup.onForeignFlagClick(v);
                break;
            // Covers action 6 and any other unmatched value, so an out-of-range action copies the
            // translated text instead of failing.
            default:
                popup.copyTranslatedText(v);
                break;
        }
    }
}
