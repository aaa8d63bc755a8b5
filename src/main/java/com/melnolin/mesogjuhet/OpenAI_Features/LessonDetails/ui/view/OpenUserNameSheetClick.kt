/*
 * A no-argument callback that calls openUserNameSheet on the held LessonDetailsViewModel on each
 * invocation.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class OpenUserNameSheetClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.openUserNameSheet()
}
