/*
 * Runs a menu screen of 23 category cards and six user-created "online" slots, all under the
 * category key "alfabeti". onCreate inflates the layout, then getViewsById binds every view,
 * attaches click listeners, fills each card's saved-word count from the database and tints twelve
 * cards by subscription state; setUpAds then creates the ad helper that the alfabeti card and the
 * back press consult before leaving. Most cards pass a string-resource title and a table key to
 * MethodCalled.goToPage, and checkSavedWord counts the same table key, so the two must stay equal.
 * onResume repeats the tint, the counts and the online-slot setup so that changes made on other
 * screens appear here.
 */
package com.melnolin.mesogjuhet.Phrases.Fjalite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.Alfabeti.AlfabetiActivity;
import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Interfaces.PopupDismissListener;
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.Activity.GenerateWordsOrPhraseActivity;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.UserList_Manager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

/**
 * The fields hold only view references and helper objects. The helpers are created in getViewsById
 * and setUpAds, so no handler that uses them may run before onCreate has called both.
 */
public class ActivityNumratDitetMuajt extends AppCompatActivity {
    /**
     * There are twenty-three cards. alfabetiAlfabetiButton opens AlfabetiActivity through
     * alfabetiButtonClick, and the other twenty-two go through goToPage, so only those twenty-two
     * have a count label below.
     */
    private CardView alfabetiNumratButton, alfabetiDitetButton, alfabetiMuajtButton, alfabetiNgjyratButton,
            alfabetiStinetButton, alfabetiMotiButton, alfabetiEmocionetButton, alfabetiSportiButton,
            alfabetiProfesionetButton, alfabetiTrupiButton, alfabetiObjektetButton, alfabetiMobiljetButton,
            alfabetiKafshetButton, alfabetiPijetButton, alfabetiPemetButton, alfabetiVeshjetButton,
            alfabetiNjerezitButton, alfabetiVeglatButton, alfabetiUshqimiButton, insektet_buton, natyraButton,
            komunikacioniButton, alfabetiAlfabetiButton;

    /**
     * Each label belongs to one goToPage card. checkSavedWord fills it with the number of saved
     * words in the table of the same key, and a label whose table does not exist keeps its current
     * text.
     */
    private TextView alfabetiNumratSavedText, alfabetiDitetSavedText, alfabetiMuajtSavedText, alfabetiNgjyratSavedText,
            alfabetiStinetSavedText, alfabetiMotiSavedText, alfabetiEmocionetSavedText, alfabetiSportiSavedText,
            alfabetiProfesionetSavedText, alfabetiTrupiSavedText, alfabetiObjektetSavedText, alfabetiMobiljetSavedText,
            alfabetiKafshetSavedText, alfabetiPijetSavedText, alfabetiPemetSavedText, alfabetiVeshjetSavedText,
            alfabetiNjerezitSavedText, alfabetiVeglatSavedText, alfabetiUshqimiSavedText, insektetSavedText,
            natyraSavedText, komunikacioniSavedText;
    /**
     * The six online slots are parallel groups: slot N uses relativ_N_add, delete_N_add,
     * text_N_add, online_N_click and online_N_Saved. The first three kinds are passed to
     * setOnlineView grouped by kind, each group in slot order 1 to 6.
     */
    RelativeLayout relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add;
    /**
     * Created in getViewsById before checkAllSavedCategory runs, because checkSavedWord asks it
     * whether a table exists and how many words it holds.
     */
    MyDatabaseHelper database;
    CardView delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add;
    /**
     * Count labels for the online slots, read from tables named alfabeti_1_online to
     * alfabeti_6_online. These are the same keys the matching online_N_click listener passes to
     * goToPage.
     */
    private TextView online_1_Saved, online_2_Saved, online_3_Saved, online_4_Saved, online_5_Saved, online_6_Saved;
    TextView text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add;
    private MaterialCardView online_1_click, online_2_click, online_3_click, online_4_click, online_5_click, online_6_click;
    /**
     * createListButton is bound to the view id createCategory, not to an id with its own name.
     */
    private MaterialButton createListButton, searchPhrase;
    /**
     * Loaded once in getViewsById and handed to every setOnlineView call, so it must be loaded
     * before the first of those calls.
     */
    private Animation hideButtonAnim;
    /**
     * Stays null until setUpAds runs after getViewsById. Its users are the alfabeti card, the back
     * press and AppActionBar, and all of them run after it is assigned.
     */
    private ReklamatPopupat reklamat;
    /**
     * Created in getViewsById and reused by onResume to set up the six online slots again.
     */
    UserList_Manager userListManager;
    /**
     * Shared by every card and slot listener and by the create-list button. All of them call it
     * with the category key "alfabeti".
     */
    MethodCalled method_called;

    /**
     * Does more than bind views: it also creates the helpers and does the first full refresh of
     * listeners, saved counts and subscription tint. It needs setContentView to have run so
     * findViewById finds the views. It runs before setUpAds, so nothing it calls may touch
     * reklamat.
     */
    private void getViewsById() {
        method_called = new MethodCalled(this);
        database = new MyDatabaseHelper(this);
        alfabetiAlfabetiButton = findViewById(R.id.alfabetiAlfabetiButton);
        alfabetiNumratButton = findViewById(R.id.alfabetiNumratButton);
        alfabetiDitetButton = findViewById(R.id.alfabetiDitetButton);
        alfabetiMuajtButton = findViewById(R.id.alfabetiMuajtButton);
        alfabetiNgjyratButton = findViewById(R.id.alfabetiNgjyratButton);
        alfabetiStinetButton = findViewById(R.id.alfabetiStinetButton);
        alfabetiMotiButton = findViewById(R.id.alfabetiMotiButton);
        alfabetiEmocionetButton = findViewById(R.id.alfabetiEmocionetButton);
        alfabetiSportiButton = findViewById(R.id.alfabetiSportiButton);
        alfabetiProfesionetButton = findViewById(R.id.alfabetiProfesionetButton);
        alfabetiTrupiButton = findViewById(R.id.alfabetiTrupiButton);
        alfabetiObjektetButton = findViewById(R.id.alfabetiObjektetButton);
        alfabetiMobiljetButton = findViewById(R.id.alfabetiMobiljetButton);
        alfabetiKafshetButton = findViewById(R.id.alfabetiKafshetButton);
        alfabetiPijetButton = findViewById(R.id.alfabetiPijetButton);
        alfabetiPemetButton = findViewById(R.id.alfabetiPemetButton);
        alfabetiVeshjetButton = findViewById(R.id.alfabetiVeshjetButton);
        alfabetiNjerezitButton = findViewById(R.id.alfabetiNjerezitButton);
        alfabetiVeglatButton = findViewById(R.id.alfabetiVeglatButton);
        alfabetiUshqimiButton = findViewById(R.id.alfabetiUshqimiButton);
        insektet_buton = findViewById(R.id.insektet_buton);
        natyraButton = findViewById(R.id.natyraButton);
        komunikacioniButton = findViewById(R.id.komunikacioniButton);

        // Twenty-two count labels, one per goToPage card, in the same order that
        // checkAllSavedCategory later fills them.
        alfabetiNumratSavedText = findViewById(R.id.alfabetiNumratSavedText);
        alfabetiDitetSavedText = findViewById(R.id.alfabetiDitetSavedText);
        alfabetiMuajtSavedText = findViewById(R.id.alfabetiMuajtSavedText);
        alfabetiNgjyratSavedText = findViewById(R.id.alfabetiNgjyratSavedText);
        alfabetiStinetSavedText = findViewById(R.id.alfabetiStinetSavedText);
        alfabetiMotiSavedText = findViewById(R.id.alfabetiMotiSavedText);
        alfabetiEmocionetSavedText = findViewById(R.id.alfabetiEmocionetSavedText);
        alfabetiSportiSavedText = findViewById(R.id.alfabetiSportiSavedText);
        alfabetiProfesionetSavedText = findViewById(R.id.alfabetiProfesionetSavedText);
        alfabetiTrupiSavedText = findViewById(R.id.alfabetiTrupiSavedText);
        alfabetiObjektetSavedText = findViewById(R.id.alfabetiObjektetSavedText);
        alfabetiMobiljetSavedText = findViewById(R.id.alfabetiMobiljetSavedText);
        alfabetiKafshetSavedText = findViewById(R.id.alfabetiKafshetSavedText);
        alfabetiPijetSavedText = findViewById(R.id.alfabetiPijetSavedText);
        alfabetiPemetSavedText = findViewById(R.id.alfabetiPemetSavedText);
        alfabetiVeshjetSavedText = findViewById(R.id.alfabetiVeshjetSavedText);
        alfabetiNjerezitSavedText = findViewById(R.id.alfabetiNjerezitSavedText);
        alfabetiVeglatSavedText = findViewById(R.id.alfabetiVeglatSavedText);
        alfabetiUshqimiSavedText = findViewById(R.id.alfabetiUshqimiSavedText);
        insektetSavedText = findViewById(R.id.insektetSavedText);
        natyraSavedText = findViewById(R.id.natyraSavedText);
        komunikacioniSavedText = findViewById(R.id.komunikacioniSavedText);

        // Count labels for online slots 1 to 6. They are filled in the same pass as the fixed
        // categories.
        online_1_Saved = findViewById(R.id.online_1_Saved);
        online_2_Saved = findViewById(R.id.online_2_Saved);
        online_3_Saved = findViewById(R.id.online_3_Saved);
        online_4_Saved = findViewById(R.id.online_4_Saved);
        online_5_Saved = findViewById(R.id.online_5_Saved);
        online_6_Saved = findViewById(R.id.online_6_Saved);

        createListButton = findViewById(R.id.createCategory);
        searchPhrase = findViewById(R.id.searchPhrase);

        method_called = new MethodCalled(this);
        userListManager = new UserList_Manager(this);
        // Set in code, so this string resource replaces any text the layout gives the search
        // button.
        searchPhrase.setText(R.string.kerko_fjale_tjera);

        // The six slot containers, later passed to setOnlineView in slot order.
        relativ_1_add = findViewById(R.id.relativ_1_add);
        relativ_2_add = findViewById(R.id.relativ_2_add);
        relativ_3_add = findViewById(R.id.relativ_3_add);
        relativ_4_add = findViewById(R.id.relativ_4_add);
        relativ_5_add = findViewById(R.id.relativ_5_add);
        relativ_6_add = findViewById(R.id.relativ_6_add);

        delete_1_add = findViewById(R.id.delete_1_add);
        delete_2_add = findViewById(R.id.delete_2_add);
        delete_3_add = findViewById(R.id.delete_3_add);
        delete_4_add = findViewById(R.id.delete_4_add);
        delete_5_add = findViewById(R.id.delete_5_add);
        delete_6_add = findViewById(R.id.delete_6_add);

        text_1_add = findViewById(R.id.text_1_add);
        text_2_add = findViewById(R.id.text_2_add);
        text_3_add = findViewById(R.id.text_3_add);
        text_4_add = findViewById(R.id.text_4_add);
        text_5_add = findViewById(R.id.text_5_add);
        text_6_add = findViewById(R.id.text_6_add);

        online_1_click = findViewById(R.id.online_1_click);
        online_2_click = findViewById(R.id.online_2_click);
        online_3_click = findViewById(R.id.online_3_click);
        online_4_click = findViewById(R.id.online_4_click);
        online_5_click = findViewById(R.id.online_5_click);
        online_6_click = findViewById(R.id.online_6_click);

        // The animation must exist before setOnlineView receives it here, and it is reused in
        // onResume.
        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.hide_buttonanim);
        // Passes the screen's category key with eighteen slot views, grouped as six containers,
        // six delete cards and six text views, followed by the hide animation. onResume repeats
        // this exact call.
        userListManager.setOnlineView("alfabeti", relativ_1_add, relativ_2_add, relativ_3_add,
                relativ_4_add, relativ_5_add, relativ_6_add,
                delete_1_add, delete_2_add, delete_3_add,
                delete_4_add, delete_5_add, delete_6_add,
                text_1_add, text_2_add, text_3_add,
                text_4_add, text_5_add, text_6_add, hideButtonAnim);

        // setUpClickListeners calls setOnClickListener on each bound field. It must therefore
        // follow every findViewById above, or it would dereference a null field.
        setUpClickListeners();
        // First fill of the count labels. onResume fills them again, so on a fresh start every
        // table is queried twice.
        checkAllSavedCategory();

        // The tint reflects the subscription state at this moment. It is evaluated again only in
        // onResume.
        boolean isActive = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isActive);
    }

    /**
     * Creates the ad helper and starts its banner. onCreate calls it after getViewsById and before
     * building AppActionBar, which receives reklamat.
     */
    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Every listener is an anonymous class. The goToPage calls differ in the first flag, the title
     * and the table key, and for the online slots also in the fifth and seventh flags. The last
     * argument is always "alfabeti".
     */
    private void setUpClickListeners() {
        // This card does not use goToPage. alfabetiButtonClick may show an ad popup instead of
        // opening AlfabetiActivity at once.
        alfabetiAlfabetiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alfabetiButtonClick();
            }
        });
        alfabetiNumratButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title comes from a string resource, and the third argument is the table key
                // that checkSavedWord also counts, here "numrat". Some keys differ from their
                // title resource, such as "pjesetetrupit" for R.string.pjeset_e_trupit and "pemet"
                // for R.string.pemet_dhe_perimet, so a key must be changed here and in
                // checkAllSavedCategory together.
                method_called.goToPage(true, getString(R.string.numrat), "numrat", v, false,
                        ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiDitetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.ditet), "ditet_e_javes",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiMuajtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.muajt), "muajt",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiNgjyratButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.ngjyrat), "ngjyrat",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiStinetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.stinet), "stinet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiMotiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.moti), "moti",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiEmocionetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.emocionet), "emocionet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiSportiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.sporti), "sportet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiProfesionetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.profesionet), "profesionet", v,
                        false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiTrupiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.pjeset_e_trupit), "pjesetetrupit",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiObjektetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here through komunikacioniButton the first goToPage argument is false.
                // These twelve cards are exactly the ones updateUIBasedOnSubscriptionStatus tints.
                method_called.goToPage(false, getString(R.string.objektet), "objektet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiMobiljetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.mobiljet), "mobiljet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiKafshetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.kafshet), "kafshet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiPijetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.pijet), "pijet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiPemetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.pemet_dhe_perimet), "pemet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiVeshjetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.veshjet), "veshjet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiNjerezitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.njerezit), "njerezit",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiVeglatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.veglat), "veglat",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        alfabetiUshqimiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.ushqimi), "ushqimi",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        insektet_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.insektet), "insektet",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        natyraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.natyra), "natyra",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });
        komunikacioniButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.komunikacioni), "komunikacioni",
                        v, false, ActivityNumratDitetMuajt.this, false, "alfabeti");
            }
        });

        online_1_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online slots pass a literal title key such as "alfabeti_1_title_online" instead
                // of a resolved string resource. The table key "alfabeti_1_online" matches what
                // checkAllSavedCategory counts for online_1_Saved, and the fifth and seventh flags
                // are true here, not false.
                method_called.goToPage(true,  "alfabeti_1_title_online", "alfabeti_1_online",
                        v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });
        online_2_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true,  "alfabeti_2_title_online", "alfabeti_2_online",
                        v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });
        online_3_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true,  "alfabeti_3_title_online", "alfabeti_3_online",
                        v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });
        online_4_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true,  "alfabeti_4_title_online", "alfabeti_4_online",
                        v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });
        online_5_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true,  "alfabeti_5_title_online", "alfabeti_5_online",
                        v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });
        online_6_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true,  "alfabeti_6_title_online", "alfabeti_6_online",
                        v, true, ActivityNumratDitetMuajt.this, true, "alfabeti");
            }
        });

        createListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the category key to MethodCalled with an empty dismissal callback, so
                // nothing in this activity reacts when that popup closes.
                method_called.createListButton("alfabeti", new PopupDismissListener() {
                    @Override
                    public void onDissmissPopup() {}
                });
            }
        });
        searchPhrase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityNumratDitetMuajt.this, GenerateWordsOrPhraseActivity.class);
                // The category reaches GenerateWordsOrPhraseActivity under the extra key
                // "kategoriaActivity", and the receiving side has to read the same key name.
                intent.putExtra("kategoriaActivity", "alfabeti");
                startActivity(intent);
            }
        });
    }

    /**
     * Picks white when subscribed and R.color.notClickableBackground otherwise, then applies it to
     * the twelve cards whose goToPage call passes false first. Only the background colour changes:
     * the click listeners stay attached in both states, and the other ten cards keep their layout
     * colour.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscribe) {
        int backgroundCatColorClickable = ContextCompat.getColor(this, android.R.color.white);
        int backgroundCatColorNotClickable = ContextCompat.getColor(this, R.color.notClickableBackground);

        int color = isSubscribe ? backgroundCatColorClickable : backgroundCatColorNotClickable;

        alfabetiObjektetButton.setCardBackgroundColor(color);
        alfabetiMobiljetButton.setCardBackgroundColor(color);
        alfabetiKafshetButton.setCardBackgroundColor(color);
        alfabetiPijetButton.setCardBackgroundColor(color);
        alfabetiPemetButton.setCardBackgroundColor(color);
        alfabetiVeshjetButton.setCardBackgroundColor(color);
        alfabetiNjerezitButton.setCardBackgroundColor(color);
        alfabetiVeglatButton.setCardBackgroundColor(color);
        alfabetiUshqimiButton.setCardBackgroundColor(color);
        insektet_buton.setCardBackgroundColor(color);
        natyraButton.setCardBackgroundColor(color);
        komunikacioniButton.setCardBackgroundColor(color);
    }

    /**
     * Has three outcomes. With no ad ready, AlfabetiActivity starts at once. With an ad ready and
     * popupi_gatshem true, only the popup is shown and this method starts nothing. Otherwise the
     * counter is reset and the activity starts.
     */
    public void alfabetiButtonClick() {
        Intent intentAlfabeti = new Intent(this, AlfabetiActivity.class);
        // The intent goes to reklamat before any branch runs, so the helper already has it when
        // the popup branch is taken without a startActivity here.
        reklamat.cancel_add_x(intentAlfabeti);
        if (reklamat.isReadyToShow()){ // Check if popUp is loaded or not
            if (reklamat.popupi_gatshem()) {    // If popUp is enabled or not
                reklamat.show_popup();     // Show popUp
            } else {
                reklamat.resetCounter();  // Reset counter
                startActivity(intentAlfabeti);    // Start the activity
            }
        } else {
            startActivity(intentAlfabeti);    // Start the activity
        }
    }

    /**
     * Refreshes all 28 count labels: 22 fixed categories, then six online slots. Each key must
     * equal the table key that the matching card or slot passes to goToPage.
     */
    public void checkAllSavedCategory(){
        checkSavedWord(alfabetiNumratSavedText, "numrat");
        checkSavedWord(alfabetiDitetSavedText, "ditet_e_javes");
        checkSavedWord(alfabetiMuajtSavedText, "muajt");
        checkSavedWord(alfabetiNgjyratSavedText, "ngjyrat");
        checkSavedWord(alfabetiStinetSavedText, "stinet");
        checkSavedWord(alfabetiMotiSavedText, "moti");
        checkSavedWord(alfabetiEmocionetSavedText, "emocionet");
        checkSavedWord(alfabetiSportiSavedText, "sportet");
        checkSavedWord(alfabetiProfesionetSavedText, "profesionet");
        checkSavedWord(alfabetiTrupiSavedText, "pjesetetrupit");
        checkSavedWord(alfabetiObjektetSavedText, "objektet");
        checkSavedWord(alfabetiMobiljetSavedText, "mobiljet");
        checkSavedWord(alfabetiKafshetSavedText, "kafshet");
        checkSavedWord(alfabetiPijetSavedText, "pijet");
        checkSavedWord(alfabetiPemetSavedText, "pemet");
        checkSavedWord(alfabetiVeshjetSavedText, "veshjet");
        checkSavedWord(alfabetiNjerezitSavedText, "njerezit");
        checkSavedWord(alfabetiVeglatSavedText, "veglat");
        checkSavedWord(alfabetiUshqimiSavedText, "ushqimi");
        checkSavedWord(insektetSavedText, "insektet");
        checkSavedWord(natyraSavedText, "natyra");
        checkSavedWord(komunikacioniSavedText, "komunikacioni");

        // Slot labels follow the pattern alfabeti_N_online, with N from 1 to 6 matching the
        // online_N_click listener.
        checkSavedWord(online_1_Saved, "alfabeti_1_online");
        checkSavedWord(online_2_Saved, "alfabeti_2_online");
        checkSavedWord(online_3_Saved, "alfabeti_3_online");
        checkSavedWord(online_4_Saved, "alfabeti_4_online");
        checkSavedWord(online_5_Saved, "alfabeti_5_online");
        checkSavedWord(online_6_Saved, "alfabeti_6_online");
    }

    // Check and display saved words
    public void checkSavedWord(TextView savedWordtext, String tableName){
        // If the table does not exist the label is left unchanged, so it keeps its layout text on
        // first run, or whatever an earlier refresh wrote.
        if (database.tableExists(tableName)){
            int counterSavedWord = database.countSavedWordsByTable(tableName);
            // Concatenating with an empty string turns the count into text. Passing the int
            // directly would call TextView.setText(int), which treats the value as a string
            // resource id. For a table holding 3 saved words, the label reads "3".
            savedWordtext.setText(counterSavedWord + "");
        }
    }

    /**
     * super.onBackPressed is never called, so the activity closes only through the finish calls
     * below. When the popup branch runs, the activity stays open.
     */
    public void onBackPressed(){
        // Hands this activity to the ad helper before the readiness check, mirroring how
        // alfabetiButtonClick hands over its intent.
        reklamat.back_click(this);

        // Show the popup if it is ready, otherwise just exit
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before getViewsById, because findViewById finds nothing
        // without it and each field would stay null.
        setContentView(R.layout.buttons_numrat_ditet_muajt);
        String title = getString(R.string.fjaletmain);
        setTitle(title);

        // getViewsById runs before setUpAds, so reklamat is still null during the first refresh.
        // setUpAds must stay ahead of AppActionBar, which is handed reklamat.
        getViewsById();
        setUpAds();

        // ActionBar with back, share and sound buttons
        ImageButton backButton = findViewById(R.id.backButton);
        TextView activityTitle = findViewById(R.id.activityTitle);
        ImageButton shareButton = findViewById(R.id.shareButton);
        ImageButton soundButton = findViewById(R.id.soundButton);
        // The instance is not kept in a field; the buttons, the title view, the title text and
        // reklamat are all handed to its constructor.
        new AppActionBar(this, backButton, activityTitle, title, reklamat, shareButton, soundButton);
    }

    /**
     * Runs after onCreate on first start and again each time the activity returns to the
     * foreground. It redoes the tint, the counts and the online slots so that changes made on
     * other screens show here.
     */
    @Override
    public void onResume() {
        // The subscription state is read again here, so a change made while the screen was hidden
        // updates the twelve tinted cards.
        boolean isActive = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isActive);

        checkAllSavedCategory();
        // Same arguments as the call in getViewsById, so the slots are rebuilt from the current
        // saved data with the same views and animation.
        userListManager.setOnlineView("alfabeti", relativ_1_add, relativ_2_add, relativ_3_add,
                relativ_4_add, relativ_5_add, relativ_6_add,
                delete_1_add, delete_2_add, delete_3_add,
                delete_4_add, delete_5_add, delete_6_add,
                text_1_add, text_2_add, text_3_add,
                text_4_add, text_5_add, text_6_add, hideButtonAnim);
        super.onResume();
    }

}
