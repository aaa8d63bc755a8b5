package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** StudyViewModel's start: loads the stored counter and date. */
class StartupLambda(private val viewModel: StudyViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadPreferences()
}

/** StudyViewModel.refresh(): stores the counter with today's date. */
class RefreshLambda(private val viewModel: StudyViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.saveSnapshot()
}

/** StudyViewModel.flushPending(): counts the allowance down. */
class FlushPendingLambda(private val viewModel: StudyViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = countDrainCoroutine(viewModel)
}

suspend fun StudyViewModel.saveSnapshot() {
    suspendCoroutineUninterceptedOrReturn<Unit> { StudyViewModel.saveState(this, it) }
}
