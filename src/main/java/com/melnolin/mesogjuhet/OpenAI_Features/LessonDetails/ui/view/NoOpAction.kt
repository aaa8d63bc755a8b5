/*
 * A no-argument callback that does nothing, for slots that require a () -> Unit.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

internal class NoOpAction : Function0<Unit> {
	override fun invoke() {
	}
}
