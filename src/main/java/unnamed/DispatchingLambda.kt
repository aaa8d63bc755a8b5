/*
 * Packs many small callbacks into one class: switchId picks the behaviour that invoke runs against
 * target, and each branch casts target to the type it needs. The one-argument invoke covers
 * offsets, building a navigation controller, back-press wiring, choosing a lesson list, text for
 * collections and maps, match-group and substring lookups, and re-creating exceptions. switchIds
 * 3, 12 and any value above 13 go through invoke(Throwable?), which closes a storage connection,
 * resumes a continuation or releases a semaphore. A target of the wrong type for its switchId
 * fails with a ClassCastException.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset
import androidx.datastore.core.StorageConnection
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import com.melnolin.mesogjuhet.Model.LessonData
import com.melnolin.mesogjuhet.Model.UserLevelPath
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel.AiChatListViewModel
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Semaphore

class DispatchingLambda(
    val target: Any,
    val switchId: Int
) : Function1<Any?, Any?>, Lambda<Any?>(1) {

    /**
     * Every branch ignores e, so a failure and a normal completion lead to the same action.
     */
    fun invoke(e: Throwable?) {
        when (switchId) {
            3 -> {
                // Closing the store's file connection removes its path from the shared set of
                // active files under that set's lock. This runs whether e is null or not.
                (target as StorageConnection<*>).close()
            }
            // Resumes with Unit even when e is non-null, so the waiter carries on instead of
            // receiving the exception.
            12 -> (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
            else -> (target as Semaphore).release()
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (switchId) {
            0 -> {
                val offsetState = target as MutableState<*>
                // Rounds the stored number to whole pixels for x and fixes y at 0; a stored 3.6
                // gives IntOffset(4, 0). p1 is ignored.
                IntOffset((offsetState.value as Number).toFloat().roundToInt(), 0)
            }

            // Cases 1 and 2 both use the "(this)" placeholder.
            1 -> dispatchingText(p1)
            2 -> dispatchingText(p1)
            3 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            4 -> {
                val bundle = p1 as Bundle
                // Builds a new controller on the Context and registers the compose and dialog
                // navigators before any saved state is applied.
                val controller: NavController = NavHostController(target as Context)
                val navigators = controller.navigatorProvider
                navigators.addNavigator(ComposeNavigator())
                navigators.addNavigator(DialogNavigator())
                // restoreState sets the Bundle's class loader before it reads any parcelable
                // array, so the Bundle can unmarshal the app's own Parcelable types.
                controller.restoreState(bundle)
                controller
            }
            5 -> {
                val navController: NavController = target as NavHostController
                // Back handling stays on while the effect is active and is turned off in
                // onDispose, so a screen that has left composition no longer takes back presses.
                navController.enableOnBackPressed(true)
                (p1 as DisposableEffectScope).onDispose { navController.enableOnBackPressed(false) }
            }
            6 -> {
                val data = p1 as LessonData?
                val viewModel = target as AiChatListViewModel
                // A null result still sets loading to false, so the list shows empty and does not
                // stay in the loading state.
                if (data == null) {
                    viewModel.lessons = emptyList()
                    viewModel.isLoading.value = false
                } else {
                    // Picks the list that matches the selected level's raw value; any other value
                    // falls back to data.beginner.
                    viewModel.lessons = when (viewModel.selectedLevel) {
                        UserLevelPath.BEGINNER.rawValue -> data.beginner
                        UserLevelPath.ELEMENTARY.rawValue -> data.elementary
                        UserLevelPath.INTERMEDIATE.rawValue -> data.intermediate
                        UserLevelPath.ADVANCED.rawValue -> data.advanced
                        else -> data.beginner
                    }
                    viewModel.isLoading.value = false
                }
                Unit
            }

            7 -> dispatchingText(p1)
            8 -> {
                val map = target as AbstractMap<*, *>
                val entry = p1 as Map.Entry<*, *>
                // An entry prints as key=value; a key or value that is the map itself prints as a
                // placeholder instead of calling its own toString.
                (if (entry.key === map) "(this Map)" else entry.key.toString()) + "=" +
                    (if (entry.value === map) "(this Map)" else entry.value.toString())
            }
            // Runs the stored no-argument function and returns its result; p1 is ignored.
            9 -> (target as Function0<*>).invoke()
            // p1 2 returns the third group, which is null if that group took no part in the match.
            10 -> (target as MatchGroupCollection)[(p1 as Number).toInt()]
            // The range includes both ends: 1..3 on "abcde" gives "bcd".
            11 -> (target as CharSequence).substring(p1 as IntRange)
            12 -> {
                invoke(p1 as Throwable?)
                Unit
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val create = target as (Throwable) -> Throwable
                val createdException = p1 as Throwable
                // If create throws, runCatching turns the failure into null.
                runCatching {
                    val result = create(createdException)
                    // The copy is kept only when its message equals the original's message or the
                    // original's toString(). For example, an original with message "x" and a copy
                    // with message "y" gives null.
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

    /**
     * Formats one element. The element is compared by identity with target, so a collection that
     * contains itself prints a placeholder instead of recursing; switchId 7 uses "(this
     * Collection)".
     */
    fun dispatchingText(item: Any?): CharSequence {
        return when (switchId) {
            1 -> if (item !== target) item.toString() else "(this)"
            2 -> if (item !== target) item.toString() else "(this)"
            else -> if (item !== target) item.toString() else "(this Collection)"
        }
    }

}
