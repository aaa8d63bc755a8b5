/*
 * Invokes the same openVolumeSheet method as OpenVolumeSheetClick, so the two classes behave
 * identically apart from their names.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class OpenVolumeSheetFromWarningClick(private val viewModel: LessonDetailsViewModel) : () -> Unit {
    override fun invoke() = viewModel.openVolumeSheet()
}
