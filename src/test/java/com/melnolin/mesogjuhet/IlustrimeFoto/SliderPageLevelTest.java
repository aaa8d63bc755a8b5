/*
 * Checks the illustration pager against a two-slide table. Each page shows a slide's words, its
 * picture and a save star, and a tap on the star card switches the slide's saved state in the
 * database. Opened with "All_Ilustration" as its file, the same screen pages through the saved
 * slides of every table and hides the star.
 */
package com.melnolin.mesogjuhet.IlustrimeFoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SliderPageLevelTest {
    @Test
    public void pagesThroughTheSlidesAndTheStarSavesAndUnsaves() {
        MyDatabaseHelper database = new MyDatabaseHelper(ApplicationProvider.getApplicationContext());
        List<SliderJSON> slides = new ArrayList<>();
        for (String[] words : new String[][]{{"uji", "das Wasser"}, {"buka", "das Brot"}}) {
            SliderJSON slide = new SliderJSON();
            // Image names are "img_" plus the native word, and both slides start unsaved.
            slide.setAllData(words[0], words[1], "img_" + words[0], false);
            slides.add(slide);
        }
        database.createSliderTable("ilustrime_pijet");
        database.insertSliderFromJsonList(slides, "ilustrime_pijet", () -> { });

        // This screen takes its table under "FILE" in capitals, unlike the photo quiz, which uses
        // "file".
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SliderPage_level.class)
                .putExtra("FILE", "ilustrime_pijet").putExtra("kategoria", "Pijet");
        SliderPage_level screen = Robolectric.buildActivity(SliderPage_level.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.sliderPager);
        // There is one page per row of the table.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Pijet", ((TextView) screen.findViewById(R.id.activityTitle)).getText().toString());

        // Right after setup, page 0 is the pager's first child.
        View page = pager.getChildAt(0);
        assertEquals("das Wasser", ((TextView) page.findViewById(R.id.foreignWord)).getText().toString());
        // With two slides, the first page's counter reads "2".
        assertEquals("2", ((TextView) page.findViewById(R.id.numri_faqeve)).getText().toString());
        // The slide's picture and the star are looked up by name.
        assertNotNull(((ImageView) page.findViewById(R.id.slider_image_view)).getDrawable());
        assertNotNull(((ImageView) page.findViewById(R.id.savedSlideImage)).getDrawable());

        // The star card saves the slide of its page.
        page.findViewById(R.id.savedSlideCard).performClick();
        assertEquals(1, database.getSavedSliderList("ilustrime_pijet").size());
        assertEquals("uji", database.getSavedSliderList("ilustrime_pijet").get(0).getNativeW());

        // The saved illustrations page through the saved slides of every table, without the star.
        Intent saved = new Intent(ApplicationProvider.getApplicationContext(), SliderPage_level.class)
                .putExtra("FILE", "All_Ilustration").putExtra("kategoria", "Të ruajturat");
        ViewPager savedPager = Robolectric.buildActivity(SliderPage_level.class, saved).setup().get().findViewById(R.id.sliderPager);
        // Only the one saved slide is paged.
        assertEquals(1, savedPager.getAdapter().getCount());
        assertEquals(View.GONE, savedPager.getChildAt(0).findViewById(R.id.savedSlideCard).getVisibility());

        // The first screen is still live, and a second tap on its card unsaves the slide.
        page.findViewById(R.id.savedSlideCard).performClick();
        assertEquals(0, database.getSavedSliderList("ilustrime_pijet").size());
    }
}
