/*
 * Shows a modal bottom sheet where the user names a list and saves it, and it is composed only
 * while showSheet is true. The name is hoisted state: the sheet displays enteredListName and
 * reports each edit through onListNameChange, so the caller must feed the updated value back for
 * typing to appear. The save button passes the current name to onSave and then calls
 * onDismissRequest, which is the same callback used when the user swipes the sheet away or taps
 * outside it.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.R

/**
 * The function keeps no remembered state, so every visible value comes from the parameters on each
 * recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SaveListSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit,
    enteredListName: String,
    onListNameChange: (String) -> Unit,
    onSave: (String) -> Unit
) {
    // When showSheet turns false, the sheet leaves composition entirely. The typed name survives
    // because it lives with the caller.
    if (showSheet) {
        // onDismissRequest does not hide the sheet by itself. The caller has to set showSheet to
        // false in it, both here and after a save.
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            shape = RoundedCornerShape(topStart = 8.dp, topEnd = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.enter_name_of_the_list),
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth(),
                    color = colorResource(R.color.text),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
                // The three weighted spacers split any leftover column height in the ratio 0.1 :
                // 0.1 : 1, so most of the free space falls below the button.
                Spacer(modifier = Modifier.weight(0.1f))
                // An edit that would exceed the limit is dropped whole rather than cut short. For
                // example, pasting text that would make the name 35 characters long leaves the
                // previous value unchanged.
                OutlinedTextField(
                    value = enteredListName,
                    onValueChange = {
                        // List names are limited to 30 characters
                        if(it.length <= 30) onListNameChange(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp),
                    label = {
                        Text(text = stringResource(R.string.enter_name_of_the_list))
                    },
                    singleLine = true
                )
                Text(
                    text = stringResource(R.string.create_list_generate_words_message),
                    modifier = Modifier
                        .padding(horizontal = 30.dp, vertical = 8.dp),
                    color = colorResource(R.color.fade),
                    style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.weight(0.1f))
                // The button is enabled for any non-empty name, including one made only of spaces.
                Button(
                    onClick = {
                        onSave(enteredListName)
                        onDismissRequest()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp),
                    enabled = enteredListName.isNotEmpty(),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 2.dp,
                        pressedElevation = 6.dp
                    ),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    )
                ) {
                    // The empty contentDescription leaves the icon unlabelled for accessibility
                    // services, and the text beside it names the action.
                    Icon(
                        painter = painterResource(id = R.drawable.save),
                        contentDescription = "",
                        modifier = Modifier.padding(end = 5.dp, top = 2.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.save_list),
                        color = colorResource(R.color.text),
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
