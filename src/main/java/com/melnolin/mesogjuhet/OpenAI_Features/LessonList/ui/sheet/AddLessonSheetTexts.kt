/*
 * Defines composable lambdas that draw fixed texts read from string and color resources, so
 * callers can hand them over as slot content. The placeholders use the fade color, while the
 * labels and title use the text color.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melnolin.mesogjuhet.R

internal val TopicPlaceholder: @Composable () -> Unit = {
    Text(stringResource(id = R.string.enter_topic_placeholder), color = colorResource(R.color.fade))
}
internal val DetailsPlaceholder: @Composable () -> Unit = {
    Text(stringResource(id = R.string.provide_additional_details_placeholder), color = colorResource(R.color.fade))
}
/**
 * The RowScope receiver lets this fill a content slot that runs inside a Row, such as a button's.
 * With softWrap off, maxLines 1 and ellipsis overflow, a long translation stays on one line and is
 * cut with an ellipsis.
 */
internal val SaveLessonLabel: @Composable() (RowScope.() -> Unit) = {
    Text(
        stringResource(id = R.string.save_lesson),
        modifier = Modifier.padding(4.dp),
        color = colorResource(R.color.text),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1
    )
}
/**
 * Has the same receiver type as SaveLessonLabel, but keeps the default size, weight and wrapping.
 */
internal val OkLabel: @Composable() (RowScope.() -> Unit) = {
    Text(stringResource(id = R.string.ok), color = colorResource(R.color.text))
}
/**
 * The size is set here, not inherited, so the title stays 16sp and bold in any slot.
 */
internal val ErrorTitle: @Composable () -> Unit = {
    Text(stringResource(id = R.string.error), color = colorResource(R.color.text), fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
