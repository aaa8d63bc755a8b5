/*
 * Wraps SubscriptionTitle as a composable function object that takes a Composer and change flags,
 * so invoking it draws the title.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class SubscriptionTitleLambda(private val changedFlags:Int) : @Composable (Composer?, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer?, changed: Int) {
        SubscriptionTitle()
    }
}
