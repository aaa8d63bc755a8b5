/*
 * Tests the phrase menu activities and the screens they open, using Robolectric shadows to catch
 * started intents, dialogs, popup menus and speech. A category card must show its saved count and
 * send ListaFjalive the table, title, list flag and category. A paid card is tinted and opens the
 * subscription screen while unpaid. A user list is created, filled through the add-phrase popup
 * and then deleted. The popup translates in the chosen direction and saves into the list picked
 * from its menu, and the alphabet grid speaks a letter. Tests call pause().resume() before reading
 * menu counts that were changed behind the menu.
 */
package com.melnolin.mesogjuhet.Phrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.melnolin.mesogjuhet.Alfabeti.AlfabetiActivity;
import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.Activity.GenerateWordsOrPhraseActivity;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityFjalit;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityGramatika;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityNumratDitetMuajt;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

/** The phrase menus, a user list filled through AddNewPhrasePopup, and the alphabet. */
@RunWith(RobolectricTestRunner.class)
public class PhraseMenusTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final MyDatabaseHelper database = new MyDatabaseHelper(context);

    @Before
    public void noAdDue() {
        // Resets the counter of ReklamatPopupat before each test, so each test starts from the
        // same count.
        new ReklamatPopupat(Robolectric.buildActivity(Activity.class).get()).resetCounter();
    }

    private static Intent nextStarted(Activity activity) {
        // Returns the next intent the activity started and removes it from the shadow's queue, so
        // repeated calls walk through the starts in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMenuShowsItsCountsAndOpensACategoryListAndTheGenerateScreen() {
        database.createTable("fjalet_te_perditshme");
        List<PhrasesJSON> phrases = new ArrayList<>();
        // Three rows, two of them marked saved, so the card must show "2".
        for (boolean saved : new boolean[]{true, false, true}) {
            PhrasesJSON phrase = new PhrasesJSON();
            phrase.setAllData("Mirëmëngjes!", "Guten Morgen!", saved, "", 0, false);
            phrases.add(phrase);
        }
        database.insertPhrasesFromJsonList(phrases, "fjalet_te_perditshme", () -> { });
        ActivityFjalit menu = Robolectric.buildActivity(ActivityFjalit.class).setup().get();
        assertEquals("2", text(menu, R.id.dailyWordsSavedText));

        menu.findViewById(R.id.dailyWordsButton).performClick();
        Intent list = nextStarted(menu);
        assertEquals(ListaFjalive.class.getName(), list.getComponent().getClassName());
        assertEquals("fjalet_te_perditshme", list.getStringExtra("tableName"));
        assertEquals(context.getString(R.string.fjalite_te_perditshme), list.getStringExtra("titleName"));
        // The default here is true, so the assert proves the extra was sent as false.
        assertFalse(list.getBooleanExtra("isUserList", true));
        assertEquals("fjali", list.getStringExtra("categoryActivity"));

        menu.findViewById(R.id.searchPhrase).performClick();
        Intent search = nextStarted(menu);
        assertEquals(GenerateWordsOrPhraseActivity.class.getName(), search.getComponent().getClassName());
        // The search button opens the generator with this menu's category, "fjali".
        assertEquals("fjali", search.getStringExtra("kategoriaActivity"));
    }

    @Test
    public void aPaidCardIsTintedAndOpensThePaywallWhileUnpaid() {
        ActivityGramatika menu = Robolectric.buildActivity(ActivityGramatika.class).setup().get();
        CardView paid = menu.findViewById(R.id.peremratButton);
        // While no subscription is stored the card uses notClickableBackground, and a click starts
        // the subscription screen rather than a list.
        assertEquals(ContextCompat.getColor(context, R.color.notClickableBackground), paid.getCardBackgroundColor().getDefaultColor());
        paid.performClick();
        assertEquals(SubscriptionScreenSheetActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void aUserListIsCreatedAPhraseAddedThroughThePopupShowsInItAndTheListIsDeleted() {
        ActivityController<ActivityFjalit> controller = Robolectric.buildActivity(ActivityFjalit.class).setup();
        ActivityFjalit menu = controller.get();
        // Opens the name dialog; the list created from it takes slot 1, and pause().resume() makes
        // the menu show its row.
        menu.findViewById(R.id.createCategory).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.listName)).setText("Udhëtimi");
        create.findViewById(R.id.createListButton).performClick();
        controller.pause().resume();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.relativ_1_add).getVisibility());
        assertEquals("Udhëtimi", text(menu, R.id.text_1_add));

        menu.findViewById(R.id.online_1_click).performClick();
        Intent opened = nextStarted(menu);
        // The default is false, so true proves the menu opened it as a user list.
        assertTrue(opened.getBooleanExtra("isUserList", false));
        ListaFjalive list = Robolectric.buildActivity(ListaFjalive.class, opened).setup().get();
        list.findViewById(R.id.addNewPhrase).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.newPhraseNative)).setText("Ku është stacioni?");
        ((EditText) popup.findViewById(R.id.newPhraseForeign)).setText("Wo ist der Bahnhof?");
        // With both fields filled, the popup saves into the open list and closes.
        popup.findViewById(R.id.savePhrase).performClick();
        assertFalse(popup.isShowing());
        List<PhrasesJSON> saved = database.getPhrasesList("fjali_1_online");
        assertEquals(1, saved.size());
        assertEquals("Wo ist der Bahnhof?", saved.get(0).getForeignW());

        controller.pause().resume();
        // The saved count for slot 1 is read after a resume so that it includes the new phrase.
        assertEquals("1", text(menu, R.id.online_1_Saved));
        // Deleting drops the table and hides the row at once, without another resume.
        menu.findViewById(R.id.delete_1_add).performClick();
        assertFalse(database.tableExists("fjali_1_online"));
        assertEquals(View.GONE, menu.findViewById(R.id.relativ_1_add).getVisibility());
    }

    @Test
    public void thePopupTranslatesTheWayItsArrowPointsAndSavesIntoTheListPicked() throws InterruptedException {
        standin.StandInServer.start();
        database.createTableOnline("bisedat_1_online", "bisedat_1_title_online", "Stacioni");
        database.createTableOnline("bisedat_2_online", "bisedat_2_title_online", "Pazari");
        // Two lists in the "bisedat" category; the screen opens on the first one, and no title
        // extra is given.
        Intent intent = new Intent(context, ListaFjalive.class).putExtra("tableName", "bisedat_1_online")
                .putExtra("isUserList", true).putExtra("categoryActivity", "bisedat");
        ListaFjalive list = Robolectric.buildActivity(ListaFjalive.class, intent).setup().get();
        list.findViewById(R.id.addNewPhrase).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText nativeInput = popup.findViewById(R.id.newPhraseNative);
        EditText foreignInput = popup.findViewById(R.id.newPhraseForeign);
        foreignInput.setText("Wo ist der Bahnhof?");
        // With only the foreign text filled, the popup stays open, and nothing goes into
        // bisedat_1, as the check at the end shows.
        popup.findViewById(R.id.savePhrase).performClick();
        assertTrue(popup.isShowing());

        // Toggling flips the direction so that the translation goes from the foreign field into
        // the native one.
        popup.findViewById(R.id.toggleDirection).performClick();
        popup.findViewById(R.id.translatePhrase).performClick();
        // Polls up to 100 × 50 ms = 5 seconds, idling the main looper so that the result posted to
        // it is applied.
        for (int i = 0; i < 100 && nativeInput.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[Albanian] Wo ist der Bahnhof?", nativeInput.getText().toString());
        assertEquals("Wo ist der Bahnhof?", foreignInput.getText().toString());

        popup.findViewById(R.id.chooseList).performClick();
        PopupMenu lists = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Pazari", lists.getMenu().getItem(1).getTitle().toString());
        // Item 1 is the second list, "Pazari"; its listener is invoked through the shadow rather
        // than by a tap.
        shadowOf(lists).getOnMenuItemClickListener().onMenuItemClick(lists.getMenu().getItem(1));
        popup.findViewById(R.id.savePhrase).performClick();
        // The phrase goes to the list picked in the menu, not to the one the screen was opened on.
        assertEquals(0, database.getPhrasesList("bisedat_1_online").size());
        assertEquals("[Albanian] Wo ist der Bahnhof?", database.getPhrasesList("bisedat_2_online").get(0).getNativeW());
    }

    @Test
    public void theAlphabetListsItsLettersAndSpeaksOne() {
        database.createTableAlfabeti("alfabeti");
        List<Alfabeti> letters = new ArrayList<>();
        // Each pair is a letter and its audio text: the grid shows the letter and speech uses the
        // audio text.
        for (String[] pair : new String[][]{{"A", "a"}, {"B", "be"}, {"C", "tse"}}) {
            Alfabeti letter = new Alfabeti();
            letter.setShkronja(pair[0]);
            letter.setAudio(pair[1]);
            letters.add(letter);
        }
        database.insertAlfabetiFromJsonList(letters, "alfabeti", () -> { });
        ActivityNumratDitetMuajt menu = Robolectric.buildActivity(ActivityNumratDitetMuajt.class).setup().get();
        menu.findViewById(R.id.alfabetiAlfabetiButton).performClick();
        Intent opened = nextStarted(menu);
        assertEquals(AlfabetiActivity.class.getName(), opened.getComponent().getClassName());

        AlfabetiActivity alphabet = Robolectric.buildActivity(AlfabetiActivity.class, opened).setup().get();
        GridView grid = alphabet.findViewById(R.id.alfabetiGrid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("B", grid.getAdapter().getItem(1));
        // Tapping position 1 must speak "be", the audio text of "B", rather than the letter
        // itself.
        grid.performItemClick(null, 1, 1);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("be", shadowOf(tts).getLastSpokenText());
    }
}
