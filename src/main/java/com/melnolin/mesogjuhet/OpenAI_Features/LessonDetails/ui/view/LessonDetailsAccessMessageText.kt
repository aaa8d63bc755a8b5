/*
 * Renders one Compose Text with its string and color taken from resources.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.melnolin.mesogjuhet.R

/** Mesazhi për qasjen falas. */
@Composable
fun LessonDetailsAccessMessageText() {
    // No fontWeight is given, so the default weight applies, unlike the bold limit text.
    Text(
        text = stringResource(R.string.free_access_message),
        color = colorResource(R.color.normal)
    )
}
