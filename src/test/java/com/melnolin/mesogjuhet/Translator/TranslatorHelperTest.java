/*
 * Checks that MethodCalled.translateTextPopup requests a translation from the service started at
 * the beginning of the test and shows the reply as the message of an alert dialog.
 */
package com.melnolin.mesogjuhet.Translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.Util.MethodCalled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TranslatorHelperTest {
    @Test
    public void translationComesFromTheServiceAndShowsInADialog() throws InterruptedException {
        StandInServer.start();
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        new MethodCalled(activity).translateTextPopup("Mirëdita");

        // The reply arrives on OkHttp's thread; the dialog is then shown on the main thread.
        AlertDialog dialog = null;
        // Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each time so the
        // posted dialog can appear.
        for (int wait = 0; wait < 250 && dialog == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        // The service's reply is the text prefixed with the target language in brackets.
        assertEquals("[German] Mirëdita", shadowOf(dialog).getMessage().toString());
    }
}
