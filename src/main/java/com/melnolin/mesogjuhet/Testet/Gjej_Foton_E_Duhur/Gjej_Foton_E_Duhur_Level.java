package com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.card.MaterialCardView;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Find the right photo: the foreign word of each slide of the FILE table is shown with three
 * photos, its own and two others; the user taps the photo that shows it.
 */
public class Gjej_Foton_E_Duhur_Level extends AppCompatActivity {
    private Intent extras;
    private ReklamatPopupat reklamat;
    private AppActionBar appActionBar;
    private final ArrayList<String> fjalaAmtare = new ArrayList<>(), fjalaHuaj = new ArrayList<>(), fotot = new ArrayList<>();
    private String[] rightA;
    private int counter = 0;
    private TextView pyetja;
    private MaterialCardView[] kartat;
    private ImageView[] fotoViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_gjej_foton_e_duhur_level);
        extras = getIntent();
        for (SliderJSON slide : new MyDatabaseHelper(this).getSliderList(extras.getStringExtra("FILE"))) {
            fjalaAmtare.add(slide.getNativeW());
            fjalaHuaj.add(slide.getForeignW());
            fotot.add(slide.getImage());
        }
        rightA = new String[fjalaHuaj.size()];
        pyetja = findViewById(R.id.pyetjaText);
        kartat = new MaterialCardView[]{findViewById(R.id.foto_1_frame), findViewById(R.id.foto_2_frame), findViewById(R.id.foto_3_frame)};
        fotoViews = new ImageView[]{findViewById(R.id.foto_1), findViewById(R.id.foto_2), findViewById(R.id.foto_3)};
        for (MaterialCardView karta : kartat)
            karta.setOnClickListener(v -> pergjigju((MaterialCardView) v));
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
        // The right photo and two others, drawn from all the other slides, in random order.
        ArrayList<Integer> tjerat = new ArrayList<>();
        for (int i = 0; i < fjalaHuaj.size(); i++)
            if (i != counter) tjerat.add(i);
        Collections.shuffle(tjerat);
        ArrayList<Integer> zgjedhjet = new ArrayList<>(tjerat.subList(0, Math.min(2, tjerat.size())));
        zgjedhjet.add(counter);
        Collections.shuffle(zgjedhjet);
        pyetja.setText(fjalaHuaj.get(counter));
        for (int i = 0; i < kartat.length; i++) {
            boolean ka = i < zgjedhjet.size();
            kartat[i].setEnabled(ka);
            kartat[i].setTag(ka ? fjalaHuaj.get(zgjedhjet.get(i)) : "");
            kartat[i].setBackgroundResource(R.drawable.white_bg_with_radius);
            fotoViews[i].setImageDrawable(ka ? ResourcesCompat.getDrawable(getResources(),
                    getResources().getIdentifier(fotot.get(zgjedhjet.get(i)), "drawable", getPackageName()), null) : null);
        }
        appActionBar.setUpAnswerPopup((ImageView) findViewById(R.id.showAnswer), fjalaAmtare.get(counter));
    }

    private void pergjigju(MaterialCardView zgjedhur) {
        String dhene = zgjedhur.getTag().toString();
        rightA[counter] = dhene;
        boolean sakte = dhene.equals(fjalaHuaj.get(counter));
        zgjedhur.setBackgroundResource(sakte ? R.drawable.aaa_pergjigja_e_sakte : R.drawable.aaa_pergjigja_e_pasakte);
        for (MaterialCardView karta : kartat) {
            karta.setEnabled(false);
            if (!sakte && karta.getTag().equals(fjalaHuaj.get(counter)))
                karta.setBackgroundResource(R.drawable.aaa_pergjigja_e_sakte);
        }
        counter += 1;
        new Handler().postDelayed(this::krijoPyetjen, sakte ? 700 : 1500);
    }

    private void showPopUp() {
        final Testet_Popup myAdapter = new Testet_Popup(this, rightA, fjalaHuaj, null);
        final Dialog popup_dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        popup_dialog.setContentView(R.layout.popup_test_result);
        popup_dialog.setCancelable(false);
        popup_dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popup_dialog.show();
        ((ListView) popup_dialog.findViewById(R.id.answerList)).setAdapter(myAdapter);
        final FrameLayout progressBar = popup_dialog.findViewById(R.id.progressBar);
        final TextView procent = popup_dialog.findViewById(R.id.perqindja);
        new Handler().postDelayed(() -> new ProgressBarAnimation(getApplicationContext(), extras.getStringExtra("FILE") + "_gjejFoton",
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
