package com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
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
 * Put the letters in place: the native word of each row of the LEVEL table is shown with the
 * letters of its foreign word shuffled; the user taps them in order to write the foreign word.
 */
public class GjejVendineShkronjes_level extends AppCompatActivity {
    private Intent extras;
    private ReklamatPopupat reklamat;
    private AppActionBar appActionBar;
    private final ArrayList<String> fjalaAmtare = new ArrayList<>(), fjalaHuaj = new ArrayList<>();
    private String[] rightA;
    private int counter = 0;
    private TextView pyetja, fjalaNdertuar;
    private LinearLayout shkronjat;
    private MaterialCardView pergjigjaCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_gjejvendin_shkronjes_level);
        extras = getIntent();
        for (PhrasesJSON fjala : new MyDatabaseHelper(this).getPhrasesList(extras.getStringExtra("LEVEL"))) {
            fjalaAmtare.add(fjala.getNativeW());
            fjalaHuaj.add(fjala.getForeignW().trim());
        }
        rightA = new String[fjalaHuaj.size()];
        pyetja = findViewById(R.id.pyetjaText);
        fjalaNdertuar = findViewById(R.id.fjalaNdertuar);
        shkronjat = findViewById(R.id.pjeset);
        pergjigjaCard = findViewById(R.id.pergjigjaCard);
        findViewById(R.id.fshi).setOnClickListener(v -> vendosShkronjat());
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
        pyetja.setText(fjalaAmtare.get(counter));
        pergjigjaCard.setBackgroundResource(R.drawable.white_bg_with_radius);
        vendosShkronjat();
        appActionBar.setUpAnswerPopup((ImageView) findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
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
        while (ndertuar.length() < fjala.length() && fjala.charAt(ndertuar.length()) == ' ')
            ndertuar.append(' ');
        fjalaNdertuar.setText(ndertuar);
        if (ndertuar.length() >= fjala.length())
            pergjigju(ndertuar.toString());
    }

    private void pergjigju(String dhene) {
        rightA[counter] = dhene;
        boolean sakte = dhene.equalsIgnoreCase(fjalaHuaj.get(counter));
        pergjigjaCard.setBackgroundResource(sakte ? R.drawable.aaa_pergjigja_e_sakte : R.drawable.aaa_pergjigja_e_pasakte);
        if (!sakte)
            fjalaNdertuar.setText(fjalaHuaj.get(counter));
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
        new Handler().postDelayed(() -> new ProgressBarAnimation(getApplicationContext(), extras.getStringExtra("LEVEL") + "_gjejVendinShkronjes",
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
