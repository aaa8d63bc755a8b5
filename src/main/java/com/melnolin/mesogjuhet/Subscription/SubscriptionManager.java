/*
 * Keeps a subscription-active flag in private SharedPreferences and notifies registered callbacks
 * when it is set. setSubscriptionStatus writes the flag, then reads it back through
 * isActiveSubscription and passes that value to each callback, so callbacks see the stored value
 * rather than the argument. The callback list is static and shared by every user of the INSTANCE
 * singleton, and callbacks are only ever added here.
 */
package com.melnolin.mesogjuhet.Subscription;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

@StabilityInferred(parameters = 0)
public final class SubscriptionManager {
    public static final int $stable;
    public static final SubscriptionManager INSTANCE = new SubscriptionManager();
    private static final String KEY_IS_ACTIVE = "key_is_active_subscription";
    private static final String PREFS_NAME = "subscription_prefs";
    /**
     * Each entry receives a Boolean holding the current stored status, and entries are invoked in
     * the order they were registered.
     */
    private static final List<Function1> subscriptionStatusChangedCallbacks = new ArrayList<>();

    static {
        $stable = 8;
    }

    private SubscriptionManager() {
    }

    public static final boolean isActiveSubscription(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE; a missing key reads as false, so a fresh install counts
        // as not subscribed.
        return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(KEY_IS_ACTIVE, false);
    }

    public static final void setSubscriptionStatus(Context context, boolean active) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        context.getSharedPreferences(PREFS_NAME, 0).edit().putBoolean(KEY_IS_ACTIVE, active).apply();
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // the read-back in updateSubscriptionStatus already sees the new value; callbacks then run
        // synchronously on the calling thread.
        INSTANCE.updateSubscriptionStatus(context);
    }

    private final void updateSubscriptionStatus(Context context) {
        boolean isActive = isActiveSubscription(context);
        // Callbacks must not register further callbacks while they are being invoked, because the
        // list is iterated directly while it runs.
        for (Function1 callback : subscriptionStatusChangedCallbacks) {
            callback.invoke(Boolean.valueOf(isActive));
        }
    }

    public final void addSubscriptionStatusChangedCallback(Function1 callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
        subscriptionStatusChangedCallbacks.add(callback);
    }
}
