/*
 * Declared on RowScope, so it can only be called inside Row-style content such as a Button's.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melnolin.mesogjuhet.R

/** Teksti "OK" i butonit. */
@Composable
fun RowScope.LessonDetailsButtonLabel() {
    // Without a color argument, Text takes the ambient content color that the enclosing Button
    // provides.
    Text(
        text = stringResource(R.string.ok),
        fontWeight = FontWeight.Bold
    )
}
