/*
 * Wraps one callback as a Function1 whose kind fixes how it uses the stored target and payload. A
 * kind may pick a list item for a callback, launch a billing flow, fill navigation options, build
 * a disposable effect, complete a future from a deferred, remove a handler callback or unlock a
 * mutex. The untyped invoke casts its argument and either handles it inline or forwards it to the
 * typed DisposableEffectScope or Throwable overloads, which switch on kind again. The target and
 * payload must have the types the kind expects, or the casts throw ClassCastException.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.AnimBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.DialogNavigator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex

class GenericLambdaAdapter(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            5 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            0 -> {
                // An index of 2 passes the payload list's element 2 to the target callback; an
                // out-of-range index throws.
                val index = (p1 as Number).toInt()
                (target as (Any?) -> Any?).invoke((payload as List<*>).get(index))
            }
            1 -> {
                val productId = p1 as String
                val billing = target as SubscriptionViewModel
                val act = payload as Activity
                // The product id comes from the argument and the activity from the payload.
                billing.billingHelper.launchBillingFlow(act, productId)
                Unit
            }
            2 -> {
                val navOptions = p1 as NavOptionsBuilder
                // A fresh builder is run through the shared defaults, so enter and exit come out
                // as 0 while the pop animations are set to -1.
                val anim = AnimBuilder()
                ClickTargetMappers.animBuilderDefaults.invoke(anim)
                navOptions.anim {
                    enter = anim.enter
                    exit = anim.exit
                    popEnter = -1
                    popExit = -1
                }
                val destination = target as NavDestination
                // Pop up to the start destination when the current destination's parent is outside the target graph's hierarchy
                var inclusive = false
                if (destination is NavGraph) {
                    val navController = payload as NavController
                    // Walks from the target graph up through its ancestors; the result is true
                    // when none of them equals the current destination's parent, which includes
                    // the case where there is no current destination. A target that is not a
                    // NavGraph leaves it false, and then no popUpTo is added.
                    inclusive = generateSequence<Any>(destination, ClickTargetMappers.parentFinder)
                        .none { it == navController.currentDestination?.parent }
                }
                if (inclusive) {
                    val graph = (payload as NavController).graph
                    // Follows start destinations from the root graph's start node down nested
                    // graphs, and last() is the innermost one: if the root starts at graph A and A
                    // starts at screen B, B's id is used.
                    val startDestination = generateSequence<Any>(
                        graph.findNode(graph.startDestinationId),
                        ClickTargetMappers.startDestinationFinder
                    ).last() as NavDestination
                    val popUpTo = PopUpToBuilder()
                    ClickTargetMappers.popUpToSaveState.invoke(popUpTo)
                    // Only saveState is copied from the preset builder, so the pop stays
                    // non-inclusive.
                    navOptions.popUpTo(startDestination.id) { saveState = popUpTo.saveState }
                }
                Unit
            }
            8 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            // Kinds 3 and 4 return the DisposableEffectResult built by the scope overload.
            3 -> invoke(p1 as DisposableEffectScope)
            4 -> invoke(p1 as DisposableEffectScope)
            else -> {
                // For any kind other than 0 to 5 and 8, the Throwable overload ignores the
                // argument and unlocks the mutex.
                invoke(p1 as Throwable?)
                Unit
            }
        }
    }

    /**
     * Kind 3 builds its result directly. Other kinds first register an observer on the entry's
     * lifecycle.
     */
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            3 -> scope.onDispose {
                // No public member does this: onTransitionComplete is internal to navigation-compose.
                @Suppress("INVISIBLE_REFERENCE")
                (target as DialogNavigator).onTransitionComplete(payload as NavBackStackEntry)
            }
            else -> {
                // The payload list is shared and changed directly by the observer below.
                val list = payload as MutableList<NavBackStackEntry>
                val entry = target as NavBackStackEntry
                // ON_START adds the entry to the list once, ON_STOP removes it.
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_START && !list.contains(entry)) list.add(entry)
                    if (event == Lifecycle.Event.ON_STOP) list.remove(entry)
                }
                // Adding an observer to a lifecycle that is already started replays the events up
                // to its current state, so the entry can be added at once.
                entry.lifecycle.addObserver(observer)
                // After disposal the list no longer changes, so an entry still started at that
                // moment stays in it.
                scope.onDispose { entry.lifecycle.removeObserver(observer) }
            }
        }
    }

    /**
     * Kind 5 completes the completer with cancellation, the exception, or the deferred's value.
     */
    fun invoke(e: Throwable?) {
        // Other kinds unlock the target Mutex with the payload as owner, and Mutex.unlock throws
        // IllegalStateException if it is not held by that owner.
        when (kind) {
            5 -> {
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                if (e != null) {
                    if (e is CancellationException) {
                        completer.setCancelled()
                    } else {
                        completer.setException(e)
                    }
                } else {
                    // getCompleted throws IllegalStateException unless the deferred has already
                    // completed, so this branch depends on being called after completion.
                    val value = (payload as Deferred<*>).getCompleted()
                    completer.set(value)
                }
            }
            // Kind 8 removes the pending runnable from the handler's queue.
            8 -> (target as Handler).removeCallbacks(payload as Runnable)
            else -> (target as Mutex).unlock(payload)
        }
    }
}
