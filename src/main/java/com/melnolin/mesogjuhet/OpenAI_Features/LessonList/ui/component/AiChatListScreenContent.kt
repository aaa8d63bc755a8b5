/*
 * Shows the lesson list held by the view model: a centered spinner while loading, otherwise a
 * scrolling column with an optional progress header, the standard lessons, then a titled section
 * of custom lessons. Each custom lesson can be swiped to reveal a delete action. Deleting goes
 * through ChatAiFirebase, and its callback asks the view model to load the lessons again. Lessons,
 * the loading flag and the selected level are all read from the view model. A LaunchedEffect keyed
 * on the scroll flag scrolls the list toward the end.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melnolin.mesogjuhet.Database.Firebase.ChatAiFirebase
import com.melnolin.mesogjuhet.Model.Lesson
import androidx.compose.ui.platform.LocalContext
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.GetLocalizedLevelKt.getLocalizedLevel
import com.melnolin.mesogjuhet.R

import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel.AiChatListViewModel

import unnamed.SwipeToRevealRow

@Composable
fun AiChatListScreenContent(
    viewModel: AiChatListViewModel,
    shouldScrollToBottom: Boolean,
    onLessonSelect: (Lesson) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()

    // The effect restarts only when shouldScrollToBottom changes, not when the lessons change. If
    // the list is empty at that moment, no scroll happens until the flag flips again.
    LaunchedEffect(shouldScrollToBottom) {
        if (shouldScrollToBottom && viewModel.lessons.isNotEmpty()) {
            // The target is the last index of the full lesson list, used as an item position in
            // the LazyColumn.
            listState.animateScrollToItem(viewModel.lessons.lastIndex)
        }
    }

    // While the flag is true, the spinner replaces the whole list, so no rows or headers are
    // composed.
    if (viewModel.isLoading.value) {
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = colorResource(R.color.text))
        }
    } else {
        // A null isCustomLesson counts as standard, so every lesson falls into exactly one of the
        // two groups.
        val standardLessons = viewModel.lessons.filter { it.isCustomLesson != true }
        val customLessons = viewModel.lessons.filter { it.isCustomLesson == true }
        // The count covers both groups. For example, 3 completed out of 10 lessons gives a header
        // with completed = 3 and total = 10.
        val completedCount = viewModel.lessons.count { it.completed }
        val total = viewModel.lessons.size

        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = listState
        ) {
            // With zero completed lessons the header is left out entirely, even when lessons
            // exist.
            if (completedCount > 0) {
                item {
                    LessonProgressView(
                        completed = completedCount,
                        total = total
                    )
                }
            }

            // Rows are addressed by position only, with no stable keys, and each one is followed
            // by an inset divider.
            items(standardLessons.size) { index ->
                val lesson = standardLessons[index]
                LessonRowView(
                    lesson = lesson,
                    onLessonSelect = onLessonSelect,
                    viewModel = viewModel
                )
                TabRowDefaults.Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp),
                    thickness = 0.3.dp,
                    color = colorResource(R.color.fade)
                )
            }

            if (customLessons.isNotEmpty()) {
                item {
                    // The section title formats the localized name of the view model's selected
                    // level into the string resource.
                    Text(
                        text = stringResource(R.string.custom_lessons_section, getLocalizedLevel(LocalContext.current, viewModel.selectedLevel)),
                        style = MaterialTheme.typography.subtitle1,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(R.color.text),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                    )
                    TabRowDefaults.Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp),
                        thickness = 0.3.dp,
                        color = colorResource(R.color.fade)
                    )
                }

                // Custom rows sit inside SwipeToRevealRow with a reveal width of 150f. The delete
                // handler passes the application context, the lesson and the selected level to the
                // local JSON delete.
                items(customLessons.size) { index ->
                    val lesson = customLessons[index]
                    // Custom lessons can be swiped to reveal a delete action
                    SwipeToRevealRow(
                        lesson = lesson,
                        revealWidth = 150f,
                        onDeleteClicked = {
                            ChatAiFirebase.deleteLessonFromLocalJSON(
                                viewModel.getApplication<Application>(),
                                lesson,
                                viewModel.selectedLevel,
                                object : ChatAiFirebase.SaveLessonCallback {
                                    override fun onComplete(success: Boolean) {
                                        // The success flag is not checked, so loadLessons runs
                                        // after both success and failure.
                                        viewModel.loadLessons()
                                    }
                                }
                            )
                        }
                    ) {
                        LessonRowView(
                            lesson = lesson,
                            onLessonSelect = onLessonSelect,
                            viewModel = viewModel
                        )
                    }
                }
            }

            item {
                // A trailing 16dp gap keeps the last row from sitting flush against the bottom
                // edge.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
