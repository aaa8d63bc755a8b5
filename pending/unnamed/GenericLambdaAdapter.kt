package unnamed

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

/**
 * The meaning of target and payload depends on kind. Each branch casts them unchecked, so a
 * mismatch throws ClassCastException.
 */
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
                // An index outside the payload list throws IndexOutOfBoundsException.
                val index = (p1 as Number).toInt()
                (target as (Any?) -> Any?).invoke((payload as List<*>).get(index))
            }
            1 -> {
                val productId = p1 as String
                val billing = target as BillingViewModel
                val act = payload as Activity
                billing.billingHelper.launchBillingFlow(act, productId)
                Unit
            }
            2 -> {
                val navOptions = p1 as s1.g0_2
                val anim = s1.c_2()
                ClickTargetMappers.animBuilderDefaults.invoke(anim)
                val options = navOptions.a
                options.a = anim.a
                options.b = anim.b
                options.c = -1
                options.d = -1
                val destination = target as NavDestination
                // Pop up to the start destination when the current destination's parent is outside the target graph's hierarchy
                var inclusive = false
                if (destination is NavGraph) {
                    val navController = payload as NavController
                    // Walks the destination and each of its ancestors. The flag is set only when
                    // none of them equals the current destination's parent.
                    inclusive = generateSequence<Any>(destination, ClickTargetMappers.parentFinder)
                        .none { it == navController.currentDestination?.parent }
                }
                if (inclusive) {
                    val graph = (payload as NavController).graph
                    // Follows start destinations down through nested graphs until a non-graph
                    // node. If the root starts at graph G and G starts at screen S, last() is S.
                    val startDestination = generateSequence<Any>(
                        graph.findNode(graph.startDestinationId, true),
                        ClickTargetMappers.startDestinationFinder
                    ).last() as NavDestination
                    navOptions.c = startDestination.id
                    val popUpTo = s1.l0_2()
                    ClickTargetMappers.popUpToInclusive.invoke(popUpTo)
                    navOptions.d = popUpTo.a
                }
                Unit
            }
            8 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            3 -> invoke(p1 as DisposableEffectScope)
            4 -> invoke(p1 as DisposableEffectScope)
            else -> {
                invoke(p1 as Throwable?)
                Unit
            }
        }
    }

    /**
     * Kind 3 builds its result directly. Other kinds first register an observer on entry.n.
     */
    fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            3 -> t1.f_2(0, target as t1.j_2, payload as s1.h_2)
            else -> {
                val list = payload as List<*>
                val entry = target as s1.h_2
                val observer = androidx.core.view.o_2(2, list, entry)
                entry.n.addObserver(observer)
                t1.f_2(entry, observer)
            }
        }
    }

    /**
     * Kind 5 completes the completer with cancellation, the exception, or the deferred's value. It
     * clears a, b and c only when the future accepted that outcome, and sets d in every case.
     */
    fun invoke(e: Throwable?) {
        when (kind) {
            5 -> {
                val completer = target as androidx.concurrent.futures.k_2
                if (e != null) {
                    // On the JVM, coroutine cancellation uses this same exception type, so a
                    // cancelled job cancels the future.
                    if (e is CancellationException) {
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.b.cancel(true)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    } else {
                        completer.d = true
                        val future = completer.b
                        if (future != null && future.b.setException(e)) {
                            completer.a = null
                            completer.b = null
                            completer.c = null
                        }
                    }
                } else {
                    // getCompleted throws IllegalStateException if the deferred has not completed
                    // yet.
                    val value = (payload as Deferred<*>).getCompleted()
                    completer.d = true
                    val future = completer.b
                    if (future != null && future.b.set(value)) {
                        completer.a = null
                        completer.b = null
                        completer.c = null
                    }
                }
            }
            // Kind 8 removes the pending runnable from a's queue.
            8 -> (target as e7.d_2).a.removeCallbacks(payload as Runnable)
            else -> (target as k7.d_2).c(payload)
        }
    }
}
