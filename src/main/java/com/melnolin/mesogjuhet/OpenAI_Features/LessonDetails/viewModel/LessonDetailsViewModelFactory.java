/*
 * Builds LessonDetailsViewModel instances for ViewModelProvider, handing each the Application and
 * the Lesson captured when the factory was made, since the provider itself only passes a class to
 * create.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.viewModel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melnolin.mesogjuhet.Model.Lesson;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class LessonDetailsViewModelFactory implements ViewModelProvider.Factory {
    public static final int $stable = 8;
    private final Application application;
    private final Lesson initialLesson;

    /**
     * Both arguments are rejected with an exception when null, so create always has a lesson to
     * pass on.
     */
    public LessonDetailsViewModelFactory(Application application, Lesson initialLesson) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(initialLesson, "initialLesson");
        this.application = application;
        this.initialLesson = initialLesson;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom accepts LessonDetailsViewModel or any supertype, so asking for
        // ViewModel.class also yields a LessonDetailsViewModel; any other class throws.
        if (modelClass.isAssignableFrom(LessonDetailsViewModel.class)) {
            return (T) new LessonDetailsViewModel(this.application, this.initialLesson);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
