/*
 * Pairs a goal id with an integer label reference; immutable.
 */
package com.melnolin.mesogjuhet.Model

data class LearningGoal(
    val id: String,
    val labelRes: Int
)
