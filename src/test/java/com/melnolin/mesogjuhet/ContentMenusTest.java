/*
 * Drives category screens through Robolectric against the real MyDatabaseHelper. Each test creates
 * and fills its tables, clicks menus, and feeds the started intents into the level activities they
 * name. The checks cover the saved-slide counter after pause and resume, story selection and
 * speech, the paywall versus the own-story popup by subscription state, and whether an icon card
 * opens a level or the subscription sheet. The ad counter is reset before each test, so no click
 * is held by an interstitial.
 */
package com.melnolin.mesogjuhet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_kategory;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_level;
import com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_kategory;
import com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_level;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuaritItem;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.PraktikoTeLexuarit_kategory;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.PraktikoTeLexuarit_level;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

/** Illustrations, reading practice and find-the-icon: from their category screens on. */
@RunWith(RobolectricTestRunner.class)
public class ContentMenusTest {
    /**
     * JUnit makes a new instance for each test, so this context and the database helper are
     * created afresh per test.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private final MyDatabaseHelper database = new MyDatabaseHelper(context);

    @Before
    public void noAdDue() {
        // The activity is only built, not set up, which is enough to reset the counter, so clicks
        // in every test start their intents directly.
        new ReklamatPopupat(Robolectric.buildActivity(Activity.class).get()).resetCounter();
    }

    /**
     * Returns and removes the oldest started intent not yet read, or null when none is left.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSlideCategoryOpensItsPagerWhereASlideIsSavedCountedAndUnsaved() {
        // The same table name comes back in the pager's FILE extra, which is how the level screen
        // finds these slides.
        database.createSliderTable("ilustrime_pijet");
        List<SliderJSON> slides = new ArrayList<>();
        // Two slides go in, each with false as the last setAllData argument, and the menu then
        // reads 0 saved.
        for (String[] words : new String[][]{{"Uji", "Wasser", "img_gota"}, {"Kafeja", "Kaffee", "img_kafeja"}}) {
            SliderJSON slide = new SliderJSON();
            slide.setAllData(words[0], words[1], words[2], false);
            slides.add(slide);
        }
        database.insertSliderFromJsonList(slides, "ilustrime_pijet", () -> { });
        ActivityController<SliderPage_kategory> menu = Robolectric.buildActivity(SliderPage_kategory.class).setup();
        assertEquals("0", text(menu.get(), R.id.pijetIlustrimeSavedText));

        menu.get().findViewById(R.id.pijetIlustrime).performClick();
        Intent pager = nextStarted(menu.get());
        assertEquals(SliderPage_level.class.getName(), pager.getComponent().getClassName());
        assertEquals("ilustrime_pijet", pager.getStringExtra("FILE"));

        SliderPage_level level = Robolectric.buildActivity(SliderPage_level.class, pager).setup().get();
        // The ViewPager's first child is taken as the first slide's page, and its save card
        // toggles that slide.
        View firstPage = ((ViewPager) level.findViewById(R.id.sliderPager)).getChildAt(0);
        firstPage.findViewById(R.id.savedSlideCard).performClick();
        // The count is read after pause and resume, the path on which the menu shows the updated
        // number.
        menu.pause().resume();
        assertEquals("1", text(menu.get(), R.id.pijetIlustrimeSavedText));

        // A second click on the same card unsaves the slide and brings the count back to 0.
        firstPage.findViewById(R.id.savedSlideCard).performClick();
        menu.pause().resume();
        assertEquals("0", text(menu.get(), R.id.pijetIlustrimeSavedText));
    }

    @Test
    public void aStoryOpensFromItsCategoryAndIsReadAloud() {
        // Three stories are inserted in order, and the second one is expected on the tregimi2
        // button of the chooser dialog.
        database.createTablePraktikoTeLexuarit("te_lexuarit_te_perditshme");
        for (String title : new String[]{"Mëngjesi", "Në park", "Darka"}) {
            PraktikoTeLexuaritItem story = new PraktikoTeLexuaritItem();
            story.setEmri(title);
            // Each paragraph begins with its own title, so the shown and spoken text tell which
            // story opened.
            story.setParagrafi(title + ": Am Morgen trinke ich Kaffee.");
            database.insertPraktikoTeLexuarit(story, "te_lexuarit_te_perditshme", () -> { });
        }
        PraktikoTeLexuarit_kategory menu = Robolectric.buildActivity(PraktikoTeLexuarit_kategory.class).setup().get();
        menu.findViewById(R.id.teperditshmePraktiko).performClick();
        // The category click shows a dialog instead of starting an activity; ShadowDialog gives
        // the most recent one.
        Dialog chooser = ShadowDialog.getLatestDialog();
        Button second = chooser.findViewById(R.id.tregimi2);
        assertEquals("Në park", second.getText().toString());
        second.performClick();

        Intent opened = nextStarted(menu);
        assertEquals(PraktikoTeLexuarit_level.class.getName(), opened.getComponent().getClassName());
        PraktikoTeLexuarit_level level = Robolectric.buildActivity(PraktikoTeLexuarit_level.class, opened).setup().get();
        // The level's header is the string resource that shares the table's name.
        assertEquals(context.getString(R.string.te_lexuarit_te_perditshme), text(level, R.id.activityTitle));
        assertEquals("Në park", text(level, R.id.tregimiTitle));
        assertEquals("Në park: Am Morgen trinke ich Kaffee.", text(level, R.id.paragrafi));
        level.findViewById(R.id.lexoTregimin).performClick();
        // The read button created a TextToSpeech engine, and its shadow records the last text it
        // was asked to speak.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Në park: Am Morgen trinke ich Kaffee.", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void anOwnStoryIsRefusedWhileUnpaidAndOnceSubscribedIsSavedShownAndDeleted() {
        // The controller is kept so the screen can be paused and resumed after the subscription
        // status changes.
        ActivityController<PraktikoTeLexuarit_kategory> controller = Robolectric.buildActivity(PraktikoTeLexuarit_kategory.class).setup();
        PraktikoTeLexuarit_kategory menu = controller.get();
        menu.findViewById(R.id.createStory).performClick();
        // Without a subscription, the create button opens the subscription sheet and shows no
        // popup.
        assertEquals(SubscriptionScreenSheetActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        SubscriptionManager.setSubscriptionStatus(context, true);
        // Pause and resume let the screen pick up the new subscription status before the next
        // click.
        controller.pause().resume();
        menu.findViewById(R.id.createStory).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.title)).setText("  ");
        ((EditText) popup.findViewById(R.id.storyInput)).setText("Ich lese gern.");
        // The title is only spaces, so finishing saves nothing and no Tregimi1 table appears.
        popup.findViewById(R.id.finishStory).performClick();
        assertFalse(database.tableExists("Tregimi1"));

        ((EditText) popup.findViewById(R.id.title)).setText("Libri im");
        // The same popup, now with a real title, stores the story and shows it in the first custom
        // slot.
        popup.findViewById(R.id.finishStory).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.relativ_1_add).getVisibility());
        assertEquals("Libri im", text(menu, R.id.text_1_add));
        menu.findViewById(R.id.relativ_1_add).performClick();
        // Opening the custom story passes its text in the paragrafi extra.
        assertEquals("Ich lese gern.", nextStarted(menu).getStringExtra("paragrafi"));

        // Deleting drops the Tregimi1 table and hides the slot again.
        menu.findViewById(R.id.delete_1_add).performClick();
        assertFalse(database.tableExists("Tregimi1"));
        assertEquals(View.GONE, menu.findViewById(R.id.relativ_1_add).getVisibility());
    }

    @Test
    public void anIconLevelOpensFromItsCardAndAPaidOneOpensThePaywall() {
        // No subscription is set here, so nepune opens its level while sport goes to the
        // subscription sheet.
        Foto_detect_kategory menu = Robolectric.buildActivity(Foto_detect_kategory.class).setup().get();
        menu.findViewById(R.id.nepune_onclick).performClick();
        Intent level = nextStarted(menu);
        assertEquals(Foto_detect_level.class.getName(), level.getComponent().getClassName());
        // The level gets its table name in file and the localized title in titulli.
        assertEquals("foto_nepune", level.getStringExtra("file"));
        assertEquals(context.getString(R.string.fjalite_ne_pune), level.getStringExtra("titulli"));

        menu.findViewById(R.id.sport_onclick).performClick();
        assertEquals(SubscriptionScreenSheetActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }
}
