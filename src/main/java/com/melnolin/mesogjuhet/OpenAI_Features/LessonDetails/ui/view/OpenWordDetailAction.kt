package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.view

import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel.LessonDetailsViewModel

    /**
     * Takes the tapped word and passes it unchanged to open the word-detail sheet.
     */
    internal class OpenWordDetailAction(private val viewModel: LessonDetailsViewModel) : Function1<String, Unit> {
        override fun invoke(word: String) {
            viewModel.openWordDetailSheet(word)
        }
    }
