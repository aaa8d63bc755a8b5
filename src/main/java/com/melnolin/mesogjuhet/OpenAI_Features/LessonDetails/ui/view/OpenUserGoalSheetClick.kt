/*
 * Adapts openUserGoalSheet on the held view model into a no-argument callback, called once per
 * invocation.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class OpenUserGoalSheetClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.openUserGoalSheet()
}
