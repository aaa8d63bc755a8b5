/*
 * Places two buttons of equal width side by side: the first shows the caller's text and calls
 * onSave, with its colors swapped once isSaved is true, and the second has a fixed label and calls
 * onOpen.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/** Save (labelled text, filled once the word is saved) and open the saved word details. */
@Composable
fun SaveAndOpenButtons(isSaved: Boolean, text: String, onSave: () -> Unit, onOpen: () -> Any) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // When saved, the text color fills the button and its label turns white; unsaved is the
        // reverse, so the two states look clearly different.
        Button(
            onClick = onSave,
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (isSaved) colorResource(R.color.text) else Color.White,
                contentColor = if (isSaved) Color.White else colorResource(R.color.text)
            )
        ) { Text(text) }
        // onOpen returns Any, so it is wrapped in a lambda to fit the Unit-returning onClick, and
        // its result is dropped.
        OutlinedButton(onClick = { onOpen() }, modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.open_saved_words), color = colorResource(R.color.text))
        }
    }
}
