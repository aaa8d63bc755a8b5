/*
 * An Android screen that lists thirteen test categories as cards, each with a label showing a
 * stored percentage from the "PERQINDJA_TESTET" preferences. Tapping a card goes through goToPage,
 * which opens Permes_checkbox_level with the card's level key and title, or opens the subscriber
 * view for a locked card when no subscription is active. The ad helper built in setUpAds can show
 * a popup before the level screen opens, and the same helper is used for the back press. onCreate
 * wires the views, listeners and ads, and onResume re-reads the percentages and subscription
 * colours each time the screen comes back.
 */
package com.melnolin.mesogjuhet.Testet.Permes_Checkbox;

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

public class Permes_checkbox_kategory extends AppCompatActivity {
    /**
     * The thirteen tappable category cards. Seven of them (Neshkolle_2, Neshkolle_3, Nepune_1,
     * Nepune_2, insektet, natyra, komunikacioni) are locked without a subscription.
     */
    private CardView checkboxNerruge_1, checkboxNerruge_2, checkboxNeshtepi_1, checkboxNeshtepi_2
            , checkboxNeshtepi_3, checkboxNeshkolle_1, checkboxNeshkolle_2, checkboxNeshkolle_3, checkboxNepune_1
            , checkboxNepune_2, insektet_buton, natyraButton, komunikacioniButton;

    /**
     * Percentage labels, one per card in the same order, filled by setUpPerqindja.
     */
    private TextView checkboxNerruge_1Perqindja, checkboxNerruge_2Perqindja, checkboxNeshtepi_1Perqindja,
            checkboxNeshtepi_2Perqindja, checkboxNeshtepi_3Perqindja, checkboxNeshkolle_1Perqindja
            , checkboxNeshkolle_2Perqindja, checkboxNeshkolle_3Perqindja, checkboxNepune_1Perqindja
            , checkboxNepune_2Perqindja, insektet_butonPerqindja, natyraButtonPerqindja, komunikacioniButtonPerqindja;

    private SharedPreferences perqindja;

    /**
     * Stays null until setUpAds runs in onCreate. Click listeners read it only when a card is
     * tapped, and AppActionBar is given it, so it must be built before that constructor call.
     */
    private ReklamatPopupat reklamat;
    /**
     * Created in getViewsById and used only to open the subscriber view for locked cards.
     */
    MethodCalled method_called;

    /**
     * Looks up the labels only. Their text is set later by setUpPerqindja, which needs these
     * lookups done first or it would dereference null fields.
     */
    private void getPerqindjaTexts() {
        checkboxNeshtepi_1Perqindja = findViewById(R.id.checkboxNeshtepi_1Perqindja);
        checkboxNeshtepi_2Perqindja = findViewById(R.id.checkboxNeshtepi_2Perqindja);
        checkboxNeshtepi_3Perqindja = findViewById(R.id.checkboxNeshtepi_3Perqindja);
        checkboxNerruge_1Perqindja = findViewById(R.id.checkboxNerruge_1Perqindja);
        checkboxNerruge_2Perqindja = findViewById(R.id.checkboxNerruge_2Perqindja);
        checkboxNeshkolle_1Perqindja = findViewById(R.id.checkboxNeshkolle_1Perqindja);
        checkboxNeshkolle_2Perqindja = findViewById(R.id.checkboxNeshkolle_2Perqindja);
        checkboxNeshkolle_3Perqindja = findViewById(R.id.checkboxNeshkolle_3Perqindja);
        checkboxNepune_1Perqindja = findViewById(R.id.checkboxNepune_1Perqindja);
        checkboxNepune_2Perqindja = findViewById(R.id.checkboxNepune_2Perqindja);
        insektet_butonPerqindja = findViewById(R.id.insektet_butonPerqindja);
        natyraButtonPerqindja = findViewById(R.id.natyraButtonPerqindja);
        komunikacioniButtonPerqindja = findViewById(R.id.komunikacioniButtonPerqindja);
    }

    /**
     * Order matters: the cards and labels must be found before the listener, percentage and colour
     * steps, since each of those uses the fields directly.
     */
    private void getViewsById() {
        method_called = new MethodCalled(this);

        checkboxNerruge_1 = findViewById(R.id.checkboxNerruge_1);
        checkboxNerruge_2 = findViewById(R.id.checkboxNerruge_2);
        checkboxNeshtepi_1 = findViewById(R.id.checkboxNeshtepi_1);
        checkboxNeshtepi_2 = findViewById(R.id.checkboxNeshtepi_2);
        checkboxNeshtepi_3 = findViewById(R.id.checkboxNeshtepi_3);
        checkboxNeshkolle_1 = findViewById(R.id.checkboxNeshkolle_1);
        checkboxNeshkolle_2 = findViewById(R.id.checkboxNeshkolle_2);
        checkboxNeshkolle_3 = findViewById(R.id.checkboxNeshkolle_3);
        checkboxNepune_1 = findViewById(R.id.checkboxNepune_1);
        checkboxNepune_2 = findViewById(R.id.checkboxNepune_2);
        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.natyraButton);
        komunikacioniButton = findViewById(R.id.komunikacioniButton);

        getPerqindjaTexts();

        setUpClickListeners();
        setUpPerqindja();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * shouldBeUnlocked marks a free level. A locked level opens only if SubscriptionManager
     * reports an active subscription, which is checked afresh on every tap. Levels is the key
     * passed as the "LEVELS" extra, and category is passed as "titleName".
     */
    private void goToPage(boolean shouldBeUnlocked, String Levels, String category, View v) {
        // Runs first on every tap, including taps on locked cards, handing the tapped view and a
        // 1000 ms value to Extender.blockClick.
        Extender.blockClick(v, 1000L);
        boolean activeSubscription = SubscriptionManager.isActiveSubscription(this);
        if (shouldBeUnlocked || activeSubscription) {
            Intent intent = new Intent(this, Permes_checkbox_level.class);
            intent.putExtra("LEVELS", Levels);
            intent.putExtra("titleName", category);
            // The intent goes to the ad helper before the branch below. On the popup path this
            // method never calls startActivity itself.
            reklamat.cancel_add_x(intent);
            if (reklamat.isReadyToShow()) {
                // When the helper is ready but popupi_gatshem is false, the counter is reset and
                // the level opens directly. If the helper is not ready, the level opens without
                // touching the counter.
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        } else {
            // Locked card with no active subscription: no level screen opens.
            method_called.openSubscriberView(this);
        }
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * The true/false flags here must match the seven cards recoloured in
     * updateUIBasedOnSubscriptionStatus, or a card would look locked but open, or the reverse.
     * Level numbers are not in card order: home 1-3, street 4-5, school 6-8, work 9-10,
     * komunikacioni 11, natyra 12, insektet 13.
     */
    private void setUpClickListeners() {
        checkboxNerruge_1.setOnClickListener(view -> goToPage(true, "answers_level4", getString(R.string.fjalite_ne_rruge), view));
        checkboxNerruge_2.setOnClickListener(view -> goToPage(true, "answers_level5", getString(R.string.fjalite_ne_rruge), view));

        checkboxNeshtepi_1.setOnClickListener(view -> goToPage(true, "answers_level1", getString(R.string.fjalite_ne_shtepi), view));
        checkboxNeshtepi_2.setOnClickListener(view -> goToPage(true, "answers_level2", getString(R.string.fjalite_ne_shtepi), view));
        checkboxNeshtepi_3.setOnClickListener(view -> goToPage(true, "answers_level3", getString(R.string.fjalite_ne_shtepi), view));

        checkboxNeshkolle_1.setOnClickListener(view -> goToPage(true, "answers_level6", getString(R.string.fjalite_ne_shkolle), view));
        checkboxNeshkolle_2.setOnClickListener(view -> goToPage(false, "answers_level7", getString(R.string.fjalite_ne_shkolle), view));
        checkboxNeshkolle_3.setOnClickListener(view -> goToPage(false, "answers_level8", getString(R.string.fjalite_ne_shkolle), view));

        checkboxNepune_1.setOnClickListener(view -> goToPage(false, "answers_level9", getString(R.string.fjalite_ne_pune), view));
        checkboxNepune_2.setOnClickListener(view -> goToPage(false, "answers_level10", getString(R.string.fjalite_ne_pune), view));

        insektet_buton.setOnClickListener(view -> goToPage(false, "answers_level13", getString(R.string.insektet), view));
        natyraButton.setOnClickListener(view -> goToPage(false, "answers_level12", getString(R.string.natyra), view));
        komunikacioniButton.setOnClickListener(view -> goToPage(false, "answers_level11", getString(R.string.komunikacioni), view));
    }

    /**
     * Each key is "perqindja_kategorise_" + the card's LEVELS value + "_permesCheckBox". For
     * example, checkboxNerruge_2 sends "answers_level5", so its label reads
     * "perqindja_kategorise_answers_level5_permesCheckBox". A level never stored shows "0%" from
     * the default.
     */
    private void setUpPerqindja() {
        perqindja = getSharedPreferences("PERQINDJA_TESTET", MODE_PRIVATE);

        checkboxNeshtepi_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level1_permesCheckBox", 0) + "%");
        checkboxNeshtepi_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level2_permesCheckBox", 0) + "%");
        checkboxNeshtepi_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level3_permesCheckBox", 0) + "%");
        checkboxNerruge_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level4_permesCheckBox", 0) + "%");
        checkboxNerruge_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level5_permesCheckBox", 0) + "%");
        checkboxNeshkolle_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level6_permesCheckBox", 0) + "%");
        checkboxNeshkolle_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level7_permesCheckBox", 0) + "%");
        checkboxNeshkolle_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level8_permesCheckBox", 0) + "%");
        checkboxNepune_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level9_permesCheckBox", 0) + "%");
        checkboxNepune_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level10_permesCheckBox", 0) + "%");
        // The insektet, natyra and komunikacioni labels use levels 13, 12 and 11, matching their
        // click listeners rather than running in sequence.
        insektet_butonPerqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level13_permesCheckBox", 0) + "%");
        natyraButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level12_permesCheckBox", 0) + "%");
        komunikacioniButtonPerqindja.setText(perqindja.getInt("perqindja_kategorise_answers_level11_permesCheckBox", 0) + "%");
    }

    /**
     * Only the seven locked cards change colour: white when the subscription is active,
     * notClickableBackground otherwise. The free cards keep whatever colour the layout gives them.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isActive) {
        int activeColor = ContextCompat.getColor(this, android.R.color.white);
        int inactiveColor = ContextCompat.getColor(this, R.color.notClickableBackground);

        int cardColor = isActive ? activeColor : inactiveColor;

        checkboxNeshkolle_2.setCardBackgroundColor(cardColor);
        checkboxNeshkolle_3.setCardBackgroundColor(cardColor);
        checkboxNepune_1.setCardBackgroundColor(cardColor);
        checkboxNepune_2.setCardBackgroundColor(cardColor);
        insektet_buton.setCardBackgroundColor(cardColor);
        natyraButton.setCardBackgroundColor(cardColor);
        komunikacioniButton.setCardBackgroundColor(cardColor);
    }

    /**
     * Follows the same ad branching as goToPage, with finish in place of startActivity. The screen
     * closes only when no popup is shown.
     */
    @Override
    public void onBackPressed() {
        //check per reklamen
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        } else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_permes_checkbox_kategory);

        // Runs before setUpAds, so reklamat is still null here. This is fine only because the
        // listeners set in getViewsById read reklamat later, at tap time.
        getViewsById();
        setUpAds();

        ImageButton backButton = findViewById(R.id.backButton);
        TextView activityTitle = findViewById(R.id.activityTitle);
        ImageButton sharebutton = findViewById(R.id.shareButton);
        ImageButton info_button = findViewById(R.id.soundButton);
        new AppActionBar(this, backButton, activityTitle, getString(R.string.permes_checkbox), reklamat, sharebutton, info_button);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the labels and card colours after returning, since a finished level or a new
        // subscription may have changed them while this screen was in the background.
        setUpPerqindja();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
}
