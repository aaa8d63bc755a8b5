/*
 * Returns a context whose resources use the saved language code, or the given context unchanged
 * when nothing is saved.
 */
package com.melnolin.mesogjuhet.Util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

// Applies the app language that SettingsPopup stores under Settings/app_lang.
public class LocaleHelper {
    public static Context setAppLocale(Context context) {
        String language = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("app_lang", "");
        // An empty value means no language was chosen, so the system locale stays in effect.
        if (language.isEmpty()) return context;
        Locale locale = new Locale(language);
        // This also changes the process-wide default locale, which Locale.getDefault() users then
        // see.
        Locale.setDefault(locale);
        // Only the locale in a copy of the current configuration changes, and only the returned
        // context carries it.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
