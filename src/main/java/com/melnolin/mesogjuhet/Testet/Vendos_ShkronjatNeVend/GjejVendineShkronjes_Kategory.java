/*
 * Shows a grid of word categories for a letter-placement test and opens the chosen category's
 * level screen. Each card's click handler calls openPage with a level key, a localized title and a
 * free flag. openPage either sends non-subscribers to the subscriber view or builds an intent for
 * GjejVendineShkronjes_level, possibly routed through an ad popup first. The shared reklamat
 * object also decides how the back button finishes the screen. The paid cards are tinted by
 * subscription status on creation and again on each resume.
 */
package com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend;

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

public class GjejVendineShkronjes_Kategory extends AppCompatActivity {
    private CardView shkronjaNjerezit,shkronjaVeglat;
    private CardView shkronjaDitet,shkronjaMuajt;
    private CardView shkronjaNgjyrat,shkronjaStinet;
    private CardView shkronjaMoti, shkronjaEmocionet;
    private CardView shkronjaSporti,shkronjaProfesionet;
    private CardView shkronjaTrupi,shkronjaKafshet;
    private CardView shkronjaObjektet,shkronjaPijet;
    private CardView shkronjaMobiljet,shkronjaVeshjet;
    private CardView shkronjaShprehjet,shkronjaTekundertat;
    private CardView insektet_buton;
    private CardView shkronjaPemet,shkronjaUshqimi;
    private CardView natyraButton;
    private CardView komunikacioniButton;
    /**
     * Created in getViewsById; openPage uses it to show the subscriber view for locked categories.
     */
    MethodCalled method_called;
    /**
     * Created in setUpAds, which onCreate calls after getViewsById, so it is null while the views
     * are being wired. openPage, onBackPressed and the action bar all use this same instance.
     */
    private ReklamatPopupat reklamat;

    /**
     * Must run after setContentView, because each findViewById here looks in that layout. It finds
     * all 23 cards, then wires their listeners and applies the first tint.
     */
    private void getViewsById()
    {
        method_called = new MethodCalled(this);
        shkronjaNjerezit=findViewById(R.id.shkronjaNjerezit);
        shkronjaVeglat=findViewById(R.id.shkronjaVeglat);
        shkronjaDitet=findViewById(R.id.shkronjaDitet);
        shkronjaMuajt=findViewById(R.id.shkronjaMuajt);
        shkronjaNgjyrat=findViewById(R.id.shkronjaNgjyrat);
        shkronjaStinet=findViewById(R.id.shkronjaStinet);
        shkronjaMoti=findViewById(R.id.shkronjaMoti);
        shkronjaEmocionet=findViewById(R.id.shkronjaEmocionet);
        shkronjaSporti=findViewById(R.id.shkronjaSporti);
        shkronjaProfesionet=findViewById(R.id.shkronjaProfesionet);
        shkronjaTrupi=findViewById(R.id.shkronjaTrupi);
        shkronjaKafshet=findViewById(R.id.shkronjaKafshet);
        shkronjaObjektet=findViewById(R.id.shkronjaObjektet);
        shkronjaPijet=findViewById(R.id.shkronjaPijet);
        shkronjaMobiljet=findViewById(R.id.shkronjaMobiljet);
        shkronjaVeshjet=findViewById(R.id.shkronjaVeshjet);
        shkronjaShprehjet=findViewById(R.id.shkronjaShprehjet);
        shkronjaTekundertat=findViewById(R.id.shkronjaTekundertat);
        shkronjaPemet=findViewById(R.id.shkronjaPemet);
        shkronjaUshqimi=findViewById(R.id.shkronjaUshqimi);
        insektet_buton=findViewById(R.id.insektet_buton);
        natyraButton=findViewById(R.id.natyraButton);
        komunikacioniButton=findViewById(R.id.komunikacioniButton);
        // Runs only after every lookup above, since setUpClickListeners uses each card field.
        setUpClickListeners();
        // Sets the first tint; onResume sets it again once the activity is resumed.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * Handles one card tap. The is_free flag and the live subscription status decide whether the
     * level opens. The level key and title are passed on unchanged as intent extras.
     */
    private void openPage(boolean is_free,String level,String titleName,View view_that_was_clicked) {

        // Runs before any branch, so the tapped card is handled this way whether the tap ends in
        // the subscriber view or the level screen.
        Extender.blockClick(view_that_was_clicked,1000);
        // Read on every tap rather than cached, so a status change is seen even before onResume
        // refreshes the tint.
        boolean is_subscribed=SubscriptionManager.isActiveSubscription(this);
        // Only paid categories can be blocked. For example, "profesionet" (is_free false) for a
        // non-subscriber opens the subscriber view, while "njerezit" (is_free true) always
        // proceeds.
        if(!is_free && !is_subscribed)
            method_called.openSubscriberView(this);
        else {
            Intent intent=new Intent(this, GjejVendineShkronjes_level.class);
            // The level screen gets the category key under LEVEL and the localized title under
            // titleName.
            intent.putExtra("LEVEL", level);
            intent.putExtra("titleName", titleName);
            // The intent is handed to reklamat before the branch below. In the popup branch this
            // method never calls startActivity itself, and reklamat already holds the intent.
            reklamat.cancel_add_x(intent);
            // There are three outcomes. If reklamat is not ready, the level starts at once. If it
            // is ready and the popup is ready, only the popup is shown. If it is ready but the
            // popup is not, the counter is reset and the level starts.
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    startActivity(intent);
                }
            }
            else
                startActivity(intent);
        }
    }

    private void setUpAds()
    {
        // Must exist before onCreate builds AppActionBar, which receives this instance.
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Maps each card to a fixed level key and title. The first nine cards pass is_free true and
     * the remaining fourteen pass false. The level key is a literal string, so it can differ from
     * the string resource name used for the title.
     */
    private void setUpClickListeners()
    {
        shkronjaNjerezit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"njerezit",getString(R.string.njerezit),v);
            }
        });
        shkronjaVeglat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"veglat",getString(R.string.veglat),v);
            }
        });
        shkronjaDitet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key sent is "ditet_e_javes" even though the title comes from R.string.ditet.
                openPage(true,"ditet_e_javes",getString(R.string.ditet),v);
            }
        });
        shkronjaMuajt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"muajt",getString(R.string.muajt),v);
            }
        });
        shkronjaNgjyrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"ngjyrat",getString(R.string.ngjyrat),v);
            }
        });
        shkronjaStinet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"stinet",getString(R.string.stinet),v);
            }
        });
        shkronjaMoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"moti",getString(R.string.moti),v);
            }
        });
        shkronjaEmocionet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(true,"emocionet",getString(R.string.emocionet),v);
            }
        });
        shkronjaSporti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key sent is "sportet" while the title resource is sporti.
                openPage(true,"sportet",getString(R.string.sporti),v);
            }
        });
        shkronjaProfesionet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here on every card is paid, and each of them must also appear in
                // updateUIBasedOnSubscriptionStatus to get the locked tint.
                openPage(false,"profesionet",getString(R.string.profesionet),v);
            }
        });
        shkronjaTrupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is "pjesetetrupit" with no separators, while the title resource is
                // pjeset_e_trupit.
                openPage(false,"pjesetetrupit",getString(R.string.pjeset_e_trupit),v);
            }
        });
        shkronjaKafshet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"kafshet",getString(R.string.kafshet),v);
            }
        });
        shkronjaObjektet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"objektet",getString(R.string.objektet),v);
            }
        });
        shkronjaPijet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"pijet",getString(R.string.pijet),v);
            }
        });
        shkronjaMobiljet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"mobiljet",getString(R.string.mobiljet),v);
            }
        });
        shkronjaVeshjet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"veshjet",getString(R.string.veshjet),v);
            }
        });
        shkronjaShprehjet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two grammar categories use keys prefixed "gramatika_".
                openPage(false,"gramatika_shprehje",getString(R.string.gramatika_shprehje),v);
            }
        });
        shkronjaTekundertat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"gramatika_tekundertat",getString(R.string.gramatika_te_kundertat),v);
            }
        });
        shkronjaPemet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"pemet",getString(R.string.pemet),v);
            }
        });
        shkronjaUshqimi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"ushqimi",getString(R.string.ushqimi),v);
            }
        });
        insektet_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"insektet",getString(R.string.insektet),v);
            }
        });
        natyraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"natyra",getString(R.string.natyra),v);
            }
        });
        komunikacioniButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(false,"komunikacioni",getString(R.string.komunikacioni),v);
            }
        });
    }

    /**
     * Tints exactly the fourteen cards that pass is_free false. The free cards are never touched,
     * so they keep their layout color. Adding or freeing a category means changing both this list
     * and its flag in setUpClickListeners.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscriber) {
        final int color_white = ContextCompat.getColor(this, android.R.color.white);
        final int color_locked=ContextCompat.getColor(this, R.color.notClickableBackground);
        // Subscribers get white cards; everyone else gets notClickableBackground as a visual lock.
        // Taps are still handled, and openPage decides what a tap does.
        final int color =isSubscriber?color_white:color_locked;

        shkronjaProfesionet.setCardBackgroundColor(color);
        shkronjaTrupi.setCardBackgroundColor(color);
        shkronjaKafshet.setCardBackgroundColor(color);
        shkronjaObjektet.setCardBackgroundColor(color);
        shkronjaPijet.setCardBackgroundColor(color);
        shkronjaMobiljet.setCardBackgroundColor(color);
        shkronjaVeshjet.setCardBackgroundColor(color);
        shkronjaShprehjet.setCardBackgroundColor(color);
        shkronjaTekundertat.setCardBackgroundColor(color);
        shkronjaPemet.setCardBackgroundColor(color);
        shkronjaUshqimi.setCardBackgroundColor(color);
        insektet_buton.setCardBackgroundColor(color);
        natyraButton.setCardBackgroundColor(color);
        komunikacioniButton.setCardBackgroundColor(color);
    }

    @Override
    public void onBackPressed() {//kur klikon back butonin ne navigation bar

        // Called before the readiness check, so reklamat has this activity in the popup branch,
        // where finish is not called here.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow())
        {
            if (reklamat.popupi_gatshem())
            { reklamat.show_popup(); }
            else
            { reklamat.resetCounter(); finish();   }
        }
        else
        {finish();}
    }

    /**
     * The order matters here. The layout must be set before getViewsById, and setUpAds must run
     * before AppActionBar is given reklamat.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_gjejvendin_shkronjes_kategory);
        getViewsById();
        setUpAds();
        // These action bar views are local and are passed straight to AppActionBar along with the
        // screen title.
        ImageButton backButton = findViewById(R.id.backButton);
        TextView activityTitle = findViewById(R.id.activityTitle);
        ImageButton shareButton = findViewById(R.id.shareButton);
        ImageButton soundButton = findViewById(R.id.soundButton);
        new AppActionBar(this,backButton,activityTitle,getString(R.string.vendos_shkronjat),reklamat,shareButton,soundButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isSubscribed=SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isSubscribed);
    }
}
