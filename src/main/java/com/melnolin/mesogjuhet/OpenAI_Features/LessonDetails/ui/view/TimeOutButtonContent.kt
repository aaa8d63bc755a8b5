/*
 * Draws the time-out dialog's confirm button as a Material Button whose click runs
 * TimeOutButtonClick with the same view model, StudyViewModel, back callback and dialog flag. The
 * class exposes a composable invoke operator, so an instance is called like a composable function.
 * The caller owns showTimeOutDialog, and the click handler sets it to false before stopping
 * speech, refreshing and going back.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel
import com.melnolin.mesogjuhet.R

import unnamed.StudyViewModel

/**
 * Confirm button of the time-out dialog.
 */
internal class TimeOutButtonContent(
	private val viewModel: LessonDetailsViewModel,
	private val timerManager: StudyViewModel,
	private val onBack: () -> Unit,
	private val showTimeOutDialog: MutableState<Boolean>
) {
	@Composable
	operator fun invoke() {
		// A new TimeOutButtonClick is built on each recomposition, but it only holds references,
		// so every instance changes the same caller-owned MutableState.
		Button(onClick = TimeOutButtonClick(viewModel,timerManager,onBack,showTimeOutDialog),
			colors = ButtonDefaults.buttonColors(
				backgroundColor = colorResource(R.color.text), // Color de fons
				contentColor = Color.White                    // Color del text i icones (opcional)
			)) {
			// The label is white, which matches the contentColor set in the button colors above.
			Text(text = "Més informació", color = Color.White)
		}
	}
}
