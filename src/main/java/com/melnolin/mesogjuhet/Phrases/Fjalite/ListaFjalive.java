/*
 * Shows the phrases of the table named in the intent through CustomList and handles its row
 * actions: play speaks the foreign text, save copies a phrase into one of the category's user
 * tables, and delete removes it from the current table. isUserList and categoryActivity decide
 * which actions appear and which database read is used. The phrases list is shared with the
 * adapter and edited in place. Each edit is followed by notifyDataSetChanged and showEmptyText, so
 * the rows and the empty label stay in step.
 */
package com.melnolin.mesogjuhet.Phrases.Fjalite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.Popup.AddNewPhrasePopup;
import com.melnolin.mesogjuhet.Popup.TranslatedActivityPopup;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phrases of one table (extras titleName, tableName, isUserList, categoryActivity). A content
 * table's phrase can be saved to one of the category's user lists; a user list's phrase can be
 * deleted.
 */
public class ListaFjalive extends AppCompatActivity {
    private ReklamatPopupat reklamat;
    private MethodCalled method_called;
    private MyDatabaseHelper database;
    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;
    private String tableName, categoryActivity;
    private List<PhrasesJSON> phrases;
    private CustomList adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_fjalive);
        Intent intent = getIntent();
        tableName = intent.getStringExtra("tableName");
        categoryActivity = intent.getStringExtra("categoryActivity");
        boolean isUserList = intent.getBooleanExtra("isUserList", false);

        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle),
                intent.getStringExtra("titleName"), reklamat, (ImageButton) findViewById(R.id.shareButton),
                (ImageButton) findViewById(R.id.soundButton));

        method_called = new MethodCalled(this);
        database = new MyDatabaseHelper(this);
        ttsManager = new TextToSpeechManagerAndroid(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);

        // Only the four phrase categories have user lists to save into. The home screen's saved
        // lists pass a category key and no category: they show that category's user lists.
        boolean canSave = !isUserList && categoryActivity != null && !categoryActivity.isEmpty();
        // User lists and savable content tables read every row with getPhrasesList; the remaining
        // case, not a user list and no category, reads with getSavedPhrasesList. For example,
        // isUserList false with a non-empty category gives canSave true and the full read, while a
        // null category gives the saved read.
        phrases = isUserList || canSave ? database.getPhrasesList(tableName) : database.getSavedPhrasesList(tableName);
        // canSave requires isUserList to be false, so the save and delete buttons never show on
        // the same row.
        adapter = new CustomList(this, phrases, canSave, isUserList);
        ((ListView) findViewById(R.id.listaFjalive)).setAdapter(adapter);
        showEmptyText();
        View addNewPhrase = findViewById(R.id.addNewPhrase);
        // Only user lists get the add button.
        addNewPhrase.setVisibility(isUserList ? View.VISIBLE : View.GONE);
        // The saved translations' list adds through the translator dialog, whose saved button
        // reopens this list.
        if ("translator_History_Saved".equals(tableName)) {
            ((TextView) addNewPhrase).setText(R.string.perkthe_fraze);
            addNewPhrase.setOnClickListener(view -> new TranslatedActivityPopup(this).showTranslatorDialog());
            // The return skips the listener below, so this table keeps the translator action
            // instead of AddNewPhrasePopup.
            return;
        }
        addNewPhrase.setOnClickListener(view -> {
            AddNewPhrasePopup popup = new AddNewPhrasePopup(this, categoryActivity, tableName);
            // However the popup closes, the rows are read again from tableName into the same list
            // object, so the adapter sees the change.
            popup.setOnDismissListener(dialog -> {
                phrases.clear();
                phrases.addAll(database.getPhrasesList(tableName));
                adapter.notifyDataSetChanged();
                showEmptyText();
            });
            popup.show();
        });
    }

    private void showEmptyText() {
        findViewById(R.id.listaBosh).setVisibility(phrases.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void play(PhrasesJSON phrase) {
        method_called.checkVolumeLevel();
        // checkVolumeLevel runs first. Subscribers hear the text through TextToSpeechManagerGoogle
        // and everyone else through TextToSpeechManagerAndroid, both speaking the foreign text.
        if (SubscriptionManager.isActiveSubscription(this)) {
            ttsManagerGoogle.convertTextToSpeech(phrase.getForeignW());
        } else {
            ttsManager.convertTextToSpeech(phrase.getForeignW());
        }
    }

    /**
     * Offers the category's user lists; with none yet, the new-list dialog comes first.
     */
    void saveToUserList(PhrasesJSON phrase) {
        List<String> tables = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // User tables are named category_slot_online for slots 1 to 6, and each title is read from
        // the matching category_slot_title_online entry. Only tables that exist are added, and
        // tables and titles grow together, so a dialog index points to the same entry in both.
        for (int slot = 1; slot <= 6; slot++) {
            String table = categoryActivity + "_" + slot + "_online";
            if (database.tableExists(table)) {
                tables.add(table);
                titles.add(database.getTitleTableOnline(categoryActivity + "_" + slot + "_title_online"));
            }
        }
        if (tables.isEmpty()) {
            // createListButton is given a callback that runs this method again for the same
            // phrase, which then checks the tables once more.
            method_called.createListButton(categoryActivity, () -> saveToUserList(phrase));
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.zgjidh_listen)
                .setItems(titles.toArray(new String[0]), (dialog, which) -> {
                    PhrasesJSON copy = new PhrasesJSON();
                    // A new PhrasesJSON holding only the two texts is inserted, not the content
                    // row itself.
                    copy.setAllData(phrase.getNativeW(), phrase.getForeignW(), false, "", 0, true);
                    database.insertPhrasesFromJsonList(Collections.singletonList(copy), tables.get(which), () -> {
                        // Once the insert completes, the source row is marked by its id in this
                        // table, and a toast names the chosen list.
                        database.setSavedW(tableName, phrase.getId());
                        method_called.show_toast(getString(R.string.u_ruajt_ne_liste, titles.get(which)));
                    });
                })
                .show();
    }

    void deleteFromList(PhrasesJSON phrase) {
        // The row is deleted from this table by its two texts, clearSavedW is called with the same
        // texts, and then the object leaves the shown list.
        database.deleteHistorySaved(phrase.getNativeW(), phrase.getForeignW(), tableName);
        database.clearSavedW(phrase.getNativeW(), phrase.getForeignW());
        phrases.remove(phrase);
        adapter.notifyDataSetChanged();
        showEmptyText();
    }

    @Override
    public void onBackPressed() {
        // back_click runs on every press. finish follows unless both isReadyToShow and
        // popupi_gatshem hold; in that case show_popup runs and the activity stays open.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        } else {
            finish();
        }
    }
}
