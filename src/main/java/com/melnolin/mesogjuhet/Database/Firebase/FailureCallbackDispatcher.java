package com.melnolin.mesogjuhet.Database.Firebase;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

/**
 * The failure listener of ChatAiFirebase.downloadAIChatList: branch 0 hands null to its completion.
 * Other branches do nothing.
 */
public final class FailureCallbackDispatcher implements OnFailureListener {
    public final int branch;
    public final Object target;

    public FailureCallbackDispatcher(Object obj, int i) {
        this.branch = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.branch) {
            case 0:
                ((Function1<Object, ?>) this.target).invoke(null);
                return;
            default:
                return;
        }
    }
}
