/*
 * Keeps a days-in-a-row count in the "streak" preferences. Each updateStreak call compares today's
 * local day number with the last stored one, then keeps, extends or restarts the count.
 */
package com.melnolin.mesogjuhet.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

// Counts the days in a row on which the app was opened.
public class StreakManager {
    private static final String PREFS_NAME = "streak";
    private static final String KEY_LAST_DAY = "last_day";
    private static final String KEY_STREAK = "current_streak";
    private final SharedPreferences preferences;

    public StreakManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void updateStreak() {
        // This is the number of days since the epoch in local time. The zone offset is added
        // before dividing, so the day changes at local midnight.
        long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        long lastDay = preferences.getLong(KEY_LAST_DAY, -1);
        // A second call on the same day changes nothing.
        if (lastDay == today) return;
        // For example, a last day of 19000 and today 19001 gives the stored streak plus one. A
        // gap, or the first run where lastDay is -1, restarts at 1.
        int streak = lastDay == today - 1 ? getCurrentStreak() + 1 : 1;
        preferences.edit().putLong(KEY_LAST_DAY, today).putInt(KEY_STREAK, streak).apply();
    }

    public int getCurrentStreak() {
        return preferences.getInt(KEY_STREAK, 0);
    }
}
