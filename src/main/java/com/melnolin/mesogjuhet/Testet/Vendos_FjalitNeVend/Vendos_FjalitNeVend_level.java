/*
 * Loads the rows of the table named by the LEVEL extra: the native sentence into fjalaAmtare and
 * the foreign sentence, with its spacing normalised, into fjalaHuaj. Each round, vendosFjalet lays
 * out one button per word. Every tap disables that button and shto appends its word. Once the
 * built sentence has as many words as the answer, pergjigju judges it, ignoring case, and passes
 * it to ruajPergjigjen. The score key is the table name plus "_vendosFjalit", and the result lists
 * the native sentences.
 */
package com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Testet.TestLevel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Put the words in place: the native sentence of each row of the LEVEL table is shown with the
 * words of its foreign sentence shuffled; the user taps them in order to build the sentence.
 */
public class Vendos_FjalitNeVend_level extends TestLevel {
    private TextView pyetja, fjalaNdertuar;
    private LinearLayout fjalet;
    private MaterialCardView pergjigjaCard;
    /**
     * Set once a round is judged and cleared by shfaqPyetjen, it keeps the clear button from
     * rebuilding the words during the delay before the next round.
     */
    private boolean pergjigjur;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_vendos_fjalitnevend_level);
        for (PhrasesJSON fjala : new MyDatabaseHelper(this).getPhrasesList(extras.getStringExtra("LEVEL"))) {
            fjalaAmtare.add(fjala.getNativeW());
            // Runs of whitespace collapse to one space, so " Ich  bin da " becomes "Ich bin da"
            // and splitting on a single space later gives exactly the words.
            fjalaHuaj.add(String.join(" ", fjala.getForeignW().trim().split("\\s+")));
        }
        pyetja = findViewById(R.id.pyetjaText);
        fjalaNdertuar = findViewById(R.id.fjalaNdertuar);
        fjalet = findViewById(R.id.pjeset);
        pergjigjaCard = findViewById(R.id.pergjigjaCard);
        findViewById(R.id.fshi).setOnClickListener(v -> {
            if (!pergjigjur) vendosFjalet();
        });
        nisTestin(extras.getStringExtra("LEVEL") + "_vendosFjalit", fjalaAmtare);
    }

    @Override
    protected void shfaqPyetjen() {
        pyetja.setText(fjalaAmtare.get(counter));
        pergjigjaCard.setBackgroundResource(R.drawable.white_bg_with_radius);
        pergjigjur = false;
        vendosFjalet();
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    /** One button a word of the sentence, shuffled. */
    private void vendosFjalet() {
        fjalaNdertuar.setText("");
        fjalet.removeAllViews();
        ArrayList<String> pjeset = new ArrayList<>();
        Collections.addAll(pjeset, fjalaHuaj.get(counter).split(" "));
        Collections.shuffle(pjeset);
        for (String pjesa : pjeset) {
            MaterialButton button = new MaterialButton(this);
            button.setText(pjesa);
            button.setAllCaps(false);
            button.setOnClickListener(v -> {
                v.setEnabled(false);
                shto(pjesa);
            });
            fjalet.addView(button);
        }
    }

    private void shto(String fjala) {
        String ndertuar = fjalaNdertuar.getText().length() == 0 ? fjala : fjalaNdertuar.getText() + " " + fjala;
        fjalaNdertuar.setText(ndertuar);
        // Words are counted here, not compared: taps on "bin", "Ich" and "da" give 3 words against
        // 3, so the sentence is judged, in this case as wrong.
        if (ndertuar.split(" ").length == fjalaHuaj.get(counter).split(" ").length)
            pergjigju(ndertuar);
    }

    private void pergjigju(String dhene) {
        boolean sakte = dhene.equalsIgnoreCase(fjalaHuaj.get(counter));
        pergjigjur = true;
        pergjigjaCard.setBackgroundResource(sakte ? R.drawable.aaa_pergjigja_e_sakte : R.drawable.aaa_pergjigja_e_pasakte);
        if (!sakte)
            fjalaNdertuar.setText(fjalaHuaj.get(counter));
        ruajPergjigjen(dhene, sakte);
    }
}
