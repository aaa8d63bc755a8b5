/*
 * Shows the letters of the alfabeti table in a grid and speaks the stored audio text of the letter
 * tapped. onCreate starts the banner and the top bar, creates both speech managers, and builds the
 * grid from letter strings taken in the same order as the letter objects, so a grid position
 * indexes straight into that list. Back goes through the same ad gate as the top bar's back
 * button. onDestroy shuts both speech managers down.
 */
package com.melnolin.mesogjuhet.Alfabeti;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.Alfabeti.Model.Alfabeti;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

import java.util.ArrayList;
import java.util.List;

/**
 * The alphabet: the letters of the "alfabeti" table; a tap on a letter speaks its "audio" text,
 * with the Google voice for subscribers and the Android one otherwise.
 */
public class AlfabetiActivity extends AppCompatActivity {
    private ReklamatPopupat reklamat;
    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alfabeti_activity);
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle),
                getString(R.string.alfabeti_titulli), reklamat, (ImageButton) findViewById(R.id.shareButton),
                (ImageButton) findViewById(R.id.soundButton));

        final MethodCalled method_called = new MethodCalled(this);
        ttsManager = new TextToSpeechManagerAndroid(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);
        // Rows come in id order. This query makes no existence check, so the table must be created
        // and filled before this screen opens.
        final List<Alfabeti> letters = new MyDatabaseHelper(this).getAlfabetiList("alfabeti");
        List<String> shkronjat = new ArrayList<>();
        // Built in step with letters, so grid position n always refers to letters.get(n).
        for (Alfabeti letter : letters) shkronjat.add(letter.getShkronja());

        GridView grid = findViewById(R.id.alfabetiGrid);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shkronjat));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                method_called.checkVolumeLevel();
                // The subscription is checked on every tap, so a change takes effect without
                // reopening the screen.
                if (SubscriptionManager.isActiveSubscription(AlfabetiActivity.this)) {
                    ttsManagerGoogle.convertTextToSpeech(letters.get(position).getAudio());
                } else {
                    // The spoken text is the row's audio column, not the letter shown in the grid.
                    ttsManager.convertTextToSpeech(letters.get(position).getAudio());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // back_click runs before the two checks. There are three outcomes: the ad popup shows and
        // the screen stays open, the counter is reset and the screen closes, or the screen closes
        // at once.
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

    @Override
    protected void onDestroy() {
        // Done before super.onDestroy. The Android manager is released, while the Google one only
        // has its audio stopped.
        ttsManager.release();
        ttsManagerGoogle.stopAudio();
        super.onDestroy();
    }
}
