/*
 * Robolectric tests of the interstitial gate placed in front of navigation. After SHOW_EVERY minus
 * one direct navigations, counted across separate ReklamatPopupat instances, the next navigation
 * is held while show_popup runs. Its intent starts only once the main looper is idled. A
 * subscribed user is never held, and AppActionBar's back button goes through the same counter.
 * setUp resets the counter before each test so counts never carry over.
 */
package com.melnolin.mesogjuhet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A bare Activity set up through its lifecycle hosts every navigation and records started
        // intents for shadowOf to read.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ReklamatPopupat(activity).resetCounter();
    }

    /** The navigation shape of MethodCalled.goToPage; true when the screen opened at once. */
    private boolean navigate(ReklamatPopupat reklamat, Intent intent) {
        // cancel_add_x receives the intent before the check, so a held navigation can still start
        // it after the ad.
        reklamat.cancel_add_x(intent);
        // The ad path needs both isReadyToShow and popupi_gatshem to be true. The && skips
        // popupi_gatshem whenever isReadyToShow is false.
        if (reklamat.isReadyToShow() && reklamat.popupi_gatshem()) {
            reklamat.show_popup();
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    @Test
    public void interstitialEveryNthNavigationAcrossScreensThenKeptIntentStarts() {
        ReklamatPopupat first = new ReklamatPopupat(activity), second = new ReklamatPopupat(activity);
        // With SHOW_EVERY of, say, 5, i runs from 1 to 4: the four navigations alternate between
        // second for odd i and first for even i, and each starts its page at once.
        for (int i = 1; i < ReklamatPopupat.SHOW_EVERY; i++) {
            assertTrue(navigate(i % 2 == 0 ? first : second, new Intent("page" + i)));
            assertEquals("page" + i, shadowOf(activity).getNextStartedActivity().getAction());
        }
        // The SHOW_EVERY-th navigation is held, so nothing has started until the looper idles.
        assertFalse(navigate(first, new Intent("kept")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept", shadowOf(activity).getNextStartedActivity().getAction());
        // The count starts over after the ad, so the next navigation is direct again.
        assertTrue(navigate(second, new Intent("after")));
    }

    @Test
    public void noInterstitialWhileSubscribed() {
        SubscriptionManager.setSubscriptionStatus(activity, true);
        ReklamatPopupat reklamat = new ReklamatPopupat(activity);
        // Twice SHOW_EVERY navigations would cross the threshold twice without a subscription;
        // here every one starts at once.
        for (int i = 0; i < 2 * ReklamatPopupat.SHOW_EVERY; i++) {
            assertTrue(navigate(reklamat, new Intent("page" + i)));
        }
        assertFalse(reklamat.popupi_gatshem());
    }

    @Test
    public void actionBarBackGoesThroughTheAdAndShareOffersTheApp() {
        ImageButton back = new ImageButton(activity), share = new ImageButton(activity);
        TextView title = new TextView(activity);
        // Kept only for its effects: it sets the title and attaches the click handlers on back and
        // share.
        new AppActionBar(activity, back, title, "Tests", new ReklamatPopupat(activity), share, new ImageButton(activity));
        assertEquals("Tests", title.getText().toString());

        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));

        // Fresh instances bring the shared count to one short of the threshold, so back becomes
        // the SHOW_EVERY-th navigation.
        for (int i = 1; i < ReklamatPopupat.SHOW_EVERY; i++) {
            navigate(new ReklamatPopupat(activity), new Intent("page"));
        }
        back.performClick();
        // Back is held while the ad is pending; the activity finishes only after the looper idles.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
