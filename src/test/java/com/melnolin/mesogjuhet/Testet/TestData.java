/*
 * Writes rows into the app database before a level opens. Each method builds model objects from
 * parallel lists, creates the table and inserts the rows with the same insert methods used for
 * downloaded content. The database is then closed. Rows are paired by index, so the second list
 * must be at least as long as the first, and extra entries are ignored. Image-based rows take
 * their image name from FOTOT by position.
 */
package com.melnolin.mesogjuhet.Testet;

import androidx.test.core.app.ApplicationProvider;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuarItem;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjaliveItem;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;

import java.util.ArrayList;
import java.util.List;

/** Rows of the tables of the tests, stored as the app stores downloaded content. */
final class TestData {
    /**
     * Image names assigned by row index. slides and permesFotove throw
     * ArrayIndexOutOfBoundsException for more than three rows.
     */
    private static final String[] FOTOT = {"img_macja", "img_qeni", "img_kali"};

    private static MyDatabaseHelper db() {
        // A new helper on the application context for each call; every caller closes it after
        // inserting.
        return new MyDatabaseHelper(ApplicationProvider.getApplicationContext());
    }

    static void words(String table, List<String> natives, List<String> foreigns) {
        List<PhrasesJSON> rows = new ArrayList<>();
        for (int i = 0; i < natives.size(); i++) {
            PhrasesJSON row = new PhrasesJSON();
            row.setNativeW(natives.get(i));
            // foreigns.get(i) throws if foreigns is shorter than natives.
            row.setForeignW(foreigns.get(i));
            rows.add(row);
        }
        MyDatabaseHelper db = db();
        // The table is created before the insert.
        db.createTable(table);
        db.insertPhrasesFromJsonList(rows, table, null);
        db.close();
    }

    static void slides(String table, List<String> natives, List<String> foreigns) {
        List<SliderJSON> rows = new ArrayList<>();
        for (int i = 0; i < natives.size(); i++) {
            SliderJSON row = new SliderJSON();
            row.setNativeW(natives.get(i));
            row.setForeignW(foreigns.get(i));
            // Row i shows image FOTOT[i], so the tests can find a photo by its row.
            row.setImage(FOTOT[i]);
            rows.add(row);
        }
        MyDatabaseHelper db = db();
        db.createSliderTable(table);
        db.insertSliderFromJsonList(rows, table, null);
        db.close();
    }

    static void dukeShkruar(String table, List<String> natives, List<String> foreigns) {
        List<DukeShkruarItem> rows = new ArrayList<>();
        for (int i = 0; i < natives.size(); i++) {
            DukeShkruarItem row = new DukeShkruarItem();
            row.setNativeW(natives.get(i));
            row.setForeignW(foreigns.get(i));
            rows.add(row);
        }
        MyDatabaseHelper db = db();
        db.createTableTestDukeShkruar(table);
        db.insertDukeShkruarFromJsonList(rows, table, null);
        db.close();
    }

    static void dukeNdegjuar(String table, List<String> natives, List<String> foreigns) {
        List<DukeNdegjuarItem> rows = new ArrayList<>();
        for (int i = 0; i < natives.size(); i++) {
            DukeNdegjuarItem row = new DukeNdegjuarItem();
            row.setNativeW(natives.get(i));
            row.setForeignW(foreigns.get(i));
            rows.add(row);
        }
        MyDatabaseHelper db = db();
        db.createTableTestDukeNdegjuar(table);
        db.insertDukeNdegjuarFromJsonList(rows, table, null);
        db.close();
    }

    /** Each row gets its answer and two wrong ones, the answers of the other rows. */
    static void permesFjalive(String table, List<String> questions, List<String> answers) {
        List<PermesFjaliveItem> rows = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            PermesFjaliveItem row = new PermesFjaliveItem();
            row.setPyetja(questions.get(i));
            row.setPergjigja(answers.get(i));
            // Wrong answers wrap around the list: with three answers, row 2 gets answers 0 and 1
            // ((2+1)%3 and (2+2)%3). With only two answers, row 0 gets answers 1 and then 0, which
            // is its own right answer.
            row.setGabim1(answers.get((i + 1) % answers.size()));
            row.setGabim2(answers.get((i + 2) % answers.size()));
            rows.add(row);
        }
        MyDatabaseHelper db = db();
        db.createTablePermesFjalive(table);
        db.insertPermesFjaliveFromJsonList(rows, table, null);
        db.close();
    }

    static void permesCheckbox(String table, List<String> questions, List<String> answers) {
        List<PermesCheckboxItem> rows = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            PermesCheckboxItem row = new PermesCheckboxItem();
            row.setPyetja(questions.get(i));
            row.setPergjigja(answers.get(i));
            // Uses the same wrap-around as permesFjalive, so at least three distinct answers are
            // needed for both wrong options to differ from the right one.
            row.setGabim1(answers.get((i + 1) % answers.size()));
            row.setGabim2(answers.get((i + 2) % answers.size()));
            rows.add(row);
        }
        MyDatabaseHelper db = db();
        db.createTablePermesCheckbox(table);
        db.insertPermesCheckboxFromJsonList(rows, table, null);
        db.close();
    }

    static void permesFotove(String table, List<String> answers) {
        List<PermesFotoveItem> rows = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            PermesFotoveItem row = new PermesFotoveItem();
            // The question is the image name, not text. The answer is the word the image stands
            // for.
            row.setPyetja(FOTOT[i]);
            row.setPergjigja(answers.get(i));
            row.setGabim1(answers.get((i + 1) % answers.size()));
            row.setGabim2(answers.get((i + 2) % answers.size()));
            rows.add(row);
        }
        MyDatabaseHelper db = db();
        db.createTablePermesFotove(table);
        db.insertPermesFotoveFromJsonList(rows, table, null);
        db.close();
    }
}
