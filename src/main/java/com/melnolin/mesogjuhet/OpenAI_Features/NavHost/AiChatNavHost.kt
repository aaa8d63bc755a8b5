/*
 * Shows a lesson list and a lesson-details screen inside one navigation graph. Choosing a lesson
 * pushes a route carrying its lessonNumber, and the details destination looks that number up in
 * the list view model's lessons to build its own view model. One StudyViewModel serves as the
 * timer for both screens.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.NavHost

import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel.AiChatListViewModel
import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view.LessonDetailsScreen
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModelFactory
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.AiChatListScreen
import unnamed.StudyViewModel

@Composable
fun AiChatNavHost(
    aiChatListViewModel: AiChatListViewModel,
    onFinish: () -> Unit
) {
    val navController = rememberNavController()

    // Created outside the NavHost, so both destinations share this one instance rather than
    // getting one per back-stack entry.
    val timerManager: StudyViewModel = viewModel()

    NavHost(
        navController = navController,
        startDestination = "aiChatList"
    ) {
        composable("aiChatList") {
            // Keyed on Unit, so lessons reload each time this destination enters composition,
            // including on return from details.
            LaunchedEffect(Unit) {
                aiChatListViewModel.loadLessons()
            }
            AiChatListScreen(
                viewModel = aiChatListViewModel,
                timerManager = timerManager,
                onBack = { onFinish() },
                onNavigateToLessonDetails = { selectedLesson ->
                    navController.navigate("lessonDetails/${selectedLesson.lessonNumber}")
                }
            )
        }

        composable("lessonDetails/{lessonId}") { backStackEntry ->
            val lessonId = backStackEntry.arguments?.getString("lessonId")

            // The route argument is a string, so "lessonDetails/3" matches the lesson whose
            // lessonNumber is "3".
            val lesson = aiChatListViewModel.lessons.firstOrNull { it.lessonNumber == lessonId}

            // No lesson matches the route argument: go back
            if (lesson == null) {
                navController.navigateUp()
                return@composable
            }

            val application = LocalContext.current.applicationContext as Application
            val lessonDetailsViewModelFactory = LessonDetailsViewModelFactory(
                application, lesson
            )

            // Scoped to this back-stack entry, and the factory runs only on first creation, so the
            // lesson stays fixed for that entry.
            val lessonDetailsViewModel: LessonDetailsViewModel =
                viewModel(factory = lessonDetailsViewModelFactory)

            LessonDetailsScreen(
                viewModel = lessonDetailsViewModel,
                timerManager = timerManager,
                onBack = { navController.navigateUp() }
            )
        }
    }
}
