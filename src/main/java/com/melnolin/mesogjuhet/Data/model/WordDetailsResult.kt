package com.melnolin.mesogjuhet.Data.model

/** A word-detail reply of the AI service, as ResponseCallback reads it line by line. */
data class WordDetailsResult(
    val success: Boolean,
    val mainForm: String = "",
    val translationEn: String = "",
    val translationSq: String = "",
    val examplesEn: String = "",
    val examplesSq: String = "",
    val errorMessage: String? = null
)
