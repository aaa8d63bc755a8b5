package com.melnolin.mesogjuhet.OpenAI_Features

import com.melnolin.mesogjuhet.Model.MessageForAI
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends a chat-completions request to the AI service; the reply goes to a ResponseCallback.
 * The address and key are settings: the Java system properties openai.chat.url and openai.api.key.
 */
object OpenAIClient {
    private val client = OkHttpClient()

    fun send(messages: List<MessageForAI>, callback: Callback) {
        val body = JSONObject()
            .put("model", "gpt-4o-mini")
            .put("messages", JSONArray(messages.map { JSONObject().put("role", it.role).put("content", it.content) }))
        val request = Request.Builder()
            .url(System.getProperty("openai.chat.url", "https://api.openai.com/v1/chat/completions"))
            .header("Authorization", "Bearer " + System.getProperty("openai.api.key", ""))
            .post(body.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        client.newCall(request).enqueue(callback)
    }
}
