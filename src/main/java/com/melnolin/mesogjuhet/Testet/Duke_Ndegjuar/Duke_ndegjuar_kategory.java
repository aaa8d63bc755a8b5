/*
 * Shows a menu of thirteen listening-test levels as cards. Each card displays a saved percentage
 * and opens Duke_ndegjuar_level with a level key and a title. On creation it finds the views,
 * wires the clicks, fills the percentages from the "PERQINDJA_TESTET" preferences and greys out
 * the five subscription-only cards. onResume repeats the colour and percentage refresh. Level
 * navigation and the back button both pass through one ReklamatPopupat instance, which can show a
 * popup instead of moving on.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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

public class Duke_ndegjuar_kategory extends AppCompatActivity {
    /**
     * Created in setUpAds and then shared by goToPage, onBackPressed and the action bar; it stays
     * null until setUpAds has run.
     */
    private ReklamatPopupat reklamat;
    private CardView dukeDegjuarNeshtepi_1,dukeDegjuarNeshtepi_3,dukeDegjuarNeshtepi_2;
    private CardView dukeDegjuarNerruge_1,dukeDegjuarNerruge_2,dukeDegjuarNeshkolle_1,dukeDegjuarNeshkolle_2;
    private CardView dukeDegjuarNeshkolle_3,dukeDegjuarNepune_1,dukeDegjuarNepune_2,insektet_buton,natyraButton,komunikacioniButton;
    private TextView dukeDegjuarNeshtepi_1Perqindja,dukeDegjuarNeshtepi_2Perqindja,dukeDegjuarNeshtepi_3Perqindja,dukeDegjuarNerruge_1Perqindja;
    private TextView dukeDegjuarNerruge_2Perqindja,dukeDegjuarNeshkolle_1Perqindja,dukeDegjuarNeshkolle_2Perqindja,dukeDegjuarNeshkolle_3Perqindja;
    private TextView dukeDegjuarNepune_1Perqindja,dukeDegjuarNepune_2Perqindja,insektetPerqindja,natyraPerqindja,komunikacioniPerqindja;
    /**
     * Reassigned on every setUpPerqindja call, so onCreate and each onResume fetch the preferences
     * again.
     */
    private SharedPreferences perqindja;
    /**
     * Created at the start of getViewsById and used here only to open the subscription screen for
     * a locked level.
     */
    MethodCalled method_called ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_duke_ndegjuar_kategory);

        // Needs setContentView to have run first, or every findViewById here returns null; it also
        // wires clicks, fills percentages and applies subscription colours.
        getViewsById();
        // Must run before the AppActionBar constructor below, which receives the reklamat field;
        // swapping the two lines would pass null.
        setUpAds();

        new AppActionBar(Duke_ndegjuar_kategory.this,
                findViewById(R.id.backButton),
                findViewById(R.id.activityTitle),
                getString(R.string.duke_ndegjuar),
                reklamat,
                findViewById(R.id.shareButton),
                findViewById(R.id.soundButton)
        );
    }

    private void getViewsById() {
        method_called = new MethodCalled(this);

        // Card Views
        dukeDegjuarNeshtepi_1 = findViewById(R.id.dukeDegjuarNeshtepi_1);
        dukeDegjuarNeshtepi_2 = findViewById(R.id.dukeDegjuarNeshtepi_2);
        dukeDegjuarNeshtepi_3 = findViewById(R.id.dukeDegjuarNeshtepi_3);
        dukeDegjuarNerruge_1 = findViewById(R.id.dukeDegjuarNerruge_1);
        dukeDegjuarNerruge_2 = findViewById(R.id.dukeDegjuarNerruge_2);
        dukeDegjuarNeshkolle_1 = findViewById(R.id.dukeDegjuarNeshkolle_1);
        dukeDegjuarNeshkolle_2 = findViewById(R.id.dukeDegjuarNeshkolle_2);
        dukeDegjuarNeshkolle_3 = findViewById(R.id.dukeDegjuarNeshkolle_3);
        dukeDegjuarNepune_1 = findViewById(R.id.dukeDegjuarNepune_1);
        dukeDegjuarNepune_2 = findViewById(R.id.dukeDegjuarNepune_2);
        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.natyraButton);
        komunikacioniButton = findViewById(R.id.komunikacioniButton);

        // getPerqindjaTexts has to come before setUpPerqindja, because setUpPerqindja writes into
        // the TextViews that getPerqindjaTexts looks up.
        setUpClickListeners();
        getPerqindjaTexts();
        setUpPerqindja();

        // This status only picks card colours; goToPage checks the subscription again on each
        // click, so access never depends on these colours.
        boolean isSubscribe = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isSubscribe);
    }

    private void getPerqindjaTexts() {
        dukeDegjuarNeshtepi_1Perqindja = findViewById(R.id.neShtepi_1_Perqindja);
        dukeDegjuarNeshtepi_2Perqindja = findViewById(R.id.neShtepi_2_Perqindja);
        dukeDegjuarNeshtepi_3Perqindja = findViewById(R.id.neShtepi_3_Perqindja);
        dukeDegjuarNerruge_1Perqindja = findViewById(R.id.dukeDegjuarNerruge_1_Perqindja);
        dukeDegjuarNerruge_2Perqindja = findViewById(R.id.dukeDegjuarNerruge_2_Perqindja);
        dukeDegjuarNeshkolle_1Perqindja = findViewById(R.id.dukeDegjuarNeshkolle_1_Perqindja);
        dukeDegjuarNeshkolle_2Perqindja = findViewById(R.id.dukeDegjuarNeshkolle_2_Perqindja);
        dukeDegjuarNeshkolle_3Perqindja = findViewById(R.id.dukeDegjuarNeshkolle_3_Perqindja);
        dukeDegjuarNepune_1Perqindja = findViewById(R.id.dukeDegjuarNepune_1_Perqindja);
        dukeDegjuarNepune_2Perqindja = findViewById(R.id.dukeDegjuarNepune_2_Perqindja);
        insektetPerqindja = findViewById(R.id.insektet_butonPerqindja);
        natyraPerqindja = findViewById(R.id.natyraPerqindja);
        komunikacioniPerqindja = findViewById(R.id.komunikacioniPerqindja);
    }

    // Central navigation method with click blocking
    private void goToPage(boolean freeToPlay, String levelName, String categoryTitle, View view) {
        // Called before either branch, so the 1000 ms block is applied to the tapped card whether
        // the level is locked or open.
        Extender.blockClick(view, 1000L);
        boolean isSubscribe = SubscriptionManager.isActiveSubscription(this);
        // A level is refused only when it is both not free and there is no active subscription.
        // For example, dukeDegjuar_level9 without a subscription opens the subscriber view, while
        // dukeDegjuar_level1 always goes on.
        if (!freeToPlay && !isSubscribe) {
            method_called.openSubscriberView(this);
        } else {
            Intent i = new Intent(Duke_ndegjuar_kategory.this, Duke_ndegjuar_level.class);
            // The strings "titleName" and "LEVELS" carry the category title and level key; the
            // level screen must read the same strings.
            i.putExtra("titleName", categoryTitle);
            i.putExtra("LEVELS", levelName);
            // The intent is handed to reklamat before the branch, because in the popup branch this
            // activity never calls startActivity itself.
            reklamat.cancel_add_x(i);

            // Three outcomes. If the ad is not ready, the level starts at once. If it is ready and
            // the popup is ready, only the popup is shown. If it is ready but the popup is not,
            // the counter is reset and the level starts.
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    startActivity(i);
                }
            } else {
                startActivity(i);
            }
        }
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void setUpClickListeners() {
        // The cards map in order to keys dukeDegjuar_level1 to level13. The first eight pass true
        // and are free; the last five pass false and are the same five cards coloured in
        // updateUIBasedOnSubscriptionStatus.
        dukeDegjuarNeshtepi_1.setOnClickListener(view -> goToPage(true, "dukeDegjuar_level1", getString(R.string.fjalite_ne_shtepi), view));
        dukeDegjuarNeshtepi_2.setOnClickListener(view -> goToPage(true, "dukeDegjuar_level2", getString(R.string.fjalite_ne_shtepi), view));
        dukeDegjuarNeshtepi_3.setOnClickListener(view -> goToPage(true, "dukeDegjuar_level3", getString(R.string.fjalite_ne_shtepi), view));
        dukeDegjuarNerruge_1.setOnClickListener(view -> goToPage(true, "dukeDegjuar_level4", getString(R.string.fjalite_ne_rruge), view));
        dukeDegjuarNerruge_2.setOnClickListener(view -> goToPage(true, "dukeDegjuar_level5", getString(R.string.fjalite_ne_rruge), view));
        dukeDegjuarNeshkolle_1.setOnClickListener(view -> goToPage(true, "dukeDegjuar_level6", getString(R.string.fjalite_ne_shkolle), view));
        dukeDegjuarNeshkolle_2.setOnClickListener(view -> goToPage(true, "dukeDegjuar_level7", getString(R.string.fjalite_ne_shkolle), view));
        dukeDegjuarNeshkolle_3.setOnClickListener(view -> goToPage(true, "dukeDegjuar_level8", getString(R.string.fjalite_ne_shkolle), view));
        dukeDegjuarNepune_1.setOnClickListener(view -> goToPage(false, "dukeDegjuar_level9", getString(R.string.fjalite_ne_pune), view));
        dukeDegjuarNepune_2.setOnClickListener(view -> goToPage(false, "dukeDegjuar_level10", getString(R.string.fjalite_ne_pune), view));
        komunikacioniButton.setOnClickListener(view -> goToPage(false, "dukeDegjuar_level11", getString(R.string.komunikacioni), view));
        natyraButton.setOnClickListener(view -> goToPage(false, "dukeDegjuar_level12", getString(R.string.natyra), view));
        insektet_buton.setOnClickListener(view -> goToPage(false, "dukeDegjuar_level13", getString(R.string.insektet), view));
    }

    private void setUpPerqindja() {
        // Each key is "perqindja_kategorise_" plus the level key plus "_dukeNdegjuar". A level
        // with no stored value shows the default 0, so an unplayed level4 displays "0%".
        perqindja = getSharedPreferences("PERQINDJA_TESTET", MODE_PRIVATE);
        dukeDegjuarNeshtepi_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level1_dukeNdegjuar", 0) + "%");
        dukeDegjuarNeshtepi_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level2_dukeNdegjuar", 0) + "%");
        dukeDegjuarNeshtepi_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level3_dukeNdegjuar", 0) + "%");
        dukeDegjuarNerruge_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level4_dukeNdegjuar", 0) + "%");
        dukeDegjuarNerruge_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level5_dukeNdegjuar", 0) + "%");
        dukeDegjuarNeshkolle_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level6_dukeNdegjuar", 0) + "%");
        dukeDegjuarNeshkolle_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level7_dukeNdegjuar", 0) + "%");
        dukeDegjuarNeshkolle_3Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level8_dukeNdegjuar", 0) + "%");
        dukeDegjuarNepune_1Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level9_dukeNdegjuar", 0) + "%");
        dukeDegjuarNepune_2Perqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level10_dukeNdegjuar", 0) + "%");
        // These three lines are in a different order from the clicks, but the mapping still
        // agrees: insektet uses level13, natyra level12 and komunikacioni level11.
        insektetPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level13_dukeNdegjuar", 0) + "%");
        natyraPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level12_dukeNdegjuar", 0) + "%");
        komunikacioniPerqindja.setText(perqindja.getInt("perqindja_kategorise_dukeDegjuar_level11_dukeNdegjuar", 0) + "%");
    }

    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        // Only the five locked cards are recoloured; the eight free cards keep whatever background
        // the layout gives them.
        int defaultColor = ContextCompat.getColor(this, android.R.color.white);
        int notClickableBackgroundColor = ContextCompat.getColor(this, R.color.notClickableBackground);
        // Subscribed users get white cards; everyone else gets notClickableBackground on those
        // five.
        int cardColor = isSubscribed ? defaultColor : notClickableBackgroundColor;
        dukeDegjuarNepune_1.setCardBackgroundColor(cardColor);
        dukeDegjuarNepune_2.setCardBackgroundColor(cardColor);
        komunikacioniButton.setCardBackgroundColor(cardColor);
        natyraButton.setCardBackgroundColor(cardColor);
        insektet_buton.setCardBackgroundColor(cardColor);
    }

    @Override
    public void onBackPressed() {
        // back_click receives this activity before the same three-way check as goToPage. Here
        // finish() takes the place of startActivity, and the popup branch leaves the activity
        // open.
        reklamat.back_click(Duke_ndegjuar_kategory.this);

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

    @Override
    public void onResume() {
        super.onResume();
        // Android calls onResume after onCreate as well, so on first launch the colours and
        // percentages are set twice. On returning from a level or the subscriber view, new scores
        // and a changed subscription appear without recreating the activity.
        boolean isSubscribe = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isSubscribe);
        setUpPerqindja();
    }
}
