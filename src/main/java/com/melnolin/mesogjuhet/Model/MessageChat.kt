/*
 * A chat entry keyed by id; every other field is mutable and defaults to null.
 */
package com.melnolin.mesogjuhet.Model

data class MessageChat (
    val id: String,
    var aiContent: String? = null,
    var userContent: String? = null,
    var translatedText: String? = null,
    var showTranslation : Boolean? = null
)
