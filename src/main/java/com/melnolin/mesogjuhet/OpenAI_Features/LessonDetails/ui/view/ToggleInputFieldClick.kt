/*
 * Adapts the view model's toggleInputField method into a no-argument callback that calls it on
 * each invocation.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class ToggleInputFieldClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.toggleInputField()
}
