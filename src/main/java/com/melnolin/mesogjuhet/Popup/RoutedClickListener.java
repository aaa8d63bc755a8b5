/*
 * Sends a click to one of several popup handlers, chosen by an integer route, along with the three
 * objects that handler needs. This lets one listener class serve many buttons. Routes 0 to 2 go to
 * static methods of AddNewPhrasePopup, routes 3 and 4 go to a SettingsPopup, and any other value
 * goes to TranslatedActivityPopup. Each route casts the stored objects to fixed types, so the
 * constructor arguments must match what that route expects.
 */
package com.melnolin.mesogjuhet.Popup;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Translator.TranslatorHistory;
import com.google.android.material.button.MaterialButton;

public final class RoutedClickListener implements View.OnClickListener {
    public final int route;
    public final Object owner;
    public final Object primary;
    public final Object secondary;

    /**
     * Takes the owner first, while the other constructor takes it third, so callers must follow
     * each constructor's own argument order.
     */
    public RoutedClickListener(AddNewPhrasePopup addNewPhrasePopup, Object primary, View secondary, int route) {
        this.route = route;
        this.owner = addNewPhrasePopup;
        this.primary = primary;
        this.secondary = secondary;
    }

    public RoutedClickListener(Object primary, Object secondary, Object owner, int route) {
        this.route = route;
        this.primary = primary;
        this.secondary = secondary;
        this.owner = owner;
    }

    // Forwards the click to the handler chosen by route.
    @Override
    public final void onClick(View view) {
        int currentRoute = route;
        Object secondaryValue = secondary;
        Object ownerValue = owner;
        Object primaryValue = primary;
        // No route value fails here: anything outside 0 to 4, negative values included, falls to
        // the default branch and casts primary to TranslatedActivityPopup.
        switch (currentRoute) {
            case 0:
                AddNewPhrasePopup.savePhrase((EditText) primaryValue, (EditText) secondaryValue, (AddNewPhrasePopup) ownerValue, view);
                return;
            case 1:
                AddNewPhrasePopup.onToggleDirectionClick((AddNewPhrasePopup) ownerValue, (EditText) primaryValue, (ImageView) secondaryValue, view);
                return;
            case 2:
                AddNewPhrasePopup.showListMenu((AddNewPhrasePopup) ownerValue, (Resources) primaryValue, (MaterialButton) secondaryValue, view);
                return;
            // The locale is applied before the dialog held in owner is closed.
            case 3:
                ((SettingsPopup) primaryValue).setLocale((String) secondaryValue);
                ((Dialog) ownerValue).dismiss();
                return;
            case 4:
                ((SettingsPopup) primaryValue).resetDatabase((ProgressBar) secondaryValue, view, (Dialog) ownerValue);
                return;
            default:
                ((TranslatedActivityPopup) primaryValue).playHistorySound((TextView) secondaryValue, (TranslatorHistory) ownerValue, view);
                return;
        }
    }
}
