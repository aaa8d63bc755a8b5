/*
 * Wraps a LessonDetailsViewModel as a no-argument callback that calls cleanMessage every time it
 * is invoked.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class CleanMessageClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.cleanMessage()
}
