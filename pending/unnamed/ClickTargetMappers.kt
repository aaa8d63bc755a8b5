package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.savedstate.SavedStateRegistryOwner

/**
 * One function object per kind, and invoke branches on it. The casts are not checked against kind:
 * a wrong argument type throws ClassCastException, except in branches using as?, which return null
 * instead.
 */
class ClickTargetMappers(val kind: Int) : Function1<Any?, Any?> {
    operator fun invoke(child: View): View? {
        return (child.parent as? View)
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> null
            1 -> invoke(p1 as View)
            2 -> (p1 as View).getTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
            3 -> (p1 as? ViewGroup)?.let { u.i1_2(it, 1) }
            4 -> emptyList<Any?>()
            5 -> {
                // For a key named "a" holding 1, this yields "  a = 1", with two leading spaces.
                val it = p1 as Map.Entry<*, *>
                "  ${(it.key as Preferences.Key<*>).name} = ${it.value}"
            }
            6 -> unwrapContext(p1 as Context)
            7 -> unwrapContext(p1 as Context)
            8 -> {
                val anim = p1 as s1.c_2
                anim.a = 0
                anim.b = 0
                Unit
            }
            9 -> {
                val popUpTo = p1 as s1.l0_2
                popUpTo.a = true
                Unit
            }
            10 -> findParentGraph(p1 as NavDestination)
            11 -> findParentGraph(p1 as NavDestination)
            12 -> findParentGraph(p1 as NavDestination)
            13 -> findParentGraph(p1 as NavDestination)
            14 -> {
                val builder = p1 as s1.g0_2
                builder.b = true
                Unit
            }
            15 -> (p1 as e2.b_2).d()
            16 -> (p1 as e2.b_2).w()
            17 -> (p1 as e2.b_2).path
            18 -> {
                val it = p1 as e2.b_2
                null
            }
            19 -> (p1 as e2.i_2).z()
            20 -> (p1 as e2.i_2).g()
            21 -> invoke(p1 as View)
            22 -> (p1 as View).getTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
            23 -> {
                val it = p1 as Boolean
                Unit
            }
            // True only for a null argument.
            24 -> p1 == null
            25 -> p1 as String
            26 -> p1 as? d7.v_2
            27 -> p1 as? d7.u0_2
            28 -> p1
            else -> {
                // Kinds not listed, including any above 28, return null.
                val it = p1 as Throwable?
                null
            }
        }
    }

    fun unwrapContext(context: Context): Context? {
        // Returns null for a Context that is not a ContextWrapper.
        return (context as? ContextWrapper)?.baseContext
    }

    /**
     * Kinds 10 and 11 climb to the parent only through a start destination. Kind 12 climbs to any
     * parent. Kind 13 descends into a graph's start node and returns null for a non-graph.
     */
    fun findParentGraph(destination: NavDestination): NavDestination? {
        return when (kind) {
            10, 11 -> {
                // Null when the destination is not its parent's start destination, so repeated
                // calls stop at the first non-start level.
                destination.parent?.takeIf { it.startDestinationId == destination.id }
            }
            12 -> {
                destination.parent
            }
            else -> {
                (destination as? NavGraph)?.let { it.findNode(it.startDestinationId, true) }
            }
        }
    }

    companion object {
        val alwaysNull = ClickTargetMappers(0)
        val parentViewFinder = ClickTargetMappers(1)
        val backPressedOwnerFinder = ClickTargetMappers(2)
        val viewGroupCaster = ClickTargetMappers(3)
        val noopContextHandler = ClickTargetMappers(4)
        val entryFormatter = ClickTargetMappers(5)
        val contextUnwrapper = ClickTargetMappers(6)
        val contextUnwrapperAlt = ClickTargetMappers(7)
        val animBuilderDefaults = ClickTargetMappers(8)
        val popUpToInclusive = ClickTargetMappers(9)
        val parentGraphFinder = ClickTargetMappers(10)
        val parentGraphFinderAlt = ClickTargetMappers(11)
        val parentFinder = ClickTargetMappers(12)
        val startDestinationFinder = ClickTargetMappers(13)
        val restoreStateOption = ClickTargetMappers(14)
        val viewParentFinderAlt = ClickTargetMappers(21)
        val savedStateOwnerFinder = ClickTargetMappers(22)
        val booleanIdentity = ClickTargetMappers(23)
        val nullChecker = ClickTargetMappers(24)
        val lineIdentity = ClickTargetMappers(25)
        val navHostFilter = ClickTargetMappers(26)
        val identityMapper = ClickTargetMappers(28)
    }
}
