package com.melnolin.mesogjuhet.OpenAI_Features

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.melnolin.mesogjuhet.Model.Lesson
import com.melnolin.mesogjuhet.Model.MessageChat
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.vewModel.LessonDetailsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AIChatLessonsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun emptyMessageIsNotSent() {
        val lesson = Lesson("1", "Topic", emptyList(), listOf(MessageChat("a", aiContent = "Bonjour")), false)
        val viewModel = LessonDetailsViewModel(app, lesson)
        viewModel.updateUserInput("   ")
        viewModel.sendMessage()
        assertEquals(1, viewModel.lesson.userChat.size)
        assertEquals(false, viewModel.isLoading)
    }
}
