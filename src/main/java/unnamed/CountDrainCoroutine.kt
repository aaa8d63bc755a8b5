/*
 * While refreshing, waits one interval and then lowers the counter by one, never below zero, and
 * stops refreshing when the counter reaches zero. It saves a snapshot afterwards, even when the
 * loop never runs.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun countDrainCoroutine(viewModel: StudyViewModel) {
    while (viewModel.refreshing && viewModel.counter.value > 0) {
        delay(viewModel.intervalMillis)
        viewModel.counter.value = maxOf(0, viewModel.counter.value - 1)
        if (viewModel.counter.value == 0) {
            viewModel.refreshing = false
        }
    }
    viewModel.saveSnapshot()
}
