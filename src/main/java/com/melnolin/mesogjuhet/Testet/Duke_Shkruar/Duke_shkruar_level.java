/*
 * Loads the LEVELS table's sentences into fjalaAmtare and fjalaHuaj, index-aligned, and starts the
 * test under LEVELS + "_dukeShkruar". shfaqPyetjen shows the native sentence at counter, then
 * clears and unlocks the field. pergjigju grades the typed text once per question and passes it
 * with the result to ruajPergjigjen.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Shkruar;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.TestLevel;

/**
 * Translate by writing: the native sentence of each row of the LEVELS table is shown; the user
 * writes it in the foreign language and checks it.
 */
public class Duke_shkruar_level extends TestLevel {
    private TextView pyetja;
    private EditText shkruaj;
    private MaterialCardView pergjigjaCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_duke_shkruar_level);
        for (DukeShkruarItem fjala : new MyDatabaseHelper(this).getDukeShkruarList(extras.getStringExtra("LEVELS"))) {
            fjalaAmtare.add(fjala.getNativeW());
            fjalaHuaj.add(String.join(" ", fjala.getForeignW().trim().split("\\s+")));
        }
        pyetja = findViewById(R.id.pyetjaText);
        shkruaj = findViewById(R.id.shkruajPergjigjen);
        pergjigjaCard = findViewById(R.id.pergjigjaCard);
        findViewById(R.id.kontrollo).setOnClickListener(v -> pergjigju(String.join(" ", shkruaj.getText().toString().trim().split("\\s+"))));
        nisTestin(extras.getStringExtra("LEVELS") + "_dukeShkruar", fjalaAmtare);
    }

    @Override
    protected void shfaqPyetjen() {
        pyetja.setText(fjalaAmtare.get(counter));
        shkruaj.setText("");
        shkruaj.setEnabled(true);
        pergjigjaCard.setBackgroundResource(R.drawable.white_bg_with_radius);
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void pergjigju(String dhene) {
        // The field doubles as the graded flag: once it is disabled, further checks are ignored
        // until the next question unlocks it.
        if (!shkruaj.isEnabled())
            return;
        shkruaj.setEnabled(false);
        // Case is ignored. On a wrong answer, the field's text is replaced by the right sentence.
        boolean sakte = dhene.equalsIgnoreCase(fjalaHuaj.get(counter));
        pergjigjaCard.setBackgroundResource(sakte ? R.drawable.aaa_pergjigja_e_sakte : R.drawable.aaa_pergjigja_e_pasakte);
        if (!sakte)
            shkruaj.setText(fjalaHuaj.get(counter));
        ruajPergjigjen(dhene, sakte);
    }
}
