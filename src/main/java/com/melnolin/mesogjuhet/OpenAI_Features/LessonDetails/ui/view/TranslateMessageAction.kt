/*
 * Passes a message id unchanged to the view model's onTranslateMessage, packaged as a (String) ->
 * Unit callback.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

internal class TranslateMessageAction(private val viewModel: LessonDetailsViewModel
) : Function1<String, Unit> {
	override fun invoke(messageId: String) {
		viewModel.onTranslateMessage(messageId)
			}
}
