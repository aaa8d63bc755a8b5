/*
 * Pairs fixed system messages with a reassignable user chat; isCustomLesson is nullable,
 * defaulting false.
 */
package com.melnolin.mesogjuhet.Model

data class Lesson (
    val lessonNumber: String,
    val lessonTopic: String,
    val systemChat: List<MessageForAI>,
    var userChat: List<MessageChat>,
    var completed: Boolean,
    var isCustomLesson : Boolean? = false
)
