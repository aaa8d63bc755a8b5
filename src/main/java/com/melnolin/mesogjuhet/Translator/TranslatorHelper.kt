/*
 * Translates text by sending it to a chat-completions web service through OkHttp. The translation
 * arrives on OkHttp's thread, and each caller moves back to the Activity's UI thread before using
 * it. One caller puts the result into given views, saves it to the history database and makes a
 * card speak it through TextToSpeech. The other shows the result in an alert dialog. The speech
 * engine is created in the constructor, and its language is set later, when the engine reports its
 * init status.
 */
package com.melnolin.mesogjuhet.Translator

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.speech.tts.TextToSpeech
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Util.AnimationHelper
import com.google.android.material.card.MaterialCardView
import java.util.Locale
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

class TranslatorHelper(c : Context) {
    private val c = c
    /**
     * Stays nullable because it is assigned inside createTextSpeech, and every use goes through ?.
     * so a missing engine makes the calls do nothing.
     */
    private var  textSpeech : TextToSpeech?= null
    /**
     * Read only in translateTextInTranslateionActivity, so a change shows on the play card at the
     * next translation, not at once.
     */
    private var supportsTextToSpeech = true
    private val database : MyDatabaseHelper = MyDatabaseHelper(c)
    /**
     * Runs after the property initializers above, so c and database already exist when the engine
     * is created.
     */
    init {
        createTextSpeech()
    }
    private fun createTextSpeech(){
        // The status listener runs later, once the engine reports its init result, and only then
        // is the default language from the string resource applied.
        textSpeech = TextToSpeech(c) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // A missing or unsupported language is only logged, and the engine is kept.
                val result = textSpeech?.setLanguage(Locale(c.getString(R.string.emri_gjuhes_text_speach)))
                if (result == TextToSpeech.LANG_MISSING_DATA) {
                    Log.e("TTS", "Language missing data")
                } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "Language not supported")
                }
            } else {
                Log.e("TTS", "Initialization failed")
            }
        }
    }
    /**
     * The setLanguage result is ignored here, so an unsupported language fails with no sign.
     */
    fun changeLanguage(language : String){
        textSpeech?.setLanguage(Locale(language))
    }
    fun setSupportsTextToSpeech(supportsTextToSpeech : Boolean){
        this.supportsTextToSpeech = supportsTextToSpeech
    }
    fun translateTextInTranslateionActivity(
        textToTranslate : String,
        textView : TextView,
        playText : MaterialCardView,
        resultContainer : MaterialCardView?,
        languages : String,
        speechLanguage : String,
        sourceLanguage : String,
        targetLanguage : String,
        onTranslationComplete : () -> (Unit)){
        // A disabled card does not react to clicks, so the listener attached below is not
        // triggered while speech is turned off.
        if(!supportsTextToSpeech){
            playText.setAlpha(0.5f)
            playText.setEnabled(false)
        }else{
            playText.setAlpha(1f)
            playText.setEnabled(true)
        }

        // If c is not an Activity, the callback drops the result and onTranslationComplete never
        // runs.
        translate(textToTranslate,sourceLanguage,targetLanguage){ translation ->
            (c as? Activity)?.runOnUiThread {
                // A null or blank result saves nothing and leaves resultContainer hidden, but
                // onTranslationComplete below still runs.
                if (!translation.isNullOrBlank()) {
                    textView.text = translation
                    // Each successful translation adds one history row, and repeated translations
                    // of the same text add repeated rows.
                    val translateHistory = TranslatorHistory()
                    translateHistory.setAllData(languages,textToTranslate,translation,speechLanguage)
                    database.insertTranslatedHistory(translateHistory)
                    resultContainer?.visibility = View.VISIBLE
                    // The listener replaces any earlier one, so the card always speaks the latest
                    // translation; QUEUE_FLUSH cuts off speech that is still playing.
                    playText.setOnClickListener{
                        textView.startAnimation(AnimationHelper.textViewAnimation(c))
                        textSpeech?.speak(translation, TextToSpeech.QUEUE_FLUSH, null, null)
                    }
                }
                onTranslationComplete()
            }
        }
    }
    /**
     * The languages are fixed, so this always asks for French to German whatever the input is.
     */
    fun translateTextPopup(text : String){
        translate(text,"French","German") { translation ->
            (c as? Activity)?.runOnUiThread {
                // The (c as Activity) casts inside cannot fail, because this block only runs when
                // the as? cast above succeeded.
                AlertDialog.Builder(c)
                    .setTitle(R.string.perkthyer_nga_google)
                    .setMessage(translation)
                    .setNegativeButton(
                        Html.fromHtml("<font color='#000000'>" + (c as Activity).getResources().getString(R.string.ok) + "</font>"),
                        null
                    )
                    .setIcon((c as Activity).getResources().getDrawable(R.drawable.translator_icon)).show()
            }
        }
    }

    /**
     * Asks the chat-completions service (address: system property openai.chat.url) to translate
     * text between two languages named in English; callback gets the translation, or null, on
     * OkHttp's thread.
     */
    fun translate(text : String, sourceLanguage : String, targetLanguage : String, callback : (String?) -> Unit){
        // For example, text "Bonjour" with French and German gives the prompt "Translate from
        // French to German: Bonjour".
        val messages = JSONArray().put(JSONObject().put("role", "user")
            .put("content", "Translate from $sourceLanguage to $targetLanguage: $text"))
        val body = JSONObject().put("model", "gpt-4o-mini").put("messages", messages).toString()
        // The address comes from the system property openai.chat.url, and the public endpoint is
        // used when that property is unset.
        val request = Request.Builder()
            .url(System.getProperty("openai.chat.url", "https://api.openai.com/v1/chat/completions")!!)
            .post(body.toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        // A new client is built for every call, and enqueue returns at once while the request runs
        // in the background.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(null)

            // use closes the response. An empty body becomes "" and fails to parse, and an error
            // reply without "choices" fails too; runCatching turns both into null, so the callback
            // runs exactly once.
            override fun onResponse(call: Call, response: Response) = callback(response.use {
                runCatching {
                    JSONObject(it.body?.string() ?: "").getJSONArray("choices").getJSONObject(0)
                        .getJSONObject("message").getString("content").trim()
                }.getOrNull()
            })
        })
    }
}
