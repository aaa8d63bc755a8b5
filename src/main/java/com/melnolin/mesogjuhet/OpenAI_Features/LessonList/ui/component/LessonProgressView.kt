/*
 * Draws one row that shows completed over total as text, next to a bar filled by their ratio; it
 * keeps no state and only reflects the two numbers it is given.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/** Progress header of the lesson list: completed of total, as text and as a bar. */
@Composable
fun LessonProgressView(completed: Int, total: Int) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("$completed/$total", style = MaterialTheme.typography.subtitle1, color = colorResource(R.color.text))
        // A total of 0 gives an empty bar instead of a division by zero, and 3 of 12 gives 0.25;
        // the weight lets the bar take all the width the text leaves.
        LinearProgressIndicator(
            progress = if (total > 0) completed.toFloat() / total else 0f,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.text)
        )
    }
}
