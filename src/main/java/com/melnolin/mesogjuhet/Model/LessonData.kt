package com.melnolin.mesogjuhet.Model

/**
 * Each level defaults to its own new empty list; lessons are added to and removed from it.
 */
data class LessonData(
    val beginner: MutableList<Lesson> = mutableListOf(),
    val elementary: MutableList<Lesson> = mutableListOf(),
    val intermediate: MutableList<Lesson> = mutableListOf(),
    val advanced: MutableList<Lesson> = mutableListOf()
)
