/*
 * Tests MyDatabaseHelper on the Robolectric application's SQLite database. The content JSON files
 * are fetched through FirebaseStorage, parsed with Gson and written table by table, then read back
 * and checked. The countInsert callback feeds the shared inserted counter, which tallies insert
 * calls across one test; JUnit builds a new instance for each test, so the counter starts at zero.
 * Other tests cover user word lists, stories, saved slides, translator history, the all-or-nothing
 * check of downloaded tables, and a failed download. A download completes only after the main
 * looper is idled, so each read of the bytes follows an idle.
 */
package com.melnolin.mesogjuhet.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.melnolin.mesogjuhet.Alfabeti.Model.AlfabetiList;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetect;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Model.ConversationCategory;
import com.melnolin.mesogjuhet.Model.PhrasesCategory;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Model.SliderCategory;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuarit;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuaritItem;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuar;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruar;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckbox;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjalive;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotov;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;
import com.melnolin.mesogjuhet.Translator.TranslatorHistory;
import com.melnolin.mesogjuhet.Util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new helper for each test instance; each test creates the tables it reads before using
     * them.
     */
    private final MyDatabaseHelper database = new MyDatabaseHelper(context);
    private final AtomicInteger inserted = new AtomicInteger();
    /**
     * Passed as the Insert callback to every insert call here. The helpers fire it once per call,
     * not once per row: in userListsStoriesAndSavedSlides, four calls, one of them with two rows,
     * count 4.
     */
    private final Insert countInsert = inserted::incrementAndGet;

    /**
     * Has the same shape as the helpers' list insert methods (rows, table name, callback), so fill
     * can take each of them as a method reference.
     */
    interface Inserter<T> {
        void insert(List<T> list, String tableName, Insert insert);
    }

    /** Downloads a shipped content file through the Firebase Storage stand-in and parses it. */
    private <T> T download(String file, Class<T> type) {
        // The success listener writes the file's bytes here; it stays null until that listener
        // runs.
        AtomicReference<byte[]> bytes = new AtomicReference<>();
        // Long.MAX_VALUE as the size cap lets a file of any length through instead of failing the
        // task.
        FirebaseStorage.getInstance().getReference().child("Category/" + file).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes::set);
        // Task listeners are delivered on the main looper, so idling it runs the success listener
        // now. Without this, or when the download fails, bytes.get() is still null and new String
        // throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        // The bytes are decoded as UTF-8 so letters such as ë survive, and Gson maps the JSON onto
        // the given model class.
        return new Gson().fromJson(new String(bytes.get(), StandardCharsets.UTF_8), type);
    }

    /** Level i goes into table i, as FireBaseStorage does; each table then reads back at least three items. */
    private <T> void fill(List<List<T>> levels, List<String> tables, Consumer<String> create, Inserter<T> insert, Function<String, List<?>> get) {
        // Levels and table names pair by index, so a count mismatch would put levels into the
        // wrong tables; the test fails here first.
        assertEquals(tables.size(), levels.size());
        for (int i = 0; i < tables.size(); i++) {
            create.accept(tables.get(i));
            // There is one insert call per table, so countInsert rises by one per table.
            insert.insert(levels.get(i), tables.get(i), countInsert);
            // The table name is the failure message, so a table that comes back short is named in
            // the report.
            assertTrue(tables.get(i), get.apply(tables.get(i)).size() >= 3);
        }
    }

    /**
     * getIdentifier returns 0 when no drawable of that name is packaged, so every image name in
     * the content must match a resource in the app.
     */
    private boolean isDrawable(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName()) != 0;
    }

    @Test
    public void contentFilesFillEveryTableAndReadBack() {
        // For each section, the file is downloaded, its levels are taken in order, and the
        // matching table list from Constants is filled with that section's create, insert and read
        // methods. Conversations use createTable and getPhrasesList, the same create and read
        // methods as phrases.
        fill(download("JSON_phrases.json", PhrasesCategory.class).getAllLevels(), Constants.CategoriesPhrasesJSON,
                database::createTable, database::insertPhrasesFromJsonList, database::getPhrasesList);
        fill(download("JSON_conversation.json", ConversationCategory.class).getAllLevels(), Constants.CategoriesConversationJSON,
                database::createTable, database::insertConversationFromJsonList, database::getPhrasesList);
        fill(download("JSON_slider.json", SliderCategory.class).getAllLevels(), Constants.SliderJSONList,
                database::createSliderTable, database::insertSliderFromJsonList, database::getSliderList);
        fill(download("praktiko_te_lexuarit.json", PraktikoTeLexuarit.class).getAllLevels(), Constants.PraktikoTeLexuaritList,
                database::createTablePraktikoTeLexuarit, database::insertPraktikoTeLexuaritFromJsonList, database::getPraktikoTeLexuarit);
        fill(download("degjo_fjaline_dhe_sheno.json", DukeNdegjuar.class).getAllLevels(), Constants.TestDukeDegjuarJSONList,
                database::createTableTestDukeNdegjuar, database::insertDukeNdegjuarFromJsonList, database::getDukeNdegjuarList);
        fill(download("perkthe_nga_shqip_ne_gjermanisht.json", DukeShkruar.class).getAllLevels(), Constants.TestDukeShkruarJSONList,
                database::createTableTestDukeShkruar, database::insertDukeShkruarFromJsonList, database::getDukeShkruarList);
        fill(download("answers.json", PermesCheckbox.class).getAllLevels(), Constants.PermesCheckBoxList,
                database::createTablePermesCheckbox, database::insertPermesCheckboxFromJsonList, database::getPermesCheckboxList);
        fill(download("loja_permes_fjalive.json", PermesFjalive.class).getAllLevels(), Constants.PermesFjaliveList,
                database::createTablePermesFjalive, database::insertPermesFjaliveFromJsonList, database::getPermesFjaliveList);
        fill(download("loja_permes_fotove.json", PermesFotov.class).getAllLevels(), Constants.PermesFotoveList,
                database::createTablePermesFotove, database::insertPermesFotoveFromJsonList, database::getPermesFotoveList);
        // Photo tables do not fit fill: each table has its own file named after it, one call
        // inserts all six levels into that one table, and the levels are read back by number.
        for (String table : Constants.FotoDetectList) {
            FotoDetect file = download(table + ".json", FotoDetect.class);
            database.createTableFotoDetect(table);
            database.insertFotoDetectFromJsonList(file.getLevel1(), file.getLevel2(), file.getLevel3(), file.getLevel4(),
                    file.getLevel5(), file.getLevel6(), table, countInsert);
            for (int level = 1; level <= 6; level++) {
                // Every image name in every level must resolve to a packaged drawable.
                for (FotoDetectItem item : database.getFotoDetectList(table, level)) assertTrue(item.getImage(), isDrawable(item.getImage()));
                // Each of the six levels must hold exactly three items.
                assertEquals(3, database.getFotoDetectList(table, level).size());
            }
        }
        database.createTableAlfabeti("alfabeti");
        database.insertAlfabetiFromJsonList(download("alfabeti.json", AlfabetiList.class).getAlfabetiList(), "alfabeti", countInsert);
        assertEquals("A", database.getAlfabetiList("alfabeti").get(0).getShkronja());

        // One count per insert call above: one per table in each fill, one per photo table and one
        // for the alphabet.
        assertEquals(151, inserted.get());
        // Gathers every table filled above, including the alphabet, for one check across all
        // downloaded content.
        List<String> all = new ArrayList<>(Constants.CategoriesPhrasesJSON);
        for (List<String> list : Arrays.asList(Constants.CategoriesConversationJSON, Constants.SliderJSONList, Constants.FotoDetectList,
                Constants.PraktikoTeLexuaritList, Constants.TestDukeDegjuarJSONList, Constants.TestDukeShkruarJSONList,
                Constants.PermesCheckBoxList, Constants.PermesFjaliveList, Constants.PermesFotoveList)) all.addAll(list);
        all.add("alfabeti");
        // true here means every listed table holds data, and the reads below show that the tables
        // are kept.
        assertTrue(database.checkAndDeleteTables(all));

        assertEquals("eins", database.getPhrasesList("numrat").get(0).getForeignW());
        List<PhrasesJSON> conversation = database.getPhrasesList("biseda_te_perditshme");
        assertEquals(6, conversation.size());
        assertEquals("Guten Tag!", conversation.get(1).getForeignW());
        // getAllPhrasesList gathers rows across tables; this content is expected to yield 43 * 3 =
        // 129 of them.
        assertEquals(43 * 3, database.getAllPhrasesList().size());
        // Slider and photo-quiz images are also checked against packaged drawables; for
        // PermesFotove the image name is stored in the question field.
        for (String table : Constants.SliderJSONList) {
            for (SliderJSON slide : database.getSliderList(table)) assertTrue(slide.getImage(), isDrawable(slide.getImage()));
        }
        for (String table : Constants.PermesFotoveList) {
            for (PermesFotoveItem item : database.getPermesFotoveList(table)) assertTrue(item.getPyetja(), isDrawable(item.getPyetja()));
        }
    }

    @Test
    public void userListsStoriesAndSavedSlides() {
        // createTableOnline makes a list table plus a title table that holds its title, which
        // getTitleTableOnline reads back.
        database.createTableOnline("fjali_1_online", "fjali_1_title_online", "Lista ime");
        assertEquals("Lista ime", database.getTitleTableOnline("fjali_1_title_online"));
        PhrasesJSON phrase = new PhrasesJSON();
        phrase.setAllData("uji", "das Wasser", false, "", 0, true);
        // The same phrase inserted twice gives two rows, because duplicates are not merged.
        database.insertPhrasesFromJsonList(Arrays.asList(phrase, phrase), "fjali_1_online", countInsert);
        // countSavedWordsByTable counts rows flagged as user-list words; the last argument of
        // setAllData set that flag to true.
        assertEquals(2, database.countSavedWordsByTable("fjali_1_online"));
        database.createTable("fjalet_koha");
        phrase.setIsUserList(false);
        database.insertPhrasesFromJsonList(Arrays.asList(phrase), "fjalet_koha", countInsert);
        // With the flag cleared, the row is stored but not counted.
        assertEquals(0, database.countSavedWordsByTable("fjalet_koha"));
        database.deleteTable("fjali_1_online");
        database.deleteTable("fjali_1_title_online");
        assertFalse(database.tableExists("fjali_1_online"));
        // Once the title table is dropped, getTitleTableOnline gives null instead of throwing.
        assertNull(database.getTitleTableOnline("fjali_1_title_online"));

        // findFreeTable walks Constants.tregimetList and returns the first name still free; once
        // Tregimi1 holds a story it moves on to Tregimi2.
        assertEquals("Tregimi1", database.findFreeTable(Constants.tregimetList));
        database.createTablePraktikoTeLexuarit("Tregimi1");
        PraktikoTeLexuaritItem story = new PraktikoTeLexuaritItem();
        story.setEmri("Tregimi im");
        story.setParagrafi("Ich lese gern.");
        database.insertPraktikoTeLexuarit(story, "Tregimi1", countInsert);
        // The title read back is the name given with setEmri.
        assertEquals("Tregimi im", database.getTitlePraktikoTeLexuarit("Tregimi1"));
        assertEquals("Tregimi2", database.findFreeTable(Constants.tregimetList));

        database.createSliderTable("ilustrime_pijet");
        SliderJSON slide = new SliderJSON();
        slide.setAllData("uji", "das Wasser", "img_uji", null);
        database.insertSliderFromJsonList(Arrays.asList(slide), "ilustrime_pijet", countInsert);
        // saveSlide marks the stored row of this slide; countSavedSlidesByTable and
        // getAllSavedSliderList then see it, with getSavedWord true.
        database.saveSlide(slide, "ilustrime_pijet");
        assertEquals(1, database.countSavedSlidesByTable("ilustrime_pijet"));
        assertTrue(database.getAllSavedSliderList().get(0).getSavedWord());
        database.unSaveSlide(slide, "ilustrime_pijet");
        // unSaveSlide clears the mark, so the table's saved list is empty again.
        assertEquals(0, database.getSavedSliderList("ilustrime_pijet").size());
        // Four insert calls, one of them with two rows, count 4.
        assertEquals(4, inserted.get());
    }

    @Test
    public void translatorHistoryIsSavedAndDeleted() {
        // The saved-history table reads as empty before anything is saved.
        assertFalse(database.tableHasData("translator_History_Saved"));
        for (String text : Arrays.asList("mirë", "faleminderit")) {
            TranslatorHistory history = new TranslatorHistory();
            // The second and third values come back as getNativeW and, once the entry is saved, as
            // getForeignW.
            history.setAllData("Shqip - Gjermanisht", text, text + " (de)", "de-DE");
            database.insertTranslatedHistory(history);
        }
        // getAllTranslatorHistory lists the newest entry first, so the second insert sits at index
        // 0.
        List<TranslatorHistory> all = database.getAllTranslatorHistory();
        assertEquals("faleminderit", all.get(0).getNativeW());

        database.insertHistorySaved(all.get(0));
        assertTrue(database.tableHasData("translator_History_Saved"));
        // A saved entry reads back through getPhrasesList, with the translation as its foreign
        // word.
        assertEquals("faleminderit (de)", database.getPhrasesList("translator_History_Saved").get(0).getForeignW());
        // Deletion matches on both the native and the foreign text in the given table.
        database.deleteHistorySaved("faleminderit", "faleminderit (de)", "translator_History_Saved");
        assertFalse(database.tableHasData("translator_History_Saved"));

        // History ids are strings, so the id is parsed to the int that
        // deleteRowFromTranslatorHistory takes. Only that row goes, which leaves the first insert.
        database.deleteRowFromTranslatorHistory(Integer.parseInt(all.get(0).getId()));
        assertEquals(1, database.getAllTranslatorHistory().size());
        assertEquals("mirë", database.getAllTranslatorHistory().get(0).getNativeW());
    }

    @Test
    public void incompleteContentIsDroppedAndResetDeletesEveryTable() {
        database.createTable("numrat");
        database.createTable("muajt");
        PhrasesJSON phrase = new PhrasesJSON();
        phrase.setAllData("një", "eins", false, "", 0, false);
        database.insertPhrasesFromJsonList(Arrays.asList(phrase), "numrat", countInsert);
        // One table has a row and the other is empty, so the check fails. The failed check also
        // drops the tables, including numrat, which had data.
        assertFalse(database.checkAndDeleteTables(Arrays.asList("numrat", "muajt")));
        assertFalse(database.tableExists("numrat"));

        database.createTable("numrat");
        database.insertPhrasesFromJsonList(Arrays.asList(phrase), "numrat", countInsert);
        // With every listed table holding data, the check passes.
        assertTrue(database.checkAndDeleteTables(Arrays.asList("numrat")));
        AtomicBoolean deleted = new AtomicBoolean();
        // fjali_1_online was never created in this test; the callback still reports true, and
        // numrat is dropped.
        database.deleteListTable(Arrays.asList("numrat", "fjali_1_online"), deleted::set);
        assertTrue(deleted.get());
        assertFalse(database.tableExists("numrat"));
    }

    @Test
    public void missingFileFailsItsTask() {
        AtomicReference<Exception> failure = new AtomicReference<>();
        // A path with no file behind it fails its task.
        FirebaseStorage.getInstance().getReference().child("Category/missing.json").getBytes(Long.MAX_VALUE)
                .addOnFailureListener(failure::set);
        // The failure listener has not run yet, because it is posted to the main looper.
        assertNull(failure.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(failure.get());
    }
}
