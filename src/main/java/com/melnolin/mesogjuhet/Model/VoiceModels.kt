/*
 * Four fixed fr-FR voices, two female and two male, also gathered into voices in declaration
 * order.
 */
package com.melnolin.mesogjuhet.Model

/**
 * The Google Cloud Text-to-Speech voices the app speaks with.
 */
object VoiceModels {
    val femaleVoice1 = VoiceModel("Emma", "fr-FR", "FEMALE", "fr-FR-Standard-A")
    val maleVoice1 = VoiceModel("Louis", "fr-FR", "MALE", "fr-FR-Standard-B")
    val femaleVoice2 = VoiceModel("Claire", "fr-FR", "FEMALE", "fr-FR-Standard-C")
    val maleVoice2 = VoiceModel("Hugo", "fr-FR", "MALE", "fr-FR-Standard-D")
    val voices = listOf(femaleVoice1, maleVoice1, femaleVoice2, maleVoice2)
}
