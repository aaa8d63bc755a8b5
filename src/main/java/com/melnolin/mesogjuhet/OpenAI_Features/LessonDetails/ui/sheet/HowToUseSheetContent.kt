/*
 * Builds a static help sheet: a centered question icon and intro line, then two divided sections
 * for the microphone and the menu. Each section has a title row with a small picture, followed by
 * one body line per instruction. All text, pictures and tint come from app resources, so the shown
 * wording follows the resource files, and nothing here holds state or reacts to input. The lambda
 * has a ColumnScope receiver, so it can only be invoked where a column scope is supplied, such as
 * a sheet's content slot.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * Top padding is 0dp and bottom padding is 50dp, so the content starts right under whatever sits
 * above it in the caller's column and keeps a 50dp gap below the last instruction.
 */
internal val HowToUseSheetContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 50.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // align overrides the column's Start alignment for this child only. That centers the 30dp
        // icon while the section blocks below stay left aligned.
        Icon(
            painter = painterResource(
                id = R.drawable.question_icon
            ),
            contentDescription = "Help Icon",
            modifier = Modifier
                .size(30.dp)
                .align(Alignment.CenterHorizontally),
            tint = colorResource(
                id = R.color.text
            )
        )

        // The 20dp horizontal padding narrows the width the intro text can wrap in. The padding is
        // applied before align, so the centered block includes it.
        Text(
            text = stringResource(
                id = R.string.how_to_use_instruction_main
            ),
            modifier = Modifier
                .padding(
                    horizontal = 20.dp,
                    vertical = 10.dp,
                )
                .align(
                    alignment = Alignment.CenterHorizontally
                ),
            style = MaterialTheme.typography.bodyMedium
        )

        // A divider comes before each of the two section blocks, which splits the intro from the
        // microphone section and that section from the menu section. No divider follows the last
        // one.
        Divider()

        // Section blocks add 16dp to the outer 16dp, so titles sit 32dp from the sheet edge and
        // the body lines, with their own 10dp, sit 42dp in.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 10.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // CenterVertically lines the title text up with the middle of the taller picture
            // beside it.
            Row(
                modifier = Modifier
                    .padding(
                        bottom = 10.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(
                        id = R.string.how_to_use_microphone_title
                    ),
                    style = MaterialTheme.typography.titleSmall
                )

                // size comes before padding, so the 10dp start gap is taken out of the 30dp box.
                // That leaves 20dp by 30dp for the rounded, lightly shadowed surface and the mic
                // test image inside it.
                Surface(
                    modifier = Modifier
                        .size(30.dp)
                        .padding(
                            start = 10.dp
                        ),
                    shape = RoundedCornerShape(
                        size = 5.dp,
                    ),
                    color = MaterialTheme.colorScheme.surface,
                    shadowElevation = 1.dp,
                    content = HowToUseMicTestLambda
                )
            }

            // Each instruction is its own Text with only horizontal padding, so lines stack with
            // no vertical gap and appear in call order. Adding a step means adding another Text at
            // the wanted position.
            Text(
                text = stringResource(
                    id = R.string.how_to_use_tap_microphone
                ),
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                    ),
                style = MaterialTheme.typography.bodySmall
            )

            Text(
                text = stringResource(
                    id = R.string.how_to_use_speak_clearly
                ),
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                    ),
                style = MaterialTheme.typography.bodySmall
            )
        }

        Divider()

        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 10.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Same title row layout as the microphone section, but with a plain image instead of
            // one wrapped in a surface.
            Row(
                modifier = Modifier
                    .padding(
                        bottom = 10.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(
                        id = R.string.how_to_use_menu_overview_title
                    ),
                    style = MaterialTheme.typography.titleSmall
                )

                // With the same size-then-padding order, the 35dp box keeps 25dp by 35dp for the
                // menu picture after the 10dp start gap.
                Image(
                    painter = painterResource(
                        id = R.drawable.open_menu
                    ),
                    contentDescription = "Menu Overview",
                    modifier = Modifier
                        .size(35.dp)
                        .padding(start = 10.dp)
                )
            }

            // Six body lines follow under the menu title, shown in call order from the name step
            // down to the lesson length step.
            Text(
                text = stringResource(
                    id = R.string.how_to_use_enter_your_name
                ),
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                    ),
                style = MaterialTheme.typography.bodySmall
            )

            Text(
                text = stringResource(
                    id = R.string.how_to_use_set_learning_goal
                ),
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                    ),
                style = MaterialTheme.typography.bodySmall
            )

            Text(
                text = stringResource(
                    id = R.string.how_to_use_select_voice
                ),
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                    ),
                style = MaterialTheme.typography.bodySmall
            )

            Text(
                text = stringResource(
                    id = R.string.how_to_use_adjust_volume
                ),
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                    ),
                style = MaterialTheme.typography.bodySmall
            )

            Text(
                text = stringResource(
                    id = R.string.how_to_use_set_speech_speed
                ),
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                    ),
                style = MaterialTheme.typography.bodySmall
            )

            Text(
                text = stringResource(
                    id = R.string.how_to_use_adjust_lesson_length
                ),
                modifier = Modifier
                    .padding(
                        horizontal = 10.dp,
                    ),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
