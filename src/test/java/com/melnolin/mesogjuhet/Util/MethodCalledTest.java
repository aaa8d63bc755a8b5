/*
 * Robolectric tests that drive MethodCalled from a bare AppCompatActivity and check what it did
 * through Robolectric's records of started intents, toasts, dialogs and the audio service.
 * goToPage is tapped five times in a row, so the list must start with the card's extras whether or
 * not an ad is due, and a card passed false as the first argument starts
 * SubscriptionScreenSheetActivity instead. hapeFaqen and createListButton share one database
 * filled with six user lists. fixSound is checked by setting its dialog's sliders and pressing OK.
 */
package com.melnolin.mesogjuhet.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.slider.Slider;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Phrases.Fjalite.CustomList;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MethodCalledTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity and
     * MethodCalled; only static state such as CustomList.selectWordsForTest carries over.
     */
    private final AppCompatActivity home = Robolectric.setupActivity(AppCompatActivity.class);
    private final MethodCalled methodCalled = new MethodCalled(home);

    @Test
    public void goToPageOpensTheListThroughTheAdGateAndALockedCardOpensThePaywall() {
        // Every navigation counts towards the interstitial; whether or not the ad shows first,
        // the list screen is started with the card's extras.
        for (int tap = 0; tap < 5; tap++) {
            // Raised before every tap, so the assertion at the end of the loop proves that this
            // tap lowered it, not an earlier one.
            CustomList.selectWordsForTest = true;
            methodCalled.goToPage(true, "Të përditshme", "fjalet_te_perditshme", new View(home), false, home, false, "fjali");
            // Runs work posted to the main looper, such as an interstitial's dismissal, before the
            // started intent is read.
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(ListaFjalive.class.getName(), started.getComponent().getClassName());
            assertEquals("Të përditshme", started.getStringExtra("titleName"));
            assertEquals("fjalet_te_perditshme", started.getStringExtra("tableName"));
            // With a default of true, this passes only when the extra is present and false.
            assertFalse(started.getBooleanExtra("isUserList", true));
            assertEquals("fjali", started.getStringExtra("categoryActivity"));
            assertFalse(CustomList.selectWordsForTest);
        }

        // No idling here: the paywall start is already recorded when goToPage returns.
        methodCalled.goToPage(false, "Koha", "fjalet_koha", new View(home), false, home, false, "fjali");
        assertEquals(SubscriptionScreenSheetActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserListOpensUnderItsStoredTitleAndASeventhListIsRefused() {
        MyDatabaseHelper database = new MyDatabaseHelper(home);
        for (int slot = 1; slot <= 6; slot++) {
            // Six lists in slots 1 to 6, each with a table and a title table holding "Lista n";
            // with these six in place, a further list is refused below.
            database.createTableOnline("fjali_" + slot + "_online", "fjali_" + slot + "_title_online", "Lista " + slot);
        }
        // Given the title table's name, the titleName extra comes back as the stored title "Lista
        // 2", not as a table name.
        methodCalled.hapeFaqen("fjali_2_title_online", "fjali_2_online", new View(home), true, home, true, "fjali");
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("Lista 2", started.getStringExtra("titleName"));
        // The default of false makes this pass only when the extra is present and true.
        assertTrue(started.getBooleanExtra("isUserList", false));

        // The callback is empty; only the refusal toast is checked.
        methodCalled.createListButton("fjali", () -> { });
        // The toast carries a custom view, so its text is read from the TextView with id
        // R.id.text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(home.getString(R.string.nuk_mund_te_shtoni_fshini), toast.getText().toString());
    }

    @Test
    public void soundSettingsSetTheVolumeAndKeepTheSpeed() {
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        methodCalled.fixSound();
        // The latest dialog that Robolectric recorded is taken to be the one fixSound showed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Slider) dialog.findViewById(R.id.slider_rrite_volumin)).setValue(12);
        ((Slider) dialog.findViewById(R.id.speed_sound)).setValue(1.5f);
        dialog.findViewById(R.id.ok_button).performClick();

        // The slider value becomes the music stream volume unchanged: 12 in, 12 out.
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1.5f, UserDefaultsManager.INSTANCE.getSpeechSpeed(home), 0.001f);
        // OK both applies the values and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
