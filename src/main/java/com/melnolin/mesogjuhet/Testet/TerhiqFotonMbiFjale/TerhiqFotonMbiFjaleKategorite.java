/*
 * Shows sixteen picture-test categories as cards, each with a saved percentage, and opens
 * TerhiqFotonMbiFjaleLevel for the tapped category with a file key and title as extras. Seven
 * categories open for everyone; the other nine open only with an active subscription, otherwise
 * the subscriber view is opened and those cards are tinted. onCreate finds the views, wires the
 * listeners, fills the percentages and tint, then builds the ad helper and the action bar. Both
 * leaving the screen and opening a category first pass through the same ad-readiness check on
 * reklamat. onResume refreshes the percentages and tint.
 */
package com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale;

import android.content.Context;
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

public class TerhiqFotonMbiFjaleKategorite extends AppCompatActivity {
    /**
     * Created in getViewsById and used only in openPage, to send the user to the subscriber view
     * when a locked category is tapped.
     */
    MethodCalled method_called;
    /**
     * Reassigned on every setUpPerqindja call; it is read only there.
     */
    private SharedPreferences perqindja;
    /**
     * Sixteen category cards. The first seven in setUpClickListeners pass true to openPage; the
     * last nine pass false and are the ones updateUIBasedOnSubscriptionStatus tints.
     */
    private CardView
            pijetIlustrime,ushqimiIlustrime,pemetIlustrime,
            profesionetIlustrime,kafshetIlustrime,trupiIlustrime,motiIlustrime,
            sportiIlustrime,emocionetIlustrime,
            objektetIlustrime,veshjetIlustrime,mobiljetIlustrime,veglatIlustrime,
            komunikacion_click,natyra_click,insektet_click;
    /**
     * Each label pairs by name with the card above and shows that category's stored percentage.
     */
    private TextView
            pijetIlustrimePerqindja,ushqimiIlustrimePerqindja,pemetIlustrimePerqindja,
            profesionetIlustrimePerqindja,kafshetIlustrimePerqindja,trupiIlustrimePerqindja,motiIlustrimePerqindja,
            sportiIlustrimePerqindja,emocionetIlustrimePerqindja,
            objektetIlustrimePerqindja,veshjetIlustrimePerqindja,mobiljetIlustrimePerqindja,veglatIlustrimePerqindja,
            komunikacion_clickPerqindja,natyra_clickPerqindja,insektet_clickPerqindja;
    /**
     * Created in setUpAds after getViewsById has run. It is also handed to AppActionBar, so it
     * must exist before that constructor is called.
     */
    private ReklamatPopupat reklamat;

    @Override
    public void onBackPressed() {
        // back_click is always called first. If the ad is ready and a popup is ready, the popup is
        // shown and the activity stays open, so the user must press back again. If the ad is ready
        // but the popup is not, the counter is reset and the activity finishes. If the ad is not
        // ready, it simply finishes.
        reklamat.back_click(this);
        if(reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_terhiq_foton_mbi_fjale_kategorite);
        // getViewsById installs the listeners before reklamat exists. The listeners read it only
        // when a card is clicked, which happens after onCreate returns, and by then setUpAds has
        // set it.
        getViewsById();
        setUpAds();

        ImageButton backBtn = findViewById(R.id.backButton);
        TextView title = findViewById(R.id.activityTitle);
        ImageButton shareBtn = findViewById(R.id.shareButton);
        ImageButton soundBtn = findViewById(R.id.soundButton);

        // The instance is not kept in a field; the activity keeps no reference to it after
        // construction.
        new AppActionBar(this,
                backBtn,
                title,
                getString(R.string.terhiq_foton_mbi_fjale),
                reklamat,
                shareBtn, // share
                soundBtn  // sound
        );
    }
    private void getViewsById(){
        method_called=new MethodCalled(this);
        pijetIlustrime=findViewById(R.id.pijetIlustrime);
        ushqimiIlustrime=findViewById(R.id.ushqimiIlustrime);
        pemetIlustrime=findViewById(R.id.pemetIlustrime);
        profesionetIlustrime=findViewById(R.id.profesionetIlustrime);
        kafshetIlustrime=findViewById(R.id.kafshetIlustrime);
        trupiIlustrime=findViewById(R.id.trupiIlustrime);
        motiIlustrime=findViewById(R.id.motiIlustrime);
        sportiIlustrime=findViewById(R.id.sportiIlustrime);
        emocionetIlustrime=findViewById(R.id.emocionetIlustrime);
        objektetIlustrime=findViewById(R.id.objektetIlustrime);
        veshjetIlustrime=findViewById(R.id.veshjetIlustrime);
        mobiljetIlustrime=findViewById(R.id.mobiljetIlustrime);
        veglatIlustrime=findViewById(R.id.veglatIlustrime);
        komunikacion_click=findViewById(R.id.komunikacion_click);
        natyra_click=findViewById(R.id.natyra_click);
        insektet_click=findViewById(R.id.insektet_click);

        // The labels must be found before setUpPerqindja writes to them, and the cards before
        // listeners and tint are applied, so these calls keep this order.
        getPerqindjaTexts();
        setUpClickListeners();
        setUpPerqindja();

        // Tint applied once at creation; onResume repeats the same two steps, so on first launch
        // the status is read twice.
        boolean subscriptionStatus=SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(subscriptionStatus);
    }
    private void getPerqindjaTexts(){
        pijetIlustrimePerqindja=findViewById(R.id.pijetIlustrimePerqindja);
        ushqimiIlustrimePerqindja=findViewById(R.id.ushqimiIlustrimePerqindja);
        pemetIlustrimePerqindja=findViewById(R.id.pemetIlustrimePerqindja);
        profesionetIlustrimePerqindja=findViewById(R.id.profesionetIlustrimePerqindja);
        kafshetIlustrimePerqindja=findViewById(R.id.kafshetIlustrimePerqindja);
        trupiIlustrimePerqindja=findViewById(R.id.trupiIlustrimePerqindja);
        motiIlustrimePerqindja=findViewById(R.id.motiIlustrimePerqindja);
        sportiIlustrimePerqindja=findViewById(R.id.sportiIlustrimePerqindja);
        emocionetIlustrimePerqindja=findViewById(R.id.emocionetIlustrimePerqindja);
        objektetIlustrimePerqindja=findViewById(R.id.objektetIlustrimePerqindja);
        veshjetIlustrimePerqindja=findViewById(R.id.veshjetIlustrimePerqindja);
        mobiljetIlustrimePerqindja=findViewById(R.id.mobiljetIlustrimePerqindja);
        veglatIlustrimePerqindja=findViewById(R.id.veglatIlustrimePerqindja);
        komunikacion_clickPerqindja=findViewById(R.id.komunikacion_clickPerqindja);
        natyra_clickPerqindja=findViewById(R.id.natyra_clickPerqindja);
        insektet_clickPerqindja=findViewById(R.id.insektet_clickPerqindja);
    }
    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }
    private void setUpClickListeners(){
        // The string passed to openPage as the file key matches the middle part of the preference
        // key read in setUpPerqindja. For example, "ilustrime_pijet" pairs with
        // perqindja_kategorise_ilustrime_pijet_terhiqFoton, so renaming one means renaming the
        // other.
        pijetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(true,"ilustrime_pijet",getString(R.string.pijet),view);
            }
        });
        ushqimiIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(true,"ilustrime_ushqimi",getString(R.string.ushqimi),view);
            }
        });
        pemetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(true,"ilustrime_pemet",getString(R.string.pemet_dhe_perimet),view);
            }
        });
        profesionetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(true,"ilustrime_profesionet",getString(R.string.profesionet),view);
            }
        });

        kafshetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(true,"ilustrime_kafshet",getString(R.string.kafshet),view);
            }
        });
        trupiIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(true,"ilustrime_pjesetetrupit",getString(R.string.pjeset_e_trupit),view);
            }
        });
        motiIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(true,"ilustrime_moti",getString(R.string.moti),view);
            }
        });
        sportiIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From this card onward every category passes false, so each of these needs an
                // active subscription to open.
                openPage(false,"ilustrime_sportet",getString(R.string.sporti),view);
            }
        });
        emocionetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(false,"ilustrime_emocionet",getString(R.string.emocionet),view);
            }
        });
        objektetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(false,"ilustrime_objektet",getString(R.string.objektet),view);
            }
        });
        veshjetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(false,"ilustrime_veshjet",getString(R.string.veshjet),view);
            }
        });
        mobiljetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(false,"ilustrime_mobiljet",getString(R.string.mobiljet),view);
            }
        });
        veglatIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(false,"ilustrime_veglat",getString(R.string.veglat),view);
            }
        });
        komunikacion_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(false,"ilustrime_komunikacioni",getString(R.string.komunikacioni),view);
            }
        });
        natyra_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(false,"ilustrime_natyra",getString(R.string.natyra),view);
            }
        });
        insektet_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(false,"ilustrime_insektet",getString(R.string.insektet),view);
            }
        });
    }

    /**
     * When onlyFree is true the category opens regardless of subscription; when false it opens
     * only if SubscriptionManager reports an active subscription. Otherwise
     * method_called.openSubscriberView is called and no intent is started.
     */
    private void openPage(boolean onlyFree,String file,String title,View view){
        // The tapped view is passed to Extender.blockClick with 1000 ms before any other check, so
        // this happens whether the page opens, a popup shows or the subscriber view opens.
        Extender.blockClick(view,1000L);
        // Read again on every tap rather than taken from the last tint, so the gate follows the
        // current status even if the card colors have not been refreshed yet.
        boolean subscriptionStatus=SubscriptionManager.isActiveSubscription(this);
        // Example: tapping the sporti card passes false. With no subscription the condition is
        // false || false, so the subscriber view opens. Tapping pijet passes true, so it opens
        // either way.
        if(onlyFree || subscriptionStatus){
            // The level screen receives the category through two extras: "FILE" holds the key such
            // as ilustrime_moti, and "titleName" holds the localized title string.
            Intent openTest=new Intent(this, TerhiqFotonMbiFjaleLevel.class);
            openTest.putExtra("FILE",file);
            openTest.putExtra("titleName",title);
            // The intent is handed to cancel_add_x before the readiness check, whichever branch
            // follows.
            reklamat.cancel_add_x(openTest);
            if(reklamat.isReadyToShow()) { // nese eshte gati per po primin e reklames
                if (reklamat.popupi_gatshem()) { // nese duhet per ta hapur popupin refuzo intent
                    // Same pattern as onBackPressed: when a popup is due it is shown instead of
                    // starting the level, and the intent is dropped, so the user has to tap the
                    // card again.
                    reklamat.show_popup();
                }
                else{ //perndryshe hap faqen tjeter
                    // The counter is reset only on this path, where the ad was ready but no popup
                    // was shown; the not-ready path below starts the level without touching it.
                    reklamat.resetCounter();
                    startActivity(openTest);
                }
            }
            else{
                startActivity(openTest);
            }
        } else {
            method_called.openSubscriberView(this);
        }
    }
    private void setUpPerqindja(){
        perqindja = getSharedPreferences("PERQINDJA_TESTET", Context.MODE_PRIVATE);
        pijetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pijet_terhiqFoton",0)+"%");
        ushqimiIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_ushqimi_terhiqFoton",0)+"%");
        pemetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pemet_terhiqFoton",0)+"%");
        profesionetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_profesionet_terhiqFoton",0)+"%");
        kafshetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_kafshet_terhiqFoton",0)+"%");
        trupiIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pjesetetrupit_terhiqFoton",0)+"%");
        motiIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_moti_terhiqFoton",0)+"%");
        sportiIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_sportet_terhiqFoton",0)+"%");
        emocionetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_emocionet_terhiqFoton",0)+"%");
        objektetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_objektet_terhiqFoton",0)+"%");
        veshjetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_veshjet_terhiqFoton",0)+"%");
        mobiljetIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_mobiljet_terhiqFoton",0)+"%");
        veglatIlustrimePerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_veglat_terhiqFoton",0)+"%");
        komunikacion_clickPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_komunikacioni_terhiqFoton",0)+"%");
        natyra_clickPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_natyra_terhiqFoton",0)+"%");
        insektet_clickPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_insektet_terhiqFoton",0)+"%");
    }
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed){
        // Only two colors exist: white for subscribers and notClickableBackground otherwise.
        int clickable,notClickable;
        clickable = ContextCompat.getColor(this, android.R.color.white);
        notClickable = ContextCompat.getColor(this, R.color.notClickableBackground);
        int color=isSubscribed ? clickable : notClickable;

        // Only the nine subscription-gated cards are recolored; the seven free cards keep whatever
        // background the layout gives them.
        sportiIlustrime.setCardBackgroundColor( color);
        emocionetIlustrime.setCardBackgroundColor( color);
        objektetIlustrime.setCardBackgroundColor( color);
        veshjetIlustrime.setCardBackgroundColor( color);
        mobiljetIlustrime.setCardBackgroundColor( color);
        veglatIlustrime.setCardBackgroundColor( color);
        komunikacion_click.setCardBackgroundColor( color);
        natyra_click.setCardBackgroundColor( color);
        insektet_click.setCardBackgroundColor( color);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Percentages and tint are reread each time the activity returns to the foreground. Values
        // saved, or a subscription change made, while another screen was in front therefore show
        // up without recreating this one.
        setUpPerqindja();
        boolean subscriptionStatus=SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(subscriptionStatus);
    }
}
