/*
 * Loads each slide of the FILE table into three index-aligned lists: native word, foreign word and
 * image name. It starts the test under FILE + "_gjejFoton", with null as the second argument.
 * shfaqPyetjen shows the foreign word at counter and fills three cards with photos, tagging each
 * card with the foreign word it stands for. pergjigju grades a tap by that tag, colours the cards
 * and passes the result to ruajPergjigjen.
 */
package com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.card.MaterialCardView;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Testet.TestLevel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Find the right photo: the foreign word of each slide of the FILE table is shown with three
 * photos, its own and two others; the user taps the photo that shows it.
 */
public class Gjej_Foton_E_Duhur_Level extends TestLevel {
    /**
     * Holds the image names of the slides, at the same index as fjalaAmtare and fjalaHuaj.
     */
    private final ArrayList<String> fotot = new ArrayList<>();
    private TextView pyetja;
    private MaterialCardView[] kartat;
    private ImageView[] fotoViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_gjej_foton_e_duhur_level);
        for (SliderJSON slide : new MyDatabaseHelper(this).getSliderList(extras.getStringExtra("FILE"))) {
            fjalaAmtare.add(slide.getNativeW());
            fjalaHuaj.add(slide.getForeignW());
            fotot.add(slide.getImage());
        }
        pyetja = findViewById(R.id.pyetjaText);
        kartat = new MaterialCardView[]{findViewById(R.id.foto_1_frame), findViewById(R.id.foto_2_frame), findViewById(R.id.foto_3_frame)};
        fotoViews = new ImageView[]{findViewById(R.id.foto_1), findViewById(R.id.foto_2), findViewById(R.id.foto_3)};
        for (MaterialCardView karta : kartat)
            karta.setOnClickListener(v -> pergjigju((MaterialCardView) v));
        nisTestin(extras.getStringExtra("FILE") + "_gjejFoton", null);
    }

    @Override
    protected void shfaqPyetjen() {
        // The right photo and two others, drawn from all the other slides, in random order.
        ArrayList<Integer> tjerat = new ArrayList<>();
        for (int i = 0; i < fjalaHuaj.size(); i++)
            if (i != counter) tjerat.add(i);
        Collections.shuffle(tjerat);
        // At most two other photos are shown. With two slides, one card stays empty; with one
        // slide, only the right photo is shown.
        ArrayList<Integer> zgjedhjet = new ArrayList<>(tjerat.subList(0, Math.min(2, tjerat.size())));
        zgjedhjet.add(counter);
        Collections.shuffle(zgjedhjet);
        pyetja.setText(fjalaHuaj.get(counter));
        for (int i = 0; i < kartat.length; i++) {
            boolean ka = i < zgjedhjet.size();
            kartat[i].setEnabled(ka);
            // The tag carries the answer because cards have no text. An unused card gets an empty
            // tag and is disabled, so it cannot be tapped.
            kartat[i].setTag(ka ? fjalaHuaj.get(zgjedhjet.get(i)) : "");
            kartat[i].setBackgroundResource(R.drawable.white_bg_with_radius);
            // The image name is resolved to a drawable id by name at run time, so every name must
            // match a drawable in this package. An unmatched name gives id 0, which getDrawable
            // does not accept.
            fotoViews[i].setImageDrawable(ka ? ResourcesCompat.getDrawable(getResources(),
                    getResources().getIdentifier(fotot.get(zgjedhjet.get(i)), "drawable", getPackageName()), null) : null);
        }
        // The answer popup shows the native word, since the question shows the foreign one.
        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaAmtare.get(counter));
    }

    private void pergjigju(MaterialCardView zgjedhur) {
        String dhene = zgjedhur.getTag().toString();
        boolean sakte = dhene.equals(fjalaHuaj.get(counter));
        zgjedhur.setBackgroundResource(sakte ? R.drawable.aaa_pergjigja_e_sakte : R.drawable.aaa_pergjigja_e_pasakte);
        // All cards are locked, so each question takes one answer. On a wrong tap, the card tagged
        // with the right word is marked correct as well.
        for (MaterialCardView karta : kartat) {
            karta.setEnabled(false);
            if (!sakte && karta.getTag().equals(fjalaHuaj.get(counter)))
                karta.setBackgroundResource(R.drawable.aaa_pergjigja_e_sakte);
        }
        ruajPergjigjen(dhene, sakte);
    }
}
