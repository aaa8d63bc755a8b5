package com.melnolin.mesogjuhet.Subscription.Activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.melnolin.mesogjuhet.Subscription.ui.view.SubscriptionBottomSheet

/**
 * Hosts only the subscription bottom sheet; dismissing the sheet also ends this activity.
 */
class SubscriptionScreenSheetActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Use mutableStateOf to track whether the bottom sheet should show
            val showSheet = remember { mutableStateOf(true) }

            MaterialTheme {
                if (showSheet.value) {
                    // Display the bottom sheet
                    SubscriptionBottomSheet {
                        // Close the bottom sheet and finish the activity
                        showSheet.value = false
                        // The flag is cleared before finishing so the sheet leaves composition at
                        // once. Plain remember starts it at true again whenever the activity is
                        // recreated.
                        finish()
                    }
                }
            }
        }
    }
}
