/*
 * Renders the list of AI chat lessons for the user's chosen level, with controls to change the
 * level, add a custom lesson and open saved word details. Almost all UI state lives in
 * AiChatListViewModel as value holders: buttons set flags such as showLevelSheet or
 * showAddLessonSheet, and the sheets at the bottom of the composable read and clear those flags. A
 * daily counter from StudyViewModel, read as seconds, is shown only to non-subscribers and blocks
 * opening a lesson once it reaches zero. Opening a lesson may first show an interstitial ad and
 * only then navigate. Saving a custom lesson writes it to local JSON, reloads the list and asks
 * the content to scroll to the bottom.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melnolin.mesogjuhet.Database.Firebase.ChatAiFirebase
import com.melnolin.mesogjuhet.InterstitialAdManager
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.MessageForAI
import com.melnolin.mesogjuhet.Model.UserRoleOpenAI
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet.SelectLevelSheet
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.GetLocalizedLevelKt.getLocalizedLevel
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.component.AiChatListScreenContent
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet.AddLessonSheet
import com.melnolin.mesogjuhet.OpenAI_Features.compose.AdMobAdaptiveBanner
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Subscription.ui.view.SubscriptionBottomSheet
import com.melnolin.mesogjuhet.Util.UserDefaultsManager
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel.AiChatListViewModel
import unnamed.LearningGoalData
import unnamed.StudyViewModel
import unnamed.AddLessonButton
import unnamed.IconWordDetailsButton
import unnamed.SelectLevelButton
import topbar.AppTopBar
import java.util.UUID

/**
 * timerManager defaults to viewModel(), so it is scoped to the current ViewModelStoreOwner unless
 * a caller passes a shared instance.
 */
@Composable
fun AiChatListScreen(
    viewModel: AiChatListViewModel,
    timerManager: StudyViewModel = viewModel(),
    onBack: () -> Unit,
    onNavigateToLessonDetails: (Lesson) -> Unit
) {
    val context = LocalContext.current
    // The safe cast yields null when the composition is not hosted by an Activity; adManager is
    // then null and lessons open with no interstitial.
    val activity = context as? Activity

    // Ad manager
    val adManager = remember(activity) { activity?.let { InterstitialAdManager(it) } }
    
    
    // collectAsState recomposes the screen on every counter tick; the same value drives both the
    // time label and the lesson gate below.
    val counterSec by timerManager.counterFlow.collectAsState()

    // The content Column applies paddingValues so the list sits between the top bar and the
    // optional ad banner.
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.ai_chat_lessons_title),
                onBack = onBack
            )
        },
        bottomBar = {
            // Only show ads if user doesn't have subscription
            if (!viewModel.hasSubscription.value) {
            // The banner is composed only while hasSubscription is false; subscribers get no
            // bottom bar at all.
            AdMobAdaptiveBanner(
                modifier = Modifier.fillMaxWidth()
            )
            }
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both text buttons take weight 1f, so they split the free width equally, while the
            // icon button keeps a fixed 40dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // getLocalizedLevel turns the stored level key into display text; the click only
                // raises the flag that SelectLevelSheet reads.
                SelectLevelButton(
                    selectedLevel = getLocalizedLevel(context, viewModel.selectedLevel),
                    modifier = Modifier.weight(1f),
                    onClick = { viewModel.showLevelSheet.value = true }
                )

                // Only raises showAddLessonSheet; the lesson itself is built in AddLessonSheet's
                // onConfirm below.
                AddLessonButton(
                    modifier = Modifier.weight(1f),
                    onClick = { viewModel.showAddLessonSheet.value = true }
                )

                IconWordDetailsButton(
                    modifier = Modifier.size(40.dp),
                    onClick = {
                        val intent = Intent(viewModel.getApplication(), ListaFjalive::class.java).apply {
                            // These extra keys and values must match what ListaFjalive reads in
                            // order to open the user's saved list instead of a built-in category.
                            putExtra("titleName", viewModel.getApplication<Application>().getString(R.string.saved_items))
                            putExtra("tableName", "DetailedScreenSaved")
                            putExtra("isUserList", true)
                            putExtra("categoryActivity", "wordDetails")
                            // Android throws when startActivity is called from a non-Activity
                            // context without FLAG_ACTIVITY_NEW_TASK.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        viewModel.getApplication<Application>().startActivity(intent)
                    }
                )
            }

            // Display remaining time if user doesn't have subscription
            if (!viewModel.hasSubscription.value) {
                // Minutes and zero-padded seconds; for example 125 seconds gives 125 / 60 = 2 and
                // 125 % 60 = 5, shown as "2:05".
                val remainingTimeText = "%d:%02d".format(counterSec / 60, counterSec % 60)
                
                Text(
                    text = stringResource(R.string.remaining_time_today, remainingTimeText),
                    style = MaterialTheme.typography.caption,
                    color = colorResource(R.color.text),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp)
                )
            }

            Divider()

            // lessonSaved is set to true after a custom lesson is saved, which tells the content
            // to scroll to the newly appended lesson.
            AiChatListScreenContent(
                viewModel = viewModel,
                shouldScrollToBottom = viewModel.lessonSaved.value,
                onLessonSelect = { lesson ->
                    // Without a subscription, an exhausted counter opens the subscription sheet
                    if (!viewModel.hasSubscription.value && counterSec <= 0) {
                        // The check uses <= 0, so a counter at exactly 0 already blocks: with
                        // counterSec 0 the sheet opens, with 30 the lesson opens.
                        viewModel.showSubscriptionSheet.value = true
                    } else {
                        // Show interstitial ad before navigating if ad is ready
                        if (adManager?.isReadyToShow() == true) {
                            // The ready check is == true, so this branch runs only when adManager
                            // is non-null; navigation waits for the dismiss callback so the lesson
                            // does not open beneath the ad.
                            adManager.showAdIfAvailable(onAdDismissed = {
                                // Navigate after ad is dismissed
                                onNavigateToLessonDetails(lesson)
                            })
                        } else {
                            // Navigate immediately if no ad is available
                            onNavigateToLessonDetails(lesson)
                        }
                    }
                }
            )
        }
    }


    // Level sheet
    SelectLevelSheet(
        isVisible = viewModel.showLevelSheet.value,
        onDismiss = { viewModel.showLevelSheet.value = false },
        levels = LearningGoalData.levelKeys,
        selected = { newKey ->
            viewModel.selectedLevelState.value = newKey
            UserDefaultsManager.setUserLevel(viewModel.getApplication(), newKey)
            viewModel.reloadLessons()
        }
    )

    // Each confirm builds a new Lesson whose lessonNumber is a random UUID, so repeated topics
    // never share an id; its only message is the system prompt with the SYSTEM role, and userChat
    // starts empty. It is saved under the currently selected level, and a false result leaves the
    // list unchanged.
    AddLessonSheet(
        isVisible = viewModel.showAddLessonSheet.value,
        onDismiss = { viewModel.showAddLessonSheet.value = false },
        onConfirm = { topic, systemMessage ->
            // Callback when lesson is saved
            val onLessonSaved: (Boolean) -> Unit = { success ->
                if (success) {
                    // Mark the lesson list as updated
                    viewModel.lessonSaved.value = true
                    // The reload runs after lessonSaved is set, so the refreshed list already
                    // carries the scroll-to-bottom request.
                    viewModel.reloadLessons()
                }
            }

            val app = viewModel.getApplication<Application>()
            val lesson = Lesson(
                lessonNumber = UUID.randomUUID().toString(),
                lessonTopic = topic,
                systemChat = listOf(
                    MessageForAI(
                        role = UserRoleOpenAI.SYSTEM.rawValue,
                        content = systemMessage
                    )
                ),
                userChat = emptyList(),
                completed = false,
                isCustomLesson = true
            )
            ChatAiFirebase.saveLessonToLocalJSON(
                app,
                lesson = lesson,
                level = viewModel.selectedLevel
            ) { success ->
                onLessonSaved(success)
            }
        }
    )

    // Show the subscription bottom sheet
    if (viewModel.showSubscriptionSheet.value) {
        // On dismiss the subscription status is read again from SubscriptionManager, so a purchase
        // made inside the sheet removes the banner, time label and lesson gate right away.
        SubscriptionBottomSheet(
            onDismissRequest = { 
                viewModel.showSubscriptionSheet.value = false
                // Check if the user now has a subscription
                viewModel.hasSubscription.value = SubscriptionManager.isActiveSubscription(
                    viewModel.getApplication<Application>().applicationContext
                )
            }
        )
    }
}
