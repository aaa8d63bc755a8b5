/*
 * Opens the word-or-phrase generation screen. It reads the category from the launching intent and
 * builds a GenerateWordsOrPhraseViewModel with the application, a database helper and the shared
 * DailyClickManager instance. It then renders GenerateWordsOrPhraseScreen with that model and
 * category.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.Activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.DailyClickManager
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ViewModel.GenerateWordsOrPhraseViewModelFactory
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import generatedata.GenerateWordsOrPhraseScreen

class GenerateWordsOrPhraseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the "kategoriaActivity" extra is missing, the category falls back to "fjali".
        val categoryActivity = intent.getStringExtra("kategoriaActivity") ?: "fjali"
        val dbHelper = MyDatabaseHelper(this)
        // The factory runs only when no model exists yet for this activity, so on recreation the
        // retained model keeps the helper it was first built with.
        val viewModel = ViewModelProvider(
            this, GenerateWordsOrPhraseViewModelFactory(
                application, dbHelper, DailyClickManager.INSTANCE)
        )[GenerateWordsOrPhraseViewModel::class.java]

        setContent {
            GenerateWordsOrPhraseScreen(
                onNavigateBack = { finish() },
                kategoriaActivity = categoryActivity,
                viewModel = viewModel
            )
        }
    }
}
