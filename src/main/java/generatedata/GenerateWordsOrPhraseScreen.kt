/*
 * Draws the generation screen from the view model's state and sends each user action back to it.
 * Three sheet flags kept in remember open the topic, level and save sheets. Picking a topic fills
 * selectedTopic and triggers a generation at once. Generated rows feed play and item selection,
 * and saving hands the typed name to saveList.
 */
package generatedata

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.sp
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet.SaveListSheet
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet.SelectLevelSheet
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet.SelectTopicSheet
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.GetLocalizedLevelKt.getLocalizedLevel
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.ui.view.SubscriptionBottomSheet
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import unnamed.GenerateButton
import unnamed.GenerateWordsActionLambda
import unnamed.GeneratedListHeader
import unnamed.LearningGoalData
import unnamed.SaveListButton
import unnamed.SelectLevelButton
import unnamed.SelectTopicButton

/** Topic and level, generate, the generated list with play and selection, and save as a user list. */
@Composable
fun GenerateWordsOrPhraseScreen(
    onNavigateBack: () -> Unit,
    kategoriaActivity: String,
    viewModel: GenerateWordsOrPhraseViewModel
) {
    val context = LocalContext.current
    // This is written on every recomposition, so generating and saving always use this screen's
    // category.
    viewModel.kategoriaActivity = kategoriaActivity
    // The sheet flags are held by remember, not by the view model, so they reset when the screen
    // leaves composition.
    var showTopicSheet by remember { mutableStateOf(false) }
    var showLevelSheet by remember { mutableStateOf(false) }
    var showSaveSheet by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.kthehu))
            }
            Text(stringResource(R.string.generate_words_title), color = colorResource(R.color.text), fontWeight = FontWeight.Bold, fontSize = 18.sp)
        }
        SelectTopicButton(selectedTopic = viewModel.selectedTopic, onClick = { showTopicSheet = true })
        // The level is stored as a raw key and shown here in localized form.
        SelectLevelButton(selectedLevel = getLocalizedLevel(context, viewModel.selectedLevel), onClick = { showLevelSheet = true }, modifier = Modifier.fillMaxWidth())
        // One action-lambda class serves three actions on this screen, told apart by the second
        // argument: 1 for this button, 0 after a topic is picked, and 2 when the subscription
        // sheet is dismissed.
        GenerateButton(buttonText = stringResource(R.string.generate), loading = viewModel.isLoading, onClick = GenerateWordsActionLambda(viewModel, 1))
        GeneratedListHeader(viewModel)
        LazyColumn(Modifier.weight(1f)) {
            // Reading the state list subscribes the screen, so items appear as they are added.
            // Each row's checked state is remembered per item and starts from item.isChecked.
            items(viewModel.generatedList.toList()) { item ->
                var checked by remember(item) { mutableStateOf(item.isChecked) }
                // Tapping a row plays only that item.
                Row(Modifier.fillMaxWidth().clickable { viewModel.play(item) }, verticalAlignment = Alignment.CenterVertically) {
                    // The local state redraws the box. setIsChecked stores the choice on the item,
                    // where saveList reads it.
                    Checkbox(checked = checked, onCheckedChange = { checked = it; item.setIsChecked(it) })
                    Column(Modifier.weight(1f)) {
                        Text(item.foreignW, fontWeight = FontWeight.Bold, color = colorResource(R.color.text))
                        Text(item.nativeW, fontSize = 13.sp)
                    }
                    Icon(Icons.Default.PlayArrow, contentDescription = stringResource(R.string.degjo))
                }
            }
        }
        // The save button appears only when the list has items.
        if (viewModel.generatedList.isNotEmpty()) SaveListButton(onClick = { showSaveSheet = true })
    }

    // Picking a topic stores it, then invokes the action lambda with 0.
    SelectTopicSheet(
        showSheet = showTopicSheet,
        onDismissRequest = { showTopicSheet = false },
        selectedTopic = viewModel.selectedTopic,
        onTopicSelected = {
            viewModel.selectedTopic = it
            GenerateWordsActionLambda(viewModel, 0).invoke()
        },
        kategoriaActivity = kategoriaActivity
    )
    // The sheet reports a raw level key, which is stored as is; only the button shows it
    // localized.
    SelectLevelSheet(
        isVisible = showLevelSheet,
        onDismiss = { showLevelSheet = false },
        levels = LearningGoalData.levelKeys,
        selected = { viewModel.selectedLevel = it }
    )
    // The typed name lives in the view model and is cleared after a successful save. The table
    // name or null that saveList returns is dropped here, and saveList itself shows the toast when
    // all six tables are taken.
    SaveListSheet(
        showSheet = showSaveSheet,
        onDismissRequest = { showSaveSheet = false },
        enteredListName = viewModel.listName,
        onListNameChange = { viewModel.listName = it },
        onSave = { viewModel.saveList(it) }
    )
    // The sheet is composed only while the view model's flag is true, and dismissing it invokes
    // the action lambda with 2.
    if (viewModel.showSubscriptionSheet) SubscriptionBottomSheet(onDismissRequest = GenerateWordsActionLambda(viewModel, 2))
}
