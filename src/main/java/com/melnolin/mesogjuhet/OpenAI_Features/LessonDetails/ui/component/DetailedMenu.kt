/*
 * Renders a Compose dropdown of lesson settings and actions, one item for each callback it
 * receives. The caller owns all state: it passes the expanded flag and must reset it in onDismiss,
 * because the menu keeps nothing itself. Every item calls onDismiss first and then its own
 * callback, so the menu closes as the chosen sheet or action opens. The voice item depends on the
 * subscription flag.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.material.DropdownMenu
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melnolin.mesogjuhet.R

@Composable
fun DetailedMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onShowUserNameSheet: () -> Unit,
    onShowUserGoalSheet: () -> Unit,
    onShowVoiceSheet: () -> Unit,
    onShowVolumeSheet: () -> Unit,
    onShowSpeechSpeedSheet: () -> Unit,
    onShowLessonLengthSheet: () -> Unit,
    onShowHowToUseSheet: () -> Unit,
    onReportClick: () -> Unit,
    isSubscriptionActive: Boolean,
    modifier: Modifier = Modifier,
) {
    // Taps outside the menu or a back press also go to onDismiss, so that one callback is the only
    // path that closes the menu.
    DropdownMenu(
        modifier = modifier,
        expanded = expanded,
        onDismissRequest = onDismiss
    ) {
        // onDismiss runs before the sheet callback in every item, so the menu is asked to close
        // rather than stay open over the sheet.
        DetailedMenuItem(
            text = stringResource(R.string.enter_name),
            iconRes = R.drawable.profile_icon,
            onClick = {
                onDismiss()
                onShowUserNameSheet()
            }
        )

        Divider()

        DetailedMenuItem(
            text = stringResource(R.string.learning_goal),
            iconRes = R.drawable.star_inside_circle_icon,
            onClick = {
                onDismiss()
                onShowUserGoalSheet()
            }
        )

        Divider()

        // When isSubscriptionActive is false only the voice item is skipped, and the dividers on
        // both sides of it still render.
        if (isSubscriptionActive) {
            DetailedMenuItem(
                text = stringResource(R.string.select_voice),
                iconRes = R.drawable.voice_icon,
                onClick = {
                    onDismiss()
                    onShowVoiceSheet()
                }
            )
        }

        Divider()

        DetailedMenuItem(
            text = stringResource(R.string.adjust_volume),
            iconRes = R.drawable.volume_up_icon,
            onClick = {
                onDismiss()
                onShowVolumeSheet()
            }
        )

        Divider()

        DetailedMenuItem(
            text = stringResource(R.string.speech_speed_title),
            iconRes = R.drawable.speed_icon,
            onClick = {
                onDismiss()
                onShowSpeechSpeedSheet()
            }
        )

        Divider()

        DetailedMenuItem(
            text = stringResource(R.string.lesson_length),
            iconRes = R.drawable.ruler_iocn,
            onClick = {
                onDismiss()
                onShowLessonLengthSheet()
            }
        )

        Divider()

        // This item calls onReportClick instead of a sheet callback, so the caller decides what
        // reporting does.
        DetailedMenuItem(
            text = stringResource(R.string.report_content),
            iconRes = R.drawable.sad_icon,
            onClick = {
                onDismiss()
                onReportClick()
            }
        )

        Divider()

        // The final item has no divider after it.
        DetailedMenuItem(
            text = stringResource(R.string.how_to_use),
            iconRes = R.drawable.question_icon,
            onClick = {
                onDismiss()
                onShowHowToUseSheet()
            }
        )
    }
}
