/*
 * Gathers the app's settings actions behind one entry dialog whose cards open further dialogs or
 * launch other apps through intents: sharing, store pages, privacy policy and email feedback. A
 * database reset goes through a confirmation dialog, then a once-per-calendar-day gate kept in
 * SharedPreferences, then a connectivity check, and finally the FireBaseStorage delete call. That
 * call's callback either records the reset time or re-enables the button. A language choice is
 * saved to a separate preferences file and applied by recreating the activity. Toasts and the
 * connectivity check come from the shared MethodCalled helper.
 */
package com.melnolin.mesogjuhet.Popup

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TimePicker

import androidx.cardview.widget.CardView

import com.melnolin.mesogjuhet.Database.Firebase.FireBaseStorage
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Interfaces.Method
import com.melnolin.mesogjuhet.Util.MethodCalled
import com.google.android.material.button.MaterialButton

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds an Activity rather than a plain Context because startActivity and recreate are called on
 * it.
 */
class SettingsPopup(val context: Activity) {

    val methodCalled: MethodCalled = MethodCalled(context)

    companion object {
        private const val PREF_NAME = "MyPreferences"
        private const val LAST_RESET_DATE_KEY = "LastResetDate"
    }

    /**
     * This file holds only the last reset time; the chosen language goes to a different file named
     * Settings.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private val fireBaseStorage= FireBaseStorage(context)

    fun showSettingDialog() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_settings)
        dialog.show()
        // The window spans the full screen width and is as tall as its content; the same setup is
        // repeated in each popup below.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val privacyPolicyApps = dialog.findViewById<CardView>(R.id.privacy_policy_app)
        val moreApps = dialog.findViewById<CardView>(R.id.more_app)
        val feedbackApps = dialog.findViewById<CardView>(R.id.feedback_app)
        val rateApps = dialog.findViewById<CardView>(R.id.rate_app)
        val shareCard = dialog.findViewById<CardView>(R.id.share_card)
        val resetDatabase = dialog.findViewById<CardView>(R.id.reset_database)
        val appLanguage = dialog.findViewById<CardView>(R.id.app_language)

        // Privacy policy and more apps leave this dialog open behind the launched screen, while
        // every other card dismisses it first.
        privacyPolicyApps.setOnClickListener {
            privacyPolicyMethod()
        }

        moreApps.setOnClickListener {
            moreAppMethod()
        }

        feedbackApps.setOnClickListener {
            feedbackDialog()
            dialog.dismiss()
        }

        rateApps.setOnClickListener {
            showRatingDialog()
            dialog.dismiss()
        }

        shareCard.setOnClickListener {
            shareAppMethod()
            dialog.dismiss()
        }

        resetDatabase.setOnClickListener {
            resetDatabaseDialog()
            dialog.dismiss()
        }

        // The card is hidden, so its listener cannot fire from this dialog unless the visibility
        // is changed.
        appLanguage.visibility = View.GONE
        appLanguage.setOnClickListener {
            appLanguageDialog()
            dialog.dismiss()
        }
    }

    fun appLanguageDialog() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_app_language)

        // Names and codes are paired by position, so the nth name selects the nth code. Each entry
        // is trimmed, which allows spaces after the commas.
        val languages = context.getString(R.string.languages).split(",")
        val languagesCode = context.getString(R.string.languages_sc).split(",")
        val languageContainer = dialog.findViewById<LinearLayout>(R.id.language_container)

        // One shared params object gives every button full width and a 16 px top margin in raw
        // pixels.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, 16, 0, 0)
        }

        languages.forEachIndexed { index, language ->
            val languageCode = languagesCode[index].trim()
            val languageButton = Button(context).apply {
                text = language.trim()
                setBackgroundColor(context.getColor(R.color.text))
                setTextColor(context.getColor(R.color.whiteColor))
                layoutParams = params
                isAllCaps = false
                setOnClickListener {
                    setLocale(languageCode)
                    dialog.dismiss()
                }
            }
            languageContainer.addView(languageButton)
        }

        dialog.show()
    }

    fun shareAppMethod() {
        // The shared text is just the store page built from this app's package name, and the
        // chooser lets the user pick the target app.
        val playStoreLink = "https://play.google.com/store/apps/details?id=${context.packageName}"

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app_name))
            putExtra(Intent.EXTRA_TEXT, playStoreLink)
        }
        context.startActivity(
            Intent.createChooser(shareIntent, context.getString(R.string.share_content))
        )
    }

    fun moreAppMethod() {
        // Tries the store app's market URI first; if no activity handles it, the catch opens the
        // web store page instead.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "market://search?q=pub:Example Developer"
                    )
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/developer?id=Example Developer"
                    )
                )
            )
        }
    }

    fun openPlayStoreForRating() {
        val packageName = context.packageName
        // Same market-then-web fallback as moreAppMethod, pointed at this app's details page.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            context.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            context.startActivity(intent)
        }
    }

    fun privacyPolicyMethod() {
        val url = context.getString(R.string.privacy_policy)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    fun showRatingDialog() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_rateapp)
        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val rateNow = dialog.findViewById<MaterialButton>(R.id.rateNow)
        val rateLater = dialog.findViewById<MaterialButton>(R.id.rateLater)

        rateNow.setOnClickListener {
            openPlayStoreForRating()
            dialog.dismiss()
        }

        rateLater.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun feedbackDialog() {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_feadback)
        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val editText = dialog.findViewById<EditText>(R.id.edit_text)
        val sendButton = dialog.findViewById<MaterialButton>(R.id.send_button)
        val closeButton = dialog.findViewById<MaterialButton>(R.id.anulo_button)

        closeButton.setOnClickListener { dialog.dismiss() }
        // Send does not dismiss the dialog, so after an empty-text toast or a failed launch the
        // user can edit and retry.
        sendButton.setOnClickListener { sendFeedback(editText) }
    }

    fun sendFeedback(editText: EditText) {
            val feedbackText = editText.text.toString()
            // Any non-empty text is accepted, including whitespace only.
            if (feedbackText.length>0) {
                val emailTo = context.getString(R.string.feadback_email)
                // Subject and body are percent-encoded so that spaces, ampersands or question
                // marks cannot break the mailto query; for example, "a&b" becomes "a%26b". The
                // address is inserted as is.
                val emailSubject = Uri.encode(
                    context.getString(R.string.feadback_subject) + " - " +
                            context.getString(R.string.app_name)
                )
                val emailBody = Uri.encode(feedbackText)
                val mailto = "mailto:$emailTo?subject=$emailSubject&body=$emailBody"

                // ACTION_SENDTO with a mailto URI is handled only by email apps; if none is
                // installed, the catch shows the error toast.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse(mailto)
                }
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    methodCalled.show_toast(context.getString(R.string.error))
                }
            }else{
                methodCalled.show_toast(
                    context.getString(R.string.shkruani_diqka),
                   )
            }

    }

    fun resetDatabaseDialog(){
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.popup_reset_database)
        dialog.show()
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val resetNow = dialog.findViewById<MaterialButton>(R.id.resetNow)
        val resetLater = dialog.findViewById<MaterialButton>(R.id.cancel_action)
        val progresIndicator = dialog.findViewById<ProgressBar>(R.id.progresIndicator)

        resetNow.setOnClickListener {
            // Passes the clicked button so resetDatabase can disable it while the reset runs.
            resetDatabase(progresIndicator,it, dialog)
        }

        resetLater.setOnClickListener {
            dialog.dismiss()
        }
    }

    fun setLocale(language: String) {
        // The code is used as given, for example "en". Setting both the default locale and the
        // resources configuration affects formatting and resource lookup. recreate() then rebuilds
        // the activity so its views reload their strings.
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        val sharedPrefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        sharedPrefs.edit().putString("app_lang", language).apply()
        context.recreate()
    }

    fun getDateFromTriggerTime(triggerTime: Long):String{
        // Formats a millisecond timestamp as a 12-hour time with an AM/PM marker in the default
        // locale, dropping the date. For example, 14:05 local time becomes "02:05 PM".
        val dateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val date = Date(triggerTime)
        return dateFormat.format(date)
    }

    fun triggerTimeFromTimePicker(timePicker: TimePicker):Long{
        val hour = timePicker.hour
        val minute = timePicker.minute
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            // Builds today's date at the picked hour and minute with seconds zeroed; if that
            // moment has already passed, it moves to tomorrow. For example, picking 07:30 at 09:00
            // gives tomorrow at 07:30.
            if (Calendar.getInstance().after(this)) {
                add(Calendar.DAY_OF_YEAR, 1)
            }
        }
        val triggerTime = calendar.timeInMillis
        return triggerTime
    }


    fun resetDatabase(progresIndicator: ProgressBar,resetButton:View,dialog:Dialog) {
        // The button is disabled and the spinner shown before any check. Every branch below
        // therefore hides the spinner, and every branch except success, which dismisses the
        // dialog, re-enables the button.
        resetButton.isClickable =false
        progresIndicator.visibility = View.VISIBLE

        // The daily limit is checked before connectivity, so a second attempt on the same day gets
        // the can't-today toast even when offline.
        if (canResetDatabase()) {
            if (methodCalled.checkInternetConnectivity()) {

                fireBaseStorage.deleteAllTableAndResetDatabase(object : Method {
                    override fun onMethodComplete() {
                        progresIndicator.visibility = View.GONE
                        // The reset time is stored only on success, so a failed attempt does not
                        // use up the day's one reset.
                        storeLastResetDate()
                        methodCalled.show_toast(
                            context.getString(R.string.reset_database_successful),
                            )
                        dialog.dismiss()
                    }

                    override fun onMethodFailed() {
                        progresIndicator.visibility = View.GONE
                        methodCalled.show_toast(
                            context.getString(R.string.reset_database_failed),
                            )
                        resetButton.isClickable = true
                    }
                })

            } else {
                methodCalled.show_toast(
                    context.getString(R.string.please_check_internet_and_try_agin),
                   )
                progresIndicator.visibility = View.GONE
                resetButton.isClickable = true
            }
        }else{
            progresIndicator.visibility = View.GONE
            methodCalled.show_toast(
                context.getString(R.string.reset_database_cant_today),
               )
            resetButton.isClickable = true
        }
    }

    private fun storeLastResetDate() {
        // Stores epoch milliseconds, which canResetDatabase later compares by calendar day in the
        // default time zone.
        preferences.edit().putLong(LAST_RESET_DATE_KEY, Date().time).apply()
    }

    // A reset is allowed at most once per calendar day.
    fun canResetDatabase(): Boolean {
        val lastResetDate = preferences.getLong(LAST_RESET_DATE_KEY, -1)
        // -1 marks that no reset was ever stored, so the first reset is always allowed.
        if (lastResetDate == -1L) return true

        val calendar = Calendar.getInstance()
        calendar.time = Date(lastResetDate)
        val currentDate = Calendar.getInstance()

        // Same day means equal YEAR and DAY_OF_YEAR in the local calendar, not 24 hours. For
        // example, a reset at 23:50 allows another at 00:10 the next day, twenty minutes later.
        return !(currentDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                currentDate.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR))
    }

}
