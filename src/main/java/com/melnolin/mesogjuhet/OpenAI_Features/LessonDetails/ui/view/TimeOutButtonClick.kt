/*
 * Confirms the time-out dialog by clearing its visibility flag, stopping text-to-speech and
 * refreshing the StudyViewModel, then invoking onBack.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.runtime.MutableState

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

import unnamed.StudyViewModel

internal class TimeOutButtonClick(private val viewModel: LessonDetailsViewModel,
	private val timerManager: StudyViewModel,
	private val onBack: () -> Unit,
	private val showTimeOutDialog: MutableState<Boolean>) : Function0<Unit> {
	override fun invoke() {
			showTimeOutDialog.value = false
			viewModel.stopTextToSpeech()
			timerManager.refresh()
			// This is called last, so the flag, speech and refresh steps are all done before
			// control returns through onBack.
			onBack()
		}
}
