/*
 * Drives the home screen end to end under Robolectric. The first launch downloads the content from
 * the directory named by the firebase.storage.dir property, and the tests then follow buttons,
 * header tabs, dialogs and the back press to the screen, dialog or toast each one produces.
 * Started activities are caught with getNextStartedActivity instead of being run. The main looper
 * is idled after a tap wherever delayed or posted work has to finish first. The streak test seeds
 * shared preferences with earlier days to check how the count moves on each launch.
 */
package com.melnolin.mesogjuhet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_kategory;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_kategory;
import com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_level;
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityBisedat;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityFjalit;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityGramatika;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityNumratDitetMuajt;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.PraktikoTeLexuarit_kategory;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;
import com.melnolin.mesogjuhet.Testet.TestsCategory;
import com.melnolin.mesogjuhet.Translator.TranslatorLevel;
import com.melnolin.mesogjuhet.Util.AllPhrasesOfApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import playstore.BillingService;
import playstore.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class MainDesignTest {
    private MainDesign home;

    @Before
    public void setUp() {
        // Downloads read their files from this directory; the reset test swaps in an empty one to
        // force a failure.
        System.setProperty("firebase.storage.dir", "stubs/content");
        // Installed before the activity is built, so the screen finds a billing service when it
        // starts.
        PlayStore.install(new BillingService());
        // setup runs create, start and resume, and idle then lets the first-run download finish.
        home = Robolectric.buildActivity(MainDesign.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs the main-looper work that falls due within the next two seconds, not just what is
        // queued now.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /**
     * Taps a view and returns the class of the activity it started; the assertion message names
     * the view by its resource entry name.
     */
    private Class<?> opens(int id) {
        home.findViewById(id).performClick();
        idle();
        // getNextStartedActivity also removes the intent from the queue, so each call sees only
        // what the latest tap started.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started from " + home.getResources().getResourceEntryName(id), next);
        return classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // ClassNotFoundException becomes an AssertionError so callers need no throws clause.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String toastText() {
        // Toasts here carry a custom view whose text sits in R.id.text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void downloadsTheContentOnFirstRunAndOpensEachSection() {
        MyDatabaseHelper database = new MyDatabaseHelper(home);
        // The launch in setUp has already filled the tables and the phrases cache.
        assertTrue(database.tableHasData("alfabeti"));
        assertFalse(AllPhrasesOfApp.getInstance().getAllPhrases().isEmpty());

        home.findViewById(R.id.kategoriteButtonHome).performClick();
        // Opening categories shows their container and hides the tests button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.kategoriteContainer).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.testetButtonHome).getVisibility());
        assertEquals(ActivityFjalit.class, opens(R.id.fjaliteButtonHome));
        assertEquals(ActivityNumratDitetMuajt.class, opens(R.id.alfabetiButtonHome));
        assertEquals(ActivityGramatika.class, opens(R.id.gramatikaButtonHome));
        assertEquals(ActivityBisedat.class, opens(R.id.bisedatButtonHome));
        assertEquals(SliderPage_kategory.class, opens(R.id.ilustrimeButtonHome));
        assertEquals(TestsCategory.class, opens(R.id.testoNjohuriteButton));
        assertEquals(PraktikoTeLexuarit_kategory.class, opens(R.id.praktitkoButton));
        assertEquals(Foto_detect_kategory.class, opens(R.id.gjej_ikonen_onclick));
        assertEquals(AIChatActivity.class, opens(R.id.sfidoButtonHome));
        assertEquals(TranslatorLevel.class, opens(R.id.translateContainerMain));
        // Creates a saved list with one word for the saved-phrases button to show.
        database.createTableOnline("fjali_2_online", "fjali_2_title_online", "Lista");
        PhrasesJSON saved = new PhrasesJSON();
        saved.setAllData("Mirëdita", "Guten Tag", false, "", 0, true);
        database.insertPhrasesFromJsonList(Collections.singletonList(saved), "fjali_2_online", () -> { });
        home.findViewById(R.id.fjaliteTeruajturatButton).performClick();
        idle();
        Intent savedList = shadowOf(home).getNextStartedActivity();
        // The started ListaFjalive is built from the captured intent so its rows can be counted.
        ListaFjalive list = Robolectric.buildActivity(ListaFjalive.class, savedList).setup().get();
        assertEquals(1, ((ListView) list.findViewById(R.id.listaFjalive)).getAdapter().getCount());
        assertEquals(SliderPage_level.class, opens(R.id.ilustrimeTeRuajturatButtonHome));
    }

    @Test
    public void headerTabsOpenThePaywallTheStreakTheSoundAndTheNotificationSettings() {
        TabLayout tabs = home.findViewById(R.id.headerTab);
        tabs.getTabAt(1).select();
        // Tab 1 shows a dialog, and after the one launch in setUp the streak is 1.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, new com.melnolin.mesogjuhet.Util.StreakManager(home).getCurrentStreak());

        tabs.getTabAt(0).select();
        assertEquals(SubscriptionScreenSheetActivity.class, classOf(shadowOf(home).getNextStartedActivity()));

        // Tab 2 opens the sound dialog with its speed control.
        tabs.getTabAt(2).select();
        Dialog sound = ShadowDialog.getLatestDialog();
        assertNotNull(sound.findViewById(R.id.speed_sound));

        // With notifications off, tab 3 sends the user to this app's notification settings.
        shadowOf(home.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        tabs.getTabAt(3).select();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(home.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        shadowOf(home.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        // TabLayout does not call onTabSelected for a tab that is already selected, so another tab
        // is picked first to make tab 3 fire again; with notifications on, it only shows a toast.
        tabs.getTabAt(2).select();
        tabs.getTabAt(3).select();
        assertEquals(home.getString(R.string.lejuat_njoftimet), toastText());
    }

    @Test
    public void theStreakCountsANewDayOnce() {
        // Computes the local day number: the zone offset is added before dividing into days, so
        // the day turns at local midnight.
        long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        // Seeds a streak of 4 that was last counted yesterday.
        home.getSharedPreferences("streak", Context.MODE_PRIVATE).edit().putLong("last_day", today - 1).putInt("current_streak", 4).apply();
        Robolectric.buildActivity(MainDesign.class).setup();
        // A second launch on the same day must not count again, so 4 becomes 5, not 6.
        Robolectric.buildActivity(MainDesign.class).setup();
        assertEquals(5, new com.melnolin.mesogjuhet.Util.StreakManager(home).getCurrentStreak());
        // A gap of more than one day resets the streak to 1 on the next launch.
        home.getSharedPreferences("streak", Context.MODE_PRIVATE).edit().putLong("last_day", today - 3).apply();
        Robolectric.buildActivity(MainDesign.class).setup();
        assertEquals(1, new com.melnolin.mesogjuhet.Util.StreakManager(home).getCurrentStreak());
    }

    @Test
    public void settingsResetDownloadsAgainOnceADayAndSaysWhenItFails() throws Exception {
        MyDatabaseHelper database = new MyDatabaseHelper(home);
        database.createTableOnline("fjali_1_online", "fjali_1_title_online", "Lista");
        home.findViewById(R.id.menu_open).performClick();
        // menu_open opens the settings dialog, and its reset button opens the confirm dialog
        // captured next.
        ShadowDialog.getLatestDialog().findViewById(R.id.reset_database).performClick();
        Dialog reset = ShadowDialog.getLatestDialog();

        // An empty directory makes every download fail.
        System.setProperty("firebase.storage.dir", Files.createTempDirectory("empty").toString());
        reset.findViewById(R.id.resetNow).performClick();
        idle();
        assertEquals(home.getString(R.string.reset_database_failed), toastText());
        // A failed reset keeps the confirm dialog open so the user can try again.
        assertTrue(reset.isShowing());

        System.setProperty("firebase.storage.dir", "stubs/content");
        reset.findViewById(R.id.resetNow).performClick();
        idle();
        assertEquals(home.getString(R.string.reset_database_successful), toastText());
        // A successful reset deletes the user tables and downloads the content again.
        assertFalse(database.tableExists("fjali_1_online"));
        assertTrue(database.tableHasData("alfabeti"));

        home.findViewById(R.id.menu_open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reset_database).performClick();
        // A second reset on the same day is refused; the failed attempt earlier did not use up the
        // day.
        ShadowDialog.getLatestDialog().findViewById(R.id.resetNow).performClick();
        assertEquals(home.getString(R.string.reset_database_cant_today), toastText());
    }

    @Test
    public void theUserListPopupOpensAList() {
        // Puts a user list in the first slot so its title shows in the popup.
        new MyDatabaseHelper(home).createTableOnline("fjali_1_online", "fjali_1_title_online", "Fjalët e mia");
        home.findViewById(R.id.createList).performClick();
        View phrases = ShadowDialog.getLatestDialog().findViewById(R.id.phrasesList);
        assertEquals("Fjalët e mia", ((TextView) phrases.findViewById(R.id.text_1_add)).getText().toString());
        phrases.findViewById(R.id.relativ_1_add).performClick();
        idle();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ListaFjalive.class, classOf(list));
        // The list screen gets its table name as the "tableName" extra.
        assertEquals("fjali_1_online", list.getStringExtra("tableName"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back does not finish at once; it asks first.
        home.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.deshironi_te_largoheni), ((TextView) ask.findViewById(R.id.text)).getText().toString());
        ask.findViewById(R.id.jo_button).performClick();
        // The jo button leaves the screen running, while po below finishes it.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.po_button).performClick();
        assertTrue(home.isFinishing());
    }
}
