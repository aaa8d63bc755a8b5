/*
 * Loads the fajlli table's phrases into fjalaAmtare and fjalaHuaj, index-aligned, with the foreign
 * whitespace collapsed. It then starts the test under fajlli + "_formuloFjalin". shfaqPyetjen
 * shows the native sentence with the foreign words shuffled. pergjigju grades the typed sentence
 * once and passes it with the result to ruajPergjigjen.
 */
package com.melnolin.mesogjuhet.Testet.Formulo_Fjalin;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Testet.TestLevel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Form the sentence: the native sentence of each row of the fajlli table is shown with the words
 * of its foreign sentence mixed up; the user writes the foreign sentence and checks it.
 */
public class FormuloFjalin_level extends TestLevel {
    private TextView pyetja, fjaletPerzier;
    private EditText shkruaj;
    private MaterialCardView pergjigjaCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_formulo_fjalin_level);
        for (PhrasesJSON fjala : new MyDatabaseHelper(this).getPhrasesList(extras.getStringExtra("fajlli"))) {
            fjalaAmtare.add(fjala.getNativeW());
            fjalaHuaj.add(String.join(" ", fjala.getForeignW().trim().split("\\s+")));
        }
        pyetja = findViewById(R.id.pyetjaText);
        fjaletPerzier = findViewById(R.id.fjaletPerzier);
        shkruaj = findViewById(R.id.shkruajPergjigjen);
        pergjigjaCard = findViewById(R.id.pergjigjaCard);
        findViewById(R.id.kontrollo).setOnClickListener(v -> pergjigju(String.join(" ", shkruaj.getText().toString().trim().split("\\s+"))));
        nisTestin(extras.getStringExtra("fajlli") + "_formuloFjalin", fjalaAmtare);
    }

    @Override
    protected void shfaqPyetjen() {
        pyetja.setText(fjalaAmtare.get(counter));
        List<String> fjalet = Arrays.asList(fjalaHuaj.get(counter).split(" "));
        Collections.shuffle(fjalet);
        fjaletPerzier.setText(String.join(" / ", fjalet));
        shkruaj.setText("");
        shkruaj.setEnabled(true);
        pergjigjaCard.setBackgroundResource(R.drawable.white_bg_with_radius);
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void pergjigju(String dhene) {
        // A disabled field marks the question as graded, so repeated taps on check are ignored.
        if (!shkruaj.isEnabled())
            return;
        shkruaj.setEnabled(false);
        // The comparison is whitespace-normalised and ignores case. On a wrong answer, the
        // scrambled line is replaced by the right sentence while the typed text stays.
        boolean sakte = dhene.equalsIgnoreCase(fjalaHuaj.get(counter));
        pergjigjaCard.setBackgroundResource(sakte ? R.drawable.aaa_pergjigja_e_sakte : R.drawable.aaa_pergjigja_e_pasakte);
        if (!sakte)
            fjaletPerzier.setText(fjalaHuaj.get(counter));
        ruajPergjigjen(dhene, sakte);
    }
}
