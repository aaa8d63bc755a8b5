/*
 * A ViewModel that forwards purchase queries and purchase launches to a BillingHelper. It also
 * exposes the helper's subscription state. That state is read once in the constructor, so it stays
 * the flow object the helper returned at that moment.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.melnolin.mesogjuhet.Data.model.SubscriptionOption;
import com.melnolin.mesogjuhet.Subscription.BillingHelper;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

public final class SubscriptionViewModel extends ViewModel {
    public final BillingHelper billingHelper;
    public final StateFlow<List<SubscriptionOption>> subscriptionState;

    public SubscriptionViewModel(BillingHelper billingHelper) {
        this.billingHelper = billingHelper;
        this.subscriptionState = billingHelper.getSubscriptionState();
    }

    public final void refresh() {
        billingHelper.queryActivePurchases();
    }

    /**
     * The String is handed to the helper as it is.
     */
    public final void launchPurchase(Activity activity, String productDetails) {
        billingHelper.launchBillingFlow(activity, productDetails);
    }
}
