/*
 * Shows a grid of sixteen sentence-building categories, and a tap on any card opens
 * FormuloFjalin_level with that category's display title and data-file name. Eight cards (daily,
 * house, school, work, street, hospital, restaurant and shop) open for everyone. The other eight
 * open only while SubscriptionManager reports an active subscription, and they are tinted grey
 * when it does not. Navigation and the back button both go through ReklamatPopupat, which may show
 * a popup ad in place of moving on. onCreate must find the views before creating the ads, and
 * create the ads before building the action bar.
 */
package com.melnolin.mesogjuhet.Testet.Formulo_Fjalin;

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

import androidx.core.content.ContextCompat;

public class FormuloFjalin_kategory extends AppCompatActivity {

    /**
     * Created in getViewsById before any listener exists, and used only to open the subscriber
     * screen when a locked category is tapped.
     */
    MethodCalled method_called;

    /**
     * Cards whose listeners pass isFree true, so they open without a subscription and are never
     * recoloured by updateUIBasedOnSubscriptionStatus.
     */
    private CardView dailyWordsButton,houseWordsButton,schoolWordsButton,workWordsButton,streetWordsButton,hospitalWordsButton,restaurantCardView;

    /**
     * Subscription-only cards: their listeners pass false, and updateUIBasedOnSubscriptionStatus
     * sets the background colour of exactly these eight.
     */
    private CardView nedyqanButton,kohaWordsButton,sportiButton,otherWordsButton,komunikimi_CardView,ndjenjatButton,mbiemratButton,urdheroreButton,lidhezatButton;

    /**
     * Assigned in setUpAds, which runs after getViewsById has attached the listeners; goToPage and
     * onBackPressed dereference it, so it must be set before the first click or back press.
     */
    private ReklamatPopupat reklamat;


    /**
     * Must run after setContentView, otherwise findViewById returns null and attaching the
     * listeners throws; besides finding views it also wires the clicks and applies the first tint.
     */
    private void getViewsById() {

        // Gjej elementetin view nga layout-i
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

        mbiemratButton = findViewById(R.id.mbiemratButton);

        urdheroreButton = findViewById(R.id.urdheroreButton);

        lidhezatButton = findViewById(R.id.lidhezatButton);



        method_called = new MethodCalled(this);

        setUpClickListeners();

        // Gives the first tint; onResume repeats it right after onCreate, and again whenever the
        // user returns, for example from the subscription screen.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }



    // Metoda per te kaluar ne faqe tjeter
    public static void openPageFrom(FormuloFjalin_kategory activiteti_origjine, boolean free, String title, String emri_file, View v) {
        // Static entry point used by every listener; it only forwards to the instance method on
        // the given activity.
        activiteti_origjine.goToPage(free, title, emri_file, v);
    }

    /**
     * Free categories pass isFree true; the rest open only with an active subscription, which is
     * re-read on every click rather than cached.
     */
    private void goToPage(boolean isFree, String title, String emri_file, View v) {
        // Runs before the subscription check, so the tapped view is passed with a 1000 ms value to
        // Extender.blockClick even when the category turns out to be locked.
        Extender.blockClick(v,1000L);

        // Read fresh on each tap, so a subscription bought since the last onResume already unlocks
        // the category even if the tint is stale.
        boolean subscriptionStatus = SubscriptionManager.isActiveSubscription(this);
        if (isFree || subscriptionStatus) {
            // For example, the sport card sends the localized fjalite_sporti string as titleName
            // and fjalet_sporti as fajlli.
            Intent intent = new Intent(FormuloFjalin_kategory.this,FormuloFjalin_level.class);
            intent.putExtra("titleName",title);
            intent.putExtra("fajlli",emri_file);
            // The intent is handed to the ad helper before the branch; when the popup is shown,
            // this method never calls startActivity itself.
            reklamat.cancel_add_x(intent);
            // Three outcomes: helper not ready means open at once; ready with a popup loaded means
            // show the popup; ready without a loaded popup means reset the counter, then open.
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
        else
        {
            // Reached only for a locked category without an active subscription; nothing else
            // happens on this tap.
            method_called.openSubscriberView(FormuloFjalin_kategory.this);
        }
    }

    private void setUpAds()
    {
        reklamat = new ReklamatPopupat(this);
        // The banner starts once per onCreate, before AppActionBar receives the same helper.
        reklamat.startBanner();
    }


    /**
     * Sixteen anonymous listeners, all going through openPageFrom; only the boolean flag, title
     * resource and file name differ between them.
     */
    private void setUpClickListeners()
    {
        dailyWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, true, FormuloFjalin_kategory.this.getString(R.string.fjalite_te_perditshme), "fjalet_te_perditshme", v);
            }
        });

        houseWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, true, FormuloFjalin_kategory.this.getString(R.string.fjalite_ne_shtepi), "fjalet_ne_shtepi", v);
            }
        });

        schoolWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, true, FormuloFjalin_kategory.this.getString(R.string.fjalite_ne_shkolle), "fjalet_ne_shkolle", v);
            }
        });

        workWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, true, FormuloFjalin_kategory.this.getString(R.string.fjalite_ne_pune), "fjalet_ne_pune", v);
            }
        });

        streetWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, true, FormuloFjalin_kategory.this.getString(R.string.fjalite_ne_rruge), "fjalet_ne_rruge", v);
            }
        });

        hospitalWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, true, FormuloFjalin_kategory.this.getString(R.string.fjalite_ne_spital), "fjalet_ne_spital", v);
            }
        });

        restaurantCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, true, FormuloFjalin_kategory.this.getString(R.string.fjalite_ne_restaurant), "fjalet_ne_restaurant", v);
            }
        });

        nedyqanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is not built from the card or string name (fjalet_ne_market here),
                // so a new category needs its title and file paired by hand.
                openPageFrom(FormuloFjalin_kategory.this, true, FormuloFjalin_kategory.this.getString(R.string.fjalite_ne_dyqan), "fjalet_ne_market", v);
            }
        });

        // From here to the end of the method every card passes false, matching the eight cards
        // recoloured in updateUIBasedOnSubscriptionStatus.
        kohaWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, false, FormuloFjalin_kategory.this.getString(R.string.fjalite_koha), "fjalet_koha", v);
            }
        });

        sportiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, false, FormuloFjalin_kategory.this.getString(R.string.fjalite_sporti), "fjalet_sporti", v);
            }
        });

        otherWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, false, FormuloFjalin_kategory.this.getString(R.string.fjalite_te_tjera), "fjalet_te_tjera", v);
            }
        });

        komunikimi_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, false, FormuloFjalin_kategory.this.getString(R.string.fjalite_komunikimi), "fjalet_komunikimi", v);
            }
        });

        ndjenjatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, false, FormuloFjalin_kategory.this.getString(R.string.fjalite_ndjenjat), "fjalet_ndjenjat", v);
            }
        });

        mbiemratButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, false, FormuloFjalin_kategory.this.getString(R.string.gramatika_mbiemrat), "gramatika_mbiemrat", v);
            }
        });

        urdheroreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageFrom(FormuloFjalin_kategory.this, false, FormuloFjalin_kategory.this.getString(R.string.gramatika_urdherore), "gramatika_urdherore", v);
            }
        });

        lidhezatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the shop card, the file name (gramatika_lidheza) is given literally and
                // does not follow the string resource name.
                openPageFrom(FormuloFjalin_kategory.this, false, FormuloFjalin_kategory.this.getString(R.string.gramatika_lidhezat), "gramatika_lidheza", v);
            }
        });

    }

    /**
     * Changes colour only; access is decided in goToPage. With isSubscriber false, all eight
     * subscription-only cards get notClickableBackground, and with true they get plain white.
     */
    private void updateUIBasedOnSubscriptionStatus(boolean isSubscriber) {
        int colorActive = ContextCompat.getColor(this, android.R.color.white);
        int colorInactive = ContextCompat.getColor(this, R.color.notClickableBackground);

        int selectedColor = isSubscriber ? colorActive : colorInactive;

        // Apply color to the subscriber-only categories
        kohaWordsButton.setCardBackgroundColor(selectedColor);
        sportiButton.setCardBackgroundColor(selectedColor);
        otherWordsButton.setCardBackgroundColor(selectedColor);
        komunikimi_CardView.setCardBackgroundColor(selectedColor);
        ndjenjatButton.setCardBackgroundColor(selectedColor);
        mbiemratButton.setCardBackgroundColor(selectedColor);
        urdheroreButton.setCardBackgroundColor(selectedColor);
        lidhezatButton.setCardBackgroundColor(selectedColor);

    }



    @Override
    public void onBackPressed() {

        // The activity is passed to the ad helper first; as in goToPage, the popup branch does not
        // call finish here.
        reklamat.back_click(FormuloFjalin_kategory.this);
        // Same three-way choice as in goToPage, with finish in place of startActivity; the
        // superclass back handling is not invoked.
        if (reklamat.isReadyToShow())
        {
            if (reklamat.popupi_gatshem())
            {
                reklamat.show_popup();
            }
            else {
                reklamat.resetCounter();
                finish();
            }
        }
        else
            finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getViewsById runs its findViewById lookups.
        setContentView(R.layout.test_formulo_fjalin_kategory);

        String title = getString(R.string.formulo_fjaline);

        // Thirre metoden per te gjetur elementet e aplikacionit
        getViewsById();

        // Placed after getViewsById and before AppActionBar, because AppActionBar is given the
        // reklamat instance this creates.
        setUpAds();

        // Inicializo klasen AppActionBar dhe perdore ate per te vendosur titullin e aplikacionit
        new AppActionBar(this, findViewById(R.id.backButton), findViewById(R.id.activityTitle), title, reklamat, findViewById(R.id.shareButton), findViewById(R.id.soundButton));


    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-tints the locked cards on every resume, so a subscription change made elsewhere shows
        // up as soon as this screen is visible again.
        updateUIBasedOnSubscriptionStatus(SubscriptionManager.isActiveSubscription(this));
    }
}
