package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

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
                // counterX to 3.0f.
                val value = (prev as Number).toFloat()
                (next as Number).toFloat()
                @Suppress("UNCHECKED_CAST")
                val counterX = owner as MutableState<Float>
                counterX.value = value
                Unit
            }
            1 -> {
                val c1 = prev as Composer
                val c2 = (next as Number).toInt()
                // Same skip check as a compiled composable lambda
                if ((c2 and 0xb) == 2 && c1.skipping) {
                    c1.skipToGroupEnd()
                } else {
                    // Runs the entry's content with the entry, the composer and changed flags 8.
                    val entry = owner as s1.h_2
                    (entry.b as t1.d_2).p.invoke(entry, c1, 8)
                }
                Unit
            }
            else -> {
                // Fold step over context elements. It adds 1 for each element whose key matches
                // the same instance in owner's map.
                val acc = (prev as Number).toInt()
                val element = next as l6.f_2
                val key = element.key
                val thisNext = (owner as h7.y_2).b.get(key)

                if (key === h5.e_2.b) {
                    val collectJob = thisNext as d7.b1_2?
                    var emissionParentJob: d7.b1_2? = element as d7.b1_2
                    // Walk up past scope coroutines until the collecting job (or the root) is reached
                    while (emissionParentJob != null) {
                        if (emissionParentJob === collectJob || emissionParentJob !is i7.s_2) {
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
