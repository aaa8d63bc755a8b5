/*
 * Checks the subscription paywall against billing stores built in each test. Each test installs a
 * store through PlayStore.install before launching the paywall activity, then waits for a given
 * text to appear. A plain store gives the unpaid state, PaidStore adds one owned monthly
 * subscription, and a subclass of PaidStore makes product details fail. The @After method closes
 * whichever paywall the test opened.
 */
package com.melnolin.mesogjuhet.Subscription

import android.os.Bundle
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playstore.BillingService
import playstore.PlayStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SubscriptionScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * One day before the test runs, in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), so the
     * 30-day plan is still running.
     */
    private val boughtAt = System.currentTimeMillis() - 24L * 60 * 60 * 1000

    /** The store with a one-month subscription bought yesterday: the paid state, set among the tests alone. */
    private open inner class PaidStore : BillingService() {
        /**
         * Adds one owned purchase to the bundle the base store returns. The three lists are read
         * side by side by index, so each must get exactly one entry; the !! fails the test if the
         * base bundle lacks a list.
         */
        override fun purchases(type: String?): Bundle = super.purchases(type).apply {
            val purchase = JSONObject().put("orderId", "GPA.1").put("packageName", context.packageName)
                .put("productId", "com_1month").put("purchaseTime", boughtAt).put("purchaseState", 0)
                .put("purchaseToken", "token-1").put("acknowledged", true)
            getStringArrayList("INAPP_PURCHASE_ITEM_LIST")!!.add("com_1month")
            getStringArrayList("INAPP_PURCHASE_DATA_LIST")!!.add(purchase.toString())
            getStringArrayList("INAPP_DATA_SIGNATURE_LIST")!!.add("signature")
        }
    }

    private var paywall: ActivityScenario<SubscriptionScreenSheetActivity>? = null

    @After
    fun closePaywall() {
        // The safe call skips closing when no paywall was launched.
        paywall?.close()
    }

    private fun openPaywall(store: BillingService, shows: String) {
        // The store is installed before launch so the activity's billing calls reach it.
        PlayStore.install(store)
        paywall = ActivityScenario.launch(SubscriptionScreenSheetActivity::class.java)
        // Waits up to 10 seconds for the given text, which shows that loading has finished, before
        // any assertion runs.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(shows)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun paywallListsTheStoreProductsAndAPurchaseLeftEndsUnpaid() {
        // Records every product id passed to buy, so the test can see the tap reached the store.
        val asked = mutableListOf<String>()
        openPaywall(object : BillingService() {
            override fun buy(productId: String, type: String?): Bundle = super.buy(productId, type).also { asked += productId }
        }, "€4.99")
        rule.onNodeWithText("6 Months Premium").assertExists()
        rule.onNodeWithText("€35.88").assertExists()

        rule.onNodeWithText("1 Month Premium").performClick()
        // The buy call can come after the click returns, so the test polls until it has been
        // recorded.
        rule.waitUntil(10_000) { asked.isNotEmpty() }
        rule.waitForIdle()
        // The base buy result is returned unchanged, so the purchase is never completed; the
        // status stays unpaid and the plan list stays on screen.
        assertEquals(listOf("com_1month"), asked)
        assertFalse(SubscriptionManager.isActiveSubscription(context))
        rule.onNodeWithText("1 Year Premium").assertExists()
    }

    @Test
    fun aPaidUserSeesThePlanAndItsEndDate() {
        openPaywall(PaidStore(), "You have Premium")
        rule.onNodeWithText("1 Month Premium").assertExists()
        // The expected end is boughtAt plus 30 days (2,592,000,000 ms), formatted as yyyy-MM-dd in
        // the default locale to match the label.
        val end = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(boughtAt + 30L * 24 * 60 * 60 * 1000))
        rule.onNodeWithText("Expires on $end").assertExists()
        assertTrue(SubscriptionManager.isActiveSubscription(context))
    }

    @Test
    fun productsTheStoreCannotGiveStopTheSpinnerAndKeepThePaidFlag() {
        // The flag is set to paid before launch, so the test can show that failing product details
        // do not clear it.
        SubscriptionManager.setSubscriptionStatus(context, true)
        openPaywall(object : PaidStore() {
            // Returns code 6 with a message in place of product data. Purchases still come from
            // PaidStore.
            override fun productDetails(type: String?, request: Bundle?): Bundle = result(6, "Products unavailable.")
        }, "Subscriptions are not available right now.")
        rule.waitForIdle()
        assertTrue(SubscriptionManager.isActiveSubscription(context))
    }
}
