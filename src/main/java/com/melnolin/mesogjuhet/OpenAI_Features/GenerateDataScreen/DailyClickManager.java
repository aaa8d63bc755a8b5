/*
 * Limits an action to three uses per local calendar day. The used count and the time of the last
 * reset are kept in the private preferences file DailyClickPrefs. clicksRemaining and
 * incrementClickCount both call resetClicksIfNewDay before reading, so the count drops back to
 * zero the first time either runs on a new day. resetClickCount forces a reset at any moment.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Calendar;
import java.util.Date;

@StabilityInferred(parameters = 0)
public final class DailyClickManager {
    public static final int $stable = 0;
    public static final DailyClickManager INSTANCE = new DailyClickManager();
    private static final int MAX_DAILY_CLICKS = 3;
    private static final String LAST_RESET_DATE_KEY = "lastResetDate";
    private static final String DAILY_CLICK_KEY = "dailyClickCount";

    private DailyClickManager() {
    }

    private final SharedPreferences getPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("DailyClickPrefs", 0);
        return preferences;
    }

    /**
     * Compares the day of year and the year of now with those of the stored reset time. A stored 0
     * reads as the epoch, so the very first call always resets. For example, if the last reset was
     * on day 365 of one year and now is day 1 of the next, the days differ, so the count becomes 0
     * and the stored time becomes now.
     */
    private final void resetClicksIfNewDay(Context context) {
        SharedPreferences prefs = getPreferences(context);
        long lastResetDateMillis = prefs.getLong("lastResetDate", 0L);
        // If never saved, just set it to epoch start
        Date lastResetDate = lastResetDateMillis == 0L ? new Date(0L) : new Date(lastResetDateMillis);

        Calendar todayCalendar = Calendar.getInstance();
        int todayDay = todayCalendar.get(6); // day of year
        Calendar lastResetCalendar = Calendar.getInstance();
        lastResetCalendar.setTime(lastResetDate);
        int lastResetDay = lastResetCalendar.get(6);

        // 1 is Calendar.YEAR
        if (todayDay != lastResetDay || todayCalendar.get(1) != lastResetCalendar.get(1)) {
            prefs.edit().putLong("lastResetDate", System.currentTimeMillis()).putInt("dailyClickCount", 0).apply();
        }
    }

    public final int clicksRemaining(Context context) {
        resetClicksIfNewDay(context);
        SharedPreferences prefs = getPreferences(context);
        int used = prefs.getInt("dailyClickCount", 0);
        // Clamped at zero: a stored count of 1 gives 2, and a count of 3 or more gives 0.
        return Math.max(3 - used, 0);
    }

    public final void incrementClickCount(Context context) {
        resetClicksIfNewDay(context);
        SharedPreferences prefs = getPreferences(context);
        int used = prefs.getInt("dailyClickCount", 0);
        // Stops at the limit, so this method never raises the stored count past 3.
        if (used >= 3) {
            return;
        }
        prefs.edit().putInt("dailyClickCount", used + 1).apply();
    }

    public final void resetClickCount(Context context) {
        getPreferences(context).edit().putInt("dailyClickCount", 0).putLong("lastResetDate", System.currentTimeMillis()).apply();
    }
}
