/*
 * Lets a single composable class stand in for three different screens, chosen by an integer kind.
 * The three untyped arguments are cast in invoke to the types that the chosen branch needs.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import generatedata.GenerateWordsOrPhraseScreen

// Re-invokes the composable selected by kind when its scope recomposes.
class ComposableCallWrapper(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
  ) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // Each branch reads first, second and third as different types, so callers must pass them
        // in that order for that kind. Otherwise a ClassCastException is thrown during
        // composition; any kind other than 0 or 1 falls through to the words-or-phrase screen.
        when (kind) {
          0 -> SubscriptionContent.content(
            subscriptionOptions = first as
              List<com.melnolin.mesogjuhet.Data.model.SubscriptionOption>
            , onPurchaseClick = second as
              (String) -> Unit,
            billingViewModel = third as
              SubscriptionViewModel
          )
          // Here third is the content lambda that runs with the back stack entry's owners
          // provided, and second is the state holder used to save that content's state.
          1 -> (first as
              NavBackStackEntry).LocalOwnersProvider(
            second as
              androidx.compose.runtime.saveable.SaveableStateHolder
            , third as @Composable() (() -> Unit)
          )
          else -> GenerateWordsOrPhraseScreen(
            onNavigateBack = first as () -> Unit,
            kategoriaActivity = second as String,
            viewModel = third as
              GenerateWordsOrPhraseViewModel
          )
        }
      }
}
