/*
 * Adapts the view model's openVolumeSheet into a no-argument callback for use as a click handler.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class OpenVolumeSheetClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.openVolumeSheet()
}
