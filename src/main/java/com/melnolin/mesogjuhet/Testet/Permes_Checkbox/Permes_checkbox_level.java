package com.melnolin.mesogjuhet.Testet.Permes_Checkbox;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model.PermesCheckboxItem;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Pick the right word: the question of each row of the LEVELS table is shown with three boxes,
 * its answer and its two wrong ones; the user ticks the right one.
 */
public class Permes_checkbox_level extends AppCompatActivity {
    private Intent extras;
    private ReklamatPopupat reklamat;
    private AppActionBar appActionBar;
    private final ArrayList<String> fjalaAmtare = new ArrayList<>(), fjalaHuaj = new ArrayList<>();
    private final ArrayList<List<String>> opsionet = new ArrayList<>();
    private String[] rightA;
    private int counter = 0;
    private TextView pyetja;
    private CheckBox[] pergjigjet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_permes_checkbox_level);
        extras = getIntent();
        for (PermesCheckboxItem item : new MyDatabaseHelper(this).getPermesCheckboxList(extras.getStringExtra("LEVELS"))) {
            fjalaAmtare.add(item.getPyetja());
            fjalaHuaj.add(item.getPergjigja());
            opsionet.add(Arrays.asList(item.getPergjigja(), item.getGabim1(), item.getGabim2()));
        }
        rightA = new String[fjalaHuaj.size()];
        pyetja = findViewById(R.id.pyetjaText);
        pergjigjet = new CheckBox[]{findViewById(R.id.pergjigja1), findViewById(R.id.pergjigja2), findViewById(R.id.pergjigja3)};
        for (CheckBox box : pergjigjet)
            box.setOnClickListener(v -> pergjigju((CheckBox) v));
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
        // The right answer and the row's two wrong ones, in random order.
        List<String> zgjedhjet = opsionet.get(counter);
        Collections.shuffle(zgjedhjet);
        pyetja.setText(fjalaAmtare.get(counter));
        for (int i = 0; i < pergjigjet.length; i++) {
            pergjigjet[i].setEnabled(true);
            pergjigjet[i].setText(zgjedhjet.get(i));
            pergjigjet[i].setChecked(false);
            pergjigjet[i].setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        }
        appActionBar.setUpAnswerPopup((ImageView) findViewById(R.id.showAnswer), fjalaHuaj.get(counter));
    }

    private void pergjigju(CheckBox zgjedhur) {
        String dhene = zgjedhur.getText().toString();
        rightA[counter] = dhene;
        boolean sakte = dhene.equals(fjalaHuaj.get(counter));
        zgjedhur.setBackgroundColor(ContextCompat.getColor(this, sakte ? R.color.correct_answer : R.color.in_correct_answer));
        for (CheckBox button : pergjigjet) {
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
        new Handler().postDelayed(() -> new ProgressBarAnimation(getApplicationContext(), extras.getStringExtra("LEVELS") + "_permesCheckBox",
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
