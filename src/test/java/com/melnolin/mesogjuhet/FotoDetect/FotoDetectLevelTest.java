/*
 * Drives the photo quiz screen on a small table where level 1 holds three words, levels 2 to 5 are
 * empty and level 6 holds one. Each round shows a foreign word above icons tagged with their
 * foreign words. A tap on the right icon scores, and the asked icon is disabled whether the tap
 * was right or wrong. The score counts right answers against rounds played, carries on across
 * levels, and the last round opens a dialog.
 */
package com.melnolin.mesogjuhet.FotoDetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Model.FotoDetectItem;
import com.melnolin.mesogjuhet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FotoDetectLevelTest {
    /**
     * Builds quiz items from native words, with the foreign word as "die " plus the word and the
     * image name as "img_" plus the word in lower case; "Bleta" gives "die Bleta" and "img_bleta".
     */
    private static List<FotoDetectItem> level(String... words) {
        List<FotoDetectItem> items = new ArrayList<>();
        for (String word : words) {
            FotoDetectItem item = new FotoDetectItem();
            item.setNativeW(word);
            item.setForeignW("die " + word);
            item.setImage("img_" + word.toLowerCase());
            items.add(item);
        }
        return items;
    }

    @Test
    public void aRightTapScoresTheRoundAndTheLastLevelEndsTheGame() {
        MyDatabaseHelper database = new MyDatabaseHelper(ApplicationProvider.getApplicationContext());
        database.createTableFotoDetect("foto_sport");
        List<FotoDetectItem> none = Collections.emptyList();
        // The six level lists go in order, and the empty lambda ignores the insert callback.
        database.insertFotoDetectFromJsonList(level("Bleta", "Macja", "Kali"), none, none, none, none, level("Miza"), "foto_sport", () -> { });

        // The extras name the table to play and the title to show.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), Foto_detect_level.class)
                .putExtra("file", "foto_sport").putExtra("titulli", "Sporti");
        Foto_detect_level screen = Robolectric.buildActivity(Foto_detect_level.class, intent).setup().get();
        TextView word = screen.findViewById(R.id.fotoDetectFjala);
        TextView points = screen.findViewById(R.id.fotoDetectPiket);
        GridLayout icons = screen.findViewById(R.id.fotoDetectIkonat);
        // There is one icon per item of level 1.
        assertEquals(3, icons.getChildCount());
        assertNotNull(((ImageView) icons.getChildAt(0)).getDrawable());

        // Icons are tagged with their foreign word, so the word on screen finds the matching icon.
        String asked = word.getText().toString();
        icons.findViewWithTag(asked).performClick();
        // R.string.piket takes right answers and rounds played, here one of one.
        assertEquals(screen.getString(R.string.piket, 1, 1), points.getText().toString());
        assertFalse(icons.findViewWithTag(asked).isEnabled());

        // A tap on another icon loses the round, and the asked icon is marked as answered.
        String second = word.getText().toString();
        View wrong = null;
        for (int i = 0; i < icons.getChildCount(); i++) {
            View icon = icons.getChildAt(i);
            // After round one only two icons are enabled, the asked one and one other, so wrong
            // ends as that other icon.
            if (icon.isEnabled() && !second.equals(icon.getTag())) wrong = icon;
        }
        wrong.performClick();
        // A miss adds a round but no point, giving one of two.
        assertEquals(screen.getString(R.string.piket, 1, 2), points.getText().toString());
        assertFalse(icons.findViewWithTag(second).isEnabled());
        // The wrongly tapped icon stays enabled, because it has not been asked yet.
        assertTrue(wrong.isEnabled());
        // It is now the only icon left, so round three asks for it and the same tap scores, giving
        // two of three.
        wrong.performClick();
        assertEquals(screen.getString(R.string.piket, 2, 3), points.getText().toString());

        // Levels 2-5 are empty, so level 6 follows; its one round ends the game.
        assertEquals(screen.getString(R.string.niveli, 6), ((TextView) screen.findViewById(R.id.fotoDetectNiveli)).getText().toString());
        assertEquals("die Miza", word.getText().toString());
        icons.findViewWithTag("die Miza").performClick();
        // The count carries over from level 1, giving three of four.
        assertEquals(screen.getString(R.string.piket, 3, 4), points.getText().toString());
        // Finishing the last level shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
