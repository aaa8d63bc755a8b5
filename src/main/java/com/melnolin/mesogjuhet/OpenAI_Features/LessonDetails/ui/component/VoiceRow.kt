/*
 * Draws one tappable, full-width row for a voice choice: a gender icon, the teacher name, and a
 * tick at the far right when the row is selected. The row keeps no state of its own; the caller
 * passes isSelected and reacts to onClick, so the highlight changes only when the parent
 * recomposes it with a new flag.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.VoiceModel
import com.melnolin.mesogjuhet.R

@Composable
fun VoiceRow(
    voice: VoiceModel,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The female drawable is picked only when ssmlGender equals exactly "FEMALE"; any other
        // value, including a different letter case, falls back to the male drawable.
        Icon(
            painter = painterResource(
                id = if (voice.ssmlGender == "FEMALE") R.drawable.female_icon
                else R.drawable.male_icon
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (isSelected) colorResource(R.color.text) else Color.Gray
        )

        Spacer(modifier = Modifier.width(20.dp))

        Text(
            text = voice.teacherName,
            color = if (isSelected) colorResource(R.color.text) else Color.Gray,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
        )

        // The weighted spacer takes all width left after the icon and name, pushing the tick to
        // the right edge; without it the tick would sit directly after the name.
        Spacer(modifier = Modifier.weight(1f))

        if (isSelected) {
            Icon(
                painter = painterResource(R.drawable.test_perqindja_tick),
                contentDescription = "Selected",
                tint = colorResource(R.color.text)
            )
        }
    }
}
