/*
 * Loads the rows of the table named by the LEVEL extra: the native word into fjalaAmtare and the
 * trimmed foreign word into fjalaHuaj. Each round, vendosShkronjat lays out one button per
 * non-space letter. Each tap disables its button, and shto appends the letter and fills in any
 * spaces that follow. When the built text reaches the answer's length, pergjigju compares the two,
 * ignoring case, and passes the text to ruajPergjigjen. The score key is the table name plus
 * "_gjejVendinShkronjes", and the result lists the native words.
 */
package com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend;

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
 * Put the letters in place: the native word of each row of the LEVEL table is shown with the
 * letters of its foreign word shuffled; the user taps them in order to write the foreign word.
 */
public class GjejVendineShkronjes_level extends TestLevel {
    private TextView pyetja, fjalaNdertuar;
    private LinearLayout shkronjat;
    private MaterialCardView pergjigjaCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_gjejvendin_shkronjes_level);
        for (PhrasesJSON fjala : new MyDatabaseHelper(this).getPhrasesList(extras.getStringExtra("LEVEL"))) {
            fjalaAmtare.add(fjala.getNativeW());
            // Only the ends are trimmed; inner spaces stay and become positions that shto fills by
            // itself.
            fjalaHuaj.add(fjala.getForeignW().trim());
        }
        pyetja = findViewById(R.id.pyetjaText);
        fjalaNdertuar = findViewById(R.id.fjalaNdertuar);
        shkronjat = findViewById(R.id.pjeset);
        pergjigjaCard = findViewById(R.id.pergjigjaCard);
        // Clearing empties the built text and rebuilds every letter button, all enabled again.
        findViewById(R.id.fshi).setOnClickListener(v -> vendosShkronjat());
        nisTestin(extras.getStringExtra("LEVEL") + "_gjejVendinShkronjes", fjalaAmtare);
    }

    @Override
    protected void shfaqPyetjen() {
        pyetja.setText(fjalaAmtare.get(counter));
        pergjigjaCard.setBackgroundResource(R.drawable.white_bg_with_radius);
        vendosShkronjat();
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    /** One button a letter, shuffled; the spaces of the word are written by themselves. */
    private void vendosShkronjat() {
        fjalaNdertuar.setText("");
        shkronjat.removeAllViews();
        ArrayList<String> pjeset = new ArrayList<>();
        for (char shkronja : fjalaHuaj.get(counter).toCharArray())
            if (shkronja != ' ') pjeset.add(String.valueOf(shkronja));
        Collections.shuffle(pjeset);
        for (String pjesa : pjeset) {
            MaterialButton button = new MaterialButton(this);
            button.setText(pjesa);
            button.setAllCaps(false);
            button.setOnClickListener(v -> {
                v.setEnabled(false);
                shto(pjesa);
            });
            shkronjat.addView(button);
        }
    }

    private void shto(String shkronja) {
        String fjala = fjalaHuaj.get(counter);
        StringBuilder ndertuar = new StringBuilder(fjalaNdertuar.getText()).append(shkronja);
        // Fills each space that follows the new letter, runs of spaces included: in "guten Tag"
        // the fifth letter makes "guten", charAt(5) is a space, so the text becomes "guten ".
        while (ndertuar.length() < fjala.length() && fjala.charAt(ndertuar.length()) == ' ')
            ndertuar.append(' ');
        fjalaNdertuar.setText(ndertuar);
        // The buttons match the answer's non-space characters, so the last tap brings the length
        // to exactly the answer's, for example 9 for "guten Tag".
        if (ndertuar.length() >= fjala.length())
            pergjigju(ndertuar.toString());
    }

    private void pergjigju(String dhene) {
        boolean sakte = dhene.equalsIgnoreCase(fjalaHuaj.get(counter));
        pergjigjaCard.setBackgroundResource(sakte ? R.drawable.aaa_pergjigja_e_sakte : R.drawable.aaa_pergjigja_e_pasakte);
        if (!sakte)
            fjalaNdertuar.setText(fjalaHuaj.get(counter));
        ruajPergjigjen(dhene, sakte);
    }
}
