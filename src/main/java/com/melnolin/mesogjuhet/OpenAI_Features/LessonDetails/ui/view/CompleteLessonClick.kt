/*
 * A no-argument callback that forwards each invocation straight to the view model's completeLesson
 * method.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class CompleteLessonClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.completeLesson()
}
