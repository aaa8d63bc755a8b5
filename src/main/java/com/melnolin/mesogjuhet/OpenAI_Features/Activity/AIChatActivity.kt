/*
 * Hosts the AI chat feature: it builds an AiChatListViewModel through its factory, scoped to this
 * activity, and passes it to AiChatNavHost as the Compose content, with finishing the activity as
 * the exit callback.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.Activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel.AiChatListViewModelFactory
import com.melnolin.mesogjuhet.OpenAI_Features.NavHost.AiChatNavHost
import com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel.AiChatListViewModel

class AIChatActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = AiChatListViewModelFactory(application)
        // ViewModelProvider keyed to this activity returns the same instance across configuration
        // changes, so rotation keeps the list state.
        val viewModel = ViewModelProvider(this, factory)[AiChatListViewModel::class.java]

        setContent {
            AiChatNavHost(
                aiChatListViewModel = viewModel,
                onFinish = { finish() }
            )
        }
    }
}
