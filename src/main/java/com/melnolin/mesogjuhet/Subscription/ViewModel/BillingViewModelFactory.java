/*
 * Builds the subscription view model for ViewModelProvider, wiring a new BillingHelper into it on
 * each create call. The factory keeps the context it was given and passes that context's
 * application context to the helper, not the context itself.
 */
package com.melnolin.mesogjuhet.Subscription.ViewModel;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melnolin.mesogjuhet.Subscription.BillingHelper;

import kotlin.jvm.internal.Intrinsics;

import unnamed.SubscriptionViewModel;

@StabilityInferred(parameters = 0)
public final class BillingViewModelFactory implements ViewModelProvider.Factory {
    public static final int $stable = 8;
    private final Context context;

    public BillingViewModelFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The application context outlives any single screen, which suits a helper owned by a view
        // model that survives configuration changes.
        Context applicationContext = this.context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        BillingHelper billingHelper = new BillingHelper(applicationContext);
        // modelClass is only null-checked: whatever class is requested, a SubscriptionViewModel is
        // built, so this factory suits only that type.
        return (T) new SubscriptionViewModel(billingHelper);
    }
}
