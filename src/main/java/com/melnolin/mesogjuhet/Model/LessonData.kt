package com.melnolin.mesogjuhet.Model

/**
 * Each level defaults to its own new empty list, exposed read-only as List.
 */
data class LessonData(
    val beginner: List<Lesson> = mutableListOf(),
    val elementary: List<Lesson> = mutableListOf(),
    val intermediate: List<Lesson> = mutableListOf(),
    val advanced: List<Lesson> = mutableListOf()
)
