/*
 * Shows a bottom sheet where the user picks a lesson length of 10, 15, 20 or 25 with a slider,
 * starting from the value UserDefaultsManager.getLessonLength returns. Each slider change is
 * snapped to the nearest option by snapToStep and held in local state. That state drives the
 * caption built by lessonLengthDescription. The value is written back through
 * UserDefaultsManager.saveLessonLength only when a drag or tap ends, not on every change. The
 * caller decides visibility through showSheet and is expected to hide the sheet from
 * onDismissRequest.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import kotlin.math.abs

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LessonLengthSheet(showSheet: Boolean, onDismissRequest: () -> Unit) {
    val context = LocalContext.current
    val lengthOptions = listOf(10, 15, 20, 25)
    // This is remembered before the showSheet check, so the stored length is read once while this
    // composable stays in composition, not again each time the sheet reopens.
    var selectedLessonLength by remember { mutableStateOf(UserDefaultsManager.getLessonLength(context)) }

    // Returning here skips the sheet state below, so a fresh sheet state is created each time the
    // sheet is shown again.
    if (!showSheet) return

    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 30.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.adjust_lesson_length),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                color = colorResource(R.color.text),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            Text(
                text = stringResource(R.string.selected_length, lessonLengthDescription(context, selectedLessonLength)),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )

            // With valueRange 10..25 and steps = 2, the track has four stops, 10, 15, 20 and 25,
            // matching lengthOptions. snapToStep keeps the state an exact option even for a
            // fractional value: for example, 19.99f truncates to 19 and snaps to 20.
            Slider(
                value = selectedLessonLength.toFloat(),
                onValueChange = { new ->
                    val snapped = snapToStep(new.toInt(), lengthOptions)
                    selectedLessonLength = snapped
                },
                valueRange = 10f..25f,
                steps = lengthOptions.size - 2,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                onValueChangeFinished = {
                    UserDefaultsManager.saveLessonLength(context, selectedLessonLength)
                },
                colors = SliderDefaults.colors(
                    thumbColor = colorResource(R.color.text),
                    activeTrackColor = colorResource(R.color.text)
                )
            )
        }
    }
}

@Composable
private fun lessonLengthDescription(context: Context, length: Int): String {
    // Any other value, such as a stored length that is not one of the options, gets the normal
    // label.
    return when (length) {
        10 -> context.getString(R.string.length_short)
        15 -> context.getString(R.string.length_normal)
        20 -> context.getString(R.string.length_long)
        25 -> context.getString(R.string.length_very_long)
        else -> context.getString(R.string.length_normal)
    }
}

// Picks the option closest to the value, or 15 when there are no options.
private fun snapToStep(value: Int, options: List<Int>): Int {
    // For example, a value of 17 gives distances 7, 2, 3 and 8, so 15 is chosen. On an exact tie,
    // the earlier option in the list wins.
    return options.minByOrNull { abs(it - value) } ?: 15
}
