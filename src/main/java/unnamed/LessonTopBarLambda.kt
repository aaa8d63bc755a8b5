package unnamed

import androidx.compose.runtime.Composable
import topbar.AppTopBar

/**
 * Holds every AppTopBar argument so the whole call can be passed around as a plain composable
 * lambda.
 */
class SubscriptionContentWrapper(
    private val title: String,
    private val subtitle: String,
    private val selected: Boolean,
    private val onSelect: () -> Unit,
    private val onLongClick: () -> Unit,
    private val expanded: Boolean,
    private val onExpand: () -> Unit,
    private val onDismiss: () -> Unit,
    private val header: () -> Unit,
    private val footer: () -> Unit,
    private val trailing: () -> Unit,
    private val leading: () -> Unit,
    private val body: () -> Unit,
    private val actions: () -> Unit,
    private val extra: () -> Unit,
  ) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        AppTopBar(
          title,
          subtitle,
          selected,
          onSelect,
          onLongClick,
          expanded,
          onExpand,
          onDismiss,
          header,
          footer,
          trailing,
          leading,
          body,
          actions,
          extra
        )
      }
}
