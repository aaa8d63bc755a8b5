/*
 * Shows a menu of sixteen picture-quiz categories, each with its saved completion percentage, and
 * opens the level screen for the one tapped. onCreate inflates the layout, and getViewsById then
 * binds cards and labels, fills in the percentages, wires the clicks and tints the locked cards.
 * After that, setUpAds creates the ads helper that openPage and onBackPressed depend on. Seven
 * categories open for everyone, while the other nine need an active subscription, which is checked
 * again on every tap. onResume rereads percentages and subscription state, so values saved while
 * the user was away show up on return.
 */
package com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur;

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

public class Gjej_Foton_E_Duhur_Kategorit extends AppCompatActivity {

    /**
     * Created in getViewsById and used by openPage only to send non-subscribers to the
     * subscription screen.
     */
    MethodCalled method_called;
    private ReklamatPopupat reklamat;
    private CardView gjejFotonPijet;
    private CardView gjejFotonPerimet;
    private CardView gjejFotonUshqimi;
    private CardView gjejFotonProfesionet;
    private CardView gjejFotonTrupi;
    private CardView gjejFotonKafshet;
    private CardView gjejFotonMoti;
    private CardView gjejFotonEmocionet;
    private CardView gjejFotonSporti;
    private CardView gjejFotonObjektet;
    private CardView gjejFotonMobiljet;
    private CardView gjejFotonVeshjet;
    private CardView gjejFotonVeglat;
    private CardView insektet_buton;
    private CardView natyraButton;
    private CardView komunikacioniButton;
    private TextView gjejFotonPijetPerqindja;
    private TextView gjejFotonPerimetPerqindja;
    private TextView gjejFotonUshqimiPerqindja;
    private TextView gjejFotonProfesionetPerqindja;
    private TextView gjejFotonTrupiPerqindja;
    private TextView gjejFotonKafshetPerqindja;
    private TextView gjejFotonMotiPerqindja;
    private TextView gjejFotonEmocionetPerqindja;
    private TextView gjejFotonSportiPerqindja;
    private TextView gjejFotonObjektetPerqindja;
    private TextView gjejFotonMobiljetPerqindja;
    private TextView gjejFotonVeshjetPerqindja;
    private TextView gjejFotonVeglatPerqindja;
    private TextView insektet_Perqindja;
    private TextView natyraPerqindja;
    private TextView komunikacioniPerqindja;
    /**
     * Private preferences file "PERQINDJA_TESTET" holding one integer per category; reopened on
     * every setUpPerqindja call.
     */
    private SharedPreferences perqindja;
    /**
     * Binds the sixteen percentage labels; must run before setUpPerqindja, which calls setText on
     * each of them. The last three fields use ids whose names differ from the field names.
     */
    private void getPerqindjaTexts(){
        gjejFotonPijetPerqindja = findViewById(R.id.gjejFotonPijetPerqindja);
        gjejFotonPerimetPerqindja = findViewById(R.id.gjejFotonPerimetPerqindja);
        gjejFotonUshqimiPerqindja = findViewById(R.id.gjejFotonUshqimiPerqindja);
        gjejFotonProfesionetPerqindja = findViewById(R.id.gjejFotonProfesionetPerqindja);
        gjejFotonTrupiPerqindja = findViewById(R.id.gjejFotonTrupiPerqindja);
        gjejFotonKafshetPerqindja = findViewById(R.id.gjejFotonKafshetPerqindja);
        gjejFotonMotiPerqindja = findViewById(R.id.gjejFotonMotiPerqindja);
        gjejFotonEmocionetPerqindja = findViewById(R.id.gjejFotonEmocionetPerqindja);
        gjejFotonSportiPerqindja = findViewById(R.id.gjejFotonSportiPerqindja);
        gjejFotonObjektetPerqindja = findViewById(R.id.gjejFotonObjektetPerqindja);
        gjejFotonMobiljetPerqindja = findViewById(R.id.gjejFotonMobiljetPerqindja);
        gjejFotonVeshjetPerqindja = findViewById(R.id.gjejFotonVeshjetPerqindja);
        gjejFotonVeglatPerqindja = findViewById(R.id.gjejFotonVeglatPerqindja);
        insektet_Perqindja = findViewById(R.id.gjejFotonInsektetPerqindja);
        natyraPerqindja = findViewById(R.id.gjejFotonNatyraPerqindja);
        komunikacioniPerqindja = findViewById(R.id.gjejFotonKomunikacioniPerqindja);
    }

    /**
     * Order matters: the cards and labels must be bound before setUpPerqindja, setUpClickListeners
     * and updateUIBasedOnSubscriptionStatus touch them. Listeners are attached before setUpAds
     * runs, which is harmless only because taps cannot arrive until onCreate has returned.
     */
    private void getViewsById(){
        method_called = new MethodCalled(this);
        gjejFotonPijet = findViewById(R.id.gjejFotonPijet);
        gjejFotonPerimet = findViewById(R.id.gjejFotonPerimet);
        gjejFotonUshqimi = findViewById(R.id.gjejFotonUshqimi);
        gjejFotonProfesionet = findViewById(R.id.gjejFotonProfesionet);
        gjejFotonTrupi = findViewById(R.id.gjejFotonTrupi);
        gjejFotonKafshet = findViewById(R.id.gjejFotonKafshet);
        gjejFotonMoti = findViewById(R.id.gjejFotonMoti);
        gjejFotonEmocionet = findViewById(R.id.gjejFotonEmocionet);
        gjejFotonSporti = findViewById(R.id.gjejFotonSporti);
        gjejFotonObjektet = findViewById(R.id.gjejFotonObjektet);
        gjejFotonMobiljet = findViewById(R.id.gjejFotonMobiljet);
        gjejFotonVeshjet = findViewById(R.id.gjejFotonVeshjet);
        gjejFotonVeglat = findViewById(R.id.gjejFotonVeglat);
        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.natyraButton);
        komunikacioniButton = findViewById(R.id.komunikacioniButton);
        getPerqindjaTexts();
        setUpPerqindja();
        setUpClickListeners();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * open_all_access marks a free category. file is passed as the "FILE" extra, and the same
     * name is part of that category's percentage key in setUpPerqindja.
     */
    private void openPage(boolean open_all_access, String file, String activityTitle,View btn){
        // Called first for the tapped card, whether the tap then opens the level or the
        // subscription screen.
        Extender.blockClick(btn,1000L);
        // Read fresh on each tap rather than taken from the card tint, so a subscription gained or
        // lost since the last onResume is still honoured here.
        boolean activeSubscription = SubscriptionManager.isActiveSubscription(this);
        // Locked categories lead non-subscribers to the subscription screen
        if(!open_all_access && !activeSubscription){
            method_called.openSubscriberView(this);
            return;
        }
        Intent intent = new Intent(this, Gjej_Foton_E_Duhur_Level.class);
        intent.putExtra("FILE", file);
        intent.putExtra("titleName", activityTitle);
        // Ad handling then takes one of three paths. If the helper is not ready, the level starts
        // at once. If it is ready and a popup is ready, the popup is shown and this method does
        // not start the level itself. If it is ready but no popup is ready, the counter is reset
        // and the level starts.
        reklamat.cancel_add_x(intent);
        if (reklamat.isReadyToShow()) {
            if(reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else{
                reklamat.resetCounter();
                startActivity(intent);
            }
        } else startActivity(intent);
    }

    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * The first argument is true for the first seven cards and false for the other nine, matching
     * the nine cards tinted in updateUIBasedOnSubscriptionStatus. Each file name must match the
     * middle of its percentage key. For example, Sporti passes "ilustrime_sportet", read back as
     * "perqindja_kategorise_ilustrime_sportet_gjejFoton". Note that Perimet uses
     * "ilustrime_pemet", not a name built from the card.
     */
    private void setUpClickListeners(){
        gjejFotonPijet.setOnClickListener(view -> openPage(true,"ilustrime_pijet", getString(R.string.pijet),view));
        gjejFotonPerimet.setOnClickListener(view -> openPage(true,"ilustrime_pemet", getString(R.string.pemet_dhe_perimet),view));
        gjejFotonUshqimi.setOnClickListener(view -> openPage(true,"ilustrime_ushqimi", getString(R.string.ushqimi),view));
        gjejFotonProfesionet.setOnClickListener(view -> openPage(true,"ilustrime_profesionet", getString(R.string.profesionet),view));
        gjejFotonTrupi.setOnClickListener(view -> openPage(true,"ilustrime_pjesetetrupit", getString(R.string.pjeset_e_trupit),view));
        gjejFotonKafshet.setOnClickListener(view -> openPage(true,"ilustrime_kafshet", getString(R.string.kafshet),view));
        gjejFotonMoti.setOnClickListener(view -> openPage(true,"ilustrime_moti", getString(R.string.moti),view));
        gjejFotonEmocionet.setOnClickListener(view -> openPage(false,"ilustrime_emocionet", getString(R.string.emocionet),view));
        gjejFotonSporti.setOnClickListener(view -> openPage(false,"ilustrime_sportet", getString(R.string.sporti),view));
        gjejFotonObjektet.setOnClickListener(view -> openPage(false,"ilustrime_objektet", getString(R.string.objektet),view));
        gjejFotonMobiljet.setOnClickListener(view -> openPage(false,"ilustrime_mobiljet", getString(R.string.mobiljet),view));
        gjejFotonVeshjet.setOnClickListener(view -> openPage(false,"ilustrime_veshjet", getString(R.string.veshjet),view));
        gjejFotonVeglat.setOnClickListener(view -> openPage(false,"ilustrime_veglat", getString(R.string.veglat),view));
        insektet_buton.setOnClickListener(view -> openPage(false,"ilustrime_insektet", getString(R.string.insektet),view));
        natyraButton.setOnClickListener(view -> openPage(false,"ilustrime_natyra", getString(R.string.natyra),view));
        komunikacioniButton.setOnClickListener(view -> openPage(false,"ilustrime_komunikacioni", getString(R.string.komunikacioni),view));
    }

    /**
     * Each key is "perqindja_kategorise_" + file name + "_gjejFoton", read with a default of 0, so
     * a category never played shows "0%" and a stored 75 shows "75%". Nothing here clamps the
     * value, so whatever integer is stored is shown as it is.
     */
    private void setUpPerqindja(){
        perqindja = getSharedPreferences("PERQINDJA_TESTET",MODE_PRIVATE);
        gjejFotonPijetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pijet_gjejFoton",0)+"%");
        gjejFotonPerimetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pemet_gjejFoton",0)+"%");
        gjejFotonUshqimiPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_ushqimi_gjejFoton",0)+"%");
        gjejFotonProfesionetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_profesionet_gjejFoton",0)+"%");
        gjejFotonTrupiPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_pjesetetrupit_gjejFoton",0)+"%");
        gjejFotonKafshetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_kafshet_gjejFoton",0)+"%");
        gjejFotonMotiPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_moti_gjejFoton",0)+"%");
        gjejFotonEmocionetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_emocionet_gjejFoton",0)+"%");
        gjejFotonSportiPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_sportet_gjejFoton",0)+"%");
        gjejFotonObjektetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_objektet_gjejFoton",0)+"%");
        gjejFotonMobiljetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_mobiljet_gjejFoton",0)+"%");
        gjejFotonVeshjetPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_veshjet_gjejFoton",0)+"%");
        gjejFotonVeglatPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_veglat_gjejFoton",0)+"%");
        insektet_Perqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_insektet_gjejFoton",0)+"%");
        natyraPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_natyra_gjejFoton",0)+"%");
        komunikacioniPerqindja.setText(perqindja.getInt("perqindja_kategorise_ilustrime_komunikacioni_gjejFoton",0)+"%");
    }
    /**
     * Only the nine subscription-only cards are recoloured; the seven free cards keep their layout
     * colour. This is purely visual, since the real access check happens in openPage on each tap.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribed) {
        // Set background color based on subscription status
        int whiteColor = ContextCompat.getColor(this, android.R.color.white);
        // Turns the resource id into a colour int, because setCardBackgroundColor needs the colour
        // value and not the id.
        int notClickableColor = ContextCompat.getColor(this, R.color.notClickableBackground);
        int backgroundColor = isSubscribed ? whiteColor : notClickableColor;
        gjejFotonEmocionet.setCardBackgroundColor(backgroundColor);
        gjejFotonSporti.setCardBackgroundColor(backgroundColor);
        gjejFotonObjektet.setCardBackgroundColor(backgroundColor);
        gjejFotonMobiljet.setCardBackgroundColor(backgroundColor);
        gjejFotonVeshjet.setCardBackgroundColor(backgroundColor);
        gjejFotonVeglat.setCardBackgroundColor(backgroundColor);
        insektet_buton.setCardBackgroundColor(backgroundColor);
        natyraButton.setCardBackgroundColor(backgroundColor);
        komunikacioniButton.setCardBackgroundColor(backgroundColor);
    }

    /**
     * Gives the ads helper the back press first, then follows the same three-way branch as
     * openPage but finishes instead of starting a level. In the popup branch the activity is not
     * finished here.
     */
    @Override
    public void onBackPressed(){
        // Runs before the readiness check, so the helper has already seen this back press when
        // isReadyToShow is asked.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if(reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else{
                reklamat.resetCounter();
                finish();
            }
        } else finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getViewsById, because every findViewById there searches this layout.
        setContentView(R.layout.test_gjej_foton_e_duhur_kategory);
        getViewsById();
        // Runs after getViewsById, so reklamat is still null while listeners are being attached.
        // It must run before AppActionBar, which is handed reklamat.
        setUpAds();
        // Sets up the back, title, share and sound views with this screen's title. Passing
        // reklamat lets the bar work with the same ads helper.
        new AppActionBar(this,
                findViewById(R.id.backButton),
                findViewById(R.id.activityTitle),
                getString(R.string.gjej_foton_e_duhur_text),
                reklamat,
                findViewById(R.id.shareButton),
                findViewById(R.id.soundButton));
    }
    @Override
    public void onResume(){
        super.onResume();
        // Rereads the percentages because this screen stays alive underneath the level screen, and
        // those values were only loaded once in onCreate.
        setUpPerqindja();
        // Refreshes the tint so a subscription bought or ended on another screen shows up when the
        // user comes back.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(Gjej_Foton_E_Duhur_Kategorit.this));
    }
}
