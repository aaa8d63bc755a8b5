/*
 * Handles the permission alert's settings choice by opening app settings through the view model
 * when an activity exists, then dismissing the alert.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.activity.ComponentActivity

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

internal class SettingsPermissionAction(private val activity: ComponentActivity?, private val viewModel: LessonDetailsViewModel
) : Function0<Unit> {
	override fun invoke() {
				// Opens the app settings only when an activity is available
				activity?.let { activity -> viewModel.openAppSettings(activity)}

		// This runs even when activity is null, so the alert is dismissed whether or not settings
		// were opened.
		viewModel.dismissPermissionAlert()
			}
}
