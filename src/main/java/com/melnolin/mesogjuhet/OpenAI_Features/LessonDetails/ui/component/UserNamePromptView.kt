/*
 * A light-blue rounded row holding a weighted prompt, a compact button and a small close icon. It
 * keeps no state, so setting a name and dismissing are left to the two callbacks. The caller also
 * decides when the row stops showing.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/** Banner asking for the learner's name, which the tutor uses; it opens the name sheet. */
@Composable
fun UserNamePromptView(onClickSetName: () -> Unit, onDismiss: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 1.dp)
            .background(Color(0xFFE3F2FD), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(R.string.enter_your_name), color = colorResource(R.color.normal),
            style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f).padding(end = 5.dp))
        Button(
            onClick = onClickSetName,
            modifier = Modifier.padding(end = 10.dp).height(32.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.text), contentColor = Color.White),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
        ) { Text(stringResource(R.string.enter_name)) }
        // Its tap area is only the 18 dp icon itself.
        Icon(painterResource(R.drawable.close_button_img), "Dismiss Name Prompt", tint = colorResource(R.color.text),
            modifier = Modifier.size(18.dp).clickable(onClick = onDismiss))
    }
}
