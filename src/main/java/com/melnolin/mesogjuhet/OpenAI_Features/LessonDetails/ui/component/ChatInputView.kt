/*
 * Draws the input bar under a lesson chat as a stateless composable. All state comes in as
 * parameters, such as typed text, recording flag, recognized speech, input-field visibility and
 * loading flags. Every tap or keyboard action goes back out through a callback, so the caller owns
 * the state and must recompose with new values. Exactly one of three layouts appears: a
 * completed-lesson row with restart and complete buttons, a voice mode centred on a record button,
 * or a typing mode with a text field. Voice and typing modes share one Box and switch on
 * showInputField through onToggleInputField.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnolin.mesogjuhet.R

/**
 * Several callbacks are reachable from more than one control: sendMessage fires from the send icon
 * and from the keyboard Done action, correctMessage is offered in both voice and typing modes, and
 * onToggleInputField sits in both modes to switch between them.
 */
@Composable
fun ChatInputView(
    userInput: String,
    onUserInputChange: (String) -> Unit,
    isRecording: Boolean,
    recognizedText: String,
    showInputField: Boolean,
    onToggleInputField: () -> Unit,
    toggleRecording: () -> Unit,
    sendMessage: () -> Unit,
    cleanMessage: () -> Unit,
    correctMessage: () -> Unit,
    chatMessageCount: Int,
    onRestartClick: () -> Unit,
    onCompleteClick: () -> Unit,
    isSavingOrUpdateLesson: Boolean,
    isLessonCompleted: Boolean,
    correctionLoading: Boolean,
) {


    // The if/else below emits only one child into this Column, either the completed-lesson Row or
    // the voice/typing Box, so the two never show together.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Show the Restart and Complete buttons once the lesson is completed
        if (isLessonCompleted) {
            // SpaceEvenly only spreads the unweighted children; the two weighted buttons take
            // whatever width the text and the optional spinner leave and split it equally.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The recognized speech text leads the completed row at its natural width, so a
                // long recognized string narrows both buttons.
                Text(recognizedText, style = MaterialTheme.typography.h6)
                // Both buttons are disabled while isSavingOrUpdateLesson is true, which keeps
                // restart or complete from being pressed again while a save is in progress.
                Button(
                    onClick = onRestartClick,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp),
                    enabled = !isSavingOrUpdateLesson,
                    elevation = ButtonDefaults.elevation(2.dp, 6.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                ) {
                    Icon(Icons.Default.RestartAlt, contentDescription = null)
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResource(R.string.restart_conversation))
                }
                Button(
                    onClick = onCompleteClick,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp),
                    enabled = !isSavingOrUpdateLesson,
                    elevation = ButtonDefaults.elevation(2.dp, 6.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                ) {
                    Icon(Icons.Default.CheckCircle, contentDescription = null)
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(stringResource(R.string.complete))
                }
                // The spinner is added at the end only during a save; being unweighted, it is
                // measured before the buttons and takes its width from them.
                if (isSavingOrUpdateLesson) {
                    CircularProgressIndicator(modifier = Modifier.padding(start = 8.dp))
                }
            }
        } else
            Box(
            modifier = Modifier.fillMaxWidth()
            ,contentAlignment = Alignment.Center

        ) {
            // In voice mode three children overlap in this Box: an edit button at the start,
            // correction and clear actions at the end, and the record column in the centre. The
            // two Rows both fill the width, so only their arrangement keeps the controls apart.
            if (!showInputField) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = onToggleInputField
                    ) {
                        // This block only renders when showInputField is false, so the Edit icon
                        // is what appears here.
                        Icon(
                            imageVector = if (showInputField) {
                                Icons.Default.Close
                            } else {
                                Icons.Default.Edit
                            },
                            "Toggle Input Field",
                            tint = colorResource(R.color.text)
                        )
                    }
                    // The weighted Spacer takes the remaining width, pinning the edit button to
                    // the start edge.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            // Correction and clean buttons aligned to the right when not typing or recording
            if (!showInputField && !isRecording && recognizedText.isNotEmpty()) {
                // Correction and clear only appear after recording has stopped and some speech was
                // recognized. For example, isRecording false with recognizedText "hello" shows
                // them, while isRecording true or an empty text hides them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The loading flag is passed along with the correction callback so the button
                    // can reflect a correction in progress.
                    RotatingIconButton( isLoading = correctionLoading, onClick = correctMessage)

                    // Clearing is delegated to the caller; the recognized text only disappears
                    // once the caller passes an empty recognizedText back in.
                    IconButton(onClick = cleanMessage) {
                        Icon(Icons.Default.Delete, "Clean", tint = colorResource(R.color.text))
                    }
                }
            }

            // Centered recording button and status logic
            if (!showInputField) {
                // Centred in the Box, this column overlays the start and end Rows.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The two flags are derived so at least one is always true. Idle with empty
                    // text gives isRecording=true, isPlaying=false. Recording gives both true.
                    // Stopped with text "hi" gives isRecording=false, isPlaying=true.
                    BouncingIconButton(

                        isRecording = isRecording || recognizedText.isEmpty(),
                        isPlaying = (isRecording || recognizedText.isNotEmpty()),
                        onClick = toggleRecording
                    )

                    // Text hint
                    if (isRecording && recognizedText.isEmpty()) {
                        // The hint shows only while recording before any speech has been
                        // recognized, and disappears as soon as the first recognized text arrives.
                        Text(
                            text = stringResource(R.string.start_speaking),
                            style = MaterialTheme.typography.caption.copy(fontSize = 10.sp),
                            color = colorResource(id = R.color.fade)
                        )
                    }
                }
            }

            // Input field and toggle button
            if (showInputField) {
                // Typing mode lays out toggle, field, correction and send in one row. The field is
                // weighted to fill the gap between the icons. Pressing the keyboard Done action
                // calls sendMessage exactly like the send icon, and neither path clears userInput
                // here.
                Row(
                    modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Toggle button
                    IconButton(
                        onClick = onToggleInputField
                    ) {
                        // Inside typing mode showInputField is true, so the Close icon is what
                        // appears, and tapping it returns to voice mode.
                        Icon(
                            imageVector = if (showInputField) {
                                Icons.Default.Close
                            } else {
                                Icons.Default.Edit
                            },
                            "Toggle Input Field",
                            tint = colorResource(R.color.text)
                        )
                    }

                    // Input field
                    TextField(
                        value = userInput,
                        onValueChange = onUserInputChange,
                        placeholder = { Text("") },
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { sendMessage() }),
                        modifier = Modifier.weight(1f),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = colorResource(R.color.text),
                            backgroundColor = Color.Transparent,
                            cursorColor = colorResource(R.color.text),
                            focusedIndicatorColor = colorResource(R.color.text),
                            unfocusedIndicatorColor = colorResource(R.color.text)
                        )
                    )
                    // Correction is offered next to the field as well, using the same loading flag
                    // and callback as in voice mode.
                    RotatingIconButton( isLoading = correctionLoading, onClick = correctMessage)


                    // Send button
                    IconButton(onClick = sendMessage) {
                        // The AutoMirrored send icon flips direction in right-to-left layouts.
                        Icon(Icons.AutoMirrored.Filled.Send, "Send", tint = colorResource(R.color.text))
                    }
                }
            }
        }
    }
}
