/*
 * Asks the view model to fetch an idea message each time this no-argument callback is invoked.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

internal class IdeaMessageAction(private val viewModel: LessonDetailsViewModel
) : () -> Unit {
	override fun invoke() {
		viewModel.fetchIdeaMessage()
			}
}
