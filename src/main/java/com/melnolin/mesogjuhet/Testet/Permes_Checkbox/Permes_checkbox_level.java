/*
 * Loads each row of the LEVELS table as a question, an answer and a three-item option list
 * [answer, wrong1, wrong2], all index-aligned. It then starts the test under LEVELS +
 * "_permesCheckBox". shfaqPyetjen puts the question at counter and its options on three boxes.
 * pergjigju grades a tap by the box's text, locks all boxes and passes the result to
 * ruajPergjigjen.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Checkbox;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.TestLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Pick the right word: the question of each row of the LEVELS table is shown with three boxes,
 * its answer and its two wrong ones; the user ticks the right one.
 */
public class Permes_checkbox_level extends TestLevel {
    /**
     * Holds one fixed-size three-item list per row. shfaqPyetjen shuffles it in place, so the
     * order left from one showing carries into the next.
     */
    private final ArrayList<List<String>> opsionet = new ArrayList<>();
    private TextView pyetja;
    private CheckBox[] pergjigjet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_permes_checkbox_level);
        for (PermesCheckboxItem item : new MyDatabaseHelper(this).getPermesCheckboxList(extras.getStringExtra("LEVELS"))) {
            fjalaAmtare.add(item.getPyetja());
            fjalaHuaj.add(item.getPergjigja());
            opsionet.add(Arrays.asList(item.getPergjigja(), item.getGabim1(), item.getGabim2()));
        }
        pyetja = findViewById(R.id.pyetjaText);
        pergjigjet = new CheckBox[]{findViewById(R.id.pergjigja1), findViewById(R.id.pergjigja2), findViewById(R.id.pergjigja3)};
        for (CheckBox box : pergjigjet)
            box.setOnClickListener(v -> pergjigju((CheckBox) v));
        nisTestin(extras.getStringExtra("LEVELS") + "_permesCheckBox", fjalaAmtare);
    }

    @Override
    protected void shfaqPyetjen() {
        // The right answer and the row's two wrong ones, in random order.
        List<String> zgjedhjet = opsionet.get(counter);
        Collections.shuffle(zgjedhjet);
        pyetja.setText(fjalaAmtare.get(counter));
        for (int i = 0; i < pergjigjet.length; i++) {
            pergjigjet[i].setEnabled(true);
            // Each row has exactly three options to match the three boxes, so no box is left empty
            // here.
            pergjigjet[i].setText(zgjedhjet.get(i));
            // Clears the tick and the colour left on each box by the last answer.
            pergjigjet[i].setChecked(false);
            pergjigjet[i].setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        }
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void pergjigju(CheckBox zgjedhur) {
        String dhene = zgjedhur.getText().toString();
        // Grading is by text, so a wrong word equal to the answer would also count as right. On a
        // wrong tap, the box with the right word is turned green as well.
        boolean sakte = dhene.equals(fjalaHuaj.get(counter));
        zgjedhur.setBackgroundColor(ContextCompat.getColor(this, sakte ? R.color.correct_answer : R.color.in_correct_answer));
        for (CheckBox button : pergjigjet) {
            button.setEnabled(false);
            if (!sakte && button.getText().toString().equals(fjalaHuaj.get(counter)))
                button.setBackgroundColor(ContextCompat.getColor(this, R.color.correct_answer));
        }
        ruajPergjigjen(dhene, sakte);
    }
}
