/*
 * Shows a small translate icon button that, when tapped, runs a suspending translate callback in a
 * coroutine, and shows a spinner in its place while loading is in progress. The caller owns the
 * loading flag. It must set the flag to true while translation runs and back to false afterwards,
 * since this composable only reads it.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import kotlinx.coroutines.launch

/**
 * Takes a loading flag, with its name spelled as given, and a suspend callback. Calling the
 * callback inside a coroutine lets it do network or other suspending work directly.
 */
@Composable
fun TranslationButton(
    isTransaltedLoading: Boolean,
    onTranslateClick: suspend () -> Unit,
    modifier: Modifier = Modifier
) {
    // The scope is tied to this composable's place in the composition, so a translation still
    // running is cancelled if the button leaves the screen.
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While loading, the button is not composed at all, so no further taps can start a second
        // translation.
        if (!isTransaltedLoading) {
            Button(
                onClick = {
                    coroutineScope.launch {
                        // This reads the flag value captured when this click lambda was composed,
                        // not a live value.
                        if(!isTransaltedLoading){
                            onTranslateClick()
                        }
                    }
                },
                modifier = Modifier.size(25.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = colorResource(R.color.text)
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 2.dp,
                    pressedElevation = 4.dp
                ),
                contentPadding = PaddingValues(5.dp)
            ) {
                // The icon fills the 25 dp button minus 5 dp padding on each side, leaving a 15 dp
                // drawing area.
                Icon(
                    painter = painterResource(
                        id = R.drawable.translate
                    ),
                    contentDescription = "Translate",
                    modifier = Modifier.fillMaxSize()
                )
            }
        } else {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = colorResource(R.color.text),
                strokeWidth = 2.dp
            )
        }
    }
}
