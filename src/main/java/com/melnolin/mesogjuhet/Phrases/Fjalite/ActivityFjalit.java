/*
 * An Android screen that lists phrase categories under the "fjali" kind, shows how many entries
 * each category's database table holds, and sends taps to a category page, a user-created online
 * list, list creation, or a phrase generation screen. onCreate inflates the layout, and
 * getViewsById builds the helpers, binds the views, fills the counts, sets up the six online list
 * slots, attaches listeners and tints the cards by subscription status. After that the ad helper
 * is created and handed to the action bar. onResume repeats the refresh steps so counts, online
 * slots and card tints follow changes made elsewhere.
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

public class ActivityFjalit extends AppCompatActivity {
    /**
     * Ad helper created in setUpAds; onBackPressed and the action bar both use it, so it must
     * exist before either runs.
     */
    private ReklamatPopupat reklamat;
    /**
     * Loaded once in getViewsById and passed to every setOnlineView call, so it must be loaded
     * before the first of those calls.
     */
    private Animation hideButtonAnim;
    /**
     * Thirteen category cards; each is paired with a table name in setUpClickListeners and a count
     * view in checkAllSavedCategory.
     */
    private CardView dailyWordsButton, houseWordsButton, schoolWordsButton, workWordsButton, streetWordsButton,
            hospitalWordsButton, restaurantCardView, nedyqanButton, kohaWordsButton, sportiButton, otherWordsButton,
            komunikimi_CardView, ndjenjatButton;
    /**
     * Count labels, one per category card, in the same order as the cards above.
     */
    private TextView dailyWordsSavedText, houseWordsSavedText, schoolWordsSavedText, workWordsSavedText, streetWordsSavedText,
            hospitalWordsSavedText, restaurantSavedText, nedyqanSavedText, kohaWordsSavedText, sportiSavedText,
            otherWordsSavedText, komunikimiSavedText, ndjenjatSavedText;
    MaterialButton createListButton, searchPhrase;
    /**
     * Six slots for user-created online lists; together with the delete cards and labels below,
     * they are handed as one set to userListManager.setOnlineView.
     */
    RelativeLayout relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add;
    CardView delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add;
    TextView text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add;
    UserList_Manager userListManager;
    MyDatabaseHelper database;
    /**
     * Counts and tap targets for the six online lists, read from the tables "fjali_1_online" to
     * "fjali_6_online".
     */
    private TextView online_1_Saved, online_2_Saved, online_3_Saved, online_4_Saved, online_5_Saved, online_6_Saved;
    private MaterialCardView online_1_click, online_2_click, online_3_click, online_4_click, online_5_click, online_6_click;
    MethodCalled method_called;

    private void getViewsById() {
        // The three helpers are built first because checkAllSavedCategory below reads from
        // database and setOnlineView uses userListManager.
        method_called = new MethodCalled(this);
        userListManager = new UserList_Manager(this);
        database = new MyDatabaseHelper(this);

        dailyWordsButton = findViewById(R.id.dailyWordsButton);
        houseWordsButton = findViewById(R.id.houseWordsButton);
        schoolWordsButton = findViewById(R.id.schoolWordsButton);
        workWordsButton = findViewById(R.id.workWordsButton);
        streetWordsButton = findViewById(R.id.streetWordsButton);
        hospitalWordsButton = findViewById(R.id.hospitalWordsButton);
        restaurantCardView = findViewById(R.id.restaurantCardView);
        nedyqanButton = findViewById(R.id.nedyqanButton);
        kohaWordsButton = findViewById(R.id.kohaWordsButton);
        sportiButton = findViewById(R.id.sportiButton);
        otherWordsButton = findViewById(R.id.otherWordsButton);
        komunikimi_CardView = findViewById(R.id.komunikimi_CardView);
        ndjenjatButton = findViewById(R.id.ndjenjatButton);
// Initialize the TextViews for each category
        dailyWordsSavedText = findViewById(R.id.dailyWordsSavedText);
        houseWordsSavedText = findViewById(R.id.houseWordsSavedText);
        schoolWordsSavedText = findViewById(R.id.schoolWordsSavedText);
        workWordsSavedText = findViewById(R.id.workWordsSavedText);
        streetWordsSavedText = findViewById(R.id.streetWordsSavedText);
        hospitalWordsSavedText = findViewById(R.id.hospitalWordsSavedText);
        restaurantSavedText = findViewById(R.id.restaurantSavedText);
        nedyqanSavedText = findViewById(R.id.nedyqanSavedText);
        kohaWordsSavedText = findViewById(R.id.kohaWordsSavedText);
        sportiSavedText = findViewById(R.id.sportiSavedText);
        otherWordsSavedText = findViewById(R.id.otherWordsSavedText);
        komunikimiSavedText = findViewById(R.id.komunikimiSavedText);
        ndjenjatSavedText = findViewById(R.id.ndjenjatSavedText);

        online_1_Saved = findViewById(R.id.online_1_Saved);
        online_2_Saved = findViewById(R.id.online_2_Saved);
        online_3_Saved = findViewById(R.id.online_3_Saved);
        online_4_Saved = findViewById(R.id.online_4_Saved);
        online_5_Saved = findViewById(R.id.online_5_Saved);
        online_6_Saved = findViewById(R.id.online_6_Saved);


        createListButton = findViewById(R.id.createCategory);
        searchPhrase = findViewById(R.id.searchPhrase);
        searchPhrase.setText(R.string.kerko_fjali_tjera);
        //Check for the Saved Category list and display the words that where saved in the database
        checkAllSavedCategory();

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

        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.hide_buttonanim);
        // Runs after hideButtonAnim is loaded and after all eighteen slot, delete and label views
        // are bound, since it receives every one of them.
        userListManager.setOnlineView("fjali", relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add,
                relativ_5_add, relativ_6_add, delete_1_add, delete_2_add, delete_3_add, delete_4_add,
                delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add, hideButtonAnim);

        // Set up click listeners
        setUpClickListeners();

        // Initial subscription check and UI update
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    private void setUpClickListeners() {
        // Each category passes a display title and the table name it opens; the table name must
        // match the one used for its count in checkAllSavedCategory, or the count and the opened
        // page would refer to different tables.
        dailyWordsButton.setOnClickListener(view -> method_called.goToPage(true, getString(R.string.fjalite_te_perditshme),
                "fjalet_te_perditshme", view, false, this, false, "fjali"));

        houseWordsButton.setOnClickListener(v -> method_called.goToPage(true, getString(R.string.fjalite_ne_shtepi),
                "fjalet_ne_shtepi", v, false, this, false, "fjali"));

        schoolWordsButton.setOnClickListener(v -> method_called.goToPage(true, getString(R.string.fjalite_ne_shkolle),
                "fjalet_ne_shkolle", v, false, this, false, "fjali"));

        workWordsButton.setOnClickListener(v -> method_called.goToPage(true, getString(R.string.fjalite_ne_pune),
                "fjalet_ne_pune", v, false, this, false, "fjali"));

        streetWordsButton.setOnClickListener(v -> method_called.goToPage(true, getString(R.string.fjalite_ne_rruge),
                "fjalet_ne_rruge", v, false, this, false, "fjali"));

        hospitalWordsButton.setOnClickListener(v -> method_called.goToPage(true, getString(R.string.fjalite_ne_spital),
                "fjalet_ne_spital", v, false, this, false, "fjali"));

        restaurantCardView.setOnClickListener(v -> method_called.goToPage(true, getString(R.string.fjalite_ne_restaurant),
                "fjalet_ne_restaurant", v, false, this, false, "fjali"));

        // The table name here is "fjalet_ne_market", not a name built from the card's own name;
        // the count line uses the same string.
        nedyqanButton.setOnClickListener(v -> method_called.goToPage(true, getString(R.string.fjalite_ne_dyqan),
                "fjalet_ne_market", v, false, this, false, "fjali"));

        // The first flag is false for this card and the four after it, the same five cards that
        // updateUIBasedOnSubscriptionStatus tints; the first eight cards pass true.
        kohaWordsButton.setOnClickListener(v -> method_called.goToPage(false, getString(R.string.fjalite_koha),
                "fjalet_koha", v, false, this, false, "fjali"));

        sportiButton.setOnClickListener(v -> method_called.goToPage(false, getString(R.string.fjalite_sporti),
                "fjalet_sporti", v, false, this, false, "fjali"));

        otherWordsButton.setOnClickListener(v -> method_called.goToPage(false, getString(R.string.fjalite_te_tjera),
                "fjalet_te_tjera", v, false, this, false, "fjali"));

        komunikimi_CardView.setOnClickListener(v -> method_called.goToPage(false, getString(R.string.fjalite_komunikimi),
                "fjalet_komunikimi", v, false, this, false, "fjali"));

        ndjenjatButton.setOnClickListener(v -> method_called.goToPage(false, getString(R.string.fjalite_ndjenjat),
                "fjalet_ndjenjat", v, false, this, false, "fjali"));


        // Online lists pass a title key string instead of a resolved resource string, and pass
        // true where the fixed categories pass false in the fifth and seventh arguments.
        online_1_click.setOnClickListener(v -> method_called.goToPage(true, "fjali_1_title_online",
                "fjali_1_online", v, true, this, true, "fjali"));

        online_2_click.setOnClickListener(v -> method_called.goToPage(true, "fjali_2_title_online",
                "fjali_2_online", v, true, this, true, "fjali"));

        online_3_click.setOnClickListener(v -> method_called.goToPage(true, "fjali_3_title_online",
                "fjali_3_online", v, true, this, true, "fjali"));

        online_4_click.setOnClickListener(v -> method_called.goToPage(true, "fjali_4_title_online",
                "fjali_4_online", v, true, this, true, "fjali"));

        online_5_click.setOnClickListener(v -> method_called.goToPage(true, "fjali_5_title_online",
                "fjali_5_online", v, true, this, true, "fjali"));

        online_6_click.setOnClickListener(v -> method_called.goToPage(true, "fjali_6_title_online",
                "fjali_6_online", v, true, this, true, "fjali"));


        // The dismiss callback is empty, so this screen does nothing when the popup closes; the
        // counts and online slots are only refreshed again in onResume.
        createListButton.setOnClickListener(view -> method_called.createListButton("fjali", new PopupDismissListener() {
            @Override
            public void onDissmissPopup() {
            }
        }));

        searchPhrase.setOnClickListener(view -> {
            // The extra "kategoriaActivity" set to "fjali" tells the generation screen which kind
            // of content to work on, matching the kind string used throughout this screen.
            Intent intent = new Intent(ActivityFjalit.this, GenerateWordsOrPhraseActivity.class);
            intent.putExtra("kategoriaActivity", "fjali");
            startActivity(intent);
        });
    }

    /**
     * Only the background colour of the five cards changes; their click listeners stay attached
     * either way. For example, with no active subscription each of the five cards gets
     * notClickableBackground, and with an active one each returns to white.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscriptionActive) {
        // The colour is chosen once and then applied to all five cards, so they always show the
        // same state.
        int backgroundColor = isSubscriptionActive ?
                ContextCompat.getColor(this, android.R.color.white) :
                ContextCompat.getColor(this, R.color.notClickableBackground);

        kohaWordsButton.setCardBackgroundColor(backgroundColor);
        ndjenjatButton.setCardBackgroundColor(backgroundColor);
        komunikimi_CardView.setCardBackgroundColor(backgroundColor);
        sportiButton.setCardBackgroundColor(backgroundColor);
        otherWordsButton.setCardBackgroundColor(backgroundColor);
    }

    /**
     * Check for the Saved Category list and display the words that where saved in the database
     */
    public void checkAllSavedCategory() {
        // Each call pairs a label with a table name. Category tables start with "fjalet_" and the
        // online list tables follow the pattern "fjali_N_online" for N from 1 to 6.
        checkSavedWord(dailyWordsSavedText, "fjalet_te_perditshme");
        checkSavedWord(houseWordsSavedText, "fjalet_ne_shtepi");
        checkSavedWord(schoolWordsSavedText, "fjalet_ne_shkolle");
        checkSavedWord(workWordsSavedText, "fjalet_ne_pune");
        checkSavedWord(streetWordsSavedText, "fjalet_ne_rruge");
        checkSavedWord(hospitalWordsSavedText, "fjalet_ne_spital");
        checkSavedWord(restaurantSavedText, "fjalet_ne_restaurant");
        checkSavedWord(nedyqanSavedText, "fjalet_ne_market");
        checkSavedWord(kohaWordsSavedText, "fjalet_koha");
        checkSavedWord(sportiSavedText, "fjalet_sporti");
        checkSavedWord(otherWordsSavedText, "fjalet_te_tjera");
        checkSavedWord(komunikimiSavedText, "fjalet_komunikimi");
        checkSavedWord(ndjenjatSavedText, "fjalet_ndjenjat");
        checkSavedWord(online_1_Saved, "fjali_1_online");
        checkSavedWord(online_2_Saved, "fjali_2_online");
        checkSavedWord(online_3_Saved, "fjali_3_online");
        checkSavedWord(online_4_Saved, "fjali_4_online");
        checkSavedWord(online_5_Saved, "fjali_5_online");
        checkSavedWord(online_6_Saved, "fjali_6_online");
    }

    /**
     * Generic method to check saved words for each category
     */
    public void checkSavedWord(TextView textView, String tableName) {
        // When the table does not exist, the label is left untouched and keeps whatever text it
        // already has, such as the layout default or an earlier count.
        if (database.tableExists(tableName)) {
            // For example, a table holding 12 saved entries makes the label show "12"; the
            // empty-string concatenation turns the int into text.
            int savedWords = database.countSavedWordsByTable(tableName);
            textView.setText(""+savedWords);
        }
    }


    @Override
    public void onBackPressed() {
        // The helper is told about the back press before it is asked whether it is ready, so its
        // readiness check can take this press into account.
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {   // Nese ka mbush kushtet
            // When a popup is prepared it is shown and the screen stays open; leaving then depends
            // on the popup.
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                // Ready but no popup prepared: the counter is reset so the next check starts over,
                // and the screen closes.
                reklamat.resetCounter();
                finish();
            }
        } else {
            // finish() closes the screen on every path that does not show a popup;
            // super.onBackPressed is never called.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getViewsById, because every findViewById call there
        // depends on it.
        setContentView(R.layout.buttons_fjalit);
        String title = getString(R.string.fjalitmain);
        getViewsById();
        // The ads are set up after getViewsById but before the action bar is built, because the
        // action bar takes reklamat as an argument and would otherwise get null.
        setUpAds();
        new AppActionBar(this,
                (ImageButton) findViewById(R.id.backButton),
                (TextView) findViewById(R.id.activityTitle),
                title,
                reklamat,
                (ImageButton) findViewById(R.id.shareButton),
                (ImageButton) findViewById(R.id.soundButton));

    }

    @Override
    public void onResume() {
        // The online slots are rebuilt on every resume so that lists created or deleted in other
        // screens show up when the user comes back here.
        userListManager.setOnlineView("fjali", relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add,
                relativ_5_add, relativ_6_add, delete_1_add, delete_2_add, delete_3_add, delete_4_add,
                delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add, hideButtonAnim);
        // Counts are read again because entries may have been saved or removed in a category page
        // opened from this screen.
        checkAllSavedCategory();
        // The subscription status is checked again on each resume, so the five cards change tint
        // as soon as the user returns after the status has changed.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
        super.onResume();
    }
}
