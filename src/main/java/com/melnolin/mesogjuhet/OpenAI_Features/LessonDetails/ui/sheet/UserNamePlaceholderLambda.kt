/*
 * Shows the your_name_placeholder string tinted with the fade color, wrapped as a no-argument
 * composable value, the shape a text field placeholder slot accepts.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.melnolin.mesogjuhet.R

internal val UserNamePlaceholderLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(
            id = R.string.your_name_placeholder
        ),
        color = colorResource(
            id = R.color.fade
        )
    )
}
