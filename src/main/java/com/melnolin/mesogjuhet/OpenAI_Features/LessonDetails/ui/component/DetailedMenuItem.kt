/*
 * A DropdownMenuItem row made of a 22 dp tinted icon, a 12 dp gap and a label, all in the text
 * color.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/** One row of the lesson menu: its icon and its label. */
@Composable
fun DetailedMenuItem(text: String, iconRes: Int, onClick: () -> Unit) {
    // The whole row is the tap target for onClick.
    DropdownMenuItem(onClick = onClick) {
        // No content description, because the label beside the icon already names the action.
        Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(22.dp), tint = colorResource(R.color.text))
        Spacer(Modifier.width(12.dp))
        Text(text, color = colorResource(R.color.text))
    }
}
