/*
 * Six composable buttons that share one Material look: 10dp rounded corners, and an elevation that
 * rises when pressed. Each forwards its onClick to a Material Button unchanged and places a
 * content composable inside the Button's RowScope. GenerateButton is the only one with a coloured
 * background, taken from a color resource, and the only one that can disable itself, which it does
 * while loading is true. Some buttons fix their width to fill the parent, while others take a
 * caller-supplied modifier for size and placement.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.R

@Composable
fun AddLessonButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier alone sets size and position. Elevation goes from 2dp at rest to 6dp
    // when pressed, the same pair used by every white button in this file.
    Button(
        modifier = modifier,
        onClick = onClick,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 2.dp,
            pressedElevation = 6.dp
        ),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White
        )
    ) {
        // The Button's RowScope receiver is handed over as an ordinary argument, not used as a
        // receiver.
        AddLessonButtonText(this)
    }
}

@Composable
fun GenerateButton(buttonText: String, loading: Boolean, onClick: () -> Unit) {
    // enabled = !loading makes Material ignore taps and draw disabled colours while loading is
    // true. Elevation 4dp/8dp is higher than the other buttons, and the background uses
    // R.color.text, the same resource SaveListLabel uses as its text colour.
    Button(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        enabled = !loading,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 4.dp,
            pressedElevation = 8.dp
        ),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.text)
        )
    ) {
        // The content gets the same loading flag that disables the button, so one state change
        // updates both.
        ButtonContent(loading = loading, label = buttonText)
    }
}

@Composable
fun IconWordDetailsButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // This is the only button here that overrides Material's default contentPadding, using 12dp on
    // every side.
    Button(
        modifier = modifier,
        onClick = onClick,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 2.dp,
            pressedElevation = 6.dp
        ),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White
        ),
        contentPadding = PaddingValues(12.dp)
    ) {
        WordDetailsIcon(this)
    }
}

@Composable
fun SaveListButton(onClick: () -> Unit) {
    // fillMaxWidth(1f) is the same as fillMaxWidth(). The width cannot be changed because no
    // modifier parameter exists.
    Button(
        modifier = Modifier.fillMaxWidth(1f),
        onClick = onClick,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 2.dp,
            pressedElevation = 6.dp
        ),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White
        )
    ) {
        // with(SaveListLabel) puts the object in scope as dispatch receiver, so its
        // RowScope.Content extension can run with the Button's RowScope as extension receiver.
        with(SaveListLabel) { Content() }
    }
}

@Composable
fun SelectLevelButton(selectedLevel: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        modifier = modifier,
        onClick = onClick,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 2.dp,
            pressedElevation = 6.dp
        ),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White
        )
    ) {
        // selectedLevel is passed through unchanged as level.
        SelectLevelButtonLambda(level = selectedLevel)
    }
}

@Composable
fun SelectTopicButton(selectedTopic: String, onClick: () -> Unit) {
    // Always full width, like SaveListButton, since there is no modifier parameter.
    Button(
        modifier = Modifier.fillMaxWidth(1f),
        onClick = onClick,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 2.dp,
            pressedElevation = 6.dp
        ),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White
        )
    ) {
        SelectTopicButtonContent(topic = selectedTopic)
    }
}
