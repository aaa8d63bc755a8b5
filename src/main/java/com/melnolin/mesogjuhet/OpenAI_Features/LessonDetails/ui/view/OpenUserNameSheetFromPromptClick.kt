/*
 * Calls the same openUserNameSheet method as OpenUserNameSheetClick, so the two classes differ
 * only in name.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class OpenUserNameSheetFromPromptClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.openUserNameSheet()
}
