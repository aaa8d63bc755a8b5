/*
 * Maps an untyped argument through one of many small steps, chosen by the integer kind fixed at
 * construction. The steps walk view parents, read view-tree owner tags, unwrap contexts, format
 * preference entries, walk navigation graphs and set flags on navigation builders. The companion
 * holds shared preset instances that callers pass as plain functions, for example as
 * generateSequence step functions, where a null return ends the sequence. Each instance holds only
 * its immutable kind, so a preset maps the same way wherever it is used.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.core.view.children
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.AnimBuilder
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class ClickTargetMappers(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Returns the parent only when it is itself a View, so a parent that is only a ViewParent and
     * not a View yields null and ends an upward walk.
     */
    operator fun invoke(child: View): View? {
        return (child.parent as? View)
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> null
            1 -> invoke(p1 as View)
            // Reads the owner stored under the activity library's view-tree tag id; an absent tag
            // or a value of another type gives null.
            2 -> (p1 as View).getTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
            // A non-ViewGroup gives null, not an empty iterator.
            3 -> (p1 as? ViewGroup)?.let { it.children.iterator() }
            4 -> emptyList<Any?>()
            5 -> {
                // Builds a two-space indented line such as "  theme = 2" for a key named theme
                // whose value is 2.
                val it = p1 as Map.Entry<*, *>
                "  ${(it.key as Preferences.Key<*>).name} = ${it.value}"
            }
            6 -> unwrapContext(p1 as Context)
            7 -> unwrapContext(p1 as Context)
            8 -> {
                val anim = p1 as AnimBuilder
                // Sets the enter and exit animation ids to 0; GenericLambdaAdapter kind 2 copies
                // these two values into its NavOptions.
                anim.enter = 0
                anim.exit = 0
                Unit
            }
            9 -> {
                val popUpTo = p1 as PopUpToBuilder
                popUpTo.saveState = true
                Unit
            }
            10 -> findParentGraph(p1 as NavDestination)
            11 -> findParentGraph(p1 as NavDestination)
            12 -> findParentGraph(p1 as NavDestination)
            13 -> findParentGraph(p1 as NavDestination)
            14 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
            21 -> invoke(p1 as View)
            22 -> (p1 as View).getTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
            23 -> {
                val it = p1 as Boolean
                Unit
            }
            // Returns a Boolean, true only for a null argument.
            24 -> p1 == null
            25 -> p1 as String
            26 -> p1 as? CoroutineDispatcher
            27 -> p1 as? ExecutorCoroutineDispatcher
            28 -> p1
            else -> {
                val it = p1 as Throwable?
                null
            }
        }
    }

    /**
     * Goes one level down the wrapper chain; a context that is not a ContextWrapper gives null, so
     * as a sequence step it stops at the innermost context.
     */
    fun unwrapContext(context: Context): Context? {
        return (context as? ContextWrapper)?.baseContext
    }

    /**
     * Kinds 10 and 11 return the parent graph only when the destination is that graph's start
     * destination, and kind 12 returns any parent. Any other kind steps down into a graph's start
     * node and gives null for a non-graph. For a destination with id 5, a parent whose
     * startDestinationId is 5 is returned, while one whose startDestinationId is 7 gives null.
     */
    fun findParentGraph(destination: NavDestination): NavDestination? {
        return when (kind) {
            10, 11 -> {
                destination.parent?.takeIf { it.startDestinationId == destination.id }
            }
            12 -> {
                destination.parent
            }
            else -> {
                (destination as? NavGraph)?.let { it.findNode(it.startDestinationId) }
            }
        }
    }

    companion object {
        val alwaysNull = ClickTargetMappers(0)
        val parentViewFinder = ClickTargetMappers(1)
        val backPressedOwnerFinder = ClickTargetMappers(2)
        val viewGroupCaster = ClickTargetMappers(3)
        val emptyListMapper = ClickTargetMappers(4)
        val entryFormatter = ClickTargetMappers(5)
        val contextUnwrapper = ClickTargetMappers(6)
        val contextUnwrapperAlt = ClickTargetMappers(7)
        val animBuilderDefaults = ClickTargetMappers(8)
        val popUpToSaveState = ClickTargetMappers(9)
        val parentGraphFinder = ClickTargetMappers(10)
        val parentGraphFinderAlt = ClickTargetMappers(11)
        /**
         * Used as a generateSequence step, it yields the destination and then each ancestor graph
         * up to the root.
         */
        val parentFinder = ClickTargetMappers(12)
        /**
         * Used as a generateSequence step, it follows start destinations down through nested
         * graphs until it reaches a destination that is not a graph.
         */
        val startDestinationFinder = ClickTargetMappers(13)
        val launchSingleTopOption = ClickTargetMappers(14)
        val viewParentFinderAlt = ClickTargetMappers(21)
        val savedStateOwnerFinder = ClickTargetMappers(22)
        val booleanConsumer = ClickTargetMappers(23)
        val nullChecker = ClickTargetMappers(24)
        val lineIdentity = ClickTargetMappers(25)
        val dispatcherCaster = ClickTargetMappers(26)
        val identityMapper = ClickTargetMappers(28)
    }
}
