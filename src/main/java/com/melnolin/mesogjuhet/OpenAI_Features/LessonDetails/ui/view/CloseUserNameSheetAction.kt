/*
 * Wraps the view model's user-name sheet dismissal as a Function0, usable wherever a () -> Unit
 * callback is expected.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

internal class CloseUserNameSheetAction(private val viewModel: LessonDetailsViewModel) : Function0<Unit> {
	override fun invoke() {
		viewModel.dismissUserNameSheet()
	}
}
