/*
 * Shows the grammar category screen: eight built-in category cards, six user-created online list
 * slots, and a saved-item count for each. getViewsById binds the views, creates the helpers and
 * fills the counts from MyDatabaseHelper, then hands the six slots to UserList_Manager and wires
 * every click to MethodCalled.goToPage with a table key. Cards are greyed by subscription state,
 * and onResume repeats the tint, count and slot refresh so changes made on other screens show on
 * return. ReklamatPopupat is built in setUpAds and is shared by the action bar and the back-button
 * handling, so it must exist before either is used.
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

public class ActivityGramatika extends AppCompatActivity {
    /**
     * Each of the eight built-in cards opens one fixed grammar table when clicked.
     */
    private CardView shprehjetButton, tekundertatButton, peremratButton, mbiemratButton, urdheroreButton,
            eshkuaraButton, lidhezatButton, ndajfoljetButton;
    /**
     * The first eight labels show counts for the built-in tables and the six online_N_Saved labels
     * show counts for gramatika_1_online to gramatika_6_online.
     */
    private TextView shprehjetSavedText, tekundertatSavedText, peremratSavedText, mbiemratSavedText,
            urdheroreSavedText, eshkuaraSavedText, lidhezatSavedText, ndajfoljetSavedText,
            online_1_Saved, online_2_Saved, online_3_Saved, online_4_Saved, online_5_Saved, online_6_Saved;

    UserList_Manager userListManager;
    MaterialButton createListButton;
    MaterialButton searchPhrase;

    MethodCalled method_called;
    private ReklamatPopupat reklamat;
    /**
     * The relativ, delete and text fields come in six numbered sets, one per online slot, and are
     * passed together in slot order to setOnlineView.
     */
    RelativeLayout relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add;
    CardView delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add;
    TextView text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add, admin_search_words_phrases,
            user_add_words_phrases, user_search_words_phrases;
    MyDatabaseHelper database;
    private Animation hideButtonAnim;
    /**
     * The six clickable online cards map in order to tables gramatika_1_online through
     * gramatika_6_online.
     */
    private MaterialCardView online_1_click, online_2_click, online_3_click, online_4_click, online_5_click, online_6_click;

    /**
     * Binds views and creates helpers. The order matters: database must exist before
     * checkAllSavedCategory reads counts, and method_called must exist before setUpClickListeners
     * uses it in its click handlers.
     */
    private void getViewsById() {
        method_called = new MethodCalled(this);
        database = new MyDatabaseHelper(this);

        shprehjetButton = findViewById(R.id.shprehjetButton);
        tekundertatButton = findViewById(R.id.tekundertatButton);
        peremratButton = findViewById(R.id.peremratButton);
        mbiemratButton = findViewById(R.id.mbiemratButton);
        urdheroreButton = findViewById(R.id.urdheroreButton);
        eshkuaraButton = findViewById(R.id.eshkuaraButton);
        lidhezatButton = findViewById(R.id.lidhezatButton);
        ndajfoljetButton = findViewById(R.id.ndajfoljetButton);

        shprehjetSavedText = findViewById(R.id.shprehjetSavedText);
        tekundertatSavedText = findViewById(R.id.tekundertatSavedText);
        peremratSavedText = findViewById(R.id.peremratSavedText);
        mbiemratSavedText = findViewById(R.id.mbiemratSavedText);
        urdheroreSavedText = findViewById(R.id.urdheroreSavedText);
        eshkuaraSavedText = findViewById(R.id.eshkuaraSavedText);
        lidhezatSavedText = findViewById(R.id.lidhezatSavedText);
        ndajfoljetSavedText = findViewById(R.id.ndajfoljetSavedText);
        online_1_Saved = findViewById(R.id.online_1_Saved);
        online_2_Saved = findViewById(R.id.online_2_Saved);
        online_3_Saved = findViewById(R.id.online_3_Saved);
        online_4_Saved = findViewById(R.id.online_4_Saved);
        online_5_Saved = findViewById(R.id.online_5_Saved);
        online_6_Saved = findViewById(R.id.online_6_Saved);

        userListManager = new UserList_Manager(this);
        createListButton = findViewById(R.id.createCategory);
        searchPhrase = findViewById(R.id.searchPhrase);
        // Replaces the button's layout text with the grammar-specific search label.
        searchPhrase.setText(R.string.kerko_gramatik_tjera);

        // Runs before the slot views are bound, which works because it only touches the
        // saved-count labels already found above; moving it earlier than those lookups would
        // dereference null views.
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

        // Loaded before setOnlineView because the animation is passed into it, and the same
        // instance is reused on every onResume.
        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.hide_buttonanim);

        // Arguments are positional by slot number, so the Nth relativ, delete and text views must
        // stay together or a slot's delete card would act on another slot's row.
        userListManager.setOnlineView("gramatika", relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add,
                relativ_5_add, relativ_6_add, delete_1_add, delete_2_add, delete_3_add, delete_4_add,
                delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add, text_5_add,
                text_6_add, hideButtonAnim);

        setUpClickListeners();

        // Sets the first tint here; onResume repeats it so that a subscription change made
        // elsewhere is reflected on return.
        boolean isActiveSubscription = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isActiveSubscription);
    }

    /**
     * Creates the shared ad helper; onCreate must call this before building AppActionBar and
     * before any back press reaches onBackPressed, both of which use reklamat.
     */
    private void setUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }
    /**
     * Every card calls goToPage with a title, the table key, the clicked view, two flags, this
     * activity and the category "gramatika". Built-in cards pass a localized title and false for
     * both flags; online cards pass a raw key string and true for both. The leading boolean is
     * false for exactly the four cards that updateUIBasedOnSubscriptionStatus greys out.
     */
    private void setUpClickListeners() {

        shprehjetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString(R.string.gramatika_shprehje),
                        "gramatika_shprehje", view, false, ActivityGramatika.this, false, "gramatika");
            }
        });

        tekundertatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString(R.string.gramatika_te_kundertat),
                        "gramatika_tekundertat", view, false, ActivityGramatika.this, false, "gramatika");
            }
        });

        peremratButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString(R.string.gramatika_peremrat),
                        "gramatika_peremrat", view, false, ActivityGramatika.this, false, "gramatika");
            }
        });

        mbiemratButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString(R.string.gramatika_mbiemrat),
                        "gramatika_mbiemrat", view, false, ActivityGramatika.this, false, "gramatika");
            }
        });

        urdheroreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(true, getString(R.string.gramatika_urdherore),
                        "gramatika_urdherore", view, false, ActivityGramatika.this, false, "gramatika");
            }
        });

        eshkuaraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString(R.string.gramatika_e_shkuara),
                        "gramatika_eshkuara", view, false, ActivityGramatika.this, false, "gramatika");
            }
        });

        lidhezatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key here is gramatika_lidheza, not gramatika_lidhezat; it must stay
                // identical to the key counted in checkAllSavedCategory or the label will show the
                // count of a different table.
                method_called.goToPage(false, getString(R.string.gramatika_lidhezat),
                        "gramatika_lidheza", view, false, ActivityGramatika.this, false, "gramatika");
            }
        });

        ndajfoljetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.goToPage(false, getString(R.string.gramatika_ndajfolje),
                        "gramatika_ndajfolje", view, false, ActivityGramatika.this, false, "gramatika");
            }
        });

        online_1_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is passed as a literal key string rather than through getString,
                // unlike the built-in cards.
                method_called.goToPage(true, "gramatika_1_title_online",
                        "gramatika_1_online", v, true, ActivityGramatika.this, true, "gramatika");
            }
        });

        online_2_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "gramatika_2_title_online",
                        "gramatika_2_online", v, true, ActivityGramatika.this, true, "gramatika");
            }
        });

        online_3_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "gramatika_3_title_online",
                        "gramatika_3_online", v, true, ActivityGramatika.this, true, "gramatika");
            }
        });

        online_4_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "gramatika_4_title_online",
                        "gramatika_4_online", v, true, ActivityGramatika.this, true, "gramatika");
            }
        });

        online_5_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "gramatika_5_title_online",
                        "gramatika_5_online", v, true, ActivityGramatika.this, true, "gramatika");
            }
        });

        online_6_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToPage(true, "gramatika_6_title_online",
                        "gramatika_6_online", v, true, ActivityGramatika.this, true, "gramatika");
            }
        });

        createListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss callback is left empty, so closing the popup does not refresh the
                // counts or slots on this screen.
                method_called.createListButton("gramatika", new PopupDismissListener() {
                    @Override
                    public void onDissmissPopup() {
                    }
                });
            }
        });

        searchPhrase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the generation screen and tells it, through the kategoriaActivity extra,
                // that the request comes from the grammar category.
                Intent intent = new Intent(ActivityGramatika.this, GenerateWordsOrPhraseActivity.class);
                intent.putExtra("kategoriaActivity", "gramatika");
                startActivity(intent);
            }
        });
    }

    /**
     * Chooses white when the subscription is active and notClickableBackground otherwise, then
     * applies it to the four cards whose goToPage call passes false first; the other four keep
     * their layout colour in both cases.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isActiveSubscription) {
        int backgroundColor = isActiveSubscription ?
                ContextCompat.getColor(this, android.R.color.white) :
                ContextCompat.getColor(this, R.color.notClickableBackground);

        peremratButton.setCardBackgroundColor(backgroundColor);
        eshkuaraButton.setCardBackgroundColor(backgroundColor);
        lidhezatButton.setCardBackgroundColor(backgroundColor);
        ndajfoljetButton.setCardBackgroundColor(backgroundColor);
    }

    /**
     * Refreshes all fourteen count labels; each key must match the table key used by the matching
     * click handler so the count shows the same table the card opens.
     */
    public void checkAllSavedCategory() {
        checkSavedWord(shprehjetSavedText, "gramatika_shprehje");
        checkSavedWord(tekundertatSavedText, "gramatika_tekundertat");
        checkSavedWord(peremratSavedText, "gramatika_peremrat");
        checkSavedWord(mbiemratSavedText, "gramatika_mbiemrat");
        checkSavedWord(urdheroreSavedText, "gramatika_urdherore");
        checkSavedWord(eshkuaraSavedText, "gramatika_eshkuara");
        checkSavedWord(lidhezatSavedText, "gramatika_lidheza");
        checkSavedWord(ndajfoljetSavedText, "gramatika_ndajfolje");
        checkSavedWord(online_1_Saved, "gramatika_1_online");
        checkSavedWord(online_2_Saved, "gramatika_2_online");
        checkSavedWord(online_3_Saved, "gramatika_3_online");
        checkSavedWord(online_4_Saved, "gramatika_4_online");
        checkSavedWord(online_5_Saved, "gramatika_5_online");
        checkSavedWord(online_6_Saved, "gramatika_6_online");
    }

    /**
     * When the table does not exist the label is left untouched, so it keeps its layout default or
     * its last shown count. The int is turned into text by string concatenation, so a count of 5
     * is shown as "5".
     */
    public void checkSavedWord(TextView textView, String kategoria) {
        if (database.tableExists(kategoria)){
            int count = database.countSavedWordsByTable(kategoria);
            textView.setText(count+"");
        }
    }

    /**
     * Records the back press with the ad helper first so its counter includes this press.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(this);

        // If the helper is ready and a popup is prepared, the popup is shown and the activity is
        // not finished; if it is ready without a popup, the counter is reset and the screen
        // closes; otherwise it closes directly.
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

    /**
     * Sets the layout before getViewsById, because every findViewById call needs the content view
     * in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buttons_gramatika);

        String mainTitle = getString(R.string.gramatikamain);

        getViewsById();
        setUpAds();

        // Built last because it receives reklamat, which is null until setUpAds has run.
        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle),
                mainTitle, reklamat, (ImageButton) findViewById(R.id.shareButton),
                (ImageButton) findViewById(R.id.soundButton));
    }

    /**
     * Runs after onCreate as well, so on first launch the tint, counts and slots are computed
     * twice; afterwards it updates them each time the user returns from another screen.
     */
    @Override
    public void onResume() {
        boolean isActiveSubscription = SubscriptionManager.isActiveSubscription(this);
        updateUIBasedOnSubscriptionStatus(isActiveSubscription);
        checkAllSavedCategory();
        userListManager.setOnlineView("gramatika", relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add,
                relativ_5_add, relativ_6_add, delete_1_add, delete_2_add, delete_3_add, delete_4_add,
                delete_5_add, delete_6_add, text_1_add, text_2_add, text_3_add, text_4_add, text_5_add,
                text_6_add, hideButtonAnim);
        // Called after the refresh rather than first; the refresh only updates views, which are
        // already bound by onCreate.
        super.onResume();
    }
}
