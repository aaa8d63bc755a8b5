/*
 * Immutable pair of a role string and its message content text.
 */
package com.melnolin.mesogjuhet.Model

data class MessageForAI(
    val role: String,
    val content: String
)
