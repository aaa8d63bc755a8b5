/*
 * Turns a Firebase task failure into a call to one of eleven static FireBaseStorage report
 * methods. The branch number given at construction picks the method, and it receives the stored
 * Method together with the exception. Its branch numbers do not line up with
 * StorageSuccessDispatcher's; for example, 6 here reports an Alfabeti failure.
 */
package com.melnolin.mesogjuhet.Database.Firebase;

import com.melnolin.mesogjuhet.Interfaces.Method;
import com.google.android.gms.tasks.OnFailureListener;

public final class StorageFailureDispatcher implements OnFailureListener {
    /**
     * This number is fixed for the listener's life. Values 0 to 9 pick a named report method, and
     * every other value, negative or above 9, falls through to the default.
     */
    public final int branch;
    /**
     * The Method is passed unchanged to whichever report method runs, together with the exception.
     */
    public final Method method;

    public StorageFailureDispatcher(Method method, int i) {
        this.branch = i;
        this.method = method;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.branch) {
            case 0:
                FireBaseStorage.reportTestDukeShkruarFailure(this.method, exc);
                return;
            case 1:
                FireBaseStorage.reportConversationFailure(this.method, exc);
                return;
            case 2:
                FireBaseStorage.reportTestDukeDegjuarFailure(this.method, exc);
                return;
            case 3:
                FireBaseStorage.reportSliderFailure(this.method, exc);
                return;
            case 4:
                FireBaseStorage.reportPhrasesFailure(this.method, exc);
                return;
            case 5:
                FireBaseStorage.reportTestPermesFotoveFailure(this.method, exc);
                return;
            case 6:
                FireBaseStorage.reportAlfabetiFailure(this.method, exc);
                return;
            case 7:
                FireBaseStorage.reportTestPermesCheckboxFailure(this.method, exc);
                return;
            case 8:
                FireBaseStorage.reportTestPermesFjaliveFailure(this.method, exc);
                return;
            case 9:
                FireBaseStorage.reportPraktikoTeLexuaritFailure(this.method, exc);
                return;
            // Any branch outside 0 to 9 ends up here, so reportFotoDetectFailure is the catch-all.
            default:
                FireBaseStorage.reportFotoDetectFailure(this.method, exc);
                return;
        }
    }
}
