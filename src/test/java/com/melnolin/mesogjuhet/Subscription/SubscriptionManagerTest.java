/*
 * Checks that SubscriptionManager reports no subscription until one is stored and then reports
 * each stored status. It also checks that a registered callback is called once per change, with
 * the new value, in order.
 */
package com.melnolin.mesogjuhet.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionManagerTest {
    @Test
    public void unpaidUntilStoredAndCallbacksHearEachChange() {
        Context context = ApplicationProvider.getApplicationContext();
        List<Object> heard = new ArrayList<>();
        // Kotlin function types return Unit, so the Java lambda returns Unit.INSTANCE.
        SubscriptionManager.INSTANCE.addSubscriptionStatusChangedCallback(active -> { heard.add(active); return Unit.INSTANCE; });

        assertFalse(SubscriptionManager.isActiveSubscription(context));
        SubscriptionManager.setSubscriptionStatus(context, true);
        assertTrue(SubscriptionManager.isActiveSubscription(context));
        SubscriptionManager.setSubscriptionStatus(context, false);
        assertFalse(SubscriptionManager.isActiveSubscription(context));
        // Two changes, true then false, must produce exactly two calls in that order.
        assertEquals(List.of(true, false), heard);
    }
}
