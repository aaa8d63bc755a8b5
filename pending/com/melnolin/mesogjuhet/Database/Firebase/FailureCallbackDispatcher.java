package com.melnolin.mesogjuhet.Database.Firebase;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;

import t6.c_2;

/**
 * One listener class serves two failure targets. The branch picks which one, and target must be of
 * the type that branch casts to.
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
                ChatAiFirebase.forwardFailure((c_2) this.target, exc);
                return;
            // Any branch other than 0 casts target to DefaultTokenRefresher, so a target of the
            // wrong type throws ClassCastException.
            default:
                DefaultTokenRefresher.b((DefaultTokenRefresher) this.target, exc);
                return;
        }
    }
}
