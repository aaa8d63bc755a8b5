/*
 * Tests the ListaFjalive phrase list screen against a real MyDatabaseHelper. It covers which
 * buttons each row shows, saving a phrase into a newly created user list, deleting from a user
 * list, and how the saved count of the source table follows deletions. table() fills a table from
 * native and foreign pairs. open() starts the screen with the same extras the menus send, then
 * lays out the rows so that getChildAt can reach them. User lists live in tables named
 * fjali_N_online, with their titles in fjali_N_title_online.
 */
package com.melnolin.mesogjuhet.Phrases.Fjalite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListaFjaliveTest {
    private final MyDatabaseHelper database = new MyDatabaseHelper(ApplicationProvider.getApplicationContext());

    /**
     * Arguments are native and foreign texts in turn, so "Po", "Ja", "Jo", "Nein" makes two rows,
     * each starting unsaved; an odd count would read past the end of the array.
     */
    private void table(String name, String... nativeForeign) {
        List<PhrasesJSON> phrases = new ArrayList<>();
        for (int i = 0; i < nativeForeign.length; i += 2) {
            PhrasesJSON phrase = new PhrasesJSON();
            phrase.setAllData(nativeForeign[i], nativeForeign[i + 1], false, "", 0, false);
            phrases.add(phrase);
        }
        database.createTable(name);
        database.insertPhrasesFromJsonList(phrases, name, () -> { });
    }

    private ListView open(String table, boolean isUserList) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ListaFjalive.class)
                .putExtra("titleName", "Titulli").putExtra("tableName", table)
                .putExtra("isUserList", isUserList).putExtra("categoryActivity", "fjali");
        ListaFjalive screen = Robolectric.buildActivity(ListaFjalive.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.listaFjalive);
        // Robolectric does not lay out ListView rows on its own; populateItems creates them so
        // that getChildAt returns rows.
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTableAndSavesAPhraseToANewUserList() {
        table("fjalet_te_perditshme", "Mirëdita", "Guten Tag", "Faleminderit", "Danke");
        ListView list = open("fjalet_te_perditshme", false);

        // Two pairs give two rows, and in a list that is not a user list the delete button is
        // hidden.
        assertEquals(2, list.getChildCount());
        assertEquals("Mirëdita", text(list.getChildAt(0), R.id.fjala_shqip));
        assertEquals("Danke", text(list.getChildAt(1), R.id.fjala_gjermanisht));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.fshiFjalin).getVisibility());

        // No list yet: saving first asks for the new list's name, then offers that list.
        list.getChildAt(1).findViewById(R.id.ruajFjalin).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.listName)).setText("Të miat");
        create.findViewById(R.id.createListButton).performClick();
        // The new list takes slot 1, so its title is stored under fjali_1_title_online.
        assertEquals("Të miat", database.getTitleTableOnline("fjali_1_title_online"));

        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(pick.isShowing());
        ListView lists = pick.getListView();
        shadowOf(lists).populateItems();
        // Picking the only list saves the phrase into it; idling the main looper lets the
        // follow-up work of the save run before the checks.
        shadowOf(lists).performItemClick(0);
        ShadowLooper.idleMainLooper();

        List<PhrasesJSON> saved = database.getPhrasesList("fjali_1_online");
        assertEquals(1, saved.size());
        assertEquals("Danke", saved.get(0).getForeignW());
        // The phrase now counts once in the user list and once as saved in the source table.
        assertEquals(1, database.countSavedWordsByTable("fjali_1_online"));
        assertEquals(1, database.countSavedWordsByTable("fjalet_te_perditshme"));
    }

    @Test
    public void deletesAPhraseFromAUserList() {
        database.createTableOnline("fjali_2_online", "fjali_2_title_online", "Lista");
        table("fjali_2_online", "Po", "Ja", "Jo", "Nein");
        ListView list = open("fjali_2_online", true);

        View first = list.getChildAt(0);
        // In a user list the save button is hidden and delete is used instead.
        assertEquals(View.GONE, first.findViewById(R.id.ruajFjalin).getVisibility());
        first.findViewById(R.id.fshiFjalin).performClick();

        // Deleting the first row leaves only the second pair.
        List<PhrasesJSON> left = database.getPhrasesList("fjali_2_online");
        assertEquals(1, left.size());
        assertEquals("Nein", left.get(0).getForeignW());
        // The rows are rebuilt so that the adapter count reflects the deletion.
        shadowOf(list).populateItems();
        assertNotNull(list.getAdapter());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aPhraseCountsAsSavedUntilNoUserListHoldsIt() {
        table("fjalet_te_perditshme", "Po", "Ja", "Jo", "Nein");
        // Marks "1" and "2" as saved in the source table, so its saved count starts at 2.
        database.setSavedW("fjalet_te_perditshme", "1");
        database.setSavedW("fjalet_te_perditshme", "2");
        database.createTableOnline("fjali_1_online", "fjali_1_title_online", "Një");
        table("fjali_1_online", "Po", "Ja");
        database.createTableOnline("fjali_2_online", "fjali_2_title_online", "Dy");
        table("fjali_2_online", "Po", "Ja", "Jo", "Nein");

        // Out of the second list, "Po" is still in the first; "Jo" is in none.
        ListView list = open("fjali_2_online", true);
        // Deletes "Po" from the second list; after repopulating, row 0 is "Jo", which the next
        // click deletes.
        list.getChildAt(0).findViewById(R.id.fshiFjalin).performClick();
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.fshiFjalin).performClick();
        // 2 − 1 = 1: "Jo" is no longer saved, while "Po" stays saved because fjali_1_online still
        // holds it.
        assertEquals(1, database.countSavedWordsByTable("fjalet_te_perditshme"));

        // Deleting the first list leaves no list that holds "Po"; the menu's card counts none.
        ActivityController<ActivityFjalit> menu = Robolectric.buildActivity(ActivityFjalit.class).setup();
        // Deletes list 1; pause and resume make the menu recount before the saved text is read.
        menu.get().findViewById(R.id.delete_1_add).performClick();
        menu.pause().resume();
        assertEquals("0", ((TextView) menu.get().findViewById(R.id.dailyWordsSavedText)).getText().toString());
    }
}
