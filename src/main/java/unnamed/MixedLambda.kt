package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * index selects the behaviour, and the type expected for owner depends on it.
 */
class MixedLambda(
    val owner: Any,
    val index: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(prev: Any?, next: Any?): Any? {
        return when (index) {
            0 -> {
                // Only prev is stored. next is converted but its value is dropped, so prev 3 sets
                // offsetState to 3.0f.
                val value = (prev as Number).toFloat()
                (next as Number).toFloat()
                @Suppress("UNCHECKED_CAST")
                val offsetState = owner as MutableState<Float>
                offsetState.value = value
                Unit
            }
            1 -> {
                val composer = prev as Composer
                val changed = (next as Number).toInt()
                // Same skip check as a compiled composable lambda
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Runs the entry's content with the entry, the composer and changed flags 8.
                    // content is internal to navigation-compose, so its getter is reached by reflection.
                    val entry = owner as NavBackStackEntry
                    val destination = entry.destination as DialogNavigator.Destination
                    @Suppress("UNCHECKED_CAST")
                    val content = destination.javaClass.getMethod("getContent\$navigation_compose_release")
                        .invoke(destination) as (NavBackStackEntry, Composer, Int) -> Unit
                    content.invoke(entry, composer, 8)
                }
                Unit
            }
            else -> {
                // Fold step over context elements. It adds 1 for each element whose key matches
                // the same instance in owner's map.
                val acc = (prev as Number).toInt()
                val element = next as CoroutineContext.Element
                val key = element.key
                // owner is kotlinx's internal SafeCollector; its collectContext field is read by reflection.
                val thisNext = (owner.javaClass.getField("collectContext").get(owner) as CoroutineContext).get(key)

                if (key === Job.Key) {
                    val collectJob = thisNext as Job?
                    var emissionParentJob: Job? = element as Job
                    // Walk up past scope coroutines until the collecting job (or the root) is reached
                    while (emissionParentJob != null) {
                        if (emissionParentJob === collectJob || !Class.forName("kotlinx.coroutines.internal.ScopeCoroutine").isInstance(emissionParentJob)) {
                            break
                        }
                        emissionParentJob = emissionParentJob.parent
                    }
                    // After the walk, any job other than the collecting one means the emission
                    // came from a different coroutine.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ${emissionParentJob}, expected child of ${collectJob}.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A null collecting job leaves the count unchanged.
                    if (collectJob != null) acc + 1 else acc
                } else if (element !== thisNext) Int.MIN_VALUE else acc + 1
            }
        }
    }

}
