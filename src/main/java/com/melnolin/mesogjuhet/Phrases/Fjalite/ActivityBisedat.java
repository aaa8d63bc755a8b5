/*
 * Shows the conversation-category screen: eight fixed cards and six online cards each open a
 * phrase list through MethodCalled.goToPage, and each card's label shows how many rows the
 * database table with the same key holds. onCreate inflates the layout, wires views and listeners
 * in setUpButtons, then builds method_called, the ad helper and the action bar. onResume redraws
 * the subscription colours, the counts and the user-list slots each time the screen comes back to
 * the front. The category key "bisedat" goes to the user-list manager, every goToPage call, the
 * list-creation popup and the generate screen.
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

public class ActivityBisedat extends AppCompatActivity {
    /**
     * The eight fixed conversation cards; each opens the table key given in its click listener,
     * and that same key is counted for the matching SavedText label.
     */
    private CardView bisedatTeperditshme, bisedatRestaurant, bisedatNepune, bisedatNerruge1, bisedatNehotel,
            bisedatNerruge2, bisedatPyetje, bisedatArgumentime;
    /**
     * Count labels for the fixed cards, filled by checkSavedWord only when the table exists, so a
     * missing table leaves the layout's own text.
     */
    private TextView bisedatTeperditshmeSavedText, bisedatRestaurantSavedText, bisedatNepuneSavedText,
            bisedatNerruge1SavedText, bisedatNehotelSavedText, bisedatNerruge2SavedText, bisedatPyetjeSavedText,
            bisedatArgumentimeSavedText;
    /**
     * Six online cards whose keys run bisedat_1_online to bisedat_6_online; the click listener and
     * the count use the same numbered key.
     */
    private MaterialCardView online_1_click, online_2_click, online_3_click, online_4_click, online_5_click, online_6_click;
    private TextView online_1_Saved, online_2_Saved, online_3_Saved, online_4_Saved, online_5_Saved, online_6_Saved;
    /**
     * Six user-list slots: each slot's layout, delete card and name label share an index and are
     * passed in that grouped order to setOnlineView, so adding a slot means extending all three
     * groups and both calls.
     */
    RelativeLayout relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add;
    UserList_Manager userListManager;
    MyDatabaseHelper database;
    CardView delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add;
    TextView text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add;
    private Animation hideButtonAnim;
    /**
     * Created in onCreate after setUpButtons has registered listeners; the listeners only read it
     * when clicked, so it must exist before the first click.
     */
    public MethodCalled method_called;
    private MaterialButton searchPhrase, createListButton;
    /**
     * Set by setUpAds and shared with AppActionBar and onBackPressed; both need setUpAds to have
     * run first.
     */
    private ReklamatPopupat reklamat;

    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Looks up every view, builds the list manager and database helper, then fills the screen. The
     * order matters: setOnlineView, checkAllSavedCategory and the subscription colouring all read
     * views and helpers assigned above, so they must stay at the end.
     */
    private void setUpButtons() {

        bisedatTeperditshme = (CardView) findViewById(R.id.bisedatTeperditshme);
        bisedatRestaurant = (CardView) findViewById(R.id.bisedatRestaurant);
        bisedatNepune = (CardView) findViewById(R.id.bisedatNepune);
        bisedatNerruge1 = (CardView) findViewById(R.id.bisedatNerruge1);
        bisedatNehotel = (CardView) findViewById(R.id.bisedatNehotel);
        bisedatNerruge2 = (CardView) findViewById(R.id.bisedatNerruge2);
        bisedatPyetje = (CardView) findViewById(R.id.bisedatPyetje);
        bisedatArgumentime = (CardView) findViewById(R.id.bisedatArgumentime);
        // Text View Saved
        bisedatTeperditshmeSavedText = (TextView) findViewById(R.id.bisedatTeperditshmeSavedText);
        bisedatRestaurantSavedText = (TextView) findViewById(R.id.bisedatRestaurantSavedText);
        bisedatNepuneSavedText = (TextView) findViewById(R.id.bisedatNepuneSavedText);
        bisedatNerruge1SavedText = (TextView) findViewById(R.id.bisedatNerruge1SavedText);
        bisedatNehotelSavedText = (TextView) findViewById(R.id.bisedatNehotelSavedText);
        bisedatNerruge2SavedText = (TextView) findViewById(R.id.bisedatNerruge2SavedText);
        bisedatPyetjeSavedText = (TextView) findViewById(R.id.bisedatPyetjeSavedText);
        bisedatArgumentimeSavedText = (TextView) findViewById(R.id.bisedatArgumentimeSavedText);
        // Text View SAVED Online
        online_1_Saved = (TextView) findViewById(R.id.online_1_Saved);
        online_2_Saved = (TextView) findViewById(R.id.online_2_Saved);
        online_3_Saved = (TextView) findViewById(R.id.online_3_Saved);
        online_4_Saved = (TextView) findViewById(R.id.online_4_Saved);
        online_5_Saved = (TextView) findViewById(R.id.online_5_Saved);
        online_6_Saved = (TextView) findViewById(R.id.online_6_Saved);

        // Both helpers are created here, not in onCreate, because setOnlineView and
        // checkAllSavedCategory below use them during this same call.
        userListManager = new UserList_Manager(this);
        database = new MyDatabaseHelper(this);

        // Butoni per krijim dhe search list
        searchPhrase = findViewById(R.id.searchPhrase);
        createListButton = findViewById(R.id.createCategory);

        searchPhrase.setText(R.string.kerko_biseda_tjera);

        relativ_1_add = (RelativeLayout) findViewById(R.id.relativ_1_add);
        relativ_2_add = (RelativeLayout) findViewById(R.id.relativ_2_add);
        relativ_3_add = (RelativeLayout) findViewById(R.id.relativ_3_add);
        relativ_4_add = (RelativeLayout) findViewById(R.id.relativ_4_add);
        relativ_5_add = (RelativeLayout) findViewById(R.id.relativ_5_add);
        relativ_6_add = (RelativeLayout) findViewById(R.id.relativ_6_add);

        delete_1_add = (CardView) findViewById(R.id.delete_1_add);
        delete_2_add = (CardView) findViewById(R.id.delete_2_add);
        delete_3_add = (CardView) findViewById(R.id.delete_3_add);
        delete_4_add = (CardView) findViewById(R.id.delete_4_add);
        delete_5_add = (CardView) findViewById(R.id.delete_5_add);    // Butoni per te fshire pikun 5
        delete_6_add = (CardView) findViewById(R.id.delete_6_add);    // Butoni per te fshire pikun 6

        text_1_add = (TextView) findViewById(R.id.text_1_add);
        text_2_add = (TextView) findViewById(R.id.text_2_add);
        text_3_add = (TextView) findViewById(R.id.text_3_add);
        text_4_add = (TextView) findViewById(R.id.text_4_add);
        text_5_add = (TextView) findViewById(R.id.text_5_add);    // Emri ne listen e pikes 5
        text_6_add = (TextView) findViewById(R.id.text_6_add);    // Emri ne listen e part te 6

        // Butonat online
        online_1_click = (MaterialCardView) findViewById(R.id.online_1_click);
        online_2_click = (MaterialCardView) findViewById(R.id.online_2_click);
        online_3_click = (MaterialCardView) findViewById(R.id.online_3_click);
        online_4_click = (MaterialCardView) findViewById(R.id.online_4_click);
        online_5_click = (MaterialCardView) findViewById(R.id.online_5_click);
        online_6_click = (MaterialCardView) findViewById(R.id.online_6_click);


        // Animacion
        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.hide_buttonanim);


        // First fill of the six user-list slots with the hide animation; onResume repeats the same
        // call, so on first launch it runs twice.
        userListManager.setOnlineView("bisedat", relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add,
                delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add,
                text_5_add, text_6_add, hideButtonAnim);

        setUpClickListener();

        // This count and the colouring below run again in onResume, which follows onCreate, so on
        // first start both happen twice.
        checkAllSavedCategory();
        // Set up buttons color n accordance with the subscription
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(ActivityBisedat.this));
    }

    /**
     * Registers one listener per card. Each goToPage call passes the card's title, its table key,
     * the clicked view, the activity and the category; the key must match the one counted in
     * checkAllSavedCategory.
     */
    private void setUpClickListener() {

        bisedatTeperditshme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed cards pass a localized title from resources and false in the fifth and
                // seventh places; the first five fixed cards pass true as the first argument.
                method_called.goToPage(true, getString(R.string.biseda_te_perditshme), "biseda_te_perditshme", v, false,
                        ActivityBisedat.this, false, "bisedat");
            }
        });

        bisedatRestaurant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.biseda_ne_restaurant), "biseda_ne_restaurant", v, false, ActivityBisedat.this,
                        false, "bisedat");
            }
        });

        bisedatNepune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.biseda_ne_pune), "bisedat_ne_pune", v, false, ActivityBisedat.this, false,
                        "bisedat");
            }
        });

        bisedatNerruge1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key differs from the view name: Nerruge1 opens biseda_ne_udhetim, and
                // Nerruge2 opens biseda_ne_udhetim2.
                method_called.goToPage(true, getString(R.string.biseda_ne_rruge1), "biseda_ne_udhetim", v, false, ActivityBisedat.this,
                        false, "bisedat");
            }
        });

        bisedatNehotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, getString(R.string.biseda_ne_hotel), "biseda_ne_hotel", v, false, ActivityBisedat.this,
                        false, "bisedat");
            }
        });

        bisedatNerruge2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here on the first argument is false; these are the same three cards that
                // updateUIBasedOnSubscriptionStatus recolours.
                method_called.goToPage(false, getString(R.string.biseda_ne_rruge2), "biseda_ne_udhetim2", v, false, ActivityBisedat.this
                        , false, "bisedat");
            }
        });

        bisedatPyetje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.biseda_pyetje_te_shkurta), "biseda_pytjeteshkurta", v, false,
                        ActivityBisedat.this, false, "bisedat");
            }
        });

        bisedatArgumentime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(false, getString(R.string.biseda_argumentime), "biseda_argumentime", v, false, ActivityBisedat.this,
                        false, "bisedat");
            }
        });

        online_1_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online cards pass the title as a raw key string instead of a resolved resource,
                // and true in the fifth and seventh places, unlike the fixed cards.
                method_called.goToPage(true, "bisedat_1_title_online", "bisedat_1_online", v, true, ActivityBisedat.this,
                        true, "bisedat");
            }
        });
        online_2_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "bisedat_2_title_online", "bisedat_2_online", v, true, ActivityBisedat.this,
                        true, "bisedat");
            }
        });
        online_3_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "bisedat_3_title_online", "bisedat_3_online", v, true, ActivityBisedat.this,
                        true, "bisedat");
            }
        });
        online_4_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "bisedat_4_title_online", "bisedat_4_online", v, true, ActivityBisedat.this,
                        true, "bisedat");
            }
        });
        online_5_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "bisedat_5_title_online", "bisedat_5_online", v, true, ActivityBisedat.this,
                        true, "bisedat");
            }
        });
        online_6_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "bisedat_6_title_online", "bisedat_6_online", v, true, ActivityBisedat.this,
                        true, "bisedat");
            }
        });

        createListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.createListButton("bisedat", new PopupDismissListener() {
                    @Override
                    public void onDissmissPopup() {

                    }
                });
            }
        });

        searchPhrase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToGenerateWord = new Intent(ActivityBisedat.this, GenerateWordsOrPhraseActivity.class);
                goToGenerateWord.putExtra("kategoriaActivity", "bisedat");
                startActivity(goToGenerateWord);
            }
        });

    }

    /**
     * Updates the appearance of UI components based on the user's subscription status.
     * <p>
     * This method checks whether the user has an active subscription and updates the background color
     * of certain buttons accordingly. If the subscription is active, buttons are set to use the
     * clickable background color; otherwise, they are set to a non-clickable background color.
     *
     * @param hasActiveSubscription Whether the user currently has an active subscription.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean hasActiveSubscription) {
        // Update button backgrounds based on subscription status
        int backgroundColor = hasActiveSubscription ? ContextCompat.getColor(this,
                android.R.color.white) : ContextCompat.getColor(this,
                R.color.notClickableBackground);

        // Only these three cards are recoloured, white when subscribed and notClickableBackground
        // otherwise; the other five fixed cards and all online cards keep their layout colour.
        bisedatNerruge2.setCardBackgroundColor(backgroundColor);
        bisedatPyetje.setCardBackgroundColor(backgroundColor);
        bisedatArgumentime.setCardBackgroundColor(backgroundColor);
    }

    /**
     * Queries all the Table saved and SAved online lenghts
     */
    public void checkAllSavedCategory() {
        // Each key here is the same string passed to goToPage for that card, so a rename must
        // change both places. Fourteen tables are checked in turn, one existence check and one
        // count each, every time this runs.
        checkSavedWord(bisedatTeperditshmeSavedText, "biseda_te_perditshme");
        checkSavedWord(bisedatRestaurantSavedText, "biseda_ne_restaurant");
        checkSavedWord(bisedatNepuneSavedText, "bisedat_ne_pune");
        checkSavedWord(bisedatNerruge1SavedText, "biseda_ne_udhetim");
        checkSavedWord(bisedatNehotelSavedText, "biseda_ne_hotel");
        checkSavedWord(bisedatNerruge2SavedText, "biseda_ne_udhetim2");
        checkSavedWord(bisedatPyetjeSavedText, "biseda_pytjeteshkurta");
        checkSavedWord(bisedatArgumentimeSavedText, "biseda_argumentime");
        // Online tables use numbered keys; a table that has not been created yet is skipped,
        // leaving that label as laid out.
        checkSavedWord(online_1_Saved, "bisedat_1_online");
        checkSavedWord(online_2_Saved, "bisedat_2_online");
        checkSavedWord(online_3_Saved, "bisedat_3_online");
        checkSavedWord(online_4_Saved, "bisedat_4_online");
        checkSavedWord(online_5_Saved, "bisedat_5_online");
        checkSavedWord(online_6_Saved, "bisedat_6_online");
    }

    /**
     * Writes the row count for one table into its label. A missing table leaves the label
     * untouched rather than writing 0.
     */
    public void checkSavedWord(TextView textView, String tabela) {
        if (database.tableExists(tabela)) {
            // Joining with "" turns the number into a String; handing an int straight to setText
            // would be read as a string resource id.
            textView.setText("" + database.countSavedWordsByTable(tabela));
        }
    }

    /**
     * The back press first goes to the ad helper; the activity finishes unless isReadyToShow and
     * popupi_gatshem both hold, in which case the popup is shown and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                // When the helper is ready but popupi_gatshem is false, the counter is reset
                // before leaving.
                reklamat.resetCounter();
                finish();
            }
        } else finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buttons_bisedat);
        String title = getString(R.string.bisedatmamin);
        // setUpButtons runs before method_called and reklamat are assigned; it only registers
        // listeners that read method_called later, but anything in it that used either field at
        // once would hit null.
        setUpButtons();
        method_called = new MethodCalled(this);
        // Must come before AppActionBar, which receives reklamat, and before any back press.
        setUpAds();
        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle),
                title, reklamat, (ImageButton) findViewById(R.id.shareButton), (ImageButton) findViewById(R.id.soundButton));


    }

    @Override
    public void onResume() {
        // Refreshes colours, counts and user-list slots each time the screen returns to the front,
        // so subscription or list state changed while away is read again.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
        checkAllSavedCategory();
        userListManager.setOnlineView("bisedat", relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add,
                delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add,
                text_5_add, text_6_add, hideButtonAnim);

        super.onResume();
    }
}
