/*
 * Reads and writes user settings in one private preferences file, and each getter falls back to a
 * fixed default when its key was never saved. Writes use apply, so they go to disk in the
 * background while later reads in the process already see the new value.
 */
package com.melnolin.mesogjuhet.Util

import android.content.Context
import com.melnolin.mesogjuhet.Model.UserLevelPath
import com.melnolin.mesogjuhet.Model.VoiceModel
import com.melnolin.mesogjuhet.Model.VoiceModels

/**
 * The user's settings: speech speeds (Google voice for subscribers, Android voice otherwise),
 * level, name, learning goal, voice and lesson length.
 */
object UserDefaultsManager {
    private const val PREFS_NAME = "user_defaults"

    /**
     * The file is looked up on every call rather than cached, so the object keeps no reference to
     * any context.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Both speeds default to 1f. They are stored under separate keys, so each speech engine keeps
     * its own value.
     */
    fun getGoogleSpeechSpeed(context: Context): Float = prefs(context).getFloat("google_speech_speed", 1f)

    fun saveGoogleSpeechSpeed(context: Context, speed: Float) =
        prefs(context).edit().putFloat("google_speech_speed", speed).apply()

    fun getSpeechSpeed(context: Context): Float = prefs(context).getFloat("speech_speed", 1f)

    fun saveSpeechSpeed(context: Context, speed: Float) =
        prefs(context).edit().putFloat("speech_speed", speed).apply()

    fun setUserLevel(context: Context, level: String) =
        prefs(context).edit().putString("user_level", level).apply()

    /**
     * The elvis covers getString's nullable return type, so the beginner raw value is returned
     * both for a missing key and for null.
     */
    fun getUserLevel(context: Context): String = prefs(context).getString("user_level", UserLevelPath.BEGINNER.rawValue) ?: UserLevelPath.BEGINNER.rawValue

    fun getUserGoal(context: Context): String = prefs(context).getString("user_goal", "") ?: ""

    fun saveUserGoal(context: Context, goalId: String) =
        prefs(context).edit().putString("user_goal", goalId).apply()

    /**
     * The saved name is matched against VoiceModels.voices. No saved name, or a name not in that
     * list, falls back to femaleVoice1. The preference is read again for each voice compared.
     */
    fun getSelectedVoice(context: Context): VoiceModel =
        VoiceModels.voices.firstOrNull { it.name == prefs(context).getString("voice_name", null) } ?: VoiceModels.femaleVoice1

    fun saveSelectedVoice(context: Context, voice: VoiceModel) =
        prefs(context).edit().putString("voice_name", voice.name).apply()

    fun getUserName(context: Context): String = prefs(context).getString("user_name", "") ?: ""

    fun saveUserName(context: Context, name: String) =
        prefs(context).edit().putString("user_name", name).apply()

    /**
     * The lesson length defaults to 10 when it was never saved.
     */
    fun getLessonLength(context: Context): Int = prefs(context).getInt("lesson_length", 10)

    fun saveLessonLength(context: Context, length: Int) =
        prefs(context).edit().putInt("lesson_length", length).apply()
}
