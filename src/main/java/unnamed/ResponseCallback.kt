/*
 * Turns the outcome of an OkHttp chat completion call into one call of a caller-supplied lambda,
 * whose shape depends on requestType. onFailure and onResponse dispatch on the same requestType,
 * so a network error and a bad response reach the caller as the same failure value. On a response,
 * each branch closes it, checks the status and reads the body once. It then takes
 * choices[0].message.content from the JSON and passes it on. A missing body, malformed JSON,
 * missing keys and an empty choices array all become failure values rather than exceptions.
 */
package unnamed

import android.util.Log
import com.melnolin.mesogjuhet.Data.model.WordDetailsResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * Handles chat completion responses. [requestType] selects the request:
 * 0 correction, 1 word details, 2 speaking idea, 3 translation,
 * any other value a generic (success, content, error) result.
 */
@Suppress("UNCHECKED_CAST")
class ResponseCallback(private val callback: Function<Unit>, private val requestType: Int) : Callback {

    /**
     * Each branch reports an IOException with the same failure value that the matching onResponse
     * branch produces, so the caller handles a single result shape per type. Word details pass
     * e.message, while the generic branch passes localizedMessage.
     */
    override fun onFailure(call: Call, e: IOException) {
        // The casts are unchecked, so the constructor lambda must take String? for types 0, 2 and
        // 3, a WordDetailsResult for type 1, and (Boolean, String?, String?) for any other type. A
        // lambda of another shape breaks here at run time.
        when (requestType) {
            0 -> {
                println("Error during correction request: ${e.localizedMessage}")
                (callback as (String?) -> Unit).invoke(null)
            }

            1 -> {
                (callback as (WordDetailsResult) -> Unit)
                    .invoke(WordDetailsResult(false, errorMessage = e.message))
            }

            2 -> {
                Log.e(
                    "generateSpeakingIdea",
                    "Error during request: ${e.localizedMessage}"
                )
                (callback as (String?) -> Unit).invoke(null)
            }

            3 -> {
                println("Error during translation request: ${e.localizedMessage}")
                (callback as (String?) -> Unit).invoke(null)
            }

            else -> {
                (callback as (Boolean, String?, String?) -> Unit)
                    .invoke(false, null, e.localizedMessage)
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (requestType) {
            0 -> {
                val onResult = callback as (String?) -> Unit
                // use closes the response and its body on every path. return@use leaves only the
                // use block, which also ends this branch, so a non-success status produces just
                // the one null result.
                response.use {
                    if (!response.isSuccessful) {
                        println("Unexpected response code: ${response.code}")
                        onResult.invoke(null)
                        return@use
                    }

                    // A missing body becomes an empty string, which JSONObject rejects by
                    // throwing. That case lands in the catch below and reports null.
                    val responseData = response.body?.string() ?: ""
                    println("Response Data: $responseData")
                    try {
                        val jsonObject = JSONObject(responseData)
                        val choicesArray = jsonObject.getJSONArray("choices")
                        // An empty choices array does not throw, so it needs its own null result.
                        if (choicesArray.length() > 0) {
                            val messageObject = choicesArray.getJSONObject(0)
                                .getJSONObject("message")
                            // Trimming removes the leading and trailing whitespace and newlines
                            // the model often adds around the corrected text.
                            val correctedText = messageObject.getString("content").trim()
                            println("Corrected Text: $correctedText")
                            onResult.invoke(correctedText)
                        } else {
                            onResult.invoke(null)
                        }
                    } catch (e: Exception) {
                        println("Error decoding response: ${e.message}")
                        onResult.invoke(null)
                    }
                }
            }

            1 -> {
                val onResult = callback as (WordDetailsResult) -> Unit
                response.use {
                    if (!response.isSuccessful) {
                        // The error text embeds the whole Response string form, not just the
                        // status code.
                        onResult.invoke(
                            WordDetailsResult(
                                success = false,
                                errorMessage = "Unexpected code $response"
                            )
                        )
                        return@use
                    }

                    val responseBody = response.body?.string()

                    try {
                        val responseData: String = responseBody ?: ""
                        val json = JSONObject(responseData)
                        val choices = json.getJSONArray("choices")

                        if (choices.length() > 0) {
                            val firstChoice = choices.getJSONObject(0)
                            val message = firstChoice.getJSONObject("message")
                            val content = message.getString("content").trim()

                            // Content made only of whitespace trims to empty and is reported as a
                            // failure, not as an empty success.
                            if (content.isNotEmpty()) {
                                val lines = content.split("\n").map { line -> line.trim() }

                                val filteredLines = lines.filter { it.isNotEmpty() }
                                // Adjust the index if the structure of lines changes
                                val lineCount = filteredLines.size
                                val mainForm = filteredLines.getOrElse(0) { "" }
                                val translationEn = filteredLines.getOrElse(1) { "" }
                                val translationSq = filteredLines.getOrElse(2) { "" }
                                val examplesEn = if (lineCount >= 4) {
                                    filteredLines.subList(3, minOf(lineCount, 6)).joinToString("\n")
                                } else {
                                    ""
                                }
                                val examplesSq = filteredLines.getOrElse(6) { "" }

                                onResult.invoke(
                                    WordDetailsResult(
                                        success = true,
                                        mainForm = mainForm,
                                        translationEn = translationEn,
                                        translationSq = translationSq,
                                        examplesEn = examplesEn,
                                        examplesSq = examplesSq
                                    )
                                )
                            } else {
                                onResult.invoke(
                                    WordDetailsResult(
                                        success = false,
                                        errorMessage = "No content found in response"
                                    )
                                )
                            }
                        } else {
                            onResult.invoke(
                                WordDetailsResult(
                                    success = false,
                                    errorMessage = "No choices returned"
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // This catches non-JSON bodies and missing choices, message or content
                        // keys. errorMessage is the exception's message, which may be null.
                        onResult.invoke(
                            WordDetailsResult(
                                success = false,
                                errorMessage = e.message
                            )
                        )
                    }
                }
            }

            2 -> {
                val onResult = callback as (String?) -> Unit
                response.use {
                    if (!response.isSuccessful) {
                        // A non-success status is logged under the same tag as the other speaking
                        // idea messages, and the caller gets null, just as for a network failure.
                        Log.e("generateSpeakingIdea", "Unexpected response code: ${response.code}")
                        onResult.invoke(null)
                        return@use
                    }

                    val responseData = response.body?.string()
                    try {
                        // A null body parses as an empty string and throws, so it ends in the
                        // catch with a null result.
                        val jsonObject = JSONObject(responseData ?: "")
                        val choicesArray = jsonObject.getJSONArray("choices")
                        if (choicesArray.length() > 0) {
                            val messageObject = choicesArray.getJSONObject(0)
                                .getJSONObject("message")
                            // The idea is trimmed before it is logged and returned, so the caller
                            // never sees the surrounding whitespace.
                            val generatedIdea = messageObject.getString("content").trim()
                            Log.d(
                                "generateSpeakingIdea",
                                "Generated Speaking Idea: $generatedIdea"
                            )
                            onResult.invoke(generatedIdea)
                        } else {
                            onResult.invoke(null)
                        }
                    } catch (e: Exception) {
                        Log.e("generateSpeakingIdea", "Error decoding response: ${e.message}")
                        onResult.invoke(null)
                    }
                }
            }

            3 -> {
                val onResult = callback as (String?) -> Unit
                response.use {
                    if (!response.isSuccessful) {
                        println("Unexpected response code: ${response.code}")
                        onResult.invoke(null)
                        return@use
                    }

                    val responseData = response.body?.string()
                    try {
                        val jsonObject = JSONObject(responseData ?: "")
                        val choicesArray = jsonObject.getJSONArray("choices")
                        if (choicesArray.length() > 0) {
                            val messageObject = choicesArray.getJSONObject(0)
                                .getJSONObject("message")
                            val content = messageObject.getString("content")
                            // The translation is trimmed only here, after extraction, and any
                            // parse error below yields null rather than a partial string.
                            onResult.invoke(content.trim())
                        } else {
                            onResult.invoke(null)
                        }
                    } catch (e: Exception) {
                        println("Error decoding response: ${e.message}")
                        onResult.invoke(null)
                    }
                }
            }

            else -> {
                // The generic result is (success, content, error): content is set only on success
                // and error only on failure.
                val onResult = callback as (Boolean, String?, String?) -> Unit
                response.use {
                    if (!response.isSuccessful) {
                        // The error text here carries only the numeric status code, unlike the
                        // word details branch.
                        onResult.invoke(
                            false,
                            null,
                            "Unexpected code: ${response.code}"
                        )
                        return@use
                    }

                    val responseData = response.body?.string()
                    try {
                        val jsonObject = JSONObject(responseData ?: "")
                        val choicesArray = jsonObject.getJSONArray("choices")
                        if (choicesArray.length() > 0) {
                            val messageObject = choicesArray.getJSONObject(0)
                                .getJSONObject("message")
                            // Unlike types 0, 2 and 3, this content is passed on untrimmed.
                            val generatedSpeaking = messageObject.getString("content")

                            onResult.invoke(true, generatedSpeaking, null)
                        } else {
                            // An empty choices array counts as a failure with a fixed message
                            // rather than a null content.
                            onResult.invoke(false, null, "No message content found")
                        }
                    } catch (e: Exception) {
                        // Parse errors arrive as the exception's localizedMessage, which may be
                        // null, so error can be null even when success is false.
                        onResult.invoke(false, null, e.localizedMessage)
                    }
                }
            }
        }
    }
}
