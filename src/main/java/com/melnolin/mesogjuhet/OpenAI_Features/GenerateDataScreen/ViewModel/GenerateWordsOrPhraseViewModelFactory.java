/*
 * Lets the ViewModelProvider build a GenerateWordsOrPhraseViewModel, whose constructor needs
 * arguments, by passing along the application, database helper and click manager given to this
 * factory. Every ViewModel this factory creates receives these same three instances.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ViewModel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.DailyClickManager;
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel;

@StabilityInferred(parameters = 0)
public final class GenerateWordsOrPhraseViewModelFactory implements ViewModelProvider.Factory {
    public static final int $stable = 8;
    private final Application application;
    private final MyDatabaseHelper dbHelper;
    private final DailyClickManager dailyClickManager;

    public GenerateWordsOrPhraseViewModelFactory(Application application, MyDatabaseHelper dbHelper, DailyClickManager dailyClickManager) {
        this.application = application;
        this.dbHelper = dbHelper;
        this.dailyClickManager = dailyClickManager;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts the requested class only when GenerateWordsOrPhraseViewModel can be assigned to
        // it, meaning that class itself or one of its supertypes. Any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(GenerateWordsOrPhraseViewModel.class)) {
            return (T) new GenerateWordsOrPhraseViewModel(application,dbHelper,dailyClickManager);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
