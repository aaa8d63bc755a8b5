/*
 * Lists reading-practice categories plus up to six user-written stories, and opens
 * PraktikoTeLexuarit_level with the chosen story's title and text. A category card stores its key
 * and opens a dialog that offers three stories read from the database. Picking one writes its text
 * and title into the shared fields paragrafi and tregimiTitle, and goToPage packs those fields,
 * with pageName, into the intent. User stories live in tables named Tregimi1 to Tregimi6.
 * checkDatabase shows a slot for each table that exists, and the create dialog writes a new story
 * into the table that findFreeTable returns. Four categories and story creation need an active
 * subscription, and both leaving for a story and going back pass through the ReklamatPopupat ad
 * gate.
 */
package com.melnolin.mesogjuhet.PraktikoTeLexuarit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model.PraktikoTeLexuaritItem;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.Constants;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public class PraktikoTeLexuarit_kategory extends AppCompatActivity {
    MyDatabaseHelper database;
    MethodCalled method_called;
    private CardView teperditshmePraktiko, nepunePraktiko, neshkollePraktiko, tregimePraktiko, nerrugePraktiko, nespitalPraktiko, nedyqanPraktiko, historiPraktiko, sportiPraktiko;
    /**
     * These fields carry state between the pickers and goToPage. The next navigation sends
     * whatever was written here last, so every click path sets paragrafi and tregimiTitle, and
     * also pageName, before goToPage runs. kategoria only holds the key that was passed to
     * showPopUp.
     */
    private String paragrafi, tregimiTitle, pageName, kategoria;
    private ReklamatPopupat reklamat;
    /**
     * The delete card, layout and title that share a number n belong to the table named Tregimi
     * followed by n, and checkDatabase wires all six sets by hand.
     */
    CardView delete_1_add, delete_2_add, delete_3_add, delete_4_add, delete_5_add, delete_6_add;
    RelativeLayout relativ_1_add, relativ_2_add, relativ_3_add, relativ_4_add, relativ_5_add, relativ_6_add;
    TextView text_1_add, text_2_add, text_3_add, text_4_add, text_5_add, text_6_add;
    MaterialButton createStory;
    private Animation hideButtonAnim;

    /**
     * Besides binding views, this loads the user-story slots, attaches the listeners and applies
     * the subscription colours, so every view field must be assigned before the last three calls.
     * reklamat is still null at this point, which works only because the listeners read it when
     * clicked and not when attached.
     */
    private void getViewsById() {
        method_called = new MethodCalled(this);
        database = new MyDatabaseHelper(this);
        this.teperditshmePraktiko = (CardView) findViewById(R.id.teperditshmePraktiko);
        this.nepunePraktiko = (CardView) findViewById(R.id.nepunePraktiko);
        this.neshkollePraktiko = (CardView) findViewById(R.id.neshkollePraktiko);
        this.tregimePraktiko = (CardView) findViewById(R.id.tregimePraktiko);
        this.nerrugePraktiko = (CardView) findViewById(R.id.nerrugePraktiko);
        this.nespitalPraktiko = (CardView) findViewById(R.id.nespitalPraktiko);
        this.nedyqanPraktiko = (CardView) findViewById(R.id.nedyqanPraktiko);
        this.historiPraktiko = (CardView) findViewById(R.id.historiPraktiko);
        this.sportiPraktiko = (CardView) findViewById(R.id.sportiPraktiko);
        this.relativ_1_add = (RelativeLayout) findViewById(R.id.relativ_1_add);
        this.relativ_2_add = (RelativeLayout) findViewById(R.id.relativ_2_add);
        this.relativ_3_add = (RelativeLayout) findViewById(R.id.relativ_3_add);
        this.relativ_4_add = (RelativeLayout) findViewById(R.id.relativ_4_add);
        this.relativ_5_add = (RelativeLayout) findViewById(R.id.relativ_5_add);
        this.relativ_6_add = (RelativeLayout) findViewById(R.id.relativ_6_add);
        this.delete_1_add = (CardView) findViewById(R.id.delete_1_add);
        this.delete_2_add = (CardView) findViewById(R.id.delete_2_add);
        this.delete_3_add = (CardView) findViewById(R.id.delete_3_add);
        this.delete_4_add = (CardView) findViewById(R.id.delete_4_add);
        this.delete_5_add = (CardView) findViewById(R.id.delete_5_add);
        this.delete_6_add = (CardView) findViewById(R.id.delete_6_add);
        this.text_1_add = (TextView) findViewById(R.id.text_1_add);
        this.text_2_add = (TextView) findViewById(R.id.text_2_add);
        this.text_3_add = (TextView) findViewById(R.id.text_3_add);
        this.text_4_add = (TextView) findViewById(R.id.text_4_add);
        this.text_5_add = (TextView) findViewById(R.id.text_5_add);
        this.text_6_add = (TextView) findViewById(R.id.text_6_add);
        // One animation instance is shared by all six delete handlers, and it is loaded before
        // checkDatabase attaches them.
        hideButtonAnim = AnimationUtils.loadAnimation(this, R.anim.hide_buttonanim);
        createStory = findViewById(R.id.createStory);
        checkDatabase();
        setUpClickListeners();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * The extras are read from the fields at call time, so callers must set those fields first.
     * The intent goes to reklamat.cancel_add_x before the ad decision. If the gate is ready and a
     * popup is prepared, only the popup is shown and startActivity is not called here. If the gate
     * is ready but no popup is prepared, the counter is reset and the level screen opens. If the
     * gate is not ready, the level screen opens directly.
     */
    private void goToPage() {
        Intent intent = new Intent(this, PraktikoTeLexuarit_level.class);
        intent.putExtra("titulli", this.pageName);
        intent.putExtra("paragrafi", this.paragrafi);
        intent.putExtra("tregimiTitle", this.tregimiTitle);
        this.reklamat.cancel_add_x(intent);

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

    /**
     * This must run before AppActionBar in onCreate, which receives reklamat, and before any click
     * reaches goToPage or onBackPressed, both of which use reklamat.
     */
    private void setUpAds() {
        this.reklamat = new ReklamatPopupat(this);
        this.reklamat.startBanner();
    }

    /**
     * Each card only forwards to its own ButtonClick method. createStoryPopup is called here only
     * with false, so creating a story requires an active subscription.
     */
    private void setUpClickListeners() {
        this.teperditshmePraktiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.teperditshmeButtonClick();
            }
        });
        this.nepunePraktiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.nepuneButtonClick();
            }
        });
        this.neshkollePraktiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.neShkolleButtonClick();
            }
        });
        this.tregimePraktiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.perrallaButtonClick();
            }
        });
        this.nerrugePraktiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.neudhetimButtonClick();
            }
        });
        this.nespitalPraktiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.neSpitalButtonClick();
            }
        });
        this.nedyqanPraktiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.neDyqanButtonClick();
            }
        });
        this.historiPraktiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.historiButtonClick();
            }
        });
        this.sportiPraktiko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.sportiButtonClick();
            }
        });
        this.createStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.createStoryPopup(false);
            }
        });
    }

    /**
     * Only the nespital, nedyqan, histori and sporti cards are greyed, which matches the click
     * methods that pass isFree false. The cards stay clickable, because the real gate sits in
     * showPopUp and createStoryPopup. onResume calls this again, so a purchase made elsewhere
     * shows up on return.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean hasActiveSubscription) {
        int backgroundWhite = ContextCompat.getColor(this, android.R.color.white);
        int backgroundNotClickable = ContextCompat.getColor(this, R.color.notClickableBackground);
        int cardBackground = hasActiveSubscription ? backgroundWhite : backgroundNotClickable;

        this.nespitalPraktiko.setCardBackgroundColor(cardBackground);
        this.nedyqanPraktiko.setCardBackgroundColor(cardBackground);
        this.historiPraktiko.setCardBackgroundColor(cardBackground);
        this.sportiPraktiko.setCardBackgroundColor(cardBackground);

        if(!hasActiveSubscription) this.createStory.setBackgroundColor(backgroundNotClickable);
        else this.createStory.setBackgroundColor(backgroundWhite);
    }

    /**
     * This only reveals slots and never hides one whose table is gone, so hiding depends on the
     * delete handlers. It runs from getViewsById, from onResume and after each insert, and
     * setOnClickListener replaces the previous listener each time, so handlers do not pile up.
     * storyCreated runs in slot order 1 to 6.
     */
    public void checkDatabase() {
        if (database.tableExists("Tregimi1")) storyCreated(relativ_1_add, text_1_add, "Tregimi1");
        if (database.tableExists("Tregimi2")) storyCreated(relativ_2_add, text_2_add, "Tregimi2");
        if (database.tableExists("Tregimi3")) storyCreated(relativ_3_add, text_3_add, "Tregimi3");
        if (database.tableExists("Tregimi4")) storyCreated(relativ_4_add, text_4_add, "Tregimi4");
        if (database.tableExists("Tregimi5")) storyCreated(relativ_5_add, text_5_add, "Tregimi5");
        if (database.tableExists("Tregimi6")) storyCreated(relativ_6_add, text_6_add, "Tregimi6");

        //delete scenarios
        delete_1_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout is hidden in the same step the animation starts, and the table is
                // dropped right away, so later calls to checkDatabase no longer reveal this slot.
                PraktikoTeLexuarit_kategory.this.relativ_1_add.startAnimation(hideButtonAnim);
                PraktikoTeLexuarit_kategory.this.relativ_1_add.setVisibility(View.GONE);
                PraktikoTeLexuarit_kategory.this.database.deleteTable("Tregimi1");
            }
        });

        delete_2_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.relativ_2_add.startAnimation(hideButtonAnim);
                PraktikoTeLexuarit_kategory.this.relativ_2_add.setVisibility(View.GONE);
                PraktikoTeLexuarit_kategory.this.database.deleteTable("Tregimi2");
            }
        });

        delete_3_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.relativ_3_add.startAnimation(hideButtonAnim);
                PraktikoTeLexuarit_kategory.this.relativ_3_add.setVisibility(View.GONE);
                PraktikoTeLexuarit_kategory.this.database.deleteTable("Tregimi3");
            }
        });

        delete_4_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.relativ_4_add.startAnimation(hideButtonAnim);
                PraktikoTeLexuarit_kategory.this.relativ_4_add.setVisibility(View.GONE);
                PraktikoTeLexuarit_kategory.this.database.deleteTable("Tregimi4");
            }
        });

        delete_5_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.relativ_5_add.startAnimation(hideButtonAnim);
                PraktikoTeLexuarit_kategory.this.relativ_5_add.setVisibility(View.GONE);
                PraktikoTeLexuarit_kategory.this.database.deleteTable("Tregimi5");
            }
        });

        delete_6_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PraktikoTeLexuarit_kategory.this.relativ_6_add.startAnimation(hideButtonAnim);
                PraktikoTeLexuarit_kategory.this.relativ_6_add.setVisibility(View.GONE);
                PraktikoTeLexuarit_kategory.this.database.deleteTable("Tregimi6");
            }
        });
    }

    /**
     * With isFree false and no active subscription, this opens the subscriber view and returns
     * without a dialog. Otherwise the dialog stays open until an insert completes. A missing free
     * slot or an empty field only shows a toast and leaves the dialog open.
     */
    public void createStoryPopup(boolean isFree) {
        boolean hasActiveSubscription = SubscriptionManager.isActiveSubscription(this);

        if (!isFree && !hasActiveSubscription) {
            method_called.openSubscriberView(this);
            return;
        }

        final Dialog dialog = new Dialog(this);
        // Android requires requestWindowFeature to be called before setContentView, and calling it
        // afterwards throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_krijo_tregim);
        dialog.show();

        EditText title = (EditText) dialog.findViewById(R.id.title);
        MultiAutoCompleteTextView storyInput = (MultiAutoCompleteTextView) dialog.findViewById(R.id.storyInput);

        MaterialButton finishStory = dialog.findViewById(R.id.finishStory);

        finishStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null result is treated as having no room for another story, so nothing is
                // created and the user is told to delete one first.
                String freeTable = database.findFreeTable(Constants.tregimetList);
                if (freeTable == null) {
                    method_called.show_toast(getString(R.string.nuk_mund_te_shtoni_fshini));
                    return;
                } else {

                    // Both fields need at least one character besides spaces before anything is written.
                    if (title.getText().toString().trim().length() >= 1 && storyInput.getText().toString().trim().length() >= 1) {
                        // The table is created only after both fields pass the check. Dismissing
                        // the dialog and refreshing the slots wait for onInsertComplete, so the
                        // new slot is read back only after its row is written.
                        database.createTablePraktikoTeLexuarit(freeTable);
                        PraktikoTeLexuaritItem praktikoTeLexuaritItem = new PraktikoTeLexuaritItem();
                        // The title and text are stored trimmed, so an entered title of "  My day
                        // " is saved as "My day".
                        praktikoTeLexuaritItem.setEmri(title.getText().toString().trim());
                        praktikoTeLexuaritItem.setParagrafi(storyInput.getText().toString().trim());

                        database.insertPraktikoTeLexuarit(praktikoTeLexuaritItem, freeTable, new Insert() {
                            @Override
                            public void onInsertComplete() {
                                checkDatabase();
                                dialog.dismiss();
                            }
                        });
                    } else {
                        method_called.show_toast(getString(R.string.plotsoni_fushat));
                    }
                }
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            // MATCH_PARENT width and WRAP_CONTENT height, applied after show() as in
            // showPopUp().
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * pageName is assigned after showPopUp returns. This still works because goToPage runs only
     * from a later tap inside the dialog. isFree is false here, so a user without a subscription
     * is sent to the subscriber view, and pageName is still updated.
     */
    public void historiButtonClick() {
        this.kategoria = "te_lexuarit_histori";
        showPopUp(this.kategoria, false);
        this.pageName = getString(R.string.te_lexuarit_histori);
    }

    /**
     * The key "te_lexuarit_ne_dyqan" is what getPraktikoTeLexuarit is queried with. This category
     * is subscription-gated.
     */
    public void neDyqanButtonClick() {
        this.kategoria = "te_lexuarit_ne_dyqan";
        showPopUp(this.kategoria, false);
        this.pageName = getString(R.string.te_lexuarit_shoping);
    }

    /**
     * Free category: the chooser opens whatever the subscription state is.
     */
    public void neShkolleButtonClick() {
        this.kategoria = "te_lexuarit_ne_shkolle";
        showPopUp(this.kategoria, true);
        this.pageName = getString(R.string.te_lexuarit_ne_shkolle);
    }

    /**
     * This category is subscription-gated, and its card is greyed in
     * updateUIBasedOnSubscriptionStatus.
     */
    public void neSpitalButtonClick() {
        this.kategoria = "te_lexuarit_ne_spital";
        showPopUp(this.kategoria, false);
        this.pageName = getString(R.string.te_lexuarit_ne_spital);
    }

    /**
     * Free category, reached from the nepunePraktiko card.
     */
    public void nepuneButtonClick() {
        this.kategoria = "te_lexuarit_ne_pune";
        showPopUp(this.kategoria, true);
        this.pageName = getString(R.string.te_lexuarit_ne_pune);
    }

    /**
     * Free category, reached from the nerrugePraktiko card.
     */
    public void neudhetimButtonClick() {
        this.kategoria = "te_lexuarit_ne_udhetim";
        showPopUp(this.kategoria, true);
        this.pageName = getString(R.string.te_lexuarit_ne_udhetim);
    }

    /**
     * This uses the same ad gate as goToPage but ends with finish(). When a prepared popup is
     * shown, this method does not finish the activity itself.
     */
    @Override
    public void onBackPressed() {
        this.reklamat.back_click(this);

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
     * The layout must be set before getViewsById, because findViewById searches it. setUpAds comes
     * next, so reklamat exists before it is handed to AppActionBar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buttons_praktiko_te_lexuarit);
        setTitle(getString(R.string.praktikotelexuaritmain));
        getViewsById();
        setUpAds();
        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle), getString(R.string.praktikotelexuaritmain), reklamat, (ImageButton) findViewById(R.id.shareButton), (ImageButton) findViewById(R.id.soundButton));
    }

    /**
     * This also runs right after onCreate, so at start-up the slots and colours are applied twice.
     * On return from the level screen or the subscriber view, it picks up any story tables and
     * subscription state that changed while the activity was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkDatabase();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    /**
     * Free category, reached from the tregimePraktiko card.
     */
    public void perrallaButtonClick() {
        this.kategoria = "te_lexuarit_perralla";
        showPopUp(this.kategoria, true);
        this.pageName = getString(R.string.te_lexuarit_perralla);
    }

    /**
     * This gates on the subscription exactly as createStoryPopup does. It then lists the
     * category's stories in a dialog, and each button hands its story to goToPage.
     */
    public void showPopUp(final String category, boolean isFree) {

        boolean hasActiveSubscription = SubscriptionManager.isActiveSubscription(this);

        if (!isFree && !hasActiveSubscription) {
            method_called.openSubscriberView(this);
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_zgjidhe_tregimin);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The category is expected to hold at least three items. The first three fill the buttons
        // by position, and any further items are not offered.
        final List<PraktikoTeLexuaritItem> list = database.getPraktikoTeLexuarit(category);
        final Button tregimi1Button = (Button) dialog.findViewById(R.id.tregimi1);
        final Button tregimi2Button = (Button) dialog.findViewById(R.id.tregimi2);
        final Button tregimi3Button = (Button) dialog.findViewById(R.id.tregimi3);

        tregimi1Button.setText(list.get(0).getEmri());
        tregimi2Button.setText(list.get(1).getEmri());
        tregimi3Button.setText(list.get(2).getEmri());

        tregimi1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button reads its own index from the captured list, so the text sent matches
                // the label the button showed.
                paragrafi = list.get(0).getParagrafi();
                tregimiTitle = list.get(0).getEmri();
                dialog.dismiss();
                goToPage();
            }
        });

        tregimi2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paragrafi = list.get(1).getParagrafi();
                tregimiTitle = list.get(1).getEmri();
                dialog.dismiss();
                goToPage();
            }
        });

        tregimi3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paragrafi = list.get(2).getParagrafi();
                tregimiTitle = list.get(2).getEmri();
                dialog.dismiss();
                goToPage();
            }
        });
    }

    /**
     * The key "te_lexuarit_sporti" selects the stories, and this category is subscription-gated.
     */
    public void sportiButtonClick() {
        this.kategoria = "te_lexuarit_sporti";
        showPopUp(this.kategoria, false);
        this.pageName = getString(R.string.te_lexuarit_sporti);
    }

    /**
     * This reads the slot table and uses only its first row as the story. It also writes that
     * story into the shared fields, so after checkDatabase those fields hold the highest-numbered
     * existing slot. For user stories, pageName is the story's own title rather than a category
     * label.
     */
    public void storyCreated(RelativeLayout relativeLayout, TextView textView, String tableName) {
        relativeLayout.setVisibility(View.VISIBLE);
        textView.setText(database.getTitlePraktikoTeLexuarit(tableName));

        List<PraktikoTeLexuaritItem> rows = database.getPraktikoTeLexuarit(tableName);
        this.paragrafi = rows.get(0).getParagrafi();
        this.tregimiTitle = rows.get(0).getEmri();
        this.pageName = rows.get(0).getEmri();
        final PraktikoTeLexuaritItem storyItem = rows.get(0);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open this card's own story, not the one loaded last
                paragrafi = storyItem.getParagrafi();
                tregimiTitle = storyItem.getEmri();
                pageName = storyItem.getEmri();
                goToPage();
            }
        });
    }

    /**
     * Free category, reached from the teperditshmePraktiko card.
     */
    public void teperditshmeButtonClick() {
        this.kategoria = "te_lexuarit_te_perditshme";
        showPopUp(this.kategoria, true);
        this.pageName = getString(R.string.te_lexuarit_te_perditshme);
    }
}
