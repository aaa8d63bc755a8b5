/*
 * Wraps the view model's volume sheet dismissal as a Function0, usable wherever a () -> Unit
 * callback is expected.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

internal class CloseVolumeSheetAction(private val viewModel: LessonDetailsViewModel) : Function0<Unit> {
	override fun invoke() {
		viewModel.dismissVolumeSheet()
	}
}
