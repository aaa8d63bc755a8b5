/*
 * Loads the LEVELS table's sentences into the index-aligned lists fjalaAmtare and fjalaHuaj, then
 * starts the test under LEVELS + "_dukeNdegjuar". Each question shows only its number and speaks
 * fjalaHuaj at counter, and the listen button repeats it. The check button grades the typed text
 * through pergjigju, which locks the field and passes the typed text and result to ruajPergjigjen.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model.DukeNdegjuarItem;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;
import com.melnolin.mesogjuhet.Testet.TestLevel;

/**
 * Write what you hear: the foreign sentence of each row of the LEVELS table is spoken (again on
 * the listen button); the user writes it and checks it.
 */
public class Duke_ndegjuar_level extends TestLevel {
    private TextView pyetja;
    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;
    private EditText shkruaj;
    private MaterialCardView pergjigjaCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_duke_ndegjuar_level);
        for (DukeNdegjuarItem fjala : new MyDatabaseHelper(this).getDukeNdegjuarList(extras.getStringExtra("LEVELS"))) {
            fjalaAmtare.add(fjala.getNativeW());
            fjalaHuaj.add(String.join(" ", fjala.getForeignW().trim().split("\\s+")));
        }
        pyetja = findViewById(R.id.pyetjaText);
        shkruaj = findViewById(R.id.shkruajPergjigjen);
        pergjigjaCard = findViewById(R.id.pergjigjaCard);
        ttsManager = new TextToSpeechManagerAndroid(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);
        findViewById(R.id.degjo).setOnClickListener(v -> degjo());
        findViewById(R.id.kontrollo).setOnClickListener(v -> pergjigju(String.join(" ", shkruaj.getText().toString().trim().split("\\s+"))));
        nisTestin(extras.getStringExtra("LEVELS") + "_dukeNdegjuar", fjalaAmtare);
    }

    @Override
    protected void shfaqPyetjen() {
        // The label is the pyetja string plus counter + 1, so the zero-based first row shows as
        // question 1.
        pyetja.setText(getString(R.string.pyetja) + " " + (counter + 1));
        degjo();
        shkruaj.setText("");
        shkruaj.setEnabled(true);
        pergjigjaCard.setBackgroundResource(R.drawable.white_bg_with_radius);
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void degjo() {
        // The Google voice is chosen for subscribers, checked again on every playback.
        if (SubscriptionManager.isActiveSubscription(this))
            ttsManagerGoogle.convertTextToSpeech(fjalaHuaj.get(counter));
        else
            ttsManager.convertTextToSpeech(fjalaHuaj.get(counter));
    }

    private void pergjigju(String dhene) {
        // A disabled field means this question is already graded, so a second tap on check is
        // ignored until shfaqPyetjen unlocks it.
        if (!shkruaj.isEnabled())
            return;
        shkruaj.setEnabled(false);
        // A match after whitespace normalisation, ignoring case, counts as right; punctuation
        // still has to match. On a wrong answer, the field is filled with the right sentence.
        boolean sakte = dhene.equalsIgnoreCase(fjalaHuaj.get(counter));
        pergjigjaCard.setBackgroundResource(sakte ? R.drawable.aaa_pergjigja_e_sakte : R.drawable.aaa_pergjigja_e_pasakte);
        if (!sakte)
            shkruaj.setText(fjalaHuaj.get(counter));
        ruajPergjigjen(dhene, sakte);
    }
}
