/*
 * Loads the LEVEL table's phrases into two index-aligned lists: native words in fjalaAmtare and
 * foreign words in fjalaHuaj. It then starts the test under the key LEVEL + "_bashkoFjalite". For
 * row counter, shfaqPyetjen shows the native word and up to three foreign words on the buttons.
 * pergjigju grades a tap against fjalaHuaj at counter, colours the buttons and passes the text and
 * result to ruajPergjigjen.
 */
package com.melnolin.mesogjuhet.Testet.Bashko_Fjalite;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Testet.TestLevel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Match the words: the native word of each row of the LEVEL table is shown with three foreign
 * words, its own and two others; the user taps the one that matches it.
 */
public class BashkoFjalite_level extends TestLevel {
    private TextView pyetja;
    private MaterialButton[] pergjigjet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_bashko_fjalite_level);
        for (PhrasesJSON fjala : new MyDatabaseHelper(this).getPhrasesList(extras.getStringExtra("LEVEL"))) {
            fjalaAmtare.add(fjala.getNativeW());
            fjalaHuaj.add(fjala.getForeignW());
        }
        pyetja = findViewById(R.id.pyetjaText);
        pergjigjet = new MaterialButton[]{findViewById(R.id.pergjigja1), findViewById(R.id.pergjigja2), findViewById(R.id.pergjigja3)};
        for (MaterialButton button : pergjigjet)
            button.setOnClickListener(v -> pergjigju((MaterialButton) v));
        nisTestin(extras.getStringExtra("LEVEL") + "_bashkoFjalite", fjalaAmtare);
    }

    @Override
    protected void shfaqPyetjen() {
        // The right word and two others, drawn from all the other rows, in random order.
        ArrayList<Integer> tjerat = new ArrayList<>();
        for (int i = 0; i < fjalaHuaj.size(); i++)
            if (i != counter) tjerat.add(i);
        Collections.shuffle(tjerat);
        // At most two distractors are used. With two rows, counter 0 gives tjerat [1] and choices
        // [1, 0] in random order. With one row, only the right word remains.
        ArrayList<Integer> zgjedhjet = new ArrayList<>(tjerat.subList(0, Math.min(2, tjerat.size())));
        zgjedhjet.add(counter);
        Collections.shuffle(zgjedhjet);
        pyetja.setText(fjalaAmtare.get(counter));
        for (int i = 0; i < pergjigjet.length; i++) {
            // Buttons without a choice are disabled and blanked, and every button is reset to
            // colorPrimary from the last answer.
            pergjigjet[i].setEnabled(i < zgjedhjet.size());
            pergjigjet[i].setText(i < zgjedhjet.size() ? fjalaHuaj.get(zgjedhjet.get(i)) : "");
            pergjigjet[i].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void pergjigju(MaterialButton zgjedhur) {
        String dhene = zgjedhur.getText().toString();
        // Grading is by button text, so a distractor whose foreign word equals the right one also
        // counts as correct.
        boolean sakte = dhene.equals(fjalaHuaj.get(counter));
        zgjedhur.setBackgroundColor(ContextCompat.getColor(this, sakte ? R.color.correct_answer : R.color.in_correct_answer));
        for (MaterialButton button : pergjigjet) {
            // All buttons are disabled, so each question takes one answer. On a wrong tap, the
            // button holding the right word is turned green too.
            button.setEnabled(false);
            if (!sakte && button.getText().toString().equals(fjalaHuaj.get(counter)))
                button.setBackgroundColor(ContextCompat.getColor(this, R.color.correct_answer));
        }
        ruajPergjigjen(dhene, sakte);
    }
}
