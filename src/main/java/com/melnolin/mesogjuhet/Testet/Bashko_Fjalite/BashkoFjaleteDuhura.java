/*
 * Activity that shows a grid of category cards and opens a BashkoFjalite_level screen for the
 * tapped category. Every card click goes through openPage, which checks subscription status and
 * the card's is_free flag. A locked card sends a non-subscriber to the subscriber view. Otherwise
 * the level intent is started directly or deferred to the ReklamatPopupat helper. onCreate must
 * run the layout, view lookup, helper setup and action bar in that order. onResume re-reads the
 * subscription so the tint of the locked cards tracks the current status.
 */
package com.melnolin.mesogjuhet.Testet.Bashko_Fjalite;

import android.content.Intent;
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

import java.util.Arrays;
import java.util.List;

public class BashkoFjaleteDuhura extends AppCompatActivity {

    /**
     * Category cards, all bound in getViewsById; the nine passed is_free false in
     * setUpClickListeners are the same nine tinted in updateUIBasedOnSubscriptionStatus.
     */
    private CardView njerezitBashkoFjalite, mobiljetBashkoFjalite, kafshetBashkoFjalite, objektetBashkoFjalite, pemetBashkoFjalite,
            ushqimiBashkoFjalite, profesionetBashkoFjalite, pijetBashkoFjalite, trupiBashkoFjalite, sportiBashkoFjalite, shprehjetBashkoFjalite,
            peremratBashkoFjalite, veglatBashkoFjalite, tekundertatBashkoFjalite, veshjetBashkoFjalite, komunikacioniButton, insektet_buton, natyraButton;
    /**
     * Created in setUpAds, which onCreate calls after getViewsById has registered the listeners;
     * clicks and back presses can only arrive after onCreate returns, so it is set by then.
     */
    private ReklamatPopupat reklamat;
    /**
     * Created at the start of getViewsById and used only by openPage to show the subscriber view.
     */
    MethodCalled method_called;

    private void getViewsById() {
        method_called = new MethodCalled(this);
        njerezitBashkoFjalite = findViewById(R.id.njerezitBashkoFjalite);
        mobiljetBashkoFjalite = findViewById(R.id.mobiljetBashkoFjalite);
        kafshetBashkoFjalite = findViewById(R.id.kafshetBashkoFjalite);
        objektetBashkoFjalite = findViewById(R.id.objektetBashkoFjalite);
        pemetBashkoFjalite = findViewById(R.id.pemetBashkoFjalite);
        ushqimiBashkoFjalite = findViewById(R.id.ushqimiBashkoFjalite);
        profesionetBashkoFjalite = findViewById(R.id.profesionetBashkoFjalite);
        pijetBashkoFjalite = findViewById(R.id.pijetBashkoFjalite);
        trupiBashkoFjalite = findViewById(R.id.trupiBashkoFjalite);
        sportiBashkoFjalite = findViewById(R.id.sportiBashkoFjalite);
        shprehjetBashkoFjalite = findViewById(R.id.shprehjetBashkoFjalite);
        peremratBashkoFjalite = findViewById(R.id.peremratBashkoFjalite);
        veglatBashkoFjalite = findViewById(R.id.veglatBashkoFjalite);
        tekundertatBashkoFjalite = findViewById(R.id.tekundertatBashkoFjalite);
        veshjetBashkoFjalite = findViewById(R.id.veshjetBashkoFjalite);
        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.natyraButton);
        komunikacioniButton = findViewById(R.id.komunikacioniButton);

        // Listeners and tinting run only after every card has been looked up, because both
        // dereference all the card fields.
        setUpClickListeners();
        boolean is_subscriber = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(is_subscriber);
    }

    /**
     * The subscription is read fresh on every click instead of cached, so a purchase made
     * elsewhere unlocks cards at once. For example, the body card (is_free false) opens the
     * subscriber view for a non-subscriber, but for a subscriber it launches the level with LEVEL
     * "pjesetetrupit".
     */
    private void openPage(boolean is_free, String level, String levelName, View view) {
        // Passes the tapped card and 1000L to Extender.blockClick before any branching, so it
        // applies whether the page opens or the subscriber view is shown.
        Extender.blockClick(view, 1000L);
        boolean is_subscriber = SubscriptionManager.isActiveSubscription(this);

        if (!is_free && !is_subscriber) {
            method_called.openSubscriberView(this);
        } else {
            Intent intent = new Intent(this, BashkoFjalite_level.class);
            intent.putExtra("LEVEL", level);
            intent.putExtra("titleName", levelName);
            intent.putExtra("shared_name", "");

            // The intent is handed over before the branch. In the show_popup branch this method
            // never calls startActivity, so opening the level in that case depends on what
            // reklamat does with the intent given here.
            reklamat.cancel_add_x(intent);
            // There are three outcomes: not ready means start now; ready with the popup ready
            // means only show the popup; ready without the popup means reset the counter and start
            // now.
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

        }
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void setUpClickListeners() {
        njerezitBashkoFjalite.setOnClickListener(view -> {
            openPage(true, "njerezit", getString(R.string.njerezit), view);
        });
        mobiljetBashkoFjalite.setOnClickListener(view -> {
            openPage(true, "mobiljet", getString(R.string.mobiljet), view);
        });
        kafshetBashkoFjalite.setOnClickListener(view -> {
            openPage(true, "kafshet", getString(R.string.kafshet), view);
        });
        objektetBashkoFjalite.setOnClickListener(view -> {
            openPage(true, "objektet", getString(R.string.objektet), view);
        });
        ushqimiBashkoFjalite.setOnClickListener(view -> {
            openPage(true, "ushqimi", getString(R.string.ushqimi), view);
        });
        pemetBashkoFjalite.setOnClickListener(view -> {
            openPage(true, "pemet", getString(R.string.pemet), view);
        });
        profesionetBashkoFjalite.setOnClickListener(view -> {
            openPage(true, "profesionet", getString(R.string.profesionet), view);
        });
        pijetBashkoFjalite.setOnClickListener(view -> {
            openPage(true, "pijet", getString(R.string.pijet), view);
        });
        trupiBashkoFjalite.setOnClickListener(view -> {
            openPage(false, "pjesetetrupit", getString(R.string.pjeset_e_trupit), view);
        });
        sportiBashkoFjalite.setOnClickListener(view -> {
            openPage(true, "sportet", getString(R.string.sporti), view);
        });
        shprehjetBashkoFjalite.setOnClickListener(view -> {
            openPage(false, "gramatika_shprehje", getString(R.string.gramatika_shprehje), view);
        });
        peremratBashkoFjalite.setOnClickListener(view -> {
            openPage(false, "gramatika_peremrat", getString(R.string.gramatika_peremrat), view);
        });
        veglatBashkoFjalite.setOnClickListener(view -> {
            openPage(false, "veglat", getString(R.string.veglat), view);
        });
        tekundertatBashkoFjalite.setOnClickListener(view -> {
            openPage(false, "gramatika_tekundertat", getString(R.string.gramatika_te_kundertat), view);
        });
        veshjetBashkoFjalite.setOnClickListener(view -> {
            openPage(false, "veshjet", getString(R.string.veshjet), view);
        });
        insektet_buton.setOnClickListener(view -> {
            openPage(false, "insektet", getString(R.string.insektet), view);
        });
        natyraButton.setOnClickListener(view -> {
            openPage(false, "natyra", getString(R.string.natyra), view);
        });
        komunikacioniButton.setOnClickListener(view -> {
            openPage(false, "komunikacioni", getString(R.string.komunikacioni), view);
        });
    }

    /**
     * Only the nine subscriber cards are recoloured: white for subscribers, notClickableBackground
     * otherwise; free cards keep their layout colour. Click listeners are left alone, so the
     * actual lock is enforced in openPage.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean is_subscriber) {
        int customColor = ContextCompat.getColor(this, android.R.color.white);
        int nonClickableColor = ContextCompat.getColor(this, R.color.notClickableBackground);

        int targetColor = is_subscriber ? customColor : nonClickableColor;

        // Cards that are only available to subscribers
        List<CardView> lockedButtons = Arrays.asList(
                trupiBashkoFjalite,
                shprehjetBashkoFjalite,
                peremratBashkoFjalite,
                veglatBashkoFjalite,
                tekundertatBashkoFjalite,
                veshjetBashkoFjalite,
                insektet_buton,
                natyraButton,
                komunikacioniButton
        );

        // The same colour goes to every locked card, so they always switch together.
        for (CardView button : lockedButtons) {
            button.setCardBackgroundColor(targetColor);
        }
    }

    /**
     * Follows the same three-way decision as openPage, with finish in place of startActivity.
     * super.onBackPressed is never called, and in the popup branch the activity is not finished
     * here.
     */
    @Override
    public void onBackPressed() {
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

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on each resume so that returning from the subscriber view updates the locked
        // cards' tint. At startup this duplicates the check getViewsById already made.
        boolean is_subscriber = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(is_subscriber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getViewsById, otherwise findViewById cannot find the
        // cards.
        setContentView(R.layout.test_bashko_fjalit_katogorit);
        getViewsById();
        // Must come after getViewsById and before AppActionBar, which receives reklamat and would
        // otherwise get null.
        setUpAds();
        ImageButton backButton = findViewById(R.id.backButton);
        TextView activityTitle = findViewById(R.id.activityTitle);
        ImageButton shareButton = findViewById(R.id.shareButton);
        ImageButton soundOnOffButton = findViewById(R.id.soundButton);
        new AppActionBar(this, backButton, activityTitle, getString(R.string.bashko_fjalit), reklamat, shareButton, soundOnOffButton);

    }

}
