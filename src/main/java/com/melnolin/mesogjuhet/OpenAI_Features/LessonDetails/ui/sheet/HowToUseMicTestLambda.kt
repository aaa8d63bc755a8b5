/*
 * Draws the mic_test drawable as a small image. It is stored as a composable value so the help
 * sheet can pass it straight into a Surface content slot.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * Size is applied before padding, so the 1dp on each side comes out of the 25dp box, leaving 23dp
 * of width for the image.
 */
internal val HowToUseMicTestLambda: @Composable () -> Unit = {
    Image(
        painter = painterResource(
            id = R.drawable.mic_test
        ),
        contentDescription = "Microphone Test",
        modifier = Modifier
            .size(25.dp)
            .padding(horizontal = 1.dp)
    )
}
