/*
 * Routes Play Billing callbacks to a BillingHelper. One object can act as the purchases-updated,
 * purchases-query and SKU-details listener, and each callback is forwarded with its result and
 * list unchanged. The responseType set at construction decides which helper method receives a
 * purchases-query answer, so two instances with different types can tell a recheck apart from a
 * query for active purchases.
 */
package com.melnolin.mesogjuhet.Subscription;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class BillingListener implements PurchasesResponseListener, SkuDetailsResponseListener, PurchasesUpdatedListener {
    /**
     * Read only in onQueryPurchasesResponse: 0 selects the recheck path and every other value
     * selects the active-purchases path.
     */
    public final int responseType;
    public final BillingHelper helper;

    public BillingListener(BillingHelper billingHelper, int responseType) {
        this.responseType = responseType;
        this.helper = billingHelper;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        this.helper.onPurchasesUpdated(billingResult, list);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // For example, a listener built with responseType 1, or -1, sends its result to
        // onActivePurchasesQueried.
        switch (this.responseType) {
            case 0:
                this.helper.onPurchasesRechecked(billingResult, list);
                break;
            default:
                this.helper.onActivePurchasesQueried(billingResult, list);
                break;
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List list) {
        this.helper.onSubscriptionsQueried(billingResult, list);
    }
}
