/*
 * Holds the lesson list screen's Compose state: the lessons of the selected level, a loading flag,
 * the level and the subscription state read once at creation, and the flags that open its sheets.
 * loadLessons asks ChatAiFirebase for the lesson data and, in the callback, keeps only the list
 * that matches the selected level.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.melnolin.mesogjuhet.Database.Firebase.ChatAiFirebase
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.UserLevelPath
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager
import com.melnolin.mesogjuhet.Util.UserDefaultsManager

/** The AI chat lesson list: the lessons of the selected level and the list screen's flags. */
class AiChatListViewModel(application: Application) : AndroidViewModel(application) {
    var lessons by mutableStateOf<List<Lesson>>(emptyList())
    val isLoading = mutableStateOf(false)
    val selectedLevelState = mutableStateOf(UserDefaultsManager.getUserLevel(application))
    val selectedLevel: String get() = selectedLevelState.value
    val hasSubscription = mutableStateOf(SubscriptionManager.isActiveSubscription(application))
    val showLevelSheet = mutableStateOf(false)
    val showAddLessonSheet = mutableStateOf(false)
    val showSubscriptionSheet = mutableStateOf(false)
    val lessonSaved = mutableStateOf(false)

    /** Reads Chat_AI.json (downloaded on first use) and keeps the selected level's lessons. */
    fun loadLessons() {
        isLoading.value = true
        // The when inside the callback reads selectedLevel when the reply comes, not when the
        // request is sent.
        ChatAiFirebase.downloadAIChatList(getApplication(), selectedLevel) { data ->
            lessons = when (selectedLevel) {
                // A level matching none of these three values, beginner among them, falls to the
                // beginner list; null data or a null list becomes an empty list, and isLoading is
                // cleared in every case.
                UserLevelPath.ELEMENTARY.rawValue -> data?.elementary
                UserLevelPath.INTERMEDIATE.rawValue -> data?.intermediate
                UserLevelPath.ADVANCED.rawValue -> data?.advanced
                else -> data?.beginner
            } ?: emptyList()
            isLoading.value = false
        }
    }

    fun reloadLessons() = loadLessons()
}
