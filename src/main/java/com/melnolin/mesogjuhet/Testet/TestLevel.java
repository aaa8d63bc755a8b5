package com.melnolin.mesogjuhet.Testet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;

import java.util.ArrayList;

/**
 * The rounds, the result and the ad gate that the test levels share. A level loads its rows (the
 * right answers into fjalaHuaj) and its views in onCreate, then calls nisTestin; it shows each
 * round in shfaqPyetjen and hands the given answer to ruajPergjigjen.
 */
public abstract class TestLevel extends AppCompatActivity {
    protected Intent extras;
    protected ReklamatPopupat reklamat;
    protected AppActionBar appActionBar;
    protected final ArrayList<String> fjalaAmtare = new ArrayList<>(), fjalaHuaj = new ArrayList<>();
    protected String[] rightA;
    protected int counter = 0;
    private String celesiRezultatit;
    private ArrayList<String> pyetjetRezultatit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent();
    }

    /** Shows the round of counter. */
    protected abstract void shfaqPyetjen();

    /**
     * The score is saved under celesiRezultatit; the result lists pyetjet (null for none) beside
     * the answers.
     */
    protected void nisTestin(String celesiRezultatit, ArrayList<String> pyetjet) {
        this.celesiRezultatit = celesiRezultatit;
        pyetjetRezultatit = pyetjet;
        rightA = new String[fjalaHuaj.size()];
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
        shfaqPyetjen();
    }

    /** Keeps the answer of this round and goes on to the next, later after a wrong one. */
    protected void ruajPergjigjen(String dhene, boolean sakte) {
        rightA[counter] = dhene;
        counter += 1;
        new Handler().postDelayed(this::krijoPyetjen, sakte ? 700 : 1500);
    }

    private void showPopUp() {
        final Testet_Popup myAdapter = new Testet_Popup(this, rightA, fjalaHuaj, pyetjetRezultatit);
        final Dialog popup_dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        popup_dialog.setContentView(R.layout.popup_test_result);
        popup_dialog.setCancelable(false);
        popup_dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popup_dialog.show();
        ((ListView) popup_dialog.findViewById(R.id.answerList)).setAdapter(myAdapter);
        final FrameLayout progressBar = popup_dialog.findViewById(R.id.progressBar);
        final TextView procent = popup_dialog.findViewById(R.id.perqindja);
        new Handler().postDelayed(() -> new ProgressBarAnimation(getApplicationContext(), celesiRezultatit,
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
