/*
 * Renders one bold Compose Text whose string and color both come from app resources.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melnolin.mesogjuhet.R

/** Teksti që thotë se limiti i qasjes falas është arritur. */
@Composable
fun LessonDetailsAccessLimitText() {
    // Font size and style are left to the Text defaults; only weight and color are set here.
    Text(
        text = stringResource(R.string.free_access_limit_reached),
        color = colorResource(R.color.text),
        fontWeight = FontWeight.Bold
    )
}
