/*
 * An Android screen that lists thirteen writing-test category cards, each with a stored score
 * percentage, and opens a level screen for the tapped category. onCreate inflates the layout and
 * calls getViewsById, which binds the cards and labels, wires the click listeners, fills in the
 * percentages and tints the paid cards. It then creates the ad helper that goToPage and
 * onBackPressed use, and builds the action bar. onResume rereads the percentages and the
 * subscription state, so changes made while another screen was open show on return. The first
 * seven cards are free; the last six require an active subscription.
 */
package com.melnolin.mesogjuhet.Testet.Duke_Shkruar;

import android.content.Context;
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

public class Duke_shkruar_kategory extends AppCompatActivity {

    /**
     * The first seven cards are launched with isFreeLevel true; Neshtepi, Neshkolle, Nespital and
     * Nerruge are free. The six from dukeShkruarNepune_1 onward are paid and are the only cards
     * that updateUIBasedOnSubscriptionStatus tints.
     */
    private CardView
            dukeShkruarNeshtepi_1, dukeShkruarNeshtepi_2, dukeShkruarNeshtepi_3,
            dukeShkruarNeshkolle_1, dukeShkruarNeshkolle_2,
            dukeShkruarNespital, dukeShkruarNerruge,
            dukeShkruarNepune_1, dukeShkruarNepune_2, dukeShkruarTetjera,
            insektet_buton, natyraButton, komunikacioniButton;

    /**
     * Stays null until setUpAds runs at the end of onCreate, after getViewsById. Only click
     * handlers, back presses and the action bar use it, and those run later.
     */
    private ReklamatPopupat reklamat;

    /**
     * Created in getViewsById and used only to open the subscription screen when a paid card is
     * tapped without a subscription.
     */
    MethodCalled method_called;

    /**
     * The order of steps matters. Each view must be bound before anything uses it: the labels
     * before setUpPerqindja, and the cards before setUpClickListeners and the tinting. A missing
     * id would leave a field null and fail at its first use.
     */
    private void getViewsById() {

        method_called = new MethodCalled(this);

        dukeShkruarNeshtepi_1 = findViewById( R.id.dukeShkruarNeshtepi_1 );
        dukeShkruarNeshtepi_2 = findViewById( R.id.dukeShkruarNeshtepi_2 );
        dukeShkruarNeshtepi_3 = findViewById( R.id.dukeShkruarNeshtepi_3 );
        dukeShkruarNeshkolle_1 = findViewById( R.id.dukeShkruarNeshkolle_1 );
        dukeShkruarNeshkolle_2 = findViewById( R.id.dukeShkruarNeshkolle_2 );
        dukeShkruarNespital = findViewById( R.id.dukeShkruarNespital );
        dukeShkruarNerruge = findViewById( R.id.dukeShkruarNerruge );
        dukeShkruarNepune_1 = findViewById( R.id.dukeShkruarNepune_1 );
        dukeShkruarNepune_2 = findViewById( R.id.dukeShkruarNepune_2 );
        dukeShkruarTetjera = findViewById( R.id.dukeShkruarTetjera );
        insektet_buton = findViewById( R.id.insektet_buton );
        natyraButton = findViewById( R.id.natyraButton );
        komunikacioniButton = findViewById( R.id.komunikacioniButton );

        getPerqindjaTexts();
        setUpClickListeners();

        setUpPerqindja();

        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isSubscribed);
    }

    /**
     * Assigned on each setUpPerqindja call, so it holds the "PERQINDJA_TESTET" preferences after
     * the first one.
     */
    private SharedPreferences perqindja;

    /**
     * One percentage label per card, in the same order as the card fields.
     */
    private TextView
            dukeShkruarNeshtepi_1Perqindja, dukeShkruarNeshtepi_2Perqindja, dukeShkruarNeshtepi_3Perqindja,
            dukeShkruarNeshkolle_1Perqindja, dukeShkruarNeshkolle_2Perqindja,
            dukeShkruarNespitalPerqindja, dukeShkruarNerrugePerqindja,
            dukeShkruarNepune_1Perqindja, dukeShkruarNepune_2Perqindja, dukeShkruarTetjeraPerqindja,
            insektet_butonPerqindja, natyraButtonPerqindja, komunikacioniButtonPerqindja;

    private void getPerqindjaTexts() {

        dukeShkruarNeshtepi_1Perqindja = findViewById( R.id.dukeShkruarNeshtepi_1Perqindja );
        dukeShkruarNeshtepi_2Perqindja = findViewById( R.id.dukeShkruarNeshtepi_2Perqindja );
        dukeShkruarNeshtepi_3Perqindja = findViewById( R.id.dukeShkruarNeshtepi_3Perqindja );

        dukeShkruarNeshkolle_1Perqindja = findViewById( R.id.dukeShkruarNeshkolle_1Perqindja );
        dukeShkruarNeshkolle_2Perqindja = findViewById( R.id.dukeShkruarNeshkolle_2Perqindja );

        dukeShkruarNespitalPerqindja = findViewById( R.id.dukeShkruarNespitalPerqindja );

        dukeShkruarNerrugePerqindja = findViewById( R.id.dukeShkruarNerrugePerqindja );

        dukeShkruarNepune_1Perqindja = findViewById( R.id.dukeShkruarNepune_1Perqindja );
        dukeShkruarNepune_2Perqindja = findViewById( R.id.dukeShkruarNepune_2Perqindja );

        dukeShkruarTetjeraPerqindja = findViewById( R.id.dukeShkruarTetjeraPerqindja );

        // The last three label ids follow a different pattern from their field names. For example,
        // insektet_butonPerqindja is bound to dukeShkruarinsektetPerqindja.
        insektet_butonPerqindja = findViewById( R.id.dukeShkruarinsektetPerqindja );

        natyraButtonPerqindja = findViewById( R.id.dukeShkruarnatyraPerqindja );

        komunikacioniButtonPerqindja = findViewById( R.id.dukeShkruarkomunikacioniPerqindja );
    }

    /**
     * Each key is "perqindja_kategorise_" plus the level key the card launches, plus
     * "_dukeShkruar". For example, dukeShkruarNeshtepi_1 opens "dukeShkruar_lvl10", so its label
     * reads "perqindja_kategorise_dukeShkruar_lvl10_dukeShkruar". A key that was never stored
     * yields the default 0, so the label shows "0%". Level numbers do not follow card order, so
     * match each label to its card's level key when editing.
     */
    private void setUpPerqindja() {

        perqindja = getSharedPreferences( "PERQINDJA_TESTET" , Context.MODE_PRIVATE );

        dukeShkruarNeshtepi_1Perqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl10_dukeShkruar" , 0 ) + "%" );
        dukeShkruarNeshtepi_2Perqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl6_dukeShkruar"  , 0 ) + "%" );
        dukeShkruarNeshtepi_3Perqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl5_dukeShkruar"  , 0 ) + "%" );

        dukeShkruarNeshkolle_1Perqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl4_dukeShkruar", 0 ) +"%" );
        dukeShkruarNeshkolle_2Perqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl3_dukeShkruar", 0 ) +"%" );

        dukeShkruarNespitalPerqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl9_dukeShkruar", 0 ) + "%" );

        dukeShkruarNerrugePerqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl7_dukeShkruar", 0 ) + "%" );

        dukeShkruarNepune_1Perqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl2_dukeShkruar", 0 ) + "%" );
        dukeShkruarNepune_2Perqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl1_dukeShkruar", 0 ) + "%" );

        dukeShkruarTetjeraPerqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl8_dukeShkruar", 0 ) + "%" );

        insektet_butonPerqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl13_dukeShkruar", 0 ) + "%" );

        natyraButtonPerqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl12_dukeShkruar", 0 ) + "%" );

        komunikacioniButtonPerqindja.setText( perqindja.getInt( "perqindja_kategorise_dukeShkruar_lvl11_dukeShkruar" , 0 ) + "%" );
    }

    /**
     * Each listener passes three values to goToPage: the free flag, a level key of the form
     * "dukeShkruar_lvlN", and a title string. Cards of one group, such as the three home cards,
     * share a title and differ only in level key.
     */
    private void setUpClickListeners() {

        dukeShkruarNeshtepi_1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( true , "dukeShkruar_lvl10" , getString( R.string.fjalite_ne_shtepi ) , v );
            }
        });

        dukeShkruarNeshtepi_2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( true , "dukeShkruar_lvl6" , getString( R.string.fjalite_ne_shtepi ) , v );
            }
        });

        dukeShkruarNeshtepi_3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( true , "dukeShkruar_lvl5" , getString( R.string.fjalite_ne_shtepi ) , v );
            }
        });

        dukeShkruarNeshkolle_1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( true , "dukeShkruar_lvl4" , getString( R.string.fjalite_ne_shkolle ) , v );
            }
        });

        dukeShkruarNeshkolle_2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( true , "dukeShkruar_lvl3" , getString( R.string.fjalite_ne_shkolle ) , v );
            }
        });

        dukeShkruarNespital.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( true , "dukeShkruar_lvl9" , getString( R.string.fjalite_ne_spital ) , v );
            }
        });

        dukeShkruarNerruge.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( true , "dukeShkruar_lvl7" , getString( R.string.fjalite_ne_rruge ) , v );
            }
        });

        dukeShkruarNepune_1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // From here down every card passes false, so goToPage requires an active
                // subscription before opening it.
                goToPage( false , "dukeShkruar_lvl2" , getString( R.string.fjalite_ne_pune ) , v );
            }
        });

        dukeShkruarNepune_2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( false , "dukeShkruar_lvl1" , getString( R.string.fjalite_ne_pune ) , v );
            }
        });

        dukeShkruarTetjera.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( false , "dukeShkruar_lvl8" , getString( R.string.fjalite_te_tjera ) , v );
            }
        });

        insektet_buton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( false , "dukeShkruar_lvl13" , getString( R.string.insektet ) , v );
            }
        });

        natyraButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( false , "dukeShkruar_lvl12" , getString( R.string.natyra ) , v );
            }
        });

        komunikacioniButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                goToPage( false , "dukeShkruar_lvl11" , getString( R.string.komunikacioni ) , v );
            }
        });
    }

    /**
     * Opens the level screen for free levels or subscribers; for anyone else it opens the
     * subscription screen. Extender.blockClick receives the tapped view and a 1000 ms span before
     * anything else runs.
     */
    private void goToPage( boolean isFreeLevel , String levels , String titleName , View view ) {

        Extender.blockClick( view , 1000L );

        // Checked again at tap time, not read from the tint, so a subscription that changed since
        // the last onResume still decides correctly.
        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);

        // Paid levels open the subscription screen for users without an active subscription
        if ( isFreeLevel || isSubscribed ) {

            // The extra keys "titleName" and "LEVELS" are plain strings, so renaming either one
            // must be matched wherever they are read.
            Intent intent = new Intent( this , Duke_shkruar_level.class );
            intent.putExtra( "titleName" , titleName );
            intent.putExtra( "LEVELS" , levels );

            // The ad helper is given the intent before a branch is chosen. In the show_popup
            // branch this method never starts the intent itself.
            reklamat.cancel_add_x( intent );

            // There are three outcomes. If the helper is not ready, the level opens at once. If it
            // is ready and the popup is prepared, only the popup is shown. If it is ready but the
            // popup is not, the counter is reset and the level opens.
            if ( reklamat.isReadyToShow() ) {
                if ( reklamat.popupi_gatshem() ) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    startActivity( intent );
                }
            } else {
                startActivity( intent );
            }

        } else {
            // Non-subscribers reach this branch only from the six paid cards, since free cards
            // pass true.
            method_called.openSubscriberView(this);
        }
    }

    /**
     * Must run before any click or back press, because goToPage and onBackPressed call reklamat
     * without a null check.
     */
    private void setUpAds() {

        reklamat = new ReklamatPopupat( this );
        reklamat.startBanner();
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.test_duke_shkruar_kategory );

        // Runs before setUpAds, so nothing in getViewsById may use reklamat.
        getViewsById();

        setUpAds();

        // Receives reklamat as an argument, so it must follow setUpAds.
        new AppActionBar(
                this ,
                findViewById( R.id.backButton ) ,
                findViewById( R.id.activityTitle ) ,
                getString( R.string.duke_shkruar ) ,
                reklamat ,
                findViewById( R.id.shareButton ) ,
                findViewById( R.id.soundButton )
        );
    }

    @Override
    public void onBackPressed() {

        // Follows the same decision as goToPage, with finish() in place of starting a level. When
        // the popup is shown, this method does not finish the activity.
        reklamat.back_click(this);

        if ( reklamat.isReadyToShow() ) {

            if ( reklamat.popupi_gatshem() ) {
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
        // A level may have stored a new score while this screen was hidden, so the labels are
        // refilled here.
        setUpPerqindja();

        boolean isSubscribed = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isSubscribed);
    }

    /**
     * Only the six paid cards change color: white for subscribers, notClickableBackground
     * otherwise. The free cards keep their layout color. The tint is visual only; the cards stay
     * clickable, and goToPage does the actual gating.
     */
    private void updateUIBasedOnSubscriptionStatus( boolean isSubscribed ) {

        int backgroundColor;

        if ( isSubscribed ) {
            backgroundColor = ContextCompat.getColor( this , android.R.color.white );
        } else {
            backgroundColor = ContextCompat.getColor( this , R.color.notClickableBackground );
        }

        dukeShkruarNepune_1.setCardBackgroundColor( backgroundColor );
        dukeShkruarNepune_2.setCardBackgroundColor( backgroundColor );
        dukeShkruarTetjera.setCardBackgroundColor( backgroundColor );
        insektet_buton.setCardBackgroundColor( backgroundColor );
        natyraButton.setCardBackgroundColor( backgroundColor );
        komunikacioniButton.setCardBackgroundColor( backgroundColor );
    }
}
