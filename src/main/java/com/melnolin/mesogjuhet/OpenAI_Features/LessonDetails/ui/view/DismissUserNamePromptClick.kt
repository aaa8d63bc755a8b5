/*
 * Turns the view model's dismissUserNamePrompt method into a reusable no-argument callback that
 * calls it on each invocation.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class DismissUserNamePromptClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.dismissUserNamePrompt()
}
