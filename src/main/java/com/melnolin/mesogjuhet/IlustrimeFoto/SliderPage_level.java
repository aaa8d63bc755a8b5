/*
 * Loads slides from MyDatabaseHelper and hands them to a SliderAdapter on the ViewPager. The list
 * is either the table named by FILE or, when FILE is All_Ilustration in any letter case, every
 * saved slide. One ReklamatPopupat serves the banner, the action bar and back handling.
 */
package com.melnolin.mesogjuhet.IlustrimeFoto;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;

import java.util.List;

/**
 * The illustrated words of one slider table (extra FILE), one page each, titled by the extra
 * kategoria; FILE "All_Ilustration" pages through the saved slides of every table.
 */
public class SliderPage_level extends AppCompatActivity {
    private ReklamatPopupat reklamat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_page_level);
        // Callers must pass FILE, because the equalsIgnoreCase call below runs on it directly.
        String file = getIntent().getStringExtra("FILE");

        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle),
                getIntent().getStringExtra("kategoria"), reklamat, (ImageButton) findViewById(R.id.shareButton),
                (ImageButton) findViewById(R.id.soundButton));

        MyDatabaseHelper database = new MyDatabaseHelper(this);
        List<SliderJSON> slides = file.equalsIgnoreCase("All_Ilustration")
                ? database.getAllSavedSliderList() : database.getSliderList(file);
        ((ViewPager) findViewById(R.id.sliderPager)).setAdapter(new SliderAdapter(this, slides, file));
        // The empty-list view shows only when the query returned no slides.
        findViewById(R.id.listaBosh).setVisibility(slides.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
        // With no ad ready the screen just closes. With one ready but popupi_gatshem false, the
        // counter resets before closing. Only when both hold does the popup show instead of
        // finishing.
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
}
