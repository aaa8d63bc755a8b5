/*
 * Runs the find-the-icon game on one table, whose name arrives in the file extra. nextLevel loads
 * the next level that has rows, lays out its icons and fills toFind with that level's items in
 * shuffled order. Each tap goes to answer, which removes the head of toFind, scores when the
 * tapped icon's tag matches it, and greys out the icon that was asked. When toFind empties,
 * nextLevel runs again. Once no level is left, the end-of-test dialog shows.
 */
package com.melnolin.mesogjuhet.FotoDetect;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem;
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
 * Find the icon (extras file, titulli): the table holds six levels of icons. Each round names a
 * word and the player taps its icon among the level's icons; a right tap scores a point. After
 * the sixth level the end-of-test dialog offers to play again.
 */
public class Foto_detect_level extends AppCompatActivity {
    /**
     * Matches the six level lists written by insertFotoDetectFromJsonList.
     */
    private static final int LEVELS = 6;
    private ReklamatPopupat reklamat;
    private MethodCalled method_called;
    private MyDatabaseHelper database;
    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;
    private TextView fjala, piket, niveli;
    private GridLayout ikonat;
    private String file;
    /**
     * level is the last level loaded, 0 before the first. score counts right taps and rounds
     * counts all taps.
     */
    private int level = 0, score = 0, rounds = 0;
    /**
     * The current level's items not yet asked. Its first element is the word on screen.
     */
    private final List<FotoDetectItem> toFind = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foto_detect_level);
        file = getIntent().getStringExtra("file");

        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle),
                getIntent().getStringExtra("titulli"), reklamat, (ImageButton) findViewById(R.id.shareButton),
                (ImageButton) findViewById(R.id.soundButton));

        method_called = new MethodCalled(this);
        database = new MyDatabaseHelper(this);
        ttsManager = new TextToSpeechManagerAndroid(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);
        fjala = findViewById(R.id.fotoDetectFjala);
        piket = findViewById(R.id.fotoDetectPiket);
        niveli = findViewById(R.id.fotoDetectNiveli);
        ikonat = findViewById(R.id.fotoDetectIkonat);
        // Runs before nextLevel so the counter shows zero of zero from the start.
        showScore();
        nextLevel();
    }

    /** Lays out the icons of the next level that has any; past the last one the game ends. */
    private void nextLevel() {
        List<FotoDetectItem> items = new ArrayList<>();
        // Empty levels are skipped. If level 1 has no rows and level 2 has four, both are read and
        // level 2 is shown.
        while (items.isEmpty() && level < LEVELS) {
            level++;
            items = database.getFotoDetectList(file, level);
        }
        // Reached only after level 6, or when no remaining level has rows. The word is cleared
        // before the end dialog.
        if (items.isEmpty()) {
            fjala.setText("");
            method_called.showPopup();
            return;
        }
        niveli.setText(getString(R.string.niveli, level));
        // Removes the previous level's icons before the new ones are added.
        ikonat.removeAllViews();
        // The same pixel size is used for both width and height of every icon.
        int size = method_called.dpToPx(96);
        for (FotoDetectItem item : items) {
            ImageView icon = new ImageView(this);
            // The image column holds a drawable name, which getIdentifier resolves in this
            // package.
            icon.setImageResource(getResources().getIdentifier(item.getImage(), "drawable", getPackageName()));
            icon.setContentDescription(item.getNativeW());
            // The foreign word as tag lets answer compare the tap against it and find the asked
            // icon with findViewWithTag.
            icon.setTag(item.getForeignW());
            icon.setOnClickListener(this::answer);
            ikonat.addView(icon, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(size, size)));
        }
        // toFind is empty here, because nextLevel runs only at start or after answer has emptied
        // it. So it now holds exactly this level's items.
        toFind.addAll(items);
        // Only the asking order is shuffled. The icons stay in table order.
        Collections.shuffle(toFind);
        fjala.setText(toFind.get(0).getForeignW());
    }

    /** A tap ends the round: the named icon is marked found, and a right tap scores. */
    private void answer(View icon) {
        // Every tap ends a round, right or wrong. A level with four icons always gives four
        // rounds, for example ending at score 3 of rounds 4 after one wrong tap.
        FotoDetectItem asked = toFind.remove(0);
        rounds++;
        if (asked.getForeignW().equals(icon.getTag())) {
            score++;
            // Only a right tap is spoken, and the voice is chosen by the subscription at that
            // moment.
            if (SubscriptionManager.isActiveSubscription(this)) {
                ttsManagerGoogle.convertTextToSpeech(asked.getForeignW());
            } else {
                ttsManager.convertTextToSpeech(asked.getForeignW());
            }
        }
        // The asked icon is disabled, not the tapped one, so after a wrong tap the tapped icon
        // stays active. Each item is asked once per level.
        View found = ikonat.findViewWithTag(asked.getForeignW());
        found.setEnabled(false);
        found.setAlpha(0.3f);
        showScore();
        if (toFind.isEmpty()) {
            nextLevel();
        } else {
            fjala.setText(toFind.get(0).getForeignW());
        }
    }

    private void showScore() {
        piket.setText(getString(R.string.piket, score, rounds));
    }

    @Override
    public void onBackPressed() {
        // Same ad gate as AppActionBar's back button.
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
