/*
 * Loads the rows of the table named by the LEVELS extra into three index-aligned lists: the gapped
 * sentence in fjalaAmtare, the missing word in fjalaHuaj and the three choices in opsionet.
 * TestLevel then calls shfaqPyetjen for the row at counter. A tap goes through pergjigju, which
 * colours the buttons and hands the tapped word to ruajPergjigjen. The score key is the table name
 * plus "_permesFjalive", and the result lists the sentences.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fjalive;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model.PermesFjaliveItem;
import com.melnolin.mesogjuhet.Testet.TestLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The missing word in a sentence: each row of the LEVELS table is shown as its sentence with a gap
 * and three words, the missing one and the row's two wrong ones; the user taps the one that fills
 * the gap.
 */
public class Permes_fjalive_level extends TestLevel {
    /**
     * Three choices per row, with the right word first until shfaqPyetjen reorders that row's list
     * in place.
     */
    private final ArrayList<List<String>> opsionet = new ArrayList<>();
    private TextView pyetja;
    private MaterialButton[] pergjigjet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_permes_fjalive_level);
        for (PermesFjaliveItem fjalia : new MyDatabaseHelper(this).getPermesFjaliveList(extras.getStringExtra("LEVELS"))) {
            fjalaAmtare.add(fjalia.getPyetja());
            fjalaHuaj.add(fjalia.getPergjigja());
            opsionet.add(Arrays.asList(fjalia.getPergjigja(), fjalia.getGabim1(), fjalia.getGabim2()));
        }
        pyetja = findViewById(R.id.pyetjaText);
        pergjigjet = new MaterialButton[]{findViewById(R.id.pergjigja1), findViewById(R.id.pergjigja2), findViewById(R.id.pergjigja3)};
        for (MaterialButton button : pergjigjet)
            button.setOnClickListener(v -> pergjigju((MaterialButton) v));
        nisTestin(extras.getStringExtra("LEVELS") + "_permesFjalive", fjalaAmtare);
    }

    @Override
    protected void shfaqPyetjen() {
        // The right answer and the row's two wrong ones, in random order.
        List<String> zgjedhjet = opsionet.get(counter);
        // The shuffle changes the stored list, so when the test is run again this row starts from
        // its last order.
        Collections.shuffle(zgjedhjet);
        pyetja.setText(fjalaAmtare.get(counter));
        for (int i = 0; i < pergjigjet.length; i++) {
            pergjigjet[i].setEnabled(true);
            pergjigjet[i].setText(zgjedhjet.get(i));
            pergjigjet[i].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void pergjigju(MaterialButton zgjedhur) {
        String dhene = zgjedhur.getText().toString();
        // Judged by text: any choice spelled exactly like the missing word counts as right.
        boolean sakte = dhene.equals(fjalaHuaj.get(counter));
        zgjedhur.setBackgroundColor(ContextCompat.getColor(this, sakte ? R.color.correct_answer : R.color.in_correct_answer));
        for (MaterialButton button : pergjigjet) {
            // Every button is disabled because ruajPergjigjen raises counter at once but shows the
            // next row only after a delay, so a late tap would be judged against the next row.
            button.setEnabled(false);
            if (!sakte && button.getText().toString().equals(fjalaHuaj.get(counter)))
                button.setBackgroundColor(ContextCompat.getColor(this, R.color.correct_answer));
        }
        ruajPergjigjen(dhene, sakte);
    }
}
