/*
 * Shows the learning goals in a modal bottom sheet and puts a tick on the one stored in user
 * defaults. A tap saves that goal's id and then calls the caller's dismiss callback, so choosing a
 * goal and closing the sheet always happen together. The caller can re-read the stored goal in
 * that callback.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import unnamed.LearningGoalData

/** Lists the learning goals; a tap stores the chosen one and closes the sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserGoalSheet(showUserGoalSheet: Boolean, dismissUserGoalSheet: () -> Unit) {
    // Returning early removes the sheet from composition, so each opening starts fresh.
    if (!showUserGoalSheet) return
    val context = LocalContext.current
    // Read once per composition. The tick does not move on a tap, since the tap closes the sheet
    // anyway.
    val current = UserDefaultsManager.getUserGoal(context)
    ModalBottomSheet(
        onDismissRequest = dismissUserGoalSheet,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Text(stringResource(R.string.learning_goal), color = colorResource(R.color.text), fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(horizontal = 16.dp))
        LazyColumn(Modifier.padding(bottom = 30.dp)) {
            items(LearningGoalData.learningGoals) { goal ->
                Row(Modifier.fillMaxWidth().clickable {
                    // Saving comes before dismissing, so a dismiss handler that reads the goal
                    // sees the new id.
                    UserDefaultsManager.saveUserGoal(context, goal.id)
                    dismissUserGoalSheet()
                }.padding(16.dp)) {
                    Text(stringResource(goal.labelRes), color = colorResource(R.color.text), modifier = Modifier.weight(1f))
                    // Rows are matched by id, so a stored id outside the list ticks no row. The
                    // text's weight pushes the tick to the row's end.
                    if (goal.id == current) Icon(painterResource(R.drawable.test_perqindja_tick), "Selected", tint = colorResource(R.color.text))
                    else Spacer(Modifier)
                }
            }
        }
    }
}
