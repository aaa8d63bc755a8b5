package com.melnolin.mesogjuhet.Testet.Bashko_Fjalite;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Match the words: the native word of each row of the LEVEL table is shown with three foreign
 * words, its own and two others; the user taps the one that matches it.
 */
public class BashkoFjalite_level extends AppCompatActivity {
    private Intent extras;
    private ReklamatPopupat reklamat;
    private AppActionBar appActionBar;
    private final ArrayList<String> fjalaAmtare = new ArrayList<>(), fjalaHuaj = new ArrayList<>();
    private String[] rightA;
    private int counter = 0;
    private TextView pyetja;
    private MaterialButton[] pergjigjet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_bashko_fjalite_level);
        extras = getIntent();
        for (PhrasesJSON fjala : new MyDatabaseHelper(this).getPhrasesList(extras.getStringExtra("LEVEL"))) {
            fjalaAmtare.add(fjala.getNativeW());
            fjalaHuaj.add(fjala.getForeignW());
        }
        rightA = new String[fjalaHuaj.size()];
        pyetja = findViewById(R.id.pyetjaText);
        pergjigjet = new MaterialButton[]{findViewById(R.id.pergjigja1), findViewById(R.id.pergjigja2), findViewById(R.id.pergjigja3)};
        for (MaterialButton button : pergjigjet)
            button.setOnClickListener(v -> pergjigju((MaterialButton) v));
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
        appActionBar = new AppActionBar(this, findViewById(R.id.backButton), findViewById(R.id.activityTitle),
                extras.getStringExtra("titleName"), reklamat, findViewById(R.id.shareButton), findViewById(R.id.soundButton));
        krijoPyetjen();
    }

    private void krijoPyetjen() {
        if (counter == fjalaHuaj.size()) {
            showPopUp();
            return;
        }
        // The right word and two others, drawn from all the other rows, in random order.
        ArrayList<Integer> tjerat = new ArrayList<>();
        for (int i = 0; i < fjalaHuaj.size(); i++)
            if (i != counter) tjerat.add(i);
        Collections.shuffle(tjerat);
        ArrayList<Integer> zgjedhjet = new ArrayList<>(tjerat.subList(0, Math.min(2, tjerat.size())));
        zgjedhjet.add(counter);
        Collections.shuffle(zgjedhjet);
        pyetja.setText(fjalaAmtare.get(counter));
        for (int i = 0; i < pergjigjet.length; i++) {
            pergjigjet[i].setEnabled(i < zgjedhjet.size());
            pergjigjet[i].setText(i < zgjedhjet.size() ? fjalaHuaj.get(zgjedhjet.get(i)) : "");
            pergjigjet[i].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        appActionBar.setUpAnswerPopup((ImageView) findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void pergjigju(MaterialButton zgjedhur) {
        String dhene = zgjedhur.getText().toString();
        rightA[counter] = dhene;
        boolean sakte = dhene.equals(fjalaHuaj.get(counter));
        zgjedhur.setBackgroundColor(ContextCompat.getColor(this, sakte ? R.color.correct_answer : R.color.in_correct_answer));
        for (MaterialButton button : pergjigjet) {
            button.setEnabled(false);
            if (!sakte && button.getText().toString().equals(fjalaHuaj.get(counter)))
                button.setBackgroundColor(ContextCompat.getColor(this, R.color.correct_answer));
        }
        counter += 1;
        new Handler().postDelayed(this::krijoPyetjen, sakte ? 700 : 1500);
    }

    private void showPopUp() {
        final Testet_Popup myAdapter = new Testet_Popup(this, rightA, fjalaHuaj, fjalaAmtare);
        final Dialog popup_dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        popup_dialog.setContentView(R.layout.popup_test_result);
        popup_dialog.setCancelable(false);
        popup_dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popup_dialog.show();
        ((ListView) popup_dialog.findViewById(R.id.answerList)).setAdapter(myAdapter);
        final FrameLayout progressBar = popup_dialog.findViewById(R.id.progressBar);
        final TextView procent = popup_dialog.findViewById(R.id.perqindja);
        new Handler().postDelayed(() -> new ProgressBarAnimation(getApplicationContext(), extras.getStringExtra("LEVEL") + "_bashkoFjalite",
                progressBar, procent, new int[]{0, (int) myAdapter.getProgress()[1]}).setProgres(0, (int) myAdapter.getProgress()[0]), 1000);
        popup_dialog.findViewById(R.id.back).setOnClickListener(v -> meReklame(() -> {
            popup_dialog.dismiss();
            finish();
        }));
        popup_dialog.findViewById(R.id.perseri).setOnClickListener(v -> meReklame(() -> {
            popup_dialog.dismiss();
            counter = 0;
            rightA = new String[fjalaHuaj.size()];
            krijoPyetjen();
        }));
    }

    /** The ad gate of every screen: the interstitial when one is due and loaded, else the action. */
    private void meReklame(Runnable veprimi) {
        reklamat.back_click(this);
        if (reklamat.isReadyToShow() && reklamat.popupi_gatshem()) {
            reklamat.show_popup();
            return;
        }
        if (reklamat.isReadyToShow())
            reklamat.resetCounter();
        veprimi.run();
    }

    @Override
    public void onBackPressed() {
        meReklame(this::finish);
    }
}
