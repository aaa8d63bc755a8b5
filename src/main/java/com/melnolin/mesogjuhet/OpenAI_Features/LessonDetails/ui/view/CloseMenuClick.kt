/*
 * Adapts the view model's closeMenu into a no-argument function object that can be passed wherever
 * a click callback is expected.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class CloseMenuClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.closeMenu()
}
