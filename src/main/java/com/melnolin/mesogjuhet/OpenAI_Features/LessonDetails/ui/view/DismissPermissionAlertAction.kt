/*
 * Wraps the view model's permission-alert dismissal as a Function0, usable wherever a () -> Unit
 * callback is expected, without opening settings.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

internal class DismissPermissionAlertAction(private val viewModel: LessonDetailsViewModel
) : Function0<Unit> {
	override fun invoke() {
		viewModel.dismissPermissionAlert()
			}
}
