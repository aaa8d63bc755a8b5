/*
 * Loads the rows of the table named by the LEVELS extra into index-aligned lists: the right word
 * in fjalaHuaj, the drawable name in fotot and the three choices in opsionet, while fjalaAmtare is
 * left empty. TestLevel calls shfaqPyetjen for the row at counter, and a tap goes through
 * pergjigju to ruajPergjigjen, which moves counter on. The score key is the table name plus
 * "_permesFotov". Since nisTestin gets null, the result lists no questions.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fotove;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model.PermesFotoveItem;
import com.melnolin.mesogjuhet.Testet.TestLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answer through photos: the photo of each row of the LEVELS table is shown with three words, its
 * own and the row's two wrong ones; the user taps the word the photo shows.
 */
public class Permes_fotove_level extends TestLevel {
    private final ArrayList<String> fotot = new ArrayList<>();
    /**
     * Right word first, and shfaqPyetjen shuffles each list in place, so a rerun starts from the
     * last order.
     */
    private final ArrayList<List<String>> opsionet = new ArrayList<>();
    private TextView pyetja;
    private ImageView foto;
    private MaterialButton[] pergjigjet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_permes_fotove_level);
        for (PermesFotoveItem fjala : new MyDatabaseHelper(this).getPermesFotoveList(extras.getStringExtra("LEVELS"))) {
            fjalaHuaj.add(fjala.getPergjigja());
            fotot.add(fjala.getPyetja());
            opsionet.add(Arrays.asList(fjala.getPergjigja(), fjala.getGabim1(), fjala.getGabim2()));
        }
        pyetja = findViewById(R.id.pyetjaText);
        foto = findViewById(R.id.fotoPyetja);
        pergjigjet = new MaterialButton[]{findViewById(R.id.pergjigja1), findViewById(R.id.pergjigja2), findViewById(R.id.pergjigja3)};
        for (MaterialButton button : pergjigjet)
            button.setOnClickListener(v -> pergjigju((MaterialButton) v));
        nisTestin(extras.getStringExtra("LEVELS") + "_permesFotov", null);
    }

    @Override
    protected void shfaqPyetjen() {
        // The right answer and the row's two wrong ones, in random order.
        List<String> zgjedhjet = opsionet.get(counter);
        Collections.shuffle(zgjedhjet);
        // There is no sentence to show, so the heading is the pyetja string followed by the round
        // number: counter 0 gives 1.
        pyetja.setText(getString(R.string.pyetja) + " " + (counter + 1));
        // The name is looked up as a drawable of this package at run time, and getIdentifier gives
        // 0 for a name it cannot find, so each fotot entry must match a drawable.
        foto.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
                getResources().getIdentifier(fotot.get(counter), "drawable", getPackageName()), null));
        for (int i = 0; i < pergjigjet.length; i++) {
            pergjigjet[i].setEnabled(true);
            pergjigjet[i].setText(zgjedhjet.get(i));
            pergjigjet[i].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void pergjigju(MaterialButton zgjedhur) {
        String dhene = zgjedhur.getText().toString();
        boolean sakte = dhene.equals(fjalaHuaj.get(counter));
        zgjedhur.setBackgroundColor(ContextCompat.getColor(this, sakte ? R.color.correct_answer : R.color.in_correct_answer));
        for (MaterialButton button : pergjigjet) {
            // Disabling all buttons keeps a late tap from being judged against the next row, since
            // counter rises at once and the next round waits for the delay.
            button.setEnabled(false);
            if (!sakte && button.getText().toString().equals(fjalaHuaj.get(counter)))
                button.setBackgroundColor(ContextCompat.getColor(this, R.color.correct_answer));
        }
        ruajPergjigjen(dhene, sakte);
    }
}
