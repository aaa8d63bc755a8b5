package com.melnolin.mesogjuhet.Testet.Duke_Shkruar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model.DukeShkruarItem;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;

import java.util.ArrayList;

/**
 * Translate by writing: the native sentence of each row of the LEVELS table is shown; the user
 * writes it in the foreign language and checks it.
 */
public class Duke_shkruar_level extends AppCompatActivity {
    private Intent extras;
    private ReklamatPopupat reklamat;
    private AppActionBar appActionBar;
    private final ArrayList<String> fjalaAmtare = new ArrayList<>(), fjalaHuaj = new ArrayList<>();
    private String[] rightA;
    private int counter = 0;
    private TextView pyetja;
    private EditText shkruaj;
    private MaterialCardView pergjigjaCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_duke_shkruar_level);
        extras = getIntent();
        for (DukeShkruarItem fjala : new MyDatabaseHelper(this).getDukeShkruarList(extras.getStringExtra("LEVELS"))) {
            fjalaAmtare.add(fjala.getNativeW());
            fjalaHuaj.add(String.join(" ", fjala.getForeignW().trim().split("\\s+")));
        }
        rightA = new String[fjalaHuaj.size()];
        pyetja = findViewById(R.id.pyetjaText);
        shkruaj = findViewById(R.id.shkruajPergjigjen);
        pergjigjaCard = findViewById(R.id.pergjigjaCard);
        findViewById(R.id.kontrollo).setOnClickListener(v -> pergjigju(String.join(" ", shkruaj.getText().toString().trim().split("\\s+"))));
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
        shkruaj.setText("");
        shkruaj.setEnabled(true);
        pergjigjaCard.setBackgroundResource(R.drawable.white_bg_with_radius);
        appActionBar.setUpAnswerPopup((ImageView) findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void pergjigju(String dhene) {
        if (!shkruaj.isEnabled())
            return;
        shkruaj.setEnabled(false);
        rightA[counter] = dhene;
        boolean sakte = dhene.equalsIgnoreCase(fjalaHuaj.get(counter));
        pergjigjaCard.setBackgroundResource(sakte ? R.drawable.aaa_pergjigja_e_sakte : R.drawable.aaa_pergjigja_e_pasakte);
        if (!sakte)
            shkruaj.setText(fjalaHuaj.get(counter));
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
        new Handler().postDelayed(() -> new ProgressBarAnimation(getApplicationContext(), extras.getStringExtra("LEVELS") + "_dukeShkruar",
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
