/*
 * Activity that lists sentence-placement categories as cards and turns each tap into a launch of
 * Vendos_FjalitNeVend_level, or into the subscriber view for locked categories. onCreate inflates
 * the layout, looks up the cards, wires their listeners, and colours them by subscription state;
 * it then creates the ad helper and the action bar. Every card listener goes through
 * openPageFromClick to openPage. openPage re-checks the subscription and lets the ad helper show a
 * popup before navigating. The first eight cards are always open, while the other nine need an
 * active subscription and are greyed out without one; onResume refreshes that colouring.
 */
package com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Extender;
import com.melnolin.mesogjuhet.Util.MethodCalled;

import androidx.appcompat.app.AppCompatActivity;

public class Vendos_FjalitNeVend_kategoria extends AppCompatActivity {

    /**
     * One card per category. The eight place cards up to vendosFjalenNedyqan are opened with
     * free=true. The remaining nine (sport, time, other, the four grammar cards, communication and
     * feelings) pass free=false and are the only ones recoloured by
     * updateUIBasedOnSubscriptionStatus.
     */
    private CardView
            // fjalet
            vendosFjalenNeshtepi,
            vendosFjalenTeperditshme,
            vendosFjalenNeshkolle,
            vendosFjalenNepune,
            vendosFjalenNerruge,
            vendosFjalenNespital,
            vendosFjalenNerestaurant,
            vendosFjalenNedyqan,
            vendosFjalenSporti,
            vendosFjalenKoha,
            vendosFjalenTetjera,
    // gramatika
    vendosFjalenMbiemrat,
            vendosFjalenUrdherore,
            vendosFjalenEshkuara,
            vendosFjalenLidhezat,
            //Komunikimi dhe ndjenjat
    komunikimi_CardView,
            ndjenjatButton;

    /**
     * Created in setUpAds and consulted by openPage, onBackPressed and the action bar, so it is
     * shared between forward navigation and leaving the screen.
     */
    private ReklamatPopupat reklamat;
    /**
     * Built at the top of getViewsById; used only to open the subscriber view when a locked card
     * is tapped without a subscription.
     */
    MethodCalled method_called;




    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier, every card would be null and setUpClickListeners would throw.
     */
    private void getViewsById() {
        method_called = new MethodCalled(this);

        //fjalet
        vendosFjalenNeshtepi = findViewById(R.id.vendosFjalenNeshtepi);
        vendosFjalenTeperditshme = findViewById(R.id.vendosFjalenTePerditshme);
        vendosFjalenNeshkolle = findViewById(R.id.vendosFjalenNeshkolle);
        vendosFjalenNepune = findViewById(R.id.vendosFjalenNepune);
        vendosFjalenNerruge = findViewById(R.id.vendosFjalenNerruge);
        vendosFjalenNespital = findViewById(R.id.vendosFjalenNespital);
        vendosFjalenNerestaurant = findViewById(R.id.vendosFjalenNerestaurant);
        vendosFjalenNedyqan = findViewById(R.id.vendosFjalenNedyqan);

        vendosFjalenSporti = findViewById(R.id.vendosFjalenSporti);
        vendosFjalenKoha = findViewById(R.id.vendosFjalenKoha);
        vendosFjalenTetjera = findViewById(R.id.vendosFjalenTetjera);

        // gramatika
        vendosFjalenMbiemrat = findViewById(R.id.vendosFjalenMbiemrat);
        vendosFjalenUrdherore = findViewById(R.id.vendosFjalenUrdherore);
        vendosFjalenEshkuara = findViewById(R.id.vendosFjalenEshkuara);
        vendosFjalenLidhezat = findViewById(R.id.vendosFjalenLidhezat);

        //komunikimi dhe ndjenja
        komunikimi_CardView=findViewById(R.id.komunikimi_CardView);
        ndjenjatButton= findViewById(R.id.ndjenjatButton);


        // Listeners are attached only after every lookup above, since setUpClickListeners
        // dereferences all seventeen cards.
        setUpClickListeners();

        // Gives the locked cards their colour as soon as the views exist; onResume repeats the
        // same check later.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));

    }

    /**
     * Decides per tap whether the category may open. Sport with free=false and no subscription
     * goes to method_called.openSubscriberView; the same tap with a subscription builds an intent
     * carrying LEVEL "fjalet_sporti" and the sport title string under "titleName".
     */
    private void openPage(boolean free, String level, String title, View v) {
        // Runs before the subscription check, so free and locked cards get the same blockClick
        // treatment.
        Extender.blockClick(v, 1000L);
        // Read on every tap instead of cached, so a subscription bought while this screen is open
        // takes effect on the next tap.
        boolean subscribed = SubscriptionManager.isActiveSubscription(this);
        if (free || subscribed) {
            // ne menyje dhe lv normal, apo ne rast se nuk eshte free por eshte abonuar
            Intent intent = new Intent(this, Vendos_FjalitNeVend_level.class);
            intent.putExtra("LEVEL", level);
            intent.putExtra("titleName", title);

            // The intent is handed to reklamat before branching. When show_popup is taken below,
            // this method starts no activity itself.
            reklamat.cancel_add_x(intent);

            // Three outcomes follow. If the helper is not ready, the page opens at once. If it is
            // ready and the popup is prepared, only the popup is shown. If it is ready but the
            // popup is not prepared, the counter is reset and the page opens.
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem())
                    reklamat.show_popup();
                else {
                    // Resetting before navigating keeps the helper from staying in its ready state
                    // when no popup could be shown.
                    reklamat.resetCounter();
                    startActivity(intent);
                }
            } else
                startActivity(intent);

        } else //ne rast se nuk eshte free
            method_called.openSubscriberView(this);
    }

    /**
     * Must run before the AppActionBar is built in onCreate, since that constructor receives
     * reklamat.
     */
    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();

    }


    /**
     * Every listener passes this activity, the free flag, a content key and a localized title to
     * openPageFromClick. The key string becomes the LEVEL extra, so it must stay in step with what
     * the level screen expects.
     */
    private void setUpClickListeners() {
        //fjalet

        vendosFjalenNeshtepi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        true,
                        "fjalet_ne_shtepi",
                        getString(R.string.fjalite_ne_shtepi),
                        view);

            }
        });

        vendosFjalenTeperditshme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        true,
                        "fjalet_te_perditshme",
                        getString(R.string.fjalite_te_perditshme),
                        view);

            }
        });

        vendosFjalenNeshkolle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        true,
                        "fjalet_ne_shkolle",
                        getString(R.string.fjalite_ne_shkolle),
                        view);

            }
        });

        vendosFjalenNepune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        true,
                        "fjalet_ne_pune",
                        getString(R.string.fjalite_ne_pune),
                        view);

            }
        });


        vendosFjalenNerruge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        true,
                        "fjalet_ne_rruge",
                        getString(R.string.fjalite_ne_rruge),
                        view);


            }
        });


        vendosFjalenNespital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        true,
                        "fjalet_ne_spital",
                        getString(R.string.fjalite_ne_spital),
                        view);


            }
        });



        vendosFjalenNerestaurant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        true,
                        "fjalet_ne_restaurant",
                        getString(R.string.fjalite_ne_restaurant),
                        view);


            }
        });




        vendosFjalenNedyqan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The key is "fjalet_ne_market" while the title comes from fjalite_ne_dyqan; key
                // and title are independent constants, so changing one does not change the other.
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        true,
                        "fjalet_ne_market",
                        getString(R.string.fjalite_ne_dyqan),
                        view);


            }
        });

        vendosFjalenSporti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From here on every card passes false, so each of these opens only with an active
                // subscription.
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        false,
                        "fjalet_sporti",
                        getString(R.string.fjalite_sporti),
                        view);

            }
        });

        vendosFjalenKoha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        false,
                        "fjalet_koha",
                        getString(R.string.fjalite_koha),
                        v);

            }
        });

        vendosFjalenTetjera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        false,
                        "fjalet_te_tjera",
                        getString(R.string.fjalite_te_tjera),
                        v);


            }
        });

        //gramatika

        vendosFjalenMbiemrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grammar cards follow the same locked rule as the sport, time and other
                // cards.
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        false,
                        "gramatika_mbiemrat",
                        getString(R.string.gramatika_mbiemrat),
                        v);

            }
        });


        vendosFjalenUrdherore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        false,
                        "gramatika_urdherore",
                        getString(R.string.gramatika_urdherore),
                        v);

            }
        });


        vendosFjalenEshkuara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        false,
                        "gramatika_eshkuara",
                        getString(R.string.gramatika_e_shkuara),
                        v);

            }
        });

        vendosFjalenLidhezat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        false,
                        "gramatika_lidheza",
                        getString(R.string.gramatika_lidhezat),
                        v);

            }
        });


        //Komunikimi dhe ndjenjat

        komunikimi_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Communication and feelings are also locked and are coloured with the others in
                // updateUIBasedOnSubscriptionStatus.
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        false,
                        "fjalet_komunikimi",
                        getString(R.string.fjalite_komunikimi),
                        v);

            }
        });

        ndjenjatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFromClick(Vendos_FjalitNeVend_kategoria.this,
                        false,
                        "fjalet_ndjenjat",
                        getString(R.string.fjalite_ndjenjat),
                        v);

            }
        });
    }


    /**
     * Forwards its arguments unchanged to openPage.
     */
    public static void openPageFromClick(
            Vendos_FjalitNeVend_kategoria vfk,
            boolean free,
            String level,
            String title,
            View view
    ) {
        // Being in the same class, this static method may call the private openPage on any
        // instance; vfk must be non-null or the call throws.
        vfk.openPage(free, level, title, view);
    }




    /**
     * Only the nine locked cards are recoloured: white when active, notClickableBackground
     * otherwise. The colour is the only visual cue, because taps are still accepted and gated
     * inside openPage.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isActive) {
        // Logic to update UI based on subscription status
        int activeColor = getResources().getColor(android.R.color.white); // or any color for active
        int inactiveColor = getResources().getColor(R.color.notClickableBackground); // color for inactive

        vendosFjalenSporti.setCardBackgroundColor(isActive ? activeColor : inactiveColor);
        vendosFjalenKoha.setCardBackgroundColor(isActive ? activeColor : inactiveColor);
        vendosFjalenTetjera.setCardBackgroundColor(isActive ? activeColor : inactiveColor);

        vendosFjalenMbiemrat.setCardBackgroundColor(isActive ? activeColor : inactiveColor);
        vendosFjalenUrdherore.setCardBackgroundColor(isActive ? activeColor : inactiveColor);
        vendosFjalenEshkuara.setCardBackgroundColor(isActive ? activeColor : inactiveColor);
        vendosFjalenLidhezat.setCardBackgroundColor(isActive ? activeColor : inactiveColor);

        komunikimi_CardView.setCardBackgroundColor(isActive ? activeColor : inactiveColor);
        ndjenjatButton.setCardBackgroundColor(isActive ? activeColor : inactiveColor);
    }


    /**
     * Mirrors openPage's ad decision, but ends with finish() instead of startActivity, and
     * super.onBackPressed is not called. If the popup is shown, this method does not finish the
     * activity.
     */
    @Override
    public void onBackPressed() {

        // back_click receives the activity before the readiness check, so the helper is informed
        // of the back press whichever branch follows.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem())
                reklamat.show_popup();
            else {
                reklamat.resetCounter();
                finish();
            }
        } else finish();


    }

    /**
     * Order matters: the layout, then the views and listeners, then ads, then the action bar that
     * needs the ad helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_vendos_fjalitnevend_kategory);
        getViewsById();
        // reklamat is still null while getViewsById runs. That is harmless only because listeners
        // cannot fire before onCreate returns.
        setUpAds();

        // Receives the reklamat created just above, so setUpAds must stay ahead of this call.
        new AppActionBar(this,
                findViewById(R.id.backButton),//backButton
                findViewById(R.id.activityTitle),//activityTitle
                getString(R.string.vendos_fjalit),
                reklamat,
                findViewById(R.id.shareButton),
                findViewById(R.id.soundButton)
        );


    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the subscription each time the screen returns to the foreground, for example
        // after the subscriber view, so the locked cards' colours match the current state.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
}
