package unnamed;

import androidx.lifecycle.ViewModel;

import com.melnolin.mesogjuhet.Subscription.BillingHelper;

import flows.StateFlow;

public final class SubscriptionViewModel extends ViewModel {
    public final BillingHelper billingHelper;
    public final StateFlow subscriptionState;

    public SubscriptionViewModel(BillingHelper billingHelper) {
        this.billingHelper = billingHelper;
        // Read once at construction; the field keeps whatever flow the helper returned then.
        this.subscriptionState = billingHelper.getSubscriptionState();
    }
}
