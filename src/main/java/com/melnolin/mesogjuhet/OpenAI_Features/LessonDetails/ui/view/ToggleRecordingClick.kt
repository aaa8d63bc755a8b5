/*
 * Wraps any toggleRecording lambda and forwards each invocation to it unchanged.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

private class ToggleRecordingClick(private val toggleRecording: () -> Unit) : () -> Unit {
    override fun invoke() = toggleRecording()
}
