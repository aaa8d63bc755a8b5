package com.melnolin.mesogjuhet.Model

/**
 * The Google Cloud Text-to-Speech voices the app speaks with.
 */
object VoiceModels {
    val femaleVoice1 = VoiceModel("Emma", "fr-FR", "FEMALE", "fr-FR-Standard-A")
}
