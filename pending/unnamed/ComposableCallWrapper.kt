package unnamed

import androidx.compose.runtime.Composable
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel

// Re-invokes the composable selected by kind when its scope recomposes.
class ComposableCallWrapper(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
  ) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        // kind fixes what first, second and third must be. A mismatch throws ClassCastException
        // during composition, and any kind other than 0 or 1 falls to the last branch.
        when (kind) {
          0 -> SubscriptionContent.content(
            subscriptionOptions = first as
              List<com.melnolin.mesogjuhet.viewmodel.SubscriptionOption>
            , onPurchaseClick = second as
              (com.melnolin.mesogjuhet.viewmodel.SubscriptionOption) -> Unit,
            billingViewModel = third as
              BillingViewModel
          )
          1 -> w5.p_2.d(
            first as
              s1.h_2
            , second as
              androidx.compose.runtime.saveable.SaveableStateHolder
            , third as @Composable() (() -> Unit)
          )
          else -> GenerateWordsOrPhraseContent(
            onBack = first as () -> Unit,
            title = second as String,
            viewModel = third as
              GenerateWordsOrPhraseViewModel
          )
        }
      }
}
