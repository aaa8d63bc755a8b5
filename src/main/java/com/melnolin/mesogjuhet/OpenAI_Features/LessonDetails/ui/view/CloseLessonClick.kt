/*
 * Click callback that first stops text-to-speech, then refreshes the StudyViewModel and calls
 * onBack only when the view model is not initially loading.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel
import unnamed.StudyViewModel

private class CloseLessonClick(
    private val viewModel: LessonDetailsViewModel,
    private val timerManager: StudyViewModel,
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() { viewModel.stopTextToSpeech(); if (!viewModel.isInitialLoading) { timerManager.refresh(); onBack() } }
}
