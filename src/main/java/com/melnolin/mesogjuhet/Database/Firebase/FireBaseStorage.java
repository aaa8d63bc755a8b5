/*
 * Downloads lesson content as JSON files from Firebase Storage under the Category/ folder, parses
 * each file with Gson and hands the parsed lists to MyDatabaseHelper to fill local tables. Each of
 * the eleven content groups has a public starter method. The starter creates any missing tables
 * and queues one download, or one download per table for the photo-detect group. It then passes
 * the bytes to a handler that puts level i of the JSON into table name i and counts finished
 * inserts. getFirebaseData starts all groups at once and joins them through per-group
 * AtomicBoolean flags. It reports completion once every flag is set, and reports failure at most
 * once per run. deleteAllTableAndResetDatabase asks the helper to delete the tables and then runs
 * getFirebaseData to fill them again.
 */
package com.melnolin.mesogjuhet.Database.Firebase;

import android.app.Activity;

import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.Alfabeti.Model.AlfabetiList;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetect;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Interfaces.Method;
import com.melnolin.mesogjuhet.Interfaces.OnDeleteListener;
import com.melnolin.mesogjuhet.Model.ConversationCategory;
import com.melnolin.mesogjuhet.Model.ConversationJSON;
import com.melnolin.mesogjuhet.Model.PhrasesCategory;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Model.SliderCategory;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuarit;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuaritItem;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuar;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuarItem;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruar;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckbox;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjalive;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjaliveItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotov;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;
import com.melnolin.mesogjuhet.Util.Constants;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;

/**
 * One instance holds the flags of one getFirebaseData run. A second run started on the same
 * instance clears flags that the first run's callbacks may still be setting, so runs should not
 * overlap on one object.
 */
public class FireBaseStorage {

    /**
     * Built from the activity in the constructor. Every table check, table creation and insert in
     * this class goes through this one helper.
     */
    private final MyDatabaseHelper database;
    /**
     * Default Firebase Storage instance. Each download path below is resolved from the bucket root
     * with getReference().child(path).
     */
    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Kept only so deleteAllTableAndResetDatabase can hand it to
     * ChatAiFirebase.deleteAIChatListFile.
     */
    private Activity activity;
    MethodCalled method_called;
    /**
     * One completion flag per content group, set to true by that group's onMethodComplete inside
     * getFirebaseData and read together by allTablesFinished.
     */
    AtomicBoolean phrasesCompleted = new AtomicBoolean(false);
    AtomicBoolean conversationCompleted = new AtomicBoolean(false);
    AtomicBoolean alfabetiCompleted = new AtomicBoolean(false);
    AtomicBoolean sliderCompleted = new AtomicBoolean(false);
    AtomicBoolean fotoDetectCompleted = new AtomicBoolean(false);
    AtomicBoolean praktikoTeLexuaritCompleted = new AtomicBoolean(false);
    AtomicBoolean testDukeDegjuarCompleted = new AtomicBoolean(false);
    AtomicBoolean testDukeShkruarCompleted = new AtomicBoolean(false);
    AtomicBoolean testPermesCheckBoxCompleted = new AtomicBoolean(false);
    AtomicBoolean testPermesFjaliveCompleted = new AtomicBoolean(false);
    AtomicBoolean testPermesFotoveCompleted = new AtomicBoolean(false);
    /**
     * Lets reportFailure pass at most one failure to the caller's Insert per run. getFirebaseData
     * clears it together with the group flags.
     */
    AtomicBoolean failureReported = new AtomicBoolean(false);

    public FireBaseStorage(Activity activity) {
        this.activity = activity;
        database = new MyDatabaseHelper(activity);
        method_called = new MethodCalled(activity);
    }

    /**
     * Builds 48 names: four prefixes, levels 1 to 6, and for each level a data table and a title
     * table. For example, i = 2 in the third loop adds "bisedat_2_online" and then
     * "bisedat_2_title_online". A fresh list is returned on every call, so callers may append to
     * it. In this file these names only reach the deletion list in deleteAllTableAndResetDatabase;
     * checkTables does not include them.
     */
    public static List<String> userListTables() {

        List<String> tables = new ArrayList<>();

        for (int i = 1; i <= 6; i++) {
            tables.add("fjali_" + i + "_online");
            tables.add("fjali_" + i + "_title_online");
        }

        for (int i = 1; i <= 6; i++) {
            tables.add("alfabeti_" + i + "_online");
            tables.add("alfabeti_" + i + "_title_online");
        }

        for (int i = 1; i <= 6; i++) {
            tables.add("bisedat_" + i + "_online");
            tables.add("bisedat_" + i + "_title_online");
        }

        for (int i = 1; i <= 6; i++) {
            tables.add("gramatika_" + i + "_online");
            tables.add("gramatika_" + i + "_title_online");
        }
        return tables;
    }


    /**
     * Every report*Failure helper ignores the exception and only calls onMethodFailed when a
     * Method was given. In the photo-detect group this runs once per failed table file, so Method
     * may see several failures in one call of fotoDetect.
     */
    static void reportFotoDetectFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();
    }

    /**
     * Reached only when the single alfabeti.json download fails.
     */
    static void reportAlfabetiFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();
    }

    /**
     * Reached only when the shared conversation file fails to download; parsing and insert errors
     * do not come here.
     */
    static void reportConversationFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();

    }

    /**
     * Same behaviour as the other report helpers, for the phrases download in getPhrases.
     */
    static void reportPhrasesFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();

    }

    /**
     * Same behaviour as the other report helpers, for the slider download in getSlider.
     */
    static void reportSliderFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();
    }

    /**
     * Same behaviour as the other report helpers, for the download in praktikoTeLexuarit.
     */
    static void reportPraktikoTeLexuaritFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();
    }

    /**
     * Same behaviour as the other report helpers, for the download in testDukeDegjuar.
     */
    static void reportTestDukeDegjuarFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();
    }

    /**
     * Same behaviour as the other report helpers, for the download in testDukeShkruar.
     */
    static void reportTestDukeShkruarFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();
    }

    /**
     * Same behaviour as the other report helpers, for the answers.json download in
     * testPermesCheckbox.
     */
    static void reportTestPermesCheckboxFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();
    }

    /**
     * Same behaviour as the other report helpers, for the download in testPermesFjalive.
     */
    static void reportTestPermesFjaliveFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();

    }

    /**
     * Same behaviour as the other report helpers, for the download in testPermesFotove.
     */
    static void reportTestPermesFotoveFailure(Method Method, Exception e) {
        if (Method != null)
            Method.onMethodFailed();

    }

    /**
     * Runs inside the storage success listener. An exception from Gson or from tableNames.get
     * therefore stays in the listener and does not turn into a call to Method.onMethodFailed.
     * Level i of the parsed category is written to tableNames.get(i). For example, two names and
     * two levels start two inserts, and whichever insert finishes second reports completion.
     */
    void handleConversationData(List<String> tableNames, Method Method, byte[] result) {
        // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
        String jsonString = new String(result);
        Gson jsonParser = new Gson();
        ConversationCategory conversationCategory = jsonParser.fromJson(jsonString, ConversationCategory.class);
        List<List<ConversationJSON>> allLists = conversationCategory.getAllLevels();

        // With an empty name list totalTables is 0. The first increment already yields 1, so
        // completion is never reported; with no levels, no insert starts at all.
        int totalTables = tableNames.size();
        // A fresh counter for each download, shared only by the insert callbacks started in this
        // call.
        final AtomicInteger completedcategory = new AtomicInteger(0);

        for (int i = 0; i < allLists.size(); i++) {
            String tableName = tableNames.get(i);
            database.insertConversationFromJsonList(allLists.get(i), tableName, new Insert() {

                // Counted as each insert finishes, so onMethodComplete follows the last one. The
                // number of levels must equal tableNames.size(): with fewer levels the count never
                // reaches totalTables, and with more levels tableNames.get(i) throws.
                @Override
                public void onInsertComplete() {
                    if (completedcategory.incrementAndGet() == totalTables) {
                        if (Method != null) {
                            Method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as handleConversationData but parsed as PhrasesCategory, and the same rule that
     * the level count must match the table name count applies.
     */
    void handlePhrasesData(List<String> tableNames, Method Method, byte[] result) {
        String jsonString = new String(result);
        Gson jsonParser = new Gson();
        PhrasesCategory phrasesCategory = jsonParser.fromJson(jsonString, PhrasesCategory.class);
        List<List<PhrasesJSON>> allLists = phrasesCategory.getAllLevels();
        int totalTables = tableNames.size();
        // Counts finished phrase inserts for this download only.
        final AtomicInteger completedPhrases = new AtomicInteger(0);
        for (int i = 0; i < allLists.size(); i++) {
            String tableName = tableNames.get(i);
            database.insertPhrasesFromJsonList(allLists.get(i), tableName, new Insert() {
                @Override
                public void onInsertComplete() {
                    // Only the insert that brings the count to tableNames.size() reports
                    // completion. With six tables, the sixth finished insert does this, whatever
                    // order the inserts finish in.
                    if (completedPhrases.incrementAndGet() == totalTables) {
                        if (Method != null) {
                            Method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as handleConversationData for SliderCategory, filling tables that getSlider
     * created with createSliderTable.
     */
    void handleSliderData(List<String> tableNames, Method Method, byte[] result) {
        String jsonString = new String(result);
        Gson jsonParser = new Gson();
        SliderCategory sliderCategory = jsonParser.fromJson(jsonString, SliderCategory.class);
        List<List<SliderJSON>> allLists = sliderCategory.getAllLevels();

        int totalTables = tableNames.size();
        // Counts finished slider inserts for this download only.
        final AtomicInteger completedcategory = new AtomicInteger(0);

        for (int i = 0; i < allLists.size(); i++) {
            String tableName = tableNames.get(i);
            database.insertSliderFromJsonList(allLists.get(i), tableName, new Insert() {

                @Override
                public void onInsertComplete() {
                    if (completedcategory.incrementAndGet() == totalTables) {
                        if (Method != null) {
                            Method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as handleConversationData for PraktikoTeLexuarit data; level i goes to
     * tableNames.get(i).
     */
    void handlePraktikoTeLexuaritData(List<String> tableNames, Method Method, byte[] result) {
        String jsonString = new String(result);
        Gson jsonParser = new Gson();
        PraktikoTeLexuarit praktikoTeLexuarit = jsonParser.fromJson(jsonString, PraktikoTeLexuarit.class);
        List<List<PraktikoTeLexuaritItem>> allLists = praktikoTeLexuarit.getAllLevels();

        int totalTables = tableNames.size();
        // Counts finished inserts for this download only.
        final AtomicInteger completedPraktikoTeLexuarit = new AtomicInteger(0);
        for (int i = 0; i < allLists.size(); i++) {
            String tableName = tableNames.get(i);
            database.insertPraktikoTeLexuaritFromJsonList(allLists.get(i), tableName, new Insert() {

                @Override
                public void onInsertComplete() {
                    if (completedPraktikoTeLexuarit.incrementAndGet() == totalTables) {
                        if (Method != null) {
                            Method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as handleConversationData for DukeNdegjuar data, written with
     * insertDukeNdegjuarFromJsonList.
     */
    void handleTestDukeDegjuarData(List<String> tableNames, Method Method, byte[] result) {
        String jsonString = new String(result);
        Gson jsonParser = new Gson();
        DukeNdegjuar dukeNdegjuar = jsonParser.fromJson(jsonString, DukeNdegjuar.class);
        List<List<DukeNdegjuarItem>> allLists = dukeNdegjuar.getAllLevels();

        int totalTables = tableNames.size();
        // Counts finished inserts for this download only.
        final AtomicInteger completedTestDukeNdegjuar = new AtomicInteger(0);
        for (int i = 0; i < allLists.size(); i++) {
            String tableName = tableNames.get(i);
            database.insertDukeNdegjuarFromJsonList(allLists.get(i), tableName, new Insert() {

                @Override
                public void onInsertComplete() {
                    if (completedTestDukeNdegjuar.incrementAndGet() == totalTables) {
                        if (Method != null) {
                            Method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as handleConversationData for DukeShkruar data, written with
     * insertDukeShkruarFromJsonList.
     */
    void handleTestDukeShkruarData(List<String> tableNames, Method Method, byte[] result) {
        String jsonString = new String(result);
        Gson jsonParser = new Gson();
        DukeShkruar dukeShkruar = jsonParser.fromJson(jsonString, DukeShkruar.class);
        List<List<DukeShkruarItem>> allLists = dukeShkruar.getAllLevels();

        int totalTables = tableNames.size();
        // Counts finished inserts for this download only.
        final AtomicInteger completedTestDukeShkruar = new AtomicInteger(0);
        for (int i = 0; i < allLists.size(); i++) {
            String tableName = tableNames.get(i);
            database.insertDukeShkruarFromJsonList(allLists.get(i), tableName, new Insert() {

                @Override
                public void onInsertComplete() {
                    if (completedTestDukeShkruar.incrementAndGet() == totalTables) {
                        if (Method != null) {
                            Method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as handleConversationData for PermesCheckbox data, parsed from the answers.json
     * download.
     */
    void handleTestPermesCheckboxData(List<String> tableNames, Method Method, byte[] result) {
        String jsonString = new String(result);
        Gson jsonParser = new Gson();
        PermesCheckbox permesCheckbox = jsonParser.fromJson(jsonString, PermesCheckbox.class);
        List<List<PermesCheckboxItem>> allLists = permesCheckbox.getAllLevels();

        int totalTables = tableNames.size();
        // Counts finished inserts for this download only.
        final AtomicInteger completedTestPermesCheckbox = new AtomicInteger(0);
        for (int i = 0; i < allLists.size(); i++) {
            String tableName = tableNames.get(i);
            database.insertPermesCheckboxFromJsonList(allLists.get(i), tableName, new Insert() {

                @Override
                public void onInsertComplete() {
                    if (completedTestPermesCheckbox.incrementAndGet() == totalTables) {
                        if (Method != null) {
                            Method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as handleConversationData for PermesFjalive data.
     */
    void handleTestPermesFjaliveData(List<String> tableNames, Method Method, byte[] result) {
        String jsonString = new String(result);
        Gson jsonParser = new Gson();
        PermesFjalive permesFjalive = jsonParser.fromJson(jsonString, PermesFjalive.class);
        List<List<PermesFjaliveItem>> allLists = permesFjalive.getAllLevels();

        int totalTables = tableNames.size();
        // Counts finished inserts for this download only.
        final AtomicInteger completedTestPermesFjalive = new AtomicInteger(0);
        for (int i = 0; i < allLists.size(); i++) {
            String tableName = tableNames.get(i);
            database.insertPermesFjaliveFromJsonList(allLists.get(i), tableName, new Insert() {

                @Override
                public void onInsertComplete() {
                    if (completedTestPermesFjalive.incrementAndGet() == totalTables) {
                        if (Method != null) {
                            Method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as handleConversationData, parsed into the PermesFotov type.
     */
    void handleTestPermesFotoveData(List<String> tableNames, Method Method, byte[] result) {
        String jsonString = new String(result);
        Gson jsonParser = new Gson();
        PermesFotov permesFotove = jsonParser.fromJson(jsonString, PermesFotov.class);
        List<List<PermesFotoveItem>> allLists = permesFotove.getAllLevels();

        int totalTables = tableNames.size();
        // Counts finished inserts for this download only.
        final AtomicInteger completedTestPermesFotove = new AtomicInteger(0);
        for (int i = 0; i < allLists.size(); i++) {
            String tableName = tableNames.get(i);
            database.insertPermesFotoveFromJsonList(allLists.get(i), tableName, new Insert() {

                @Override
                public void onInsertComplete() {
                    if (completedTestPermesFotove.incrementAndGet() == totalTables) {
                        if (Method != null) {
                            Method.onMethodComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * All eleven flags must be true. The flags live as long as this object and are set back to
     * false when getFirebaseData starts a new run, and by the failure handlers.
     */
    public Boolean allTablesFinished() {
        // Returns a boxed Boolean. Callers that unbox it are safe here, because both branches
        // return a non-null value.
        if (phrasesCompleted.get() &&
                conversationCompleted.get() &&
                alfabetiCompleted.get() &&
                sliderCompleted.get() &&
                fotoDetectCompleted.get() &&
                praktikoTeLexuaritCompleted.get() &&
                testDukeDegjuarCompleted.get() &&
                testDukeShkruarCompleted.get() &&
                testPermesCheckBoxCompleted.get() &&
                testPermesFjaliveCompleted.get() &&
                testPermesFotoveCompleted.get()) {

            return true;

        } else return false;
    }

    /**
     * Collects the names of the content tables that getFirebaseData fills, with "alfabeti" as the
     * single fixed name for getAlfabeti, and leaves the verdict to database.checkAndDeleteTables.
     * getFirebaseData treats a true result as "nothing to download" when it has a callback. The
     * translator history tables and the userListTables names are not in this list.
     */
    public Boolean checkTables() {

        ArrayList<String> source = new ArrayList<>();

        source.addAll(Constants.CategoriesPhrasesJSON);
        source.addAll(Constants.CategoriesConversationJSON);
        source.add("alfabeti");
        source.addAll(Constants.SliderJSONList);
        source.addAll(Constants.FotoDetectList);
        source.addAll(Constants.PraktikoTeLexuaritList);
        source.addAll(Constants.TestDukeDegjuarJSONList);
        source.addAll(Constants.TestDukeShkruarJSONList);
        source.addAll(Constants.PermesCheckBoxList);
        source.addAll(Constants.PermesFjaliveList);
        source.addAll(Constants.PermesFotoveList);

        return database.checkAndDeleteTables(source);
    }

    /**
     * Method is called without a null check on every path, so callers must pass one. The result
     * reaches Method either at once, when deletion fails, or later through the refill started by
     * getFirebaseData.
     */
    public void deleteAllTableAndResetDatabase(Method Method) {

        // Runs first and does not depend on the outcome of the table deletion below.
        ChatAiFirebase.deleteAIChatListFile(activity);

        // The same content tables as checkTables, in a different order, plus the tables added
        // below that exist only in the reset path.
        ArrayList<String> source = new ArrayList<>();
        source.addAll(Constants.CategoriesPhrasesJSON);
        source.addAll(Constants.CategoriesConversationJSON);
        source.addAll(Constants.SliderJSONList);
        source.addAll(Constants.FotoDetectList);
        source.addAll(Constants.PermesFjaliveList);
        source.add("alfabeti");
        source.addAll(Constants.PermesFotoveList);
        source.addAll(Constants.PermesCheckBoxList);
        source.addAll(Constants.TestDukeShkruarJSONList);
        source.addAll(Constants.TestDukeDegjuarJSONList);
        source.addAll(Constants.PraktikoTeLexuaritList);

        // The two translator tables are cleared by a reset but are never refilled by
        // getFirebaseData.
        source.add("translator_History");
        source.add("translator_History_Saved");

        // Adds all 48 user list table names, so a reset also empties those tables.
        source.addAll(userListTables());

        // The refill starts only when the helper reports isDeleted as true. Otherwise Method fails
        // at once and nothing is downloaded.
        database.deleteListTable(source, new OnDeleteListener() {
            @Override
            public void onDelete(boolean isDeleted) {
                if (isDeleted) {
                    // Bridges getFirebaseData's Insert callback to the caller's Method. Its
                    // onInsertFailed is reached at most once per run through reportFailure.
                    Insert insert = new Insert() {
                        @Override
                        public void onInsertComplete() {
                            Method.onMethodComplete();
                        }

                        @Override
                        public void onInsertFailed() {
                            Method.onMethodFailed();
                        }
                    };
                    // Passes the same Constants lists that checkTables uses. Because the callback
                    // is non-null, getFirebaseData still returns early without downloading if
                    // checkTables reports true after the deletion.
                    getFirebaseData(Constants.CategoriesPhrasesJSON,
                            Constants.CategoriesConversationJSON,
                            Constants.SliderJSONList,
                            Constants.FotoDetectList,
                            Constants.PraktikoTeLexuaritList,
                            Constants.TestDukeDegjuarJSONList,
                            Constants.TestDukeShkruarJSONList,
                            Constants.PermesCheckBoxList,
                            Constants.PermesFjaliveList,
                            Constants.PermesFotoveList, insert);
                } else
                    Method.onMethodFailed();
            }
        });
    }

    /**
     * Unlike the other groups, each table name has its own file, "Category/" + tableName +
     * ".json", downloaded separately. All six levels of that file go into that one table. For
     * names a and b, two downloads run, and completion is reported only after both inserts have
     * finished. One failed download leaves the count short, so completion never comes.
     */
    public void fotoDetect(List<String> tableNames, Method Method) {

        int totalTables = tableNames.size();
        // Shared by the insert callbacks of every table in this call, so it counts across all the
        // separate downloads.
        final AtomicInteger completed = new AtomicInteger(0);

        for (String tableName : tableNames) {

            // Creates the table before the download is queued, so the insert in the success
            // listener has a target.
            if (!database.tableExists(tableName)) {
                database.createTableFotoDetect(tableName);
            }
            // For a table name t the path is "Category/t.json"; a name with no matching file ends
            // in the failure listener.
            String fileName = "Category/" + tableName + ".json";

            // Long.MAX_VALUE sets no practical size limit; getBytes holds the whole file in memory
            // before parsing.
            storage.getReference().child(fileName).getBytes(Long.MAX_VALUE)
                    .addOnSuccessListener(bytes -> {

                        String jsonString = new String(bytes);
                        Gson jsonParser = new Gson();
                        FotoDetect fotoDetect = jsonParser.fromJson(jsonString, FotoDetect.class);

                        // The photo-detect JSON has exactly six named levels, read through
                        // getLevel1 to getLevel6 and stored together in one insert call.
                        List<FotoDetectItem> lista_jsonLevel1 = fotoDetect.getLevel1();
                        List<FotoDetectItem> lista_jsonLevel2 = fotoDetect.getLevel2();
                        List<FotoDetectItem> lista_jsonLevel3 = fotoDetect.getLevel3();
                        List<FotoDetectItem> lista_jsonLevel4 = fotoDetect.getLevel4();
                        List<FotoDetectItem> lista_jsonLevel5 = fotoDetect.getLevel5();
                        List<FotoDetectItem> lista_jsonLevel6 = fotoDetect.getLevel6();

                        database.insertFotoDetectFromJsonList(lista_jsonLevel1, lista_jsonLevel2, lista_jsonLevel3, lista_jsonLevel4, lista_jsonLevel5, lista_jsonLevel6, tableName, new Insert() {
                            // Counted as each table's insert finishes, so completion is reported
                            // after the last one. A table whose download fails never counts.
                            @Override
                            public void onInsertComplete() {

                                if (completed.incrementAndGet() == totalTables) {
                                    if (Method != null) {
                                        Method.onMethodComplete();
                                    }
                                }
                            }
                        });
                    }).addOnFailureListener(e -> reportFotoDetectFailure(Method, e));
        }
    }

    /**
     * Fills the one fixed "alfabeti" table from a single file. There is no level split and no
     * counting, so the single insert callback reports completion directly.
     */
    public void getAlfabeti(Method Method) {

        if (!database.tableExists("alfabeti")) {
            database.createTableAlfabeti("alfabeti");
        }

        // Fixed path, independent of any table list passed to getFirebaseData.
        String fileName = "Category/alfabeti.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> {
            String jsonString = new String(bytes);
            Gson jsonParser = new Gson();
            // The whole file parses into one AlfabetiList, whose list is stored as a single batch.
            AlfabetiList alfabetiList = jsonParser.fromJson(jsonString, AlfabetiList.class);
            List<Alfabeti> list = alfabetiList.getAlfabetiList();
            database.insertAlfabetiFromJsonList(list, "alfabeti", new Insert() {
                @Override
                public void onInsertComplete() {
                    if (Method != null)
                        Method.onMethodComplete();
                }
            });
        }).addOnFailureListener(e -> reportAlfabetiFailure(Method, e));
    }

    /**
     * Every table is created synchronously before the download is queued. One shared file then
     * supplies all levels, matched to tableNames by position.
     */
    public void getConversation(List<String> tableNames, Method Method) {

        for (String tableName : tableNames) {
            if (!database.tableExists(tableName)) {
                database.createTable(tableName);
            }
        }
        // One file serves every conversation table, unlike fotoDetect's per-table files.
        String fileName = "Category/JSON_conversation.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> handleConversationData(tableNames, Method, bytes))
                .addOnFailureListener(e -> reportConversationFailure(Method, e));

    }

    /**
     * Parameters are table name lists in the order phrases, conversation, slider, photo-detect,
     * praktiko, DukeNdegjuar, DukeShkruar, checkbox, sentence test and photo test. The alfabeti
     * group takes no list. All groups run concurrently, and callback.onInsertComplete comes from
     * whichever group completes last.
     */
    public void getFirebaseData(List<String> categoriesPhrasesJSON, List<String> CategoriesConversationJSON, List<String> SliderJSONList, List<String> FotoDetectiJSONList, List<String> PraktikoTeLexuaritList, List<String> TestDukeDegjuarJSONList, List<String> TestDukeShkruarJSONList, List<String> PermesCheckboxJSONList, List<String> PermesFjaliveJSONList, List<String> PermesFotoveJSONList, Insert callback) {

        // Without a callback the data is downloaded again even when all tables are present
        if (checkTables() && callback != null) {
            callback.onInsertComplete();
            return;
        }

        // A new run starts with no group counted and no failure reported.
        for (AtomicBoolean flag : new AtomicBoolean[]{phrasesCompleted, conversationCompleted, alfabetiCompleted, sliderCompleted,
                fotoDetectCompleted, praktikoTeLexuaritCompleted, testDukeDegjuarCompleted, testDukeShkruarCompleted,
                testPermesCheckBoxCompleted, testPermesFjaliveCompleted, testPermesFotoveCompleted, failureReported})
            flag.set(false);

        // Each starter creates its tables and queues its download, then returns. All eleven groups
        // are under way before any completes, so the call order here does not decide the order in
        // which they finish.
        getPhrases(categoriesPhrasesJSON, new Method() {
            @Override
            public void onMethodComplete() {
                phrasesCompleted.set(true);
                // Every group runs this same check after setting its own flag. Only the group that
                // sets the last missing flag sees all eleven true and fires the callback; for
                // example, if the slider download finishes last, the slider handler reports.
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                // Every group's failure is passed on to callback.onInsertFailed, once per run.
                // The remaining groups keep downloading; this group's flag stays false, so
                // onInsertComplete is not reached.
                reportFailure(callback);
            }
        });

        // Conversation group, whose table list is matched by position to the levels of
        // JSON_conversation.json.
        getConversation(CategoriesConversationJSON, new Method() {
            @Override
            public void onMethodComplete() {
                conversationCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                reportFailure(callback);
            }
        });

        // The alfabeti group uses its fixed table name, so none of the passed lists affects it.
        getAlfabeti(new Method() {
            @Override
            public void onMethodComplete() {
                alfabetiCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                reportFailure(callback);
            }
        });


        // Slider group. Its failure handler, like the remaining ones, also sets its own flag back
        // to false before reporting.
        getSlider(SliderJSONList, new Method() {
            @Override
            public void onMethodComplete() {
                sliderCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                sliderCompleted.set(false);
                reportFailure(callback);
            }
        });

        // In the photo-detect group, onMethodFailed can fire once per failed table file.
        // reportFailure still forwards only the first failure of the run.
        fotoDetect(FotoDetectiJSONList, new Method() {
            @Override
            public void onMethodComplete() {
                fotoDetectCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                fotoDetectCompleted.set(false);
                reportFailure(callback);
            }
        });

        // Reading practice group, filled from praktiko_te_lexuarit.json.
        praktikoTeLexuarit(PraktikoTeLexuaritList, new Method() {
            @Override
            public void onMethodComplete() {
                praktikoTeLexuaritCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                praktikoTeLexuaritCompleted.set(false);
                reportFailure(callback);
            }
        });

        // Group for the DukeNdegjuar tables, filled from degjo_fjaline_dhe_sheno.json.
        testDukeDegjuar(TestDukeDegjuarJSONList, new Method() {
            @Override
            public void onMethodComplete() {
                testDukeDegjuarCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                testDukeDegjuarCompleted.set(false);
                reportFailure(callback);
            }
        });

        // Group for the DukeShkruar tables, filled from perkthe_nga_shqip_ne_gjermanisht.json.
        testDukeShkruar(TestDukeShkruarJSONList, new Method() {
            @Override
            public void onMethodComplete() {
                testDukeShkruarCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                testDukeShkruarCompleted.set(false);
                reportFailure(callback);
            }
        });

        // Checkbox test group, filled from answers.json.
        testPermesCheckbox(PermesCheckboxJSONList, new Method() {
            @Override
            public void onMethodComplete() {
                testPermesCheckBoxCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                testPermesCheckBoxCompleted.set(false);
                reportFailure(callback);
            }
        });

        // Sentence test group, filled from loja_permes_fjalive.json.
        testPermesFjalive(PermesFjaliveJSONList, new Method() {
            @Override
            public void onMethodComplete() {
                testPermesFjaliveCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                testPermesFjaliveCompleted.set(false);
                reportFailure(callback);
            }
        });

        // Photo test group, filled from loja_permes_fotove.json; as the last group started, it is
        // not necessarily the last one to finish.
        testPermesFotove(PermesFotoveJSONList, new Method() {
            @Override
            public void onMethodComplete() {
                testPermesFotoveCompleted.set(true);
                if (allTablesFinished()) {
                    if (callback != null) {
                        callback.onInsertComplete();
                    }
                }
            }

            @Override
            public void onMethodFailed() {
                testPermesFotoveCompleted.set(false);
                reportFailure(callback);
            }
        });
    }

    /**
     * getAndSet lets the first failure of a run through and drops later ones until getFirebaseData
     * clears the flag again. With a null callback the && stops before getAndSet, so nothing is
     * recorded.
     */
    private void reportFailure(Insert callback) {
        if (callback != null && !failureReported.getAndSet(true))
            callback.onInsertFailed();
    }

    /**
     * Creates the missing tables with the generic createTable, the same creator getConversation
     * uses, then downloads the single phrases file for all levels.
     */
    public void getPhrases(List<String> tableNames, Method Method) {
        for (String tableName : tableNames) {
            if (!database.tableExists(tableName)) {
                database.createTable(tableName);
            }
        }

        // Fixed path; how many levels are stored depends on the table list, matched by position.
        String fileName = "Category/JSON_phrases.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> handlePhrasesData(tableNames, Method, bytes))
                .addOnFailureListener(e -> reportPhrasesFailure(Method, e));
    }

    /**
     * Slider tables use their own creator, createSliderTable, before the shared slider file is
     * downloaded.
     */
    public void getSlider(List<String> tableNames, Method Method) {
        for (String tableName : tableNames) {
            if (!database.tableExists(tableName)) {
                database.createSliderTable(tableName);
            }
        }
        String fileName = "Category/JSON_slider.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> handleSliderData(tableNames, Method, bytes))
                .addOnFailureListener(e -> reportSliderFailure(Method, e));
    }

    /**
     * Creates missing tables with createTablePraktikoTeLexuarit, then downloads one file that
     * holds every level.
     */
    public void praktikoTeLexuarit(List<String> tableNames, Method Method) {
        for (String tableName : tableNames) {
            if (!database.tableExists(tableName)) {
                database.createTablePraktikoTeLexuarit(tableName);
            }
        }
        String fileName = "Category/praktiko_te_lexuarit.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> handlePraktikoTeLexuaritData(tableNames, Method, bytes))
                .addOnFailureListener(e -> reportPraktikoTeLexuaritFailure(Method, e));
    }

    /**
     * Creates missing tables with createTableTestDukeNdegjuar, then downloads one file whose
     * levels map to the tables by position.
     */
    public void testDukeDegjuar(List<String> tableNames, Method Method) {
        for (String tableName : tableNames) {
            if (!database.tableExists(tableName)) {
                database.createTableTestDukeNdegjuar(tableName);
            }
        }
        String fileName = "Category/degjo_fjaline_dhe_sheno.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> handleTestDukeDegjuarData(tableNames, Method, bytes))
                .addOnFailureListener(e -> reportTestDukeDegjuarFailure(Method, e));
    }

    /**
     * Creates missing tables with createTableTestDukeShkruar, then downloads one file whose levels
     * map to the tables by position.
     */
    public void testDukeShkruar(List<String> tableNames, Method Method) {
        for (String tableName : tableNames) {
            if (!database.tableExists(tableName)) {
                database.createTableTestDukeShkruar(tableName);
            }
        }
        String fileName = "Category/perkthe_nga_shqip_ne_gjermanisht.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> handleTestDukeShkruarData(tableNames, Method, bytes))
                .addOnFailureListener(e -> reportTestDukeShkruarFailure(Method, e));
    }

    /**
     * Creates missing tables with createTablePermesCheckbox, then downloads answers.json and
     * parses it in handleTestPermesCheckboxData.
     */
    public void testPermesCheckbox(List<String> tableNames, Method Method) {
        for (String tableName : tableNames) {
            if (!database.tableExists(tableName)) {
                database.createTablePermesCheckbox(tableName);
            }
        }
        String fileName = "Category/answers.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> handleTestPermesCheckboxData(tableNames, Method, bytes))
                .addOnFailureListener(e -> reportTestPermesCheckboxFailure(Method, e));
    }

    /**
     * Creates missing tables with createTablePermesFjalive, then downloads one file whose levels
     * map to the tables by position.
     */
    public void testPermesFjalive(List<String> tableNames, Method Method) {
        for (String tableName : tableNames) {
            if (!database.tableExists(tableName)) {
                database.createTablePermesFjalive(tableName);
            }
        }
        String fileName = "Category/loja_permes_fjalive.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> handleTestPermesFjaliveData(tableNames, Method, bytes))
                .addOnFailureListener(e -> reportTestPermesFjaliveFailure(Method, e));
    }

    /**
     * Creates missing tables with createTablePermesFotove, then downloads one file whose levels
     * map to the tables by position.
     */
    public void testPermesFotove(List<String> tableNames, Method Method) {
        for (String tableName : tableNames) {
            if (!database.tableExists(tableName)) {
                database.createTablePermesFotove(tableName);
            }
        }
        String fileName = "Category/loja_permes_fotove.json";

        storage.getReference().child(fileName).getBytes(Long.MAX_VALUE).addOnSuccessListener(bytes -> handleTestPermesFotoveData(tableNames, Method, bytes))
                .addOnFailureListener(e -> reportTestPermesFotoveFailure(Method, e));
    }

}
