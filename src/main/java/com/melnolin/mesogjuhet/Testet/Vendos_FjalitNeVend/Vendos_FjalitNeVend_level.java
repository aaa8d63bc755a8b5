package com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend;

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
 * Put the words in place: the native sentence of each row of the LEVEL table is shown with the
 * words of its foreign sentence shuffled; the user taps them in order to build the sentence.
 */
public class Vendos_FjalitNeVend_level extends AppCompatActivity {
    private Intent extras;
    private ReklamatPopupat reklamat;
    private AppActionBar appActionBar;
    private final ArrayList<String> fjalaAmtare = new ArrayList<>(), fjalaHuaj = new ArrayList<>();
    private String[] rightA;
    private int counter = 0;
    private TextView pyetja, fjalaNdertuar;
    private LinearLayout fjalet;
    private MaterialCardView pergjigjaCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_vendos_fjalitnevend_level);
        extras = getIntent();
        for (PhrasesJSON fjala : new MyDatabaseHelper(this).getPhrasesList(extras.getStringExtra("LEVEL"))) {
            fjalaAmtare.add(fjala.getNativeW());
            fjalaHuaj.add(String.join(" ", fjala.getForeignW().trim().split("\\s+")));
        }
        rightA = new String[fjalaHuaj.size()];
        pyetja = findViewById(R.id.pyetjaText);
        fjalaNdertuar = findViewById(R.id.fjalaNdertuar);
        fjalet = findViewById(R.id.pjeset);
        pergjigjaCard = findViewById(R.id.pergjigjaCard);
        findViewById(R.id.fshi).setOnClickListener(v -> vendosFjalet());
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
        vendosFjalet();
        appActionBar.setUpAnswerPopup((ImageView) findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    /** One button a word of the sentence, shuffled. */
    private void vendosFjalet() {
        fjalaNdertuar.setText("");
        fjalet.removeAllViews();
        ArrayList<String> pjeset = new ArrayList<>();
        Collections.addAll(pjeset, fjalaHuaj.get(counter).split(" "));
        Collections.shuffle(pjeset);
        for (String pjesa : pjeset) {
            MaterialButton button = new MaterialButton(this);
            button.setText(pjesa);
            button.setAllCaps(false);
            button.setOnClickListener(v -> {
                v.setEnabled(false);
                shto(pjesa);
            });
            fjalet.addView(button);
        }
    }

    private void shto(String fjala) {
        String ndertuar = fjalaNdertuar.getText().length() == 0 ? fjala : fjalaNdertuar.getText() + " " + fjala;
        fjalaNdertuar.setText(ndertuar);
        if (ndertuar.split(" ").length == fjalaHuaj.get(counter).split(" ").length)
            pergjigju(ndertuar);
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
        new Handler().postDelayed(() -> new ProgressBarAnimation(getApplicationContext(), extras.getStringExtra("LEVEL") + "_vendosFjalit",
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
