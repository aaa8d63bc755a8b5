/*
 * Connects to Play Billing on construction, fetches three subscription products and the user's
 * subscription purchases, and publishes the products as observable options. The two queries run
 * concurrently and may finish in either order. Each purchase list is applied to the current
 * options through one synchronized method and is also kept, so a product list that arrives later
 * can still be marked. A purchase counts as active while now is before its purchase time plus a
 * fixed term in days. The overall result is also written to SubscriptionManager.
 */
package com.melnolin.mesogjuhet.Subscription

import android.app.Activity
import android.content.Context
import android.util.Log

import com.melnolin.mesogjuhet.Data.model.SubscriptionOption
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BillingHelper(private val context: Context) {

    /**
     * Starts empty and is filled only by a successful product query. Later purchase updates
     * rebuild each option but keep the list's order and length.
     */
    private val _subscriptionState = MutableStateFlow<List<SubscriptionOption>>(emptyList())

    val subscriptionState: StateFlow<List<SubscriptionOption>> = _subscriptionState.asStateFlow()

    private val _productsLoaded = MutableStateFlow(false)

    /** True once the store has answered the product query, or could not be reached. */
    val productsLoaded: StateFlow<Boolean> = _productsLoaded.asStateFlow()

    /**
     * Holds the latest purchase list given to handlePurchaseUpdates, and is null until the first
     * one. onSubscriptionsQueried replays it so that products loaded after the purchases still get
     * marked.
     */
    private var lastPurchases: List<Purchase>? = null

    /**
     * Every purchase change the store pushes, such as the end of a billing flow, arrives through
     * onPurchasesUpdated.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener({ billingResult, purchases: MutableList<Purchase>? -> onPurchasesUpdated(billingResult, purchases) })
        .enablePendingPurchases()
        .build()

    init {
        // The connection starts as soon as the helper is constructed, so both queries run without
        // any call from outside.
        startConnection()
    }

    private fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryAvailableSubscriptions()
                    queryActivePurchases()
                } else {
                    // Setup failed: productsLoaded still turns true so waiting code can move on,
                    // while subscriptionState stays empty.
                    _productsLoaded.value = true
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Cancelled or failed results, and a null list, are ignored and leave the current state
     * unchanged.
     */
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                handlePurchaseUpdates(purchases)
            }
    }

    private fun queryAvailableSubscriptions() {
        // These ids must match the keys of subscriptionDurationDays. An id missing there gets zero
        // days and can never be active.
        val productIds = listOf("com_1month", "com_6month", "com_1year")

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(productIds)
            .setType(BillingClient.SkuType.SUBS)
            .build()

        // The library answers on its own threads, the purchase queries too: one at a time.
        billingClient.querySkuDetailsAsync(params) { result, skuDetailsList -> onSubscriptionsQueried(result, skuDetailsList) }
    }

    /**
     * Each returned product becomes an option that starts inactive, then lastPurchases is replayed
     * in case the purchase query finished first. An error or empty result keeps the previous
     * options but still sets productsLoaded.
     */
    fun onSubscriptionsQueried(result: BillingResult, skuDetailsList: List<SkuDetails>?) = synchronized(this) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                _subscriptionState.value = skuDetailsList.map { detail ->
                    SubscriptionOption(
                        productId = detail.sku,
                        title = detail.title,
                        price = detail.price,
                        description = detail.description,
                        isActive = false
                    )
                }
                lastPurchases?.let { handlePurchaseUpdates(it) }
            }
            _productsLoaded.value = true
    }

    fun queryActivePurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases -> onActivePurchasesQueried(result, purchases) }
    }

    /**
     * Applies the purchases at once, then queries again after 500 ms and applies that answer too.
     * A failed first query skips both steps.
     */
    fun onActivePurchasesQueried(result: BillingResult, purchases: List<Purchase>) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                handlePurchaseUpdates(purchases)

                GlobalScope.launch {
                    delay(500)
                    Log.d("BillingHelper", "Running second subscription check for accuracy")
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { secondResult, secondPurchases -> onPurchasesRechecked(secondResult, secondPurchases) }
                }
            }
    }

    fun onPurchasesRechecked(secondResult: BillingResult, secondPurchases: List<Purchase>?) {
                        if (secondResult.responseCode == BillingClient.BillingResponseCode.OK && secondPurchases != null) {
                            handlePurchaseUpdates(secondPurchases)
                        }
    }


    @Synchronized
    private fun handlePurchaseUpdates(purchases: List<Purchase>) {
        Log.d("BillingHelper", "handlePurchaseUpdates() called with ${purchases.size} purchases.")

        // The list is stored before the options are rebuilt, so a product list arriving later is
        // matched against this same list.
        lastPurchases = purchases
        val currentTime = System.currentTimeMillis()
        val updated = _subscriptionState.value.map { option ->
            val matchingPurchase = purchases.firstOrNull {
                // Only the first purchase that is PURCHASED and contains this product counts.
                // Pending purchases leave the option inactive.
                it.products.contains(option.productId) && it.purchaseState == Purchase.PurchaseState.PURCHASED
            }

            if (matchingPurchase != null) {
                val purchaseTime = matchingPurchase.purchaseTime
                val durationDays = subscriptionDurationDays[option.productId] ?: 0
                // Example: com_1month bought at time T expires at T + 30 × 86,400,000 = T +
                // 2,592,000,000 ms. The 24L factor makes the product a Long.
                val expiresAtMillis = durationDays * 24L * 60L * 60L * 1000L + purchaseTime

                val subscriptionActive = currentTime < expiresAtMillis


                // Acknowledgement does not depend on whether the local term has run out.
                acknowledgeIfNeeded(matchingPurchase)

                if (subscriptionActive) {
                    // Positional copy: the fifth argument is the active flag and the seventh the
                    // expiry. The sixth argument is false in all three branches.
                    option.copy(
                        option.productId,
                        option.title,
                        option.price,
                        option.description,
                        true,
                        false,
                        expiresAtMillis
                    )
                } else {
                    option.copy(
                        option.productId,
                        option.title,
                        option.price,
                        option.description,
                        false,
                        false,
                        null
                    )
                }
            } else {
                option.copy(
                    option.productId,
                    option.title,
                    option.price,
                    option.description,
                    false,
                    false,
                    null
                )
            }
        }

        // Read from the purchases themselves, so a product list that is late or missing wipes no flag.
        val isAnySubscriptionActive = purchases.any { p ->
            p.purchaseState == Purchase.PurchaseState.PURCHASED &&
                p.products.any { currentTime < (subscriptionDurationDays[it] ?: 0) * 24L * 60L * 60L * 1000L + p.purchaseTime }
        }
        Log.d("qeshtuttttt", "asdasdasd $isAnySubscriptionActive")

        // The status comes from this purchase list alone and overwrites the previous one. An empty
        // list writes false.
        SubscriptionManager.setSubscriptionStatus(context, isAnySubscriptionActive)

        _subscriptionState.value = updated
    }

    /**
     * Terms are counted in days from the purchase's own purchaseTime, and ids not listed count as
     * 0.
     */
    private val subscriptionDurationDays = mapOf(
        "com_1month" to 30,
        "com_6month" to 180,
        "com_1year" to 365
    )


    private fun acknowledgeIfNeeded(purchase: Purchase) {
        // Only purchased, unacknowledged items are sent, and the result is ignored. If it fails, a
        // later update whose purchase still reports isAcknowledged false sends it again.
        if (!purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient.acknowledgePurchase(params) { /* no-op */ }
        }
    }

    fun launchBillingFlow(activity: Activity, productId: String) {
        // Returns without doing anything until a successful product query has listed this id. It
        // then looks up the product's details again and opens the store purchase screen, and the
        // outcome arrives through onPurchasesUpdated.
        val option = _subscriptionState.value.firstOrNull { it.productId == productId } ?: return

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(productId))
            .setType(BillingClient.SkuType.SUBS)
            .build()

        billingClient.querySkuDetailsAsync(params) { result, detailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && !detailsList.isNullOrEmpty()) {
                // The query asked for one id, so the first result is the only one used.
                val skuDetails = detailsList.firstOrNull() ?: return@querySkuDetailsAsync

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()

                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

}
