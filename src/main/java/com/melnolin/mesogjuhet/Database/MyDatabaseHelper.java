/*
 * Holds the downloaded content and the user's data in one SQLite file, with each table made by its
 * own create method through create(). Multi-row writes go through insertAll and insertRows, which
 * write in one transaction and report to an Insert listener. Reads go through read and rows, which
 * return rows in id order and map each cursor row with a lambda built on text and flag. Since no
 * table exists until its create method runs, callers create a table before inserting. Readers
 * other than getPhrasesList, getTitleTableOnline and getAllTranslatorHistory assume the table is
 * there.
 */
package com.melnolin.mesogjuhet.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Interfaces.OnDeleteListener;
import com.melnolin.mesogjuhet.Model.ConversationJSON;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuaritItem;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuarItem;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjaliveItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;
import com.melnolin.mesogjuhet.Translator.TranslatorHistory;
import com.melnolin.mesogjuhet.Util.Constants;
import com.melnolin.mesogjuhet.Util.UserList_Manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

/**
 * The app's SQLite store. Every content table is created on demand under its own name (the names
 * are in Util/Constants); the user's lists are phrase tables "<category>_<n>_online" with their
 * title in "<category>_<n>_title_online"; the user's stories are "Tregimi1".."Tregimi6".
 * Table names come from the app's own code; every value goes in as a parameter.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    /**
     * savedW and isUserList hold 0 or 1, and flag reads only 1 as true. countSavedWordsByTable
     * counts a row when either one is 1.
     */
    private static final String PHRASE_COLUMNS = "nativeW TEXT, foreignW TEXT, savedW INTEGER DEFAULT 0, isUserList INTEGER DEFAULT 0";
    private static final String WORD_COLUMNS = "nativeW TEXT, foreignW TEXT";
    private static final String CHOICE_COLUMNS = "pyetja TEXT, pergjigja TEXT, gabim1 TEXT, gabim2 TEXT";

    /**
     * The version stays 1. Table layout is set by the create methods, not by onCreate or
     * onUpgrade.
     */
    public MyDatabaseHelper(Context context) {
        super(context, "mesogjuhet.db", null, 1);
    }

    /**
     * Empty: the file starts with no tables, and each appears only when its create method runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Empty, so a version change would leave every existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Table and column text are concatenated into the SQL, since SQLite cannot bind names. IF NOT
     * EXISTS makes repeat calls do nothing, and an existing table keeps its old columns even if
     * the column text differs.
     */
    private void create(String table, String columns) {
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
    }

    /**
     * Writes all rows in one transaction, then tells the listener.
     */
    private void insertRows(String table, List<ContentValues> rows, Insert insert) {
        // insertOrThrow turns a failing row into an SQLException. Ending the transaction without
        // setTransactionSuccessful then rolls back every row already written in this call, so the
        // table gets all rows or none. The listener is told only after endTransaction. An empty
        // list commits nothing and still reports completion.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues row : rows) db.insertOrThrow(table, null, row);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            db.endTransaction();
            if (insert != null) insert.onInsertFailed();
            return;
        }
        db.endTransaction();
        if (insert != null) insert.onInsertComplete();
    }

    /**
     * Arguments alternate between column and value, for example values("emri", x, "paragrafi", y)
     * gives two columns. An odd count reads past the array end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        return values;
    }

    /**
     * Every column is returned, ordered by id, so each reader gets rows in insertion order.
     */
    private Cursor rows(String table, String selection, String... args) {
        return getReadableDatabase().query(table, null, selection, args, null, null, "id");
    }

    /**
     * One object per row of the table (in id order) that matches the selection.
     */
    private <T> List<T> read(String table, Function<Cursor, T> row, String selection, String... args) {
        List<T> list = new ArrayList<>();
        // The try-with-resources closes the cursor even when the row mapper throws.
        try (Cursor cursor = rows(table, selection, args)) {
            while (cursor.moveToNext()) list.add(row.apply(cursor));
        }
        return list;
    }

    private <T> void insertAll(String table, List<T> items, Function<T, ContentValues> row, Insert insert) {
        List<ContentValues> rows = new ArrayList<>();
        // Every item is mapped before the transaction starts, so a mapper exception leaves the
        // table untouched.
        for (T item : items) rows.add(row.apply(item));
        insertRows(table, rows, insert);
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an absent column. Reading the
        // integer id column this way yields its decimal text, for example "5".
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static boolean flag(Cursor cursor, String column) {
        // 0 reads as false, and so does any value other than 1.
        return cursor.getInt(cursor.getColumnIndexOrThrow(column)) == 1;
    }

    public boolean tableExists(String tableName) {
        // The name is bound as a parameter here and compared to the names in sqlite_master. Views
        // and indexes are not counted.
        return DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName}) > 0;
    }

    public boolean tableHasData(String tableName) {
        // The && short-circuit keeps queryNumEntries from running on a missing table, which would
        // throw.
        return tableExists(tableName) && DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName) > 0;
    }

    public void deleteTable(String tableName) {
        // IF EXISTS makes dropping a missing table a no-op.
        getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * The first name of the list that is not a table yet, or null when all are taken.
     */
    public String findFreeTable(List<String> tableNames) {
        for (String tableName : tableNames) {
            // List order decides the pick. For ["fjali_1_online", "fjali_2_online"] where only the
            // first exists, the result is "fjali_2_online".
            if (!tableExists(tableName)) return tableName;
        }
        return null;
    }

    /**
     * True when every table exists and holds rows. Otherwise the content is incomplete: all of the
     * tables are dropped so that a new download starts from empty tables, and false is returned.
     */
    public Boolean checkAndDeleteTables(List<String> tableNames) {
        for (String tableName : tableNames) {
            // For [a, b] where a has rows and b is empty, both a and b are dropped and false is
            // returned. An empty list returns true.
            if (!tableHasData(tableName)) {
                for (String name : tableNames) deleteTable(name);
                return false;
            }
        }
        return true;
    }

    public void deleteListTable(List<String> tableNames, OnDeleteListener listener) {
        SQLiteDatabase db = getWritableDatabase();
        // All drops share one transaction, so a failure leaves every table in place. The listener
        // is called without a null check and only after the transaction ends.
        db.beginTransaction();
        try {
            for (String tableName : tableNames) db.execSQL("DROP TABLE IF EXISTS " + tableName);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            db.endTransaction();
            listener.onDelete(false);
            return;
        }
        db.endTransaction();
        listener.onDelete(true);
    }

    // Phrases, conversations, user lists and saved translations share the phrase table.

    public void createTable(String tableName) {
        create(tableName, PHRASE_COLUMNS);
    }

    public void insertPhrasesFromJsonList(List<PhrasesJSON> list, String tableName, Insert insert) {
        // Boolean.TRUE.equals turns a null JSON flag into false, storing 0 instead of failing on
        // unboxing.
        insertAll(tableName, list, phrase -> {
            ContentValues row = values("nativeW", phrase.getNativeW(), "foreignW", phrase.getForeignW());
            row.put("savedW", Boolean.TRUE.equals(phrase.getSavedW()));
            row.put("isUserList", Boolean.TRUE.equals(phrase.getIsUserList()));
            return row;
        }, insert);
    }

    /**
     * Each exchange becomes two phrase rows, its first and its second line, so that a
     * conversation reads as a list of phrases.
     */
    public void insertConversationFromJsonList(List<ConversationJSON> list, String tableName, Insert insert) {
        // The two lines of an exchange get consecutive ids in the same transaction, so
        // getPhrasesList returns the first line before the second. savedW and isUserList keep
        // their default of 0.
        List<ContentValues> rows = new ArrayList<>();
        for (ConversationJSON conversation : list) {
            rows.add(values("nativeW", conversation.getNativeW1(), "foreignW", conversation.getForeignW1()));
            rows.add(values("nativeW", conversation.getNativeW2(), "foreignW", conversation.getForeignW2()));
        }
        insertRows(tableName, rows, insert);
    }

    public List<PhrasesJSON> getPhrasesList(String tableName) {
        // A missing table gives an empty list, so getAllPhrasesList and getSavedPhrasesList can
        // name tables or slots that were never created.
        if (!tableExists(tableName)) return new ArrayList<>();
        return read(tableName, cursor -> {
            PhrasesJSON phrase = new PhrasesJSON();
            // id is read as text and kept as a string on the phrase.
            phrase.setId(text(cursor, "id"));
            phrase.setNativeW(text(cursor, "nativeW"));
            phrase.setForeignW(text(cursor, "foreignW"));
            phrase.setSavedW(flag(cursor, "savedW"));
            phrase.setIsUserList(flag(cursor, "isUserList"));
            return phrase;
        }, null);
    }

    /**
     * Every phrase of the phrase tables that exist.
     */
    public List<PhrasesJSON> getAllPhrasesList() {
        List<PhrasesJSON> list = new ArrayList<>();
        // Tables come in Constants.CategoriesPhrasesJSON order, and a missing table adds nothing.
        for (String tableName : Constants.CategoriesPhrasesJSON) list.addAll(getPhrasesList(tableName));
        return list;
    }

    /**
     * A content table's phrase saved to a user list counts on its table's card.
     */
    public void setSavedW(String tableName, String id) {
        ContentValues row = new ContentValues();
        row.put("savedW", true);
        // Matches the single row with that id. An id that matches nothing changes nothing.
        getWritableDatabase().update(tableName, row, "id = ?", new String[]{id});
    }

    /**
     * Once no user list holds the phrase, its content rows count as saved no more.
     */
    public void clearSavedW(String nativeW, String foreignW) {
        // The check covers the user lists of these four category keys. Objects.equals compares the
        // exact texts and treats two nulls as equal. If any list, for example fjali_4_online,
        // still holds the pair, the method returns and the flags stay set.
        for (String category : Arrays.asList("fjali", "alfabeti", "bisedat", "gramatika")) {
            for (PhrasesJSON saved : getSavedPhrasesList(category)) {
                if (Objects.equals(saved.getNativeW(), nativeW) && Objects.equals(saved.getForeignW(), foreignW)) return;
            }
        }
        ContentValues row = new ContentValues();
        row.put("savedW", false);
        // The list is copied first, so addAll does not change the shared Constants list.
        List<String> tables = new ArrayList<>(Constants.CategoriesPhrasesJSON);
        tables.addAll(Constants.CategoriesConversationJSON);
        for (String table : tables) {
            // Every row with the same native and foreign text is cleared, not only the one that
            // was saved, and tables that do not exist are skipped.
            if (tableExists(table)) getWritableDatabase().update(table, row, "nativeW = ? AND foreignW = ?", new String[]{nativeW, foreignW});
        }
    }

    /**
     * The saved phrases of a category key ("fjali", "bisedat", ...): its six user lists together.
     */
    public List<PhrasesJSON> getSavedPhrasesList(String category) {
        List<PhrasesJSON> list = new ArrayList<>();
        // The table name is built from category and slot. For example, "bisedat" and slot 3 give
        // "bisedat_3_online", and a missing slot adds nothing.
        for (int slot = 1; slot <= UserList_Manager.SLOTS; slot++) list.addAll(getPhrasesList(category + "_" + slot + "_online"));
        return list;
    }

    /**
     * Saved phrases of a content table; in a user list every phrase counts.
     */
    public int countSavedWordsByTable(String tableName) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName, "savedW = 1 OR isUserList = 1");
    }

    /**
     * A user list: its phrase table and its title table, which holds the one title row.
     */
    public void createTableOnline(String tableName, String titleTableName, String title) {
        // A title row is inserted on every call. Calling it again for an existing list adds
        // another title row, and getTitleTableOnline reads the one with the lowest id.
        createTable(tableName);
        create(titleTableName, "title TEXT");
        getWritableDatabase().insert(titleTableName, null, values("title", title));
    }

    public String getTitleTableOnline(String titleTableName) {
        // Returns null both for a missing title table and for one with no rows.
        if (!tableExists(titleTableName)) return null;
        try (Cursor cursor = rows(titleTableName, null)) {
            return cursor.moveToFirst() ? text(cursor, "title") : null;
        }
    }

    // Translator history and saved translations

    public void insertTranslatedHistory(TranslatorHistory history) {
        // create runs before every insert, so the first history entry makes the table.
        // "textToSpeach" is the column name exactly as written.
        create("translator_History", "nativeW TEXT, foreignW TEXT, languages TEXT, textToSpeach TEXT");
        getWritableDatabase().insert("translator_History", null, values("nativeW", history.getNativeW(),
                "foreignW", history.getForeignW(), "languages", history.getLanguages(), "textToSpeach", history.getTextToSpeach()));
    }

    /**
     * Newest first.
     */
    public List<TranslatorHistory> getAllTranslatorHistory() {
        List<TranslatorHistory> list = new ArrayList<>();
        if (!tableExists("translator_History")) return list;
        // Ids come from AUTOINCREMENT, so a higher id means a later insert, which is why id DESC
        // gives newest first.
        try (Cursor cursor = getReadableDatabase().query("translator_History", null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                TranslatorHistory history = new TranslatorHistory();
                history.setId(text(cursor, "id"));
                // setAllData takes languages first, then nativeW, foreignW and textToSpeach, which
                // is not the column order of the table.
                history.setAllData(text(cursor, "languages"), text(cursor, "nativeW"), text(cursor, "foreignW"), text(cursor, "textToSpeach"));
                list.add(history);
            }
        }
        return list;
    }

    public void deleteRowFromTranslatorHistory(int id) {
        // An id with no row deletes nothing.
        getWritableDatabase().delete("translator_History", "id = ?", new String[]{String.valueOf(id)});
    }

    public void insertHistorySaved(TranslatorHistory history) {
        // Saved translations use the phrase layout with isUserList set to 1, so
        // countSavedWordsByTable counts every row of that table.
        createTable("translator_History_Saved");
        ContentValues row = values("nativeW", history.getNativeW(), "foreignW", history.getForeignW());
        row.put("isUserList", true);
        getWritableDatabase().insert("translator_History_Saved", null, row);
    }

    public void deleteHistorySaved(String nativeW, String foreignW, String tableName) {
        // Every row of the given table with both texts equal is removed, so this works on any
        // table that has nativeW and foreignW.
        getWritableDatabase().delete(tableName, "nativeW = ? AND foreignW = ?", new String[]{nativeW, foreignW});
    }

    // Alphabet

    public void createTableAlfabeti(String tableName) {
        create(tableName, "shkronja TEXT, audio TEXT");
    }

    public void insertAlfabetiFromJsonList(List<Alfabeti> list, String tableName, Insert insert) {
        insertAll(tableName, list, letter -> values("shkronja", letter.getShkronja(), "audio", letter.getAudio()), insert);
    }

    public List<Alfabeti> getAlfabetiList(String tableName) {
        // Queries the table directly with no existence check, so the alphabet table must already
        // exist.
        return read(tableName, cursor -> {
            Alfabeti letter = new Alfabeti();
            letter.setShkronja(text(cursor, "shkronja"));
            letter.setAudio(text(cursor, "audio"));
            return letter;
        }, null);
    }

    // Illustrated words (slides); savedWord marks a saved slide

    public void createSliderTable(String tableName) {
        // The flag column here is savedWord, unlike savedW in the phrase tables.
        create(tableName, "nativeW TEXT, foreignW TEXT, image TEXT, savedWord INTEGER DEFAULT 0");
    }

    public void insertSliderFromJsonList(List<SliderJSON> list, String tableName, Insert insert) {
        // savedWord is not written and keeps its default of 0, so newly downloaded slides start
        // unsaved.
        insertAll(tableName, list, slide -> values(SliderJSON.COLUMN_native, slide.getNativeW(),
                SliderJSON.COLUMN_foreign, slide.getForeignW(), SliderJSON.COLUMN_image, slide.getImage()), insert);
    }

    private List<SliderJSON> getSlides(String tableName, String selection) {
        return read(tableName, cursor -> {
            SliderJSON slide = new SliderJSON();
            slide.setAllData(text(cursor, SliderJSON.COLUMN_native), text(cursor, SliderJSON.COLUMN_foreign),
                    text(cursor, SliderJSON.COLUMN_image), flag(cursor, SliderJSON.COLUMN_savedWord));
            return slide;
        }, selection);
    }

    public List<SliderJSON> getSliderList(String tableName) {
        return getSlides(tableName, null);
    }

    public List<SliderJSON> getSavedSliderList(String tableName) {
        // The selection is a literal with no bound arguments.
        return getSlides(tableName, "savedWord = 1");
    }

    /**
     * The saved slides of every slider table that exists.
     */
    public List<SliderJSON> getAllSavedSliderList() {
        List<SliderJSON> list = new ArrayList<>();
        for (String tableName : Constants.SliderJSONList) {
            // The existence check is needed because getSlides queries the table without one.
            if (tableExists(tableName)) list.addAll(getSavedSliderList(tableName));
        }
        return list;
    }

    private void setSlideSaved(SliderJSON slide, String tableName, boolean saved) {
        ContentValues row = new ContentValues();
        row.put(SliderJSON.COLUMN_savedWord, saved);
        // Matches by both texts, so every row with that pair changes. The boolean is stored as 1
        // or 0.
        getWritableDatabase().update(tableName, row, "nativeW = ? AND foreignW = ?", new String[]{slide.getNativeW(), slide.getForeignW()});
    }

    public void saveSlide(SliderJSON slide, String tableName) {
        setSlideSaved(slide, tableName, true);
    }

    public void unSaveSlide(SliderJSON slide, String tableName) {
        setSlideSaved(slide, tableName, false);
    }

    public int countSavedSlidesByTable(String tableName) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), tableName, "savedWord = 1");
    }

    // Find the icon: all six levels of a file in one table

    public void createTableFotoDetect(String tableName) {
        create(tableName, "level INTEGER, nativeW TEXT, foreignW TEXT, image TEXT");
    }

    public void insertFotoDetectFromJsonList(List<FotoDetectItem> level1, List<FotoDetectItem> level2, List<FotoDetectItem> level3,
                                             List<FotoDetectItem> level4, List<FotoDetectItem> level5, List<FotoDetectItem> level6,
                                             String tableName, Insert insert) {
        // List index 0 becomes level 1, so the items of level3 are stored with level 3. An empty
        // list leaves its level with no rows, which the game then skips.
        List<List<FotoDetectItem>> levels = Arrays.asList(level1, level2, level3, level4, level5, level6);
        List<ContentValues> rows = new ArrayList<>();
        for (int level = 1; level <= levels.size(); level++) {
            for (FotoDetectItem item : levels.get(level - 1)) {
                ContentValues row = values("nativeW", item.getNativeW(), "foreignW", item.getForeignW(), "image", item.getImage());
                row.put("level", level);
                rows.add(row);
            }
        }
        insertRows(tableName, rows, insert);
    }

    public List<FotoDetectItem> getFotoDetectList(String tableName, int level) {
        // The bound value is text, such as "3". SQLite applies the column's integer affinity in
        // the comparison, so it matches level 3.
        return read(tableName, cursor -> {
            FotoDetectItem item = new FotoDetectItem();
            item.setNativeW(text(cursor, "nativeW"));
            item.setForeignW(text(cursor, "foreignW"));
            item.setImage(text(cursor, "image"));
            return item;
        }, "level = ?", String.valueOf(level));
    }

    // Reading practice: the content tables and the user's own stories

    public void createTablePraktikoTeLexuarit(String tableName) {
        create(tableName, "emri TEXT, paragrafi TEXT");
    }

    public void insertPraktikoTeLexuaritFromJsonList(List<PraktikoTeLexuaritItem> list, String tableName, Insert insert) {
        insertAll(tableName, list, story -> values("emri", story.getEmri(), "paragrafi", story.getParagrafi()), insert);
    }

    public void insertPraktikoTeLexuarit(PraktikoTeLexuaritItem story, String tableName, Insert insert) {
        // A single story is wrapped in a one-element list, so it takes the same transaction and
        // listener path as a batch.
        List<PraktikoTeLexuaritItem> list = new ArrayList<>();
        list.add(story);
        insertPraktikoTeLexuaritFromJsonList(list, tableName, insert);
    }

    public List<PraktikoTeLexuaritItem> getPraktikoTeLexuarit(String tableName) {
        return read(tableName, cursor -> {
            PraktikoTeLexuaritItem story = new PraktikoTeLexuaritItem();
            story.setEmri(text(cursor, "emri"));
            story.setParagrafi(text(cursor, "paragrafi"));
            return story;
        }, null);
    }

    /**
     * The title of the table's first story.
     */
    public String getTitlePraktikoTeLexuarit(String tableName) {
        // Reads the whole table to take the first story by id. An empty table gives null.
        List<PraktikoTeLexuaritItem> list = getPraktikoTeLexuarit(tableName);
        return list.isEmpty() ? null : list.get(0).getEmri();
    }

    // Tests: listening and writing (a sentence in both languages)

    public void createTableTestDukeNdegjuar(String tableName) {
        // The listening and writing tests share the same two text columns.
        create(tableName, WORD_COLUMNS);
    }

    public void insertDukeNdegjuarFromJsonList(List<DukeNdegjuarItem> list, String tableName, Insert insert) {
        insertAll(tableName, list, item -> values("nativeW", item.getNativeW(), "foreignW", item.getForeignW()), insert);
    }

    public List<DukeNdegjuarItem> getDukeNdegjuarList(String tableName) {
        return read(tableName, cursor -> {
            DukeNdegjuarItem item = new DukeNdegjuarItem();
            item.setNativeW(text(cursor, "nativeW"));
            item.setForeignW(text(cursor, "foreignW"));
            return item;
        }, null);
    }

    public void createTableTestDukeShkruar(String tableName) {
        create(tableName, WORD_COLUMNS);
    }

    public void insertDukeShkruarFromJsonList(List<DukeShkruarItem> list, String tableName, Insert insert) {
        insertAll(tableName, list, item -> values("nativeW", item.getNativeW(), "foreignW", item.getForeignW()), insert);
    }

    public List<DukeShkruarItem> getDukeShkruarList(String tableName) {
        return read(tableName, cursor -> {
            DukeShkruarItem item = new DukeShkruarItem();
            item.setNativeW(text(cursor, "nativeW"));
            item.setForeignW(text(cursor, "foreignW"));
            return item;
        }, null);
    }

    // Tests: multiple choice (a question, its answer and two wrong answers)

    private static ContentValues choice(String pyetja, String pergjigja, String gabim1, String gabim2) {
        // The column order is question, answer, first wrong answer, second wrong answer. All three
        // multiple-choice tests write through this method.
        return values("pyetja", pyetja, "pergjigja", pergjigja, "gabim1", gabim1, "gabim2", gabim2);
    }

    public void createTablePermesCheckbox(String tableName) {
        create(tableName, CHOICE_COLUMNS);
    }

    public void insertPermesCheckboxFromJsonList(List<PermesCheckboxItem> list, String tableName, Insert insert) {
        insertAll(tableName, list, item -> choice(item.getPyetja(), item.getPergjigja(), item.getGabim1(), item.getGabim2()), insert);
    }

    public List<PermesCheckboxItem> getPermesCheckboxList(String tableName) {
        return read(tableName, cursor -> {
            PermesCheckboxItem item = new PermesCheckboxItem();
            item.setPyetja(text(cursor, "pyetja"));
            item.setPergjigja(text(cursor, "pergjigja"));
            item.setGabim1(text(cursor, "gabim1"));
            item.setGabim2(text(cursor, "gabim2"));
            return item;
        }, null);
    }

    public void createTablePermesFjalive(String tableName) {
        create(tableName, CHOICE_COLUMNS);
    }

    public void insertPermesFjaliveFromJsonList(List<PermesFjaliveItem> list, String tableName, Insert insert) {
        insertAll(tableName, list, item -> choice(item.getPyetja(), item.getPergjigja(), item.getGabim1(), item.getGabim2()), insert);
    }

    public List<PermesFjaliveItem> getPermesFjaliveList(String tableName) {
        return read(tableName, cursor -> {
            PermesFjaliveItem item = new PermesFjaliveItem();
            item.setPyetja(text(cursor, "pyetja"));
            item.setPergjigja(text(cursor, "pergjigja"));
            item.setGabim1(text(cursor, "gabim1"));
            item.setGabim2(text(cursor, "gabim2"));
            return item;
        }, null);
    }

    public void createTablePermesFotove(String tableName) {
        create(tableName, CHOICE_COLUMNS);
    }

    public void insertPermesFotoveFromJsonList(List<PermesFotoveItem> list, String tableName, Insert insert) {
        insertAll(tableName, list, item -> choice(item.getPyetja(), item.getPergjigja(), item.getGabim1(), item.getGabim2()), insert);
    }

    public List<PermesFotoveItem> getPermesFotoveList(String tableName) {
        return read(tableName, cursor -> {
            PermesFotoveItem item = new PermesFotoveItem();
            item.setPyetja(text(cursor, "pyetja"));
            item.setPergjigja(text(cursor, "pergjigja"));
            item.setGabim1(text(cursor, "gabim1"));
            item.setGabim2(text(cursor, "gabim2"));
            return item;
        }, null);
    }
}
