package unnamed

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import com.melnolin.mesogjuhet.Model.LessonData
import com.melnolin.mesogjuhet.Model.UserLevelPath
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import lessons.LessonListModel

/**
 * One class serves several callbacks. switchId picks the branch, and the type expected for target
 * and p1 depends on it, so a mismatched pair fails with ClassCastException.
 */
class DispatchingLambda(
    val target: Any,
    val switchId: Int
) : Function1<Any?, Any?>, Lambda<Any?>(1) {

    /**
     * Throwable-taking overload. Switches 3, 12 and any unlisted id from the one-argument invoke
     * all arrive here.
     */
    fun invoke(e: Throwable?) {
        when (switchId) {
            3 -> {
                val store = target as b1.i0_2
                if (e != null) {
                    store.h.h(b1.i_2(e))
                }
                // The path is removed from the shared map under lock l. This runs whether e is
                // null or not.
                synchronized(b1.i0_2.l) {
                    b1.i0_2.k.remove(store.c().absolutePath)
                }
            }
            12 -> (target as d7.h_2<Unit>).resumeWith(Result.success(Unit))
            else -> (target as k7.g_2).e()
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (switchId) {
            0 -> {
                val counterX = target as MutableState<*>
                // Rounds to whole pixels for x, and y is always 0. For example, 12.6 gives
                // IntOffset(13, 0).
                IntOffset((counterX.value as Number).toFloat().roundToInt(), 0)
            }

            1 -> dispatchingText(p1)
            2 -> dispatchingText(p1)
            3 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            4 -> {
                val bundle = p1 as Bundle
                val controller: s1.q_2 = s1.c0_2(target as Context)
                val navigators = controller.v
                navigators.a(t1.e_2())
                navigators.a(t1.j_2())
                // The loader is set before any parcelable array is read, so the Bundle can
                // unmarshal the app's own Parcelable types.
                bundle.classLoader = controller.a.classLoader
                controller.d = bundle.getBundle("android-support-nav:controller:navigatorState")
                controller.e = bundle.getParcelableArray("android-support-nav:controller:backStack")
                val backStackStates = controller.m
                // Cleared first so entries from an earlier restore do not survive next to the new
                // ones.
                backStackStates.clear()
                val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                // The two arrays are paired by position. ids needs at least as many entries as
                // destIds, or ids[index] throws.
                if (destIds != null && ids != null) {
                    var index = 0
                    for (destId in destIds) {
                        controller.l.put(destId, ids[index])
                        index++
                    }
                }
                val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                if (stateIds != null) {
                    for (id in stateIds) {
                        // Each listed id has its own array under a key ending in that id. Ids with
                        // no stored array are skipped.
                        val states = bundle.getParcelableArray("android-support-nav:controller:backStackStates:$id")
                        if (states != null) {
                            val backStack = ArrayDeque<s1.i_2>(states.size)
                            for (parcelable in states) {
                                backStack.addLast(parcelable as s1.i_2)
                            }
                            backStackStates.put(id, backStack)
                        }
                    }
                }
                controller.f = bundle.getBoolean("android-support-nav:controller:deepLinkHandled")
                controller
            }
            5 -> {
                val navProp: s1.q_2 = target as s1.c0_2
                navProp.u = true
                navProp.q()
                c.c_2(navProp, 2)
            }
            6 -> {
                val data = p1 as LessonData?
                val self = target as LessonListModel
                if (data == null) {
                    self.lessons.value = emptyList()
                } else {
                    val selectedLevel = self.selectedLevel
                    // Any level that matches none of the four values falls back to the beginner
                    // lessons.
                    self.lessons.value = when (selectedLevel) {
                        UserLevelPath.BEGINNER.rawValue -> data.beginner
                        UserLevelPath.ELEMENTARY.rawValue -> data.elementary
                        UserLevelPath.INTERMEDIATE.rawValue -> data.intermediate
                        UserLevelPath.ADVANCED.rawValue -> data.advanced
                        else -> data.beginner
                    }
                    self.isLoading.value = false
                }
                Unit
            }

            7 -> dispatchingText(p1)
            8 -> i6.g_2.`_access$toString`(target as i6.g_2, p1 as Map.Entry<*, *>)
            9 -> (target as Function0<*>).invoke()
            10 -> (target as c7.f_2).e((p1 as Number).toInt())
            11 -> c7.l_2.P1(target as CharSequence, p1 as z6.e_2)
            12 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val create = target as (Throwable) -> Throwable
                val createdException = p1 as Throwable
                runCatching {
                    val result = create(createdException)
                    // Keeps the new exception only if its message equals the original's or equals
                    // original.toString(). Otherwise the result is null, and it is also null if
                    // create throws.
                    if (createdException.message != result.message && result.message != createdException.toString()) {
                        null
                    } else {
                        result
                    }
                }.getOrNull()
            }
            else -> {
                invoke(p1 as Throwable?)
                Unit
            }
        }
    }

    fun dispatchingText(item: Any?): CharSequence {
        return when (switchId) {
            // An element that is target itself prints as a placeholder instead of calling its own
            // toString.
            1 -> if (item !== target) item.toString() else "(this)"
            2 -> if (item !== target) item.toString() else "(this)"
            else -> if (item !== target) item.toString() else "(this Collection)"
        }
    }

}
