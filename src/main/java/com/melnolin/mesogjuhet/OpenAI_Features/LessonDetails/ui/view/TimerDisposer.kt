/*
 * Compose DisposableEffect result whose dispose, run when the effect leaves composition or its
 * keys change, refreshes the StudyViewModel.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import androidx.compose.runtime.DisposableEffectResult
import unnamed.StudyViewModel

private class TimerDisposer(private val timerManager: StudyViewModel) : DisposableEffectResult {
    override fun dispose() {
        timerManager.refresh()
    }
}
