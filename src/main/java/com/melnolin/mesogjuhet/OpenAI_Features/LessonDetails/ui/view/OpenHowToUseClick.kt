/*
 * A click callback that forwards every invocation to the view model's openHowToUseSheet method.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class OpenHowToUseClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.openHowToUseSheet()
}
