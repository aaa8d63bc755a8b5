/*
 * Lets ViewModelProvider build an AiChatListViewModel, which needs the Application that this
 * factory holds and passes on.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.viewmodel;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;


import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class AiChatListViewModelFactory implements ViewModelProvider.Factory {
    public static final int $stable = 8;
    private final Application application;

    public AiChatListViewModelFactory(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // True for AiChatListViewModel or any of its supertypes, such as ViewModel.class itself;
        // any other requested class reaches the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(AiChatListViewModel.class)) {
            return (T) new AiChatListViewModel(this.application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
