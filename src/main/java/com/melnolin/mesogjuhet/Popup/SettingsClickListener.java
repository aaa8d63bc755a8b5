package com.melnolin.mesogjuhet.Popup;

import android.view.View;

/**
 * Shared click listener for a SettingsPopup reference; the action selects
 * which SettingsPopup handler runs.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsPopup popup;

    public SettingsClickListener(SettingsPopup popup, int action) {
        this.action = action;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                popup.privacyPolicyMethod();
                break;
            // Any action other than 0 runs onMoreAppClick, so a new handler needs its own case
            // above this default.
            default:
                popup.moreAppMethod();
                break;
        }
    }
}
