/*
 * Shows a modal bottom sheet where the user either types a topic of up to 30 characters or picks
 * one from a list of string-resource topics. The typed text is hoisted: every accepted keystroke
 * and every list tap goes out through onTopicSelected, and the caller feeds the value back as
 * selectedTopic. Four checkboxes choose which PhraseTopics lists fill the list. kategoriaActivity
 * pre-ticks one of them when the sheet opens. Picking from the list or pressing the icon button
 * reports a choice and then asks the caller to dismiss.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnolin.mesogjuhet.R
import unnamed.PhraseTopics

/**
 * showSheet is read but never changed here, so the caller must set it false from onDismissRequest
 * for the sheet to go away; onTopicSelected is called both for live edits and for final choices.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectTopicSheet(
    showSheet: Boolean,
    onDismissRequest: () -> Unit,
    selectedTopic: String,
    onTopicSelected: (String) -> Unit,
    kategoriaActivity : String
) {
    // Captured during composition because the list button's onClick lambda is not composable, so
    // it cannot use stringResource and resolves the resource through this context instead.
    val context = LocalContext.current

    // While false nothing below is composed, so the remembered checkbox states are dropped and
    // start again from false on the next opening.
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = { onDismissRequest() },
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    text = stringResource(R.string.select_topic),
                    color = colorResource(id = R.color.text),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                // The text field takes weight 1f so it fills whatever width the icon button and
                // the 8 dp spacer leave free.
                Row(modifier = Modifier.fillMaxWidth(),verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = selectedTopic,
                        onValueChange = { newText -> if(newText.length<=30) onTopicSelected(newText) },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(text = stringResource(R.string.select_topic)) },
                        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                        singleLine = true
                    )
                    Spacer(Modifier.width(8.dp))
                    Button(
                        onClick = { if(selectedTopic.isNotEmpty()) onTopicSelected(selectedTopic); onDismissRequest() },
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.text),
                            contentColor = Color.White
                        ),
                    ) {
                        Icon(
                            modifier = Modifier.size(30.dp),
                            imageVector = Icons.Filled.AutoAwesome,
                            contentDescription = "Check"
                        )
                    }
                }

                // These four flags live only inside the sheet's composition and are not reported
                // to the caller; they only decide which topics are listed.
                var phrasesChecked by remember { mutableStateOf(false) }
                var wordsChecked by remember { mutableStateOf(false) }
                var grammarChecked by remember { mutableStateOf(false) }
                var conversationsChecked by remember { mutableStateOf(false) }

                // Runs after the first composition and again whenever kategoriaActivity changes;
                // it only ever sets a flag to true, so a box ticked by an earlier value stays
                // ticked, and a value outside the four cases leaves every box clear.
                LaunchedEffect(kategoriaActivity) {
                    when (kategoriaActivity) {
                        "gramatika" -> grammarChecked = true
                        "bisedat" -> conversationsChecked = true
                        "fjali" -> phrasesChecked = true
                        "alfabeti" -> wordsChecked = true
                    }
                }

                // The four checkbox columns are spread evenly across the row, each with its label
                // underneath.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // Unticking every box does not empty the list, because the filter below
                        // falls back to all four lists in that case.
                        Checkbox(
                            checked = phrasesChecked,
                            onCheckedChange = { phrasesChecked = it },
                            colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.text))
                        )
                        Text(text = stringResource(R.string.fjalitmain),
                            fontSize = 12.sp)
                    }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Checkbox(
                            checked = wordsChecked,
                            onCheckedChange = { wordsChecked = it },
                            colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.text))
                        )
                        Text(text = stringResource(R.string.fjaletmain),
                            fontSize = 12.sp)
                    }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Checkbox(
                            checked = grammarChecked,
                            onCheckedChange = { grammarChecked = it },
                            colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.text))
                        )
                        Text(text = stringResource(R.string.gramatikamain),
                            fontSize = 12.sp)
                    }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        Checkbox(
                            checked = conversationsChecked,
                            onCheckedChange = { conversationsChecked = it },
                            colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.text))
                        )
                        Text(text = stringResource(R.string.bisedatmamin),
                            fontSize = 12.sp)
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                TabRowDefaults.Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = Color.Gray.copy(alpha = 0.1f)
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Recomputed only when one of the checkboxes changes
                val filteredTopics = remember(phrasesChecked,wordsChecked,grammarChecked,conversationsChecked) {
                    // The lists are joined in a fixed order: phrases, words, grammar,
                    // conversations, whatever order the boxes were ticked in; for example, ticking
                    // grammar and then phrases gives phrases followed by grammar.
                    var topics = listOf<Int>()
                    if(phrasesChecked) topics= topics+PhraseTopics.phrases
                    if(wordsChecked) topics= topics+PhraseTopics.words
                    if(grammarChecked) topics= topics+PhraseTopics.grammar
                    if(conversationsChecked) topics= topics+PhraseTopics.conversations
                    // With no box ticked, the result is the same as with all four ticked; an ID
                    // present in two lists shows up twice in the list.
                    if(!phrasesChecked&&!wordsChecked&&!grammarChecked&&!conversationsChecked)
                        topics = PhraseTopics.phrases+PhraseTopics.words+PhraseTopics.grammar+PhraseTopics.conversations
                    topics
                }

                LazyColumn{
                    // Items have no keys, so each row is identified only by its position in
                    // filteredTopics.
                    items(filteredTopics.size) { index ->

                        val topic = filteredTopics[index]

                        // The Int is a string resource ID, and the localized text, not the ID, is
                        // what the caller receives, just before the dismiss request.
                        Button(
                            onClick = {
                                onTopicSelected(context.getString(topic))
                                onDismissRequest()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 4.dp)
                                .height(50.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorResource(R.color.white),
                                contentColor = colorResource(R.color.text)
                            ),
                            elevation = ButtonDefaults.buttonElevation(
                                defaultElevation = 1.dp,
                                pressedElevation = 2.dp
                            )
                        ) {
                            // Uses the same resource as the click handler, so the label matches
                            // the text sent; a long label is cut to one line with an ellipsis
                            // inside the 50 dp high button.
                            Text(text = stringResource(topic),
                                fontWeight = FontWeight.Bold,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1)
                        }
                    }
                }
            }
        }
    }
}
