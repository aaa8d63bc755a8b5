/*
 * Shows a grid of photo-quiz category cards, each with a percentage label read from shared
 * preferences, and opens the chosen level in Permes_fotove_level. In onCreate the views are bound,
 * click listeners are wired, the percentages are filled and the paid cards are tinted; after that
 * the banner is started and the action bar is built. onResume repeats the percentage and tint
 * refresh, so scores saved while a level was open show up on return. Six cards are free and seven
 * need an active subscription; without one, a locked card opens the subscriber view. Opening a
 * level and pressing back both go through the ReklamatPopupat object, which may show its popup
 * instead of moving on at once.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Fotove;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

public class Permes_fotove_kategory extends AppCompatActivity {

    /**
     * Created in setUpAds and shared by goToPage, onBackPressed and the AppActionBar.
     */
    private ReklamatPopupat reklamat;

    /**
     * Points at the "PERQINDJA_TESTET" preferences file and is fetched again on every
     * setUpPerqindja call.
     */
    private SharedPreferences perqindja;
    /**
     * Used only to open the subscriber view when a locked card is tapped.
     */
    MethodCalled method_called;

    /**
     * One label per card, each showing the stored integer score followed by "%".
     */
    private TextView permesFotoveNeShtepi_1Perqindja, permesFotoveNeShtepi_2Perqindja, permesFotoveNeShtepi_3Perqindja, permesFotoveFrutatPerqindja, permesFotovePerimetPerqindja, permesFotoveKafshetPerqindja,
            permesFotoveNumrat_1Perqindja, permesFotoveNumrat_2Perqindja, permesFotoveNePunePerqindja, permesFotoveProfesionetPerqindja, insektet_butonPerqindja, natyraButtonPerqindja, komunikacioniButtonPerqindja;

    private CardView permesFotoveNeShtepi_1, permesFotoveNeShtepi_2, permesFotoveNeShtepi_3, permesFotoveFrutat, permesFotovePerimet, permesFotoveKafshet,
            permesFotoveNumrat_1, permesFotoveNumrat_2, permesFotoveNePune, permesFotoveProfesionet, insektet_buton, natyraButton, komunikacioniButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_permes_fotove_kategory);

        // Must run first: it binds every card and label that later calls use, and it already fills
        // the percentages and tint once.
        getViewsById();
        // Must come before AppActionBar, which receives reklamat; swapping the two lines would
        // pass it null.
        setUpAds();
        new AppActionBar(
                this,
                findViewById(R.id.backButton),
                findViewById(R.id.activityTitle),
                getString(R.string.permes_fotove),
                reklamat,
                findViewById(R.id.shareButton),
                findViewById(R.id.soundButton)
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first launch this repeats work getViewsById already did; on later resumes it picks up
        // scores saved while the level screen was open.
        setUpPerqindja();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * The last three view ids (Insektet, Natyra, Komunikimi) differ from the field names, so match
     * ids, not names, when adding a card.
     */
    private void getPerqindjaTexts(){
        permesFotoveNeShtepi_1Perqindja = findViewById(R.id.permesFotoveNeShtepi_1Perqindja);
        permesFotoveNeShtepi_2Perqindja = findViewById(R.id.permesFotoveNeShtepi_2Perqindja);
        permesFotoveNeShtepi_3Perqindja = findViewById(R.id.permesFotoveNeShtepi_3Perqindja);
        permesFotoveFrutatPerqindja = findViewById(R.id.permesFotoveFrutatPerqindja);
        permesFotovePerimetPerqindja = findViewById(R.id.permesFotovePerimetPerqindja);
        permesFotoveKafshetPerqindja = findViewById(R.id.permesFotoveKafshetPerqindja);

        permesFotoveNumrat_1Perqindja = findViewById(R.id.permesFotoveNumrat_1Perqindja);
        permesFotoveNumrat_2Perqindja = findViewById(R.id.permesFotoveNumrat_2Perqindja);
        permesFotoveNePunePerqindja = findViewById(R.id.permesFotoveNePunePerqindja);
        permesFotoveProfesionetPerqindja = findViewById(R.id.permesFotoveProfesionetPerqindja);
        insektet_butonPerqindja = findViewById(R.id.permesFotoveInsektetPerqindja);
        natyraButtonPerqindja = findViewById(R.id.permesFotoveNatyraPerqindja);
        komunikacioniButtonPerqindja = findViewById(R.id.permesFotoveKomunikimiPerqindja);
    }

    private void getViewsById(){
        method_called = new MethodCalled(this);

        permesFotoveNeShtepi_1 = findViewById(R.id.permesFotoveNeShtepi_1);
        permesFotoveNeShtepi_2 = findViewById(R.id.permesFotoveNeShtepi_2);
        permesFotoveNeShtepi_3 = findViewById(R.id.permesFotoveNeShtepi_3);
        permesFotoveFrutat = findViewById(R.id.permesFotoveFrutat);
        permesFotovePerimet = findViewById(R.id.permesFotovePerimet);
        permesFotoveKafshet = findViewById(R.id.permesFotoveKafshet);

        permesFotoveNumrat_1 = findViewById(R.id.permesFotoveNumrat_1);
        permesFotoveNumrat_2 = findViewById(R.id.permesFotoveNumrat_2);
        permesFotoveNePune = findViewById(R.id.permesFotoveNePune);
        permesFotoveProfesionet = findViewById(R.id.permesFotoveProfesionet);

        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.natyraButton);
        komunikacioniButton = findViewById(R.id.komunikacioniButton);

        // Labels are bound before setUpPerqindja, since setText on an unbound field would throw a
        // NullPointerException.
        getPerqindjaTexts();
        setUpClickListeners();
        setUpPerqindja();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));

    }

    // Free levels open directly; the others need an active subscription.
    private void goToPage(boolean isFree, String level_code, String levelTitle, View view){
        Extender.blockClick(view, 1000);

        // Read at tap time rather than cached, so a subscription that changed since onResume takes
        // effect at once.
        boolean isSubscriptionActive = SubscriptionManager.isActiveSubscription(this);

        if(isFree || isSubscriptionActive) {

            Intent intent = new Intent(Permes_fotove_kategory.this, Permes_fotove_level.class);
            // The level screen receives the level code, for example "permesFotove_level6", and the
            // title to show.
            intent.putExtra("LEVELS", level_code);
            intent.putExtra("titleName", levelTitle);
            reklamat.cancel_add_x(intent);

            // There are three outcomes. If both checks are true, only the popup is shown and no
            // activity starts here. If the popup is not ready, the counter is reset and the level
            // starts. If isReadyToShow is false, the level starts directly.
            if (reklamat.isReadyToShow()) {

                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    startActivity(intent);
                }

            } else {
                startActivity(intent);
            }
        }else method_called.openSubscriberView(Permes_fotove_kategory.this);
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void setUpClickListeners() {

        // Level numbers do not follow card order: Kafshet is level1 and the three NeShtepi cards
        // (levels 6 to 8) share one title. Each code must match the key used in setUpPerqindja.
        permesFotoveNeShtepi_1.setOnClickListener(view -> goToPage(true, "permesFotove_level6", getString(R.string.fjalite_ne_shtepi), view));
        permesFotoveNeShtepi_2.setOnClickListener(view -> goToPage(true, "permesFotove_level7", getString(R.string.fjalite_ne_shtepi), view));
        permesFotoveNeShtepi_3.setOnClickListener(view -> goToPage(true, "permesFotove_level8", getString(R.string.fjalite_ne_shtepi), view));

        permesFotoveFrutat.setOnClickListener(view -> goToPage(true, "permesFotove_level4", getString(R.string.pemet), view));
        permesFotovePerimet.setOnClickListener(view -> goToPage(true, "permesFotove_level5", getString(R.string.perimet), view));
        permesFotoveKafshet.setOnClickListener(view -> goToPage(true, "permesFotove_level1", getString(R.string.kafshet), view));

        // From here on, isFree is false, so these seven cards are the ones tinted in
        // updateUIBasedOnSubscriptionStatus.
        permesFotoveNumrat_1.setOnClickListener(view -> goToPage(false, "permesFotove_level2", getString(R.string.numrat), view));
        permesFotoveNumrat_2.setOnClickListener(view -> goToPage(false, "permesFotove_level3", getString(R.string.numrat), view));
        permesFotoveNePune.setOnClickListener(view -> goToPage(false, "permesFotove_level9", getString(R.string.fjalite_ne_pune), view));
        permesFotoveProfesionet.setOnClickListener(view -> goToPage(false, "permesFotove_level10", getString(R.string.profesionet), view));

        insektet_buton.setOnClickListener(view -> goToPage(false, "permesFotove_level13", getString(R.string.insektet), view));
        natyraButton.setOnClickListener(view -> goToPage(false, "permesFotove_level12", getString(R.string.natyra), view));
        komunikacioniButton.setOnClickListener(view -> goToPage(false, "permesFotove_level11", getString(R.string.komunikacioni), view));
    }

    private void setUpPerqindja(){
        perqindja = getSharedPreferences("PERQINDJA_TESTET", MODE_PRIVATE );

        // Keys follow "perqindja_kategorise_" + level code + "_permesFotov". A missing key falls
        // back to 0 and shows "0%", and a stored 75 shows "75%".
        permesFotoveNeShtepi_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level6_permesFotov",0)+"%");
        permesFotoveNeShtepi_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level7_permesFotov",0)+"%");
        permesFotoveNeShtepi_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level8_permesFotov",0)+"%");

        permesFotoveFrutatPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level4_permesFotov",0)+"%");
        permesFotovePerimetPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level5_permesFotov",0)+"%");
        permesFotoveKafshetPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level1_permesFotov",0)+"%");

        permesFotoveNumrat_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level2_permesFotov",0)+"%");
        permesFotoveNumrat_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level3_permesFotov",0)+"%");
        permesFotoveNePunePerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level9_permesFotov",0)+"%");
        permesFotoveProfesionetPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level10_permesFotov",0)+"%");

        insektet_butonPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level13_permesFotov",0)+"%");
        natyraButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level12_permesFotov",0)+"%");
        komunikacioniButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_permesFotove_level11_permesFotov",0)+"%");
    }

    private void updateUIBasedOnSubscriptionStatus(boolean isActiveSubscription) {
        // Active subscribers see the paid cards in white, and everyone else sees
        // notClickableBackground. The free cards are never recoloured here.
        int active = ContextCompat.getColor(this, android.R.color.white);
        int notActive = ContextCompat.getColor(this, R.color.notClickableBackground);

        int color = isActiveSubscription ? active : notActive;

        permesFotoveNumrat_1.setCardBackgroundColor(color);
        permesFotoveNumrat_2.setCardBackgroundColor(color);
        permesFotoveNePune.setCardBackgroundColor(color);
        permesFotoveProfesionet.setCardBackgroundColor(color);

        insektet_buton.setCardBackgroundColor(color);
        natyraButton.setCardBackgroundColor(color);
        komunikacioniButton.setCardBackgroundColor(color);
    }

    @Override
    public void onBackPressed() {
        // back_click is called first, then the same branching as goToPage follows, with finish in
        // place of startActivity. When the popup is shown, the activity is not finished here.
        reklamat.back_click(this);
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
