/*
 * Shows a screen of photo categories as cards. onCreate sets the layout, starts banner ads, builds
 * the action bar around the ads helper and then binds each card. Each card's click calls
 * MethodCalled.goToFotoDetect with a flag, a category key and a display string. Three cards,
 * sport, home and body parts, are recolored from the subscription status once after binding and
 * again on each resume. Back presses go through the ads helper before the activity finishes.
 */
package com.melnolin.mesogjuhet.FotoDetect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

public class Foto_detect_kategory extends AppCompatActivity {
    /**
     * The fields stay null until getViewsById runs, so anything that reads them must come after
     * it.
     */
    CardView shtepi_onclick , nepune_onclick , komunikacioni_onclick , nenatre_onclick,
            ushqimi_onclick , kafshet_insektet_onclick , pemetdhe_perimet_onclick, sport_onclick, veshjet_onclick, pjeset_etrupit_onclick;
    /**
     * These labels get extra text during setup, and the click handlers read them back to build the
     * display string.
     */
    TextView ushqimi_textview, kafshet_textview;
    private ReklamatPopupat reklamat;
    MethodCalled method_called;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foto_detect_kategory);

        // This must run before AppActionBar is built, because reklamat is passed to it and would
        // otherwise still be null.
        setUpAds();

        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle),
                getString(R.string.gjeni_ikonat), reklamat,(ImageButton) findViewById(R.id.shareButton), (ImageButton) findViewById(R.id.soundButton));

        getViewsById();
    }

    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    @Override
    public void onBackPressed() {
        // back_click runs on every back press, before the readiness checks.
        reklamat.back_click(this);
        // There are three cases. If the helper is ready and the popup is prepared, the popup shows
        // and the activity stays. If it is ready but no popup is prepared, the counter resets and
        // the activity finishes. If it is not ready, the activity just finishes.
        if (reklamat.isReadyToShow()) {
            if(reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }
            else{
                reklamat.resetCounter();
                finish();
            }
        }
        else{
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The status is read again on every resume, so the card colors match the status each time
        // the screen comes back.
        final boolean isActiveSubscription = SubscriptionManager.isActiveSubscription(Foto_detect_kategory.this);
        updateUIBasedOnSubscriptionStatus(isActiveSubscription);
    }

    private void updateUIBasedOnSubscriptionStatus(boolean isActiveSubscription){

        // Only the three cards whose click passes false to goToFotoDetect are recolored. They turn
        // white with an active subscription and notClickableBackground otherwise.
        final int white = ContextCompat.getColor(this, android.R.color.white);
        final int notClickableBackgroundColor = ContextCompat.getColor(this, R.color.notClickableBackground);
        final int adjustedColor = isActiveSubscription ? white : notClickableBackgroundColor;
        sport_onclick.setCardBackgroundColor(adjustedColor);
        shtepi_onclick.setCardBackgroundColor(adjustedColor);
        pjeset_etrupit_onclick.setCardBackgroundColor(adjustedColor);

    }

    public void getViewsById(){
        method_called = new MethodCalled(Foto_detect_kategory.this);
        shtepi_onclick = findViewById(R.id.shtepi_onclick);
        nepune_onclick = findViewById(R.id.nepune_onclick);
        komunikacioni_onclick = findViewById(R.id.komunikacioni_onclick);
        nenatre_onclick = findViewById(R.id.nenatre_onclick);
        ushqimi_onclick = findViewById(R.id.ushqimi_onclick);
        ushqimi_textview = findViewById(R.id.ushqimi_textview);
        pemetdhe_perimet_onclick = findViewById(R.id.pemetdhe_perimet_onclick);
        kafshet_insektet_onclick = findViewById(R.id.kafshet_insektet_onclick);
        kafshet_textview = findViewById(R.id.kafshet_textview);
        veshjet_onclick = findViewById(R.id.veshjet_onclick);
        pjeset_etrupit_onclick = findViewById(R.id.pjeset_etrupit_onclick);
        sport_onclick = findViewById(R.id.sport_onclick);


        sport_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument is false for sport, home and body parts and true for every
                // other card. The second is the category key, and the third is a resource string
                // or label text.
                method_called.goToFotoDetect(false,"foto_sport",getString(R.string.fjalite_sporti));
            }
        });

        shtepi_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToFotoDetect(false, "foto_neshtepi", getString(R.string.fjalite_ne_shtepi));
            }
        });


        nepune_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToFotoDetect(true,"foto_nepune", getString(R.string.fjalite_ne_pune));
            }
        });

        komunikacioni_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToFotoDetect(true,"foto_nekomunikacion", getString(R.string.komunikacioni));
            }
        });

        nenatre_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToFotoDetect(true,"foto_nenatyre", getString(R.string.natyra));
            }
        });


        // This appends ", " and the drinks string to the food label. The click reads the label
        // back, so goToFotoDetect gets the extended text.
        ushqimi_textview.setText(ushqimi_textview.getText().toString() + ", " + getString(R.string.pijet));
        ushqimi_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToFotoDetect(true,"foto_ushqimi", ushqimi_textview.getText().toString());
            }
        });


        pemetdhe_perimet_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToFotoDetect(true,"foto_pemet", getString(R.string.pemet_dhe_perimet));
            }
        });

        // This appends ", ", the insects string and " ..." to the animals label, and that full
        // text is what its click passes on.
        kafshet_textview.setText(kafshet_textview.getText().toString() + ", " + getString(R.string.insektet) + " ...");
        kafshet_insektet_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToFotoDetect(true,"foto_kafshet", kafshet_textview.getText().toString());
            }
        });

        veshjet_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToFotoDetect(true,"foto_veshjet", getString(R.string.veshjet));
            }
        });

        pjeset_etrupit_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToFotoDetect(false,"foto_pjeset_etrupit",getString(R.string.pjeset_e_trupit));
            }
        });

        // The colors are applied right after the cards are bound, and onResume repeats this with a
        // fresh status check.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
}
