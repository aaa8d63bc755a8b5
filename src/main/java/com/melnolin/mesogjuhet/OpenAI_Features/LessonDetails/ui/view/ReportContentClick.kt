/*
 * Keeps a Context next to the view model and passes that same Context to reportContent each time
 * the callback is invoked.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import android.content.Context
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

private class ReportContentClick(
    private val viewModel: LessonDetailsViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() = viewModel.reportContent(context)
}
