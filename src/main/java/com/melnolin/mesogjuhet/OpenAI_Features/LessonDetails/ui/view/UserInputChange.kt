/*
 * A one-argument String callback that passes each new text value unchanged to the view model's
 * updateUserInput.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class UserInputChange(private val viewModel: LessonDetailsViewModel) : (String) -> Unit {
    override fun invoke(it: String) = viewModel.updateUserInput(it)
}
