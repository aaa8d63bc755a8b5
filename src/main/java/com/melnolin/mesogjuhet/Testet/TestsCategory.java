/*
 * Menu screen that shows the test categories as cards and opens the matching category activity on
 * a tap. Both opening and back navigation go through the ads helper. onCreate finds the cards and
 * attaches their listeners, starts the banner, then builds the action bar with that ads helper, so
 * setUpAds must run before AppActionBar is created. Each tap disables its card for one second,
 * then either shows an ad popup or starts the activity, depending on the helper's state.
 */
package com.melnolin.mesogjuhet.Testet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.BashkoFjaleteDuhura;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Duke_ndegjuar_kategory;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Duke_shkruar_kategory;
import com.melnolin.mesogjuhet.Testet.Formulo_Fjalin.FormuloFjalin_kategory;
import com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur.Gjej_Foton_E_Duhur_Kategorit;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Permes_checkbox_kategory;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Permes_Fjalive_Kategori;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Permes_fotove_kategory;
import com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale.TerhiqFotonMbiFjaleKategorite;
import com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend.Vendos_FjalitNeVend_kategoria;
import com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend.GjejVendineShkronjes_Kategory;
import com.melnolin.mesogjuhet.Util.MethodCalled;

import androidx.appcompat.app.AppCompatActivity;

public class TestsCategory extends AppCompatActivity {

    /**
     *  Cards for each test category
     *  */
    private CardView bashkoFjalite, gjejFjalenQeMungon, vendosShkronjenNeVend, gjejPergjigjeneSakteNgaFoto, vendosFjalenNeVend,
                    gjejFotoneSakte, gjejFjaleneSakteCheckBox, dukeShkruar, dukeNdegjuar, formulo_fjalin, vendosFotonMbiFjale;

    /**
     * Ads helper for the banner and the popups
     * */
    private ReklamatPopupat reklamat;
    MethodCalled method_called;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tests_category);
        getViewsById();
        setUpAds();
        // Needs reklamat, which setUpAds sets on the line above.
        new AppActionBar(this, findViewById(R.id.backButton), findViewById(R.id.activityTitle),
                getString(R.string.testetmain), reklamat, findViewById(R.id.shareButton),
                findViewById(R.id.soundButton));
    }

    @Override
    public void onBackPressed(){
        // back_click is reported on every back press, before readiness is checked.
        reklamat.back_click(this);
        // There are three outcomes. If the helper is ready and the popup is prepared, the popup
        // shows and the activity stays open. If it is ready without a prepared popup, the counter
        // is reset and the activity closes. If it is not ready, the activity closes at once.
        if(reklamat.isReadyToShow()){
            if(reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else{
                reklamat.resetCounter();
                finish();
            }
        }else{
            // the add is not ready
            finish();
        }

    }

    /**
     *  Finds the category cards and sets up their click listeners
     * */
    private void getViewsById(){
        // The cards must be found before setUpClickListeners runs, because it calls a method on
        // each card field.
        method_called = new MethodCalled(this);
        bashkoFjalite = findViewById(R.id.bashkoFjalite);
        gjejFjalenQeMungon = findViewById(R.id.gjejFjalenqeMungon);
        vendosShkronjenNeVend = findViewById(R.id.vendosShkronjenNeVend);
        gjejPergjigjeneSakteNgaFoto = findViewById(R.id.gjejPergjigjeneSakte);
        vendosFjalenNeVend = findViewById(R.id.vendosFjalenNeVend);
        gjejFjaleneSakteCheckBox = findViewById(R.id.gjejFjaleneSakte);
        gjejFotoneSakte = findViewById(R.id.gjejFotoneSakte);
        dukeShkruar = findViewById(R.id.perktheFjaline);
        dukeNdegjuar = findViewById(R.id.shkruajFjaline);
        formulo_fjalin = findViewById(R.id.formulo_fjalin);
        vendosFotonMbiFjale = findViewById(R.id.vendosFotonMbiFjale);

        //open each activity after user clicks a CardView
        setUpClickListeners();
    }

    /**
     *  Creates the ads helper and starts the banner
     *  */
    private void setUpAds(){
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    /*
    * This is where onClickListener is placed for each CardView for each Test.
    * */
    private void setUpClickListeners(){
        // Each listener passes the tapped card along, so the one-second disable in hapeFaqen
        // applies to that card alone.
        bashkoFjalite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, BashkoFjaleteDuhura.class, v);
            }
        });

        gjejFjalenQeMungon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, Permes_Fjalive_Kategori.class, v);
            }
        });

        vendosShkronjenNeVend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, GjejVendineShkronjes_Kategory.class, v);
            }
        });

        gjejPergjigjeneSakteNgaFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, Permes_fotove_kategory.class, v);
            }
        });

        gjejFjaleneSakteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, Permes_checkbox_kategory.class, v);
            }
        });

        gjejFotoneSakte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, Gjej_Foton_E_Duhur_Kategorit.class, v);
            }
        });

        dukeShkruar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, Duke_shkruar_kategory.class, v);
            }
        });

        dukeNdegjuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, Duke_ndegjuar_kategory.class, v);
            }
        });

        vendosFjalenNeVend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, Vendos_FjalitNeVend_kategoria.class, v);
            }
        });

        formulo_fjalin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, FormuloFjalin_kategory.class, v);
            }
        });

        vendosFotonMbiFjale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(TestsCategory.this, TerhiqFotonMbiFjaleKategorite.class, v);
            }
        });

    }

    /*
     * Opens the given activity to run the given test, base on parameters passed.
     * */
    public static void openCategory(TestsCategory activity, Class testCategoryToOpen, View view){
        // Static entry point that delegates to the private hapeFaqen of the given activity.
        activity.hapeFaqen(testCategoryToOpen, view);
    }

    // this is were the reklamat popupat should be called at every single click for closing or opening activity
    private void hapeFaqen(Class klasa, View button){
        // whenever a new activity is opened, disable the buttoin for 1sec so we avoid multitple activities being opened
        button.setEnabled(false);
        // new Handler() binds to the calling thread's looper, here the main thread, so the card is
        // re-enabled on the UI thread 1000 ms later, whether or not an activity was started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setEnabled(true);
            }
        },1000);


        // The intent is built before the ads decision, so it exists on every path below.
        Intent intent = new Intent(this, klasa);
        // The intent reaches the ads helper before the decision below, so the helper has it even
        // on the path where this method shows the popup and does not start the activity itself.
        reklamat.cancel_add_x(intent);
        // Same three-way choice as onBackPressed. A ready popup is shown; a ready helper without a
        // popup resets the counter and starts the activity; a helper that is not ready starts the
        // activity directly.
        if(reklamat.isReadyToShow()){
            if(reklamat.popupi_gatshem()){
                reklamat.show_popup();
            }else{
                reklamat.resetCounter();
                startActivity(intent);
            }
        }else{
            startActivity(intent);
        }
    }

}
