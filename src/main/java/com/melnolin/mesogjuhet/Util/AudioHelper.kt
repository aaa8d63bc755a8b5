package com.melnolin.mesogjuhet.Util

import android.content.Context
import android.media.AudioManager

object AudioHelper {
    // Function to check if the volume is muted
    fun isVolumeMuted(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only STREAM_MUSIC is read, so ringer or alarm volume does not count here.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0  // Check if volume is 0
    }
}
