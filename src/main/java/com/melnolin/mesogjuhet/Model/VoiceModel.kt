/*
 * Immutable set of four strings describing a voice, including its language code.
 */
package com.melnolin.mesogjuhet.Model

data class VoiceModel(
    val teacherName: String,
    val languageCode: String,
    val ssmlGender: String,
    val name: String
)
