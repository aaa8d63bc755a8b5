package com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melnolin.mesogjuhet.Data.model.WordDetailsResult
import com.melnolin.mesogjuhet.Model.MessageForAI
import com.melnolin.mesogjuhet.Model.UserRoleOpenAI
import com.melnolin.mesogjuhet.OpenAI_Features.OpenAIClient
import unnamed.ResponseCallback

/** Asks the AI service for a word's details, in the line layout ResponseCallback reads. */
class WordDetailViewModel : ViewModel() {
    var loading by mutableStateOf(false)
    var result by mutableStateOf<WordDetailsResult?>(null)

    fun fetchWordDetails(word: String) {
        loading = true
        result = null
        val messages = listOf(MessageForAI(UserRoleOpenAI.USER.rawValue, "Details of this word, one per line (its base form, " +
            "its English translation, its Albanian translation, three English examples, one Albanian example): $word"))
        OpenAIClient.send(messages, ResponseCallback({ details: WordDetailsResult ->
            Handler(Looper.getMainLooper()).post {
                result = details
                loading = false
            }
            Unit
        }, 1))
    }
}
