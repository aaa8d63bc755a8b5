/*
 * Shows a menu of twelve sentence-test categories. Each card displays the saved score for its
 * category. A tap goes through goToPage, which opens Permes_fjalive_level with that category's
 * LEVELS name and title if the category is free or the user is subscribed, and otherwise opens the
 * subscription screen. Views, listeners and ads are wired in onCreate. onResume re-reads the
 * scores and subscription state so they are current when returning from a test. An ad popup from
 * ReklamatPopupat can take over both the level start and the back press. In that case it is shown
 * instead of starting or finishing directly.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fjalive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

/**
 * Lists the sentence-test categories and their scores, and routes each tap to its level or to the
 * subscription screen.
 */
public class Permes_Fjalive_Kategori extends AppCompatActivity {

    /**
     * The first six cards always open; the last six open only with an active subscription and are
     * grayed out otherwise. The card-to-level mapping is not in order, for example ndjenjatButton
     * opens level12 and komunikimiButton opens level11.
     */
    private CardView neshtepiPermesFjalive,
            nerestaurantPermesFjalive,
            neshkollePermesFjalive,
            nerrugePermesFjalive,
            nehotelPermesFjalive,
            nedyqanPermesFjalive,
            nespitalPermesFjalive,
            nepunePermesFjalive,
            sportiPermesFjalive,
            tetjeraPermesFjalive,
            ndjenjatButton,
            komunikimiButton;

    /**
     * Each label shows the score of the card with the same prefix, so changing a card's LEVELS
     * value also requires changing the matching preference key in setUpPerqindja.
     */
    private TextView neshtepiPermesFjalivePerqindja,
            nerestaurantPermesFjalivePerqindja,
            neshkollePermesFjalivePerqindja,
            nerrugePermesFjalivePerqindja,
            nehotelPermesFjalivePerqindja,
            nedyqanPermesFjalivePerqindja,
            nespitalPermesFjalivePerqindja,
            nepunePermesFjalivePerqindja,
            sportiPermesFjalivePerqindja,
            tetjeraPermesFjalivePerqindja,
            ndjenjatButtonPerqindja,
            komunikimiButtonPerqindja;

    /**
     * Created in setUpAds and shared by goToPage, onBackPressed and the toolbar, so it must exist
     * before any of them use it.
     */
    private ReklamatPopupat reklamat;
    /**
     * Reassigned on every setUpPerqindja call rather than cached once.
     */
    private SharedPreferences perqindja;
    /**
     * Built in getViewsById and used only to open the subscription screen from goToPage.
     */
    MethodCalled method_called;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before getViewsById, because every findViewById lookup
        // depends on it.
        setContentView(R.layout.test_permes_fjalive_kategorit);

        // Registers the click listeners before reklamat exists. This works because the listeners
        // touch reklamat only when tapped, and setUpAds runs right after.
        getViewsById();
        // Must run before AppActionBar is built, since the toolbar receives reklamat and would
        // otherwise get null.
        setUpAds();

        // Toolbar views
        ImageButton closeButton = findViewById(R.id.backButton);
        TextView titleTextView = findViewById(R.id.activityTitle);
        ImageButton shareButton = findViewById(R.id.shareButton);
        ImageButton lautesiButton = findViewById(R.id.soundButton);
        String title = getString(R.string.permes_fjalive);  // Title set programmatically

        // Set up the toolbar
        new AppActionBar(this, closeButton, titleTextView, title, reklamat, shareButton, lautesiButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading here makes a score saved by a finished test appear on return. On first launch
        // this and the next line repeat work done in getViewsById, which only rewrites the same
        // texts and colors.
        setUpPerqindja();
        // The subscription may have changed while another screen was open, for example after
        // visiting the subscription screen from goToPage.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    private void getViewsById(){
        // Created before the listeners are set so goToPage can use it on the first tap.
        method_called = new MethodCalled(this);
        // Mapping buttons
        neshtepiPermesFjalive = findViewById(R.id.neshtepiPermesFjalive);
        nerestaurantPermesFjalive = findViewById(R.id.nerestaurantPermesFjalive);
        neshkollePermesFjalive = findViewById(R.id.neshkollePermesFjalive);
        nerrugePermesFjalive = findViewById(R.id.nerrugePermesFjalive);
        nehotelPermesFjalive = findViewById(R.id.nehotelPermesFjalive);
        nedyqanPermesFjalive = findViewById(R.id.nedyqanPermesFjalive);
        nespitalPermesFjalive = findViewById(R.id.nespitalPermesFjalive);
        nepunePermesFjalive = findViewById(R.id.nepunePermesFjalive);
        sportiPermesFjalive = findViewById(R.id.sportiPermesFjalive);
        tetjeraPermesFjalive = findViewById(R.id.tetjeraPermesFjalive);
        ndjenjatButton = findViewById(R.id.ndjenjatButton);
        komunikimiButton = findViewById(R.id.komunikimiButton);

        // Mapping texts
        getPerqindjaTexts();

        setUpClickListeners();
        setUpPerqindja();

        // Update UI based on subscription status
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    private void getPerqindjaTexts(){
        neshtepiPermesFjalivePerqindja = findViewById(R.id.neshtepiPermesFjalivePerqindja);
        nerestaurantPermesFjalivePerqindja = findViewById(R.id.nerestaurantPermesFjalivePerqindja);
        neshkollePermesFjalivePerqindja = findViewById(R.id.neshkollePermesFjalivePerqindja);
        nerrugePermesFjalivePerqindja = findViewById(R.id.nerrugePermesFjalivePerqindja);
        nehotelPermesFjalivePerqindja = findViewById(R.id.nehotelPermesFjalivePerqindja);
        nedyqanPermesFjalivePerqindja = findViewById(R.id.nedyqanPermesFjalivePerqindja);
        nespitalPermesFjalivePerqindja = findViewById(R.id.nespitalPermesFjalivePerqindja);
        nepunePermesFjalivePerqindja = findViewById(R.id.nepunePermesFjalivePerqindja);
        sportiPermesFjalivePerqindja = findViewById(R.id.sportiPermesFjalivePerqindja);
        tetjeraPermesFjalivePerqindja = findViewById(R.id.tetjeraPermesFjalivePerqindja);
        ndjenjatButtonPerqindja = findViewById(R.id.ndjenjatPermesFjalivePerqindja);
        komunikimiButtonPerqindja = findViewById(R.id.komunikimiPermesFjalivePerqindja);
    }

    private void setUpClickListeners(){
        // Click listeners
        neshtepiPermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                // This name is passed on as an extra and also forms the score key.
                // "permesFjalive_level2" becomes
                // "perqindja_kategorise_permesFjalive_level2_permesFjalive" in setUpPerqindja.
                String LEVELS="permesFjalive_level2";  // test filename
                String titleName = getString(R.string.fjalite_ne_shtepi);
                // With true, goToPage opens the level without checking the subscription result.
                boolean freePermes=true;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        nerestaurantPermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                String LEVELS="permesFjalive_level1";  // test filename
                String titleName = getString(R.string.fjalite_ne_restaurant);
                boolean freePermes=true;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        neshkollePermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                String LEVELS="permesFjalive_level3";  // test filename
                String titleName = getString(R.string.fjalite_ne_shkolle);
                boolean freePermes=true;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        nerrugePermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                String LEVELS="permesFjalive_level4";  // test filename
                String titleName = getString(R.string.fjalite_ne_rruge);
                boolean freePermes=true;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        nehotelPermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                String LEVELS="permesFjalive_level5";  // test filename
                String titleName = getString(R.string.hoteli);
                boolean freePermes=true;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        nedyqanPermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                String LEVELS="permesFjalive_level6";  // test filename
                String titleName = getString(R.string.fjalite_ne_dyqan);
                boolean freePermes=true;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        nespitalPermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                String LEVELS="permesFjalive_level7";  // test filename
                String titleName = getString(R.string.fjalite_ne_spital);
                // From here on the categories are paid. A non-subscriber tapping them reaches the
                // subscription screen instead of the level.
                boolean freePermes=false;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        nepunePermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                String LEVELS="permesFjalive_level8";  // test filename
                String titleName = getString(R.string.fjalite_ne_pune);
                boolean freePermes=false;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        sportiPermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                String LEVELS="permesFjalive_level9";  // test filename
                String titleName = getString(R.string.sporti);
                boolean freePermes=false;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        tetjeraPermesFjalive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                String LEVELS="permesFjalive_level10";  // test filename
                String titleName = getString(R.string.fjalite_te_tjera);
                boolean freePermes=false;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });

        ndjenjatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                // level12 belongs to this card; setUpPerqindja reads the level12 key into
                // ndjenjatButtonPerqindja to match.
                String LEVELS="permesFjalive_level12";  // test filename
                String titleName = getString(R.string.fjalite_ndjenjat);
                boolean freePermes=false;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
        komunikimiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prevent clicking for too little amount of time
                Extender.blockClick(view, 1000);

                // level11 belongs to this card even though it comes after the level12 card, and
                // komunikimiButtonPerqindja reads the level11 key.
                String LEVELS="permesFjalive_level11";  // test filename
                String titleName = getString(R.string.fjalite_komunikimi);
                boolean freePermes=false;  // if it is free or not

                goToPage(freePermes, LEVELS, titleName, view);
            }
        });
    }

    private void setUpPerqindja(){
        // Scores live in the private "PERQINDJA_TESTET" file. Any category never played has no key
        // there and falls back to 0.
        perqindja = getSharedPreferences("PERQINDJA_TESTET", MODE_PRIVATE);
        // The stored int is concatenated with a percent sign, so a stored 75 shows as "75%" and a
        // missing key shows as "0%".
        neshtepiPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level2_permesFjalive", 0) + "%");
        nerestaurantPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level1_permesFjalive", 0) + "%");
        neshkollePermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level3_permesFjalive", 0) + "%");
        nerrugePermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level4_permesFjalive", 0) + "%");
        nehotelPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level5_permesFjalive", 0) + "%");
        nedyqanPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level6_permesFjalive", 0) + "%");
        nespitalPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level7_permesFjalive", 0) + "%");
        nepunePermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level8_permesFjalive", 0) + "%");
        sportiPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level9_permesFjalive", 0) + "%");
        tetjeraPermesFjalivePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level10_permesFjalive", 0) + "%");
        ndjenjatButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level12_permesFjalive", 0) + "%");
        komunikimiButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFjalive_level11_permesFjalive", 0) + "%");
    }

    // Open the level if it is free or the user is a subscriber, otherwise the subscription screen
    private void goToPage(boolean freePermes, String LEVELS, String titleName, View view){
        // The subscription is checked at tap time rather than taken from onCreate, so a purchase
        // made after this screen opened counts immediately.
        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);

        if (freePermes || isSubscribed) {
            Intent i = new Intent(this, Permes_fjalive_level.class);
            // The category name and display title travel as extras under the keys "LEVELS" and
            // "titleName".
            i.putExtra("LEVELS", LEVELS);
            i.putExtra("titleName", titleName);

            // Set up intent to be sent to popup if clicked and open popup
            reklamat.cancel_add_x(i);
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    // Resetting the counter before starting keeps the same not-yet-loaded popup
                    // from being chosen again on every later tap.
                    reklamat.resetCounter();
                    startActivity(i);
                }
            } else {
                startActivity(i);
            }

        }else {
            // Go to activity for subscribing
            method_called.openSubscriberView(this);
        }

    }

    // Initialize ads
    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        // The banner starts as soon as the helper is created, before the toolbar is built.
        reklamat.startBanner();
    }

    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        int colorWhite = ContextCompat.getColor(this, android.R.color.white);
        int colorGray = ContextCompat.getColor(this, R.color.notClickableBackground);
        // Active subscribers get white cards; everyone else gets the notClickableBackground color.
        int cardColor = isSubscribed ? colorWhite : colorGray;

        // Only the six paid cards are recolored. The free cards keep whatever background the
        // layout gives them.
        nespitalPermesFjalive.setCardBackgroundColor(cardColor);
        nepunePermesFjalive.setCardBackgroundColor(cardColor);
        sportiPermesFjalive.setCardBackgroundColor(cardColor);
        tetjeraPermesFjalive.setCardBackgroundColor(cardColor);
        ndjenjatButton.setCardBackgroundColor(cardColor);
        komunikimiButton.setCardBackgroundColor(cardColor);
    }

    @Override
    public void onBackPressed() {
        // Back button clicked so check if a popup needs to open before finishing
        reklamat.back_click(this);
        // Uses the same three-way branching as goToPage, with finish in place of startActivity.
        // When the popup is shown, finish is not called here, so the activity stays open.
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        } else {
            finish();
        }
    }

}
