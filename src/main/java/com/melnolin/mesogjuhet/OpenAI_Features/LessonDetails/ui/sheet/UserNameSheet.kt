/*
 * Shows a bottom sheet where the user edits a stored name, saving each non-blank edit at once
 * through UserDefaultsManager. The caller owns visibility: showSheet decides whether the sheet is
 * composed, and nothing here sets it back to false. The local userName state starts from storage
 * and is refreshed each time showSheet turns true, so reopening shows the saved name rather than
 * an unsaved blank draft.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.UserDefaultsManager

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserNameSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    // remember keeps typed text across recompositions; the initial storage read happens only when
    // this composable first enters composition.
    var userName by remember { mutableStateOf(UserDefaultsManager.getUserName(context)) }

    // Re-read the saved name whenever the sheet opens
    LaunchedEffect(showSheet) {
        // The effect also runs on first composition and when showSheet turns false; this guard
        // skips the re-read in the closing case.
        if (showSheet) {
            userName = UserDefaultsManager.getUserName(context)
        }
    }

    if (showSheet){
        // Created only while shown, so the sheet state is discarded on close and starts fresh on
        // each opening.
        val sheetState = rememberModalBottomSheetState()

        // Swiping down or tapping outside calls onDismissRequest; the parent must then pass
        // showSheet as false, or the sheet stays composed.
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            // Content for the sheet
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(R.string.enter_your_name),
                    color = colorResource(R.color.text),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )

                OutlinedTextField(
                    value = userName,
                    onValueChange = { newValue ->
                        userName = newValue
                        if (newValue.isNotBlank()) {
                            // Each keystroke writes storage, but blank text never does: if "Ana"
                            // is stored and the field is cleared, storage keeps "Ana", and the
                            // next opening shows "Ana" again.
                            UserDefaultsManager.saveUserName(context, newValue)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Name") },
                    shape = RoundedCornerShape(8.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = colorResource(R.color.text),
                        unfocusedBorderColor = colorResource(R.color.fade),
                    )
                )
                // Leaves empty room below the text field.
                Spacer(modifier = Modifier.height(60.dp))
            }
        }
    }
}
