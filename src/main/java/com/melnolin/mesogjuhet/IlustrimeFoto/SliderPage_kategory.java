/*
 * Shows a screen of sixteen picture-word categories. Each card opens the slider for its own
 * database table, and each label shows how many slides are saved in that table. getViewsById wires
 * the cards, fills the counts and tints seven cards by subscription status. onResume repeats the
 * tinting and counting, so counts changed while the screen was away are reread on return. A banner
 * starts after the views are set up, and the same ads helper decides on back press whether to show
 * a popup or close the screen.
 */
package com.melnolin.mesogjuhet.IlustrimeFoto;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;

public class SliderPage_kategory extends AppCompatActivity {
    /**
     * The first nine cards pass true as the first argument of goToSliderPage and the last seven
     * pass false. Those seven are also the only cards recoloured by
     * updateUIBasedOnSubscriptionStatus.
     */
    private CardView pijetIlustrime, ushqimiIlustrime, pemetIlustrime, profesionetIlustrime, kafshetIlustrime, trupiIlustrime, motiIlustrime,
            sportiIlustrime, emocionetIlustrime, objektetIlustrime, veshjetIlustrime, mobiljetIlustrime, veglatIlustrime, komunikacion_click, natyra_click, insektet_click;

    /**
     * There is one count label per card, each filled by checkSavedWord from the table that the
     * matching card opens.
     */
    private TextView pijetIlustrimeSavedText, ushqimiIlustrimeSavedText, pemetIlustrimeSavedText, profesionetIlustrimeSavedText, kafshetIlustrimeSavedText, trupiIlustrimeSavedText,
            motiIlustrimeSavedText, sportiIlustrimeSavedText, emocionetIlustrimeSavedText, objektetIlustrimeSavedText, veshjetIlustrimeSavedText, mobiljetIlustrimeSavedText, veglatIlustrimeSavedText
            ,komunikacionSavedText, natyraSavedText, insektetSavedText;

    /**
     * Assigned in setUpAds, which onCreate calls after getViewsById. It is therefore set before
     * AppActionBar receives it and before any back press can reach onBackPressed.
     */
    private ReklamatPopupat reklamat;

    MethodCalled method_called;
    MyDatabaseHelper database;

    /**
     * Besides finding views, this creates the database helper and MethodCalled, then runs listener
     * setup, the saved counts and the subscription tint. The helper must exist before
     * checkAllSavedCategory uses database, and the lookups must come before listener setup, or the
     * card fields would still be null.
     */
    private void getViewsById(){
        database = new MyDatabaseHelper(this);
        method_called = new MethodCalled(this);

        pijetIlustrime = (CardView) findViewById(R.id.pijetIlustrime);
        ushqimiIlustrime = (CardView) findViewById(R.id.ushqimiIlustrime);
        pemetIlustrime = (CardView) findViewById(R.id.pemetIlustrime);
        profesionetIlustrime = (CardView) findViewById(R.id.profesionetIlustrime);
        kafshetIlustrime = (CardView) findViewById(R.id.kafshetIlustrime);
        trupiIlustrime = (CardView) findViewById(R.id.trupiIlustrime);
        motiIlustrime = (CardView) findViewById(R.id.motiIlustrime);
        sportiIlustrime = (CardView) findViewById(R.id.sportiIlustrime);
        emocionetIlustrime = (CardView) findViewById(R.id.emocionetIlustrime);
        objektetIlustrime = (CardView) findViewById(R.id.objektetIlustrime);
        veshjetIlustrime = (CardView) findViewById(R.id.veshjetIlustrime);
        mobiljetIlustrime = (CardView) findViewById(R.id.mobiljetIlustrime);
        veglatIlustrime = (CardView) findViewById(R.id.veglatIlustrime);

        komunikacion_click = findViewById(R.id.komunikacion_click);
        natyra_click = findViewById(R.id.natyra_click);
        insektet_click = findViewById(R.id.insektet_click);

       //numri i fjaleve të ruajtura
        pijetIlustrimeSavedText = (TextView) findViewById(R.id.pijetIlustrimeSavedText);
        ushqimiIlustrimeSavedText = (TextView) findViewById(R.id.ushqimiIlustrimeSavedText);
        pemetIlustrimeSavedText = (TextView) findViewById(R.id.pemetIlustrimeSavedText);
        profesionetIlustrimeSavedText = (TextView) findViewById(R.id.profesionetIlustrimeSavedText);
        kafshetIlustrimeSavedText = (TextView) findViewById(R.id.kafshetIlustrimeSavedText);
        trupiIlustrimeSavedText = (TextView) findViewById(R.id.trupiIlustrimeSavedText);
        motiIlustrimeSavedText = (TextView) findViewById(R.id.motiIlustrimeSavedText);
        sportiIlustrimeSavedText = (TextView) findViewById(R.id.sportiIlustrimeSavedText);
        emocionetIlustrimeSavedText = (TextView) findViewById(R.id.emocionetIlustrimeSavedText);

        objektetIlustrimeSavedText = (TextView) findViewById(R.id.objektetIlustrimeSavedText);
        veshjetIlustrimeSavedText = (TextView) findViewById(R.id.veshjetIlustrimeSavedText);
        mobiljetIlustrimeSavedText = (TextView) findViewById(R.id.mobiljetIlustrimeSavedText);
        veglatIlustrimeSavedText = (TextView) findViewById(R.id.veglatIlustrimeSavedText);

        komunikacionSavedText = findViewById(R.id.komunikacionSavedText);
        natyraSavedText = findViewById(R.id.natyraSavedText);
        insektetSavedText = findViewById(R.id.insektetSavedText);

        // These three calls rely on every card and label field above already being assigned, so
        // they stay at the end of the lookups.
        setUpClickListeners();
        checkAllSavedCategory();
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }

    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /**
     * Each card passes a fixed table name, a title taken from string resources and the tapped
     * view. The table names match the ones checkAllSavedCategory counts, so a card and its label
     * refer to the same table.
     */
    private void setUpClickListeners(){

        pijetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(true,"ilustrime_pijet",getString(R.string.pijet), v);
            }
        });

        ushqimiIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(true,"ilustrime_ushqimi",getString(R.string.ushqimi), v);
            }
        });

        pemetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(true,"ilustrime_pemet",getString(R.string.pemet_dhe_perimet), v);
            }
        });

        profesionetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(true,"ilustrime_profesionet",getString(R.string.profesionet), v);
            }
        });

        kafshetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(true,"ilustrime_kafshet",getString(R.string.kafshet), v);
            }
        });

        trupiIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(true,"ilustrime_pjesetetrupit",getString(R.string.pjeset_e_trupit), v);
            }
        });

        motiIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(true,"ilustrime_moti",getString(R.string.moti), v);
            }
        });

        sportiIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(true,"ilustrime_sportet",getString(R.string.sporti), v);
            }
        });

        emocionetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(true,"ilustrime_emocionet",getString(R.string.emocionet), v);
            }
        });

        objektetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here on the first argument is false, for the same seven cards that
                // updateUIBasedOnSubscriptionStatus tints.
                method_called.goToSliderPage(false,"ilustrime_objektet",getString(R.string.objektet), v);
            }
        });

        veshjetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(false,"ilustrime_veshjet",getString(R.string.veshjet), v);
            }
        });

        mobiljetIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(false,"ilustrime_mobiljet",getString(R.string.mobiljet), v);
            }
        });

        veglatIlustrime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(false,"ilustrime_veglat",getString(R.string.veglat), v);
            }
        });

        komunikacion_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(false, "ilustrime_komunikacioni", getString(R.string.komunikacioni), v);
            }
        });

        natyra_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(false, "ilustrime_natyra", getString(R.string.natyra), v);
            }
        });

        insektet_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.goToSliderPage(false, "ilustrime_insektet", getString(R.string.insektet), v);
            }
        });
    }

    /**
     * Only background colour changes here: without an active subscription the seven false-flag
     * cards get notClickableBackground, and with one they get white. The nine other cards are
     * never recoloured, and no listener is added or removed, so every card stays tappable whatever
     * the status.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isActiveSubscription) {
        int whiteColor = ContextCompat.getColor(this, android.R.color.white);
        int notClickableColorBackgroundColor = ContextCompat.getColor(this, R.color.notClickableBackground);

        int colorNotClickableStatus;
        if (!isActiveSubscription) {
            colorNotClickableStatus = notClickableColorBackgroundColor;
        } else {
            colorNotClickableStatus = whiteColor;
        }

        objektetIlustrime.setCardBackgroundColor(colorNotClickableStatus);
        veshjetIlustrime.setCardBackgroundColor(colorNotClickableStatus);
        mobiljetIlustrime.setCardBackgroundColor(colorNotClickableStatus);
        veglatIlustrime.setCardBackgroundColor(colorNotClickableStatus);
        komunikacion_click.setCardBackgroundColor(colorNotClickableStatus);
        natyra_click.setCardBackgroundColor(colorNotClickableStatus);
        insektet_click.setCardBackgroundColor(colorNotClickableStatus);
    }

    /**
     * These table names must stay identical to those in setUpClickListeners; otherwise a label
     * would count a different table from the one its card opens.
     */
    public void checkAllSavedCategory() {
        checkSavedWord(pijetIlustrimeSavedText, "ilustrime_pijet");
        checkSavedWord(ushqimiIlustrimeSavedText, "ilustrime_ushqimi");
        checkSavedWord(pemetIlustrimeSavedText, "ilustrime_pemet");
        checkSavedWord(profesionetIlustrimeSavedText, "ilustrime_profesionet");
        checkSavedWord(kafshetIlustrimeSavedText, "ilustrime_kafshet");
        checkSavedWord(trupiIlustrimeSavedText, "ilustrime_pjesetetrupit");
        checkSavedWord(motiIlustrimeSavedText, "ilustrime_moti");
        checkSavedWord(sportiIlustrimeSavedText, "ilustrime_sportet");
        checkSavedWord(emocionetIlustrimeSavedText, "ilustrime_emocionet");
        checkSavedWord(objektetIlustrimeSavedText, "ilustrime_objektet");
        checkSavedWord(veshjetIlustrimeSavedText, "ilustrime_veshjet");
        checkSavedWord(mobiljetIlustrimeSavedText, "ilustrime_mobiljet");
        checkSavedWord(veglatIlustrimeSavedText, "ilustrime_veglat");
        checkSavedWord(komunikacionSavedText, "ilustrime_komunikacioni");
        checkSavedWord(natyraSavedText, "ilustrime_natyra");
        checkSavedWord(insektetSavedText, "ilustrime_insektet");
    }

    /**
     * A missing table is skipped, leaving the label with whatever text the layout gave it. The
     * count is turned into a String before setText, because setText(int) would treat the number as
     * a string resource id.
     */
    public void checkSavedWord(TextView savedText, String tablename){
        if (database.tableExists(tablename)) savedText.setText(database.countSavedSlidesByTable(tablename) + "");

    }

    /**
     * back_click is called first on every press. The popup appears, and the activity stays open,
     * only when isReadyToShow and popupi_gatshem both report true. If the helper is ready but the
     * popup is not, the counter is reset before finishing; otherwise the screen finishes directly.
     */
    @Override
    public void onBackPressed() {
        reklamat.back_click(this);

        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem() == true) {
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
        // The layout must be set before getViewsById, because every findViewById call there
        // searches this layout.
        setContentView(R.layout.buttons_ilustrime_me_foto);
        String headerTitle = getString(R.string.sliderimain);

        getViewsById();
        // This must run before AppActionBar is built, since that constructor receives reklamat and
        // would otherwise get null.
        setUpAds();

        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle), headerTitle, reklamat,
                (ImageButton) findViewById(R.id.shareButton), (ImageButton) findViewById(R.id.soundButton));
    }


    @Override
    public void onResume() {
        // On first launch onCreate has already tinted the cards and filled the counts, so both run
        // twice. On later resumes this is what refreshes colours and counts after the slider pages
        // or a subscription change.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));

        checkAllSavedCategory();
        super.onResume();
    }
}
