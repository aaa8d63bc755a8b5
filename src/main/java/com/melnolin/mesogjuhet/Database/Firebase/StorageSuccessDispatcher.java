/*
 * Turns a successful Firebase download into a call to one of nine handler methods on the stored
 * FireBaseStorage instance. The branch given at construction picks the handler. The handler
 * receives the stored list, the Method and the result cast to byte[]. These branch numbers differ
 * from StorageFailureDispatcher's, and no handler here covers Alfabeti or FotoDetect data.
 */
package com.melnolin.mesogjuhet.Database.Firebase;

import com.melnolin.mesogjuhet.Interfaces.Method;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class StorageSuccessDispatcher implements OnSuccessListener {
    public final int branch;
    public final FireBaseStorage storage;
    /**
     * The list is passed as is to the chosen handler together with the downloaded bytes.
     */
    public final List list;
    public final Method method;

    public StorageSuccessDispatcher(FireBaseStorage fireBaseStorage, List list, Method method, int i) {
        this.branch = i;
        this.storage = fireBaseStorage;
        this.list = list;
        this.method = method;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.branch) {
            case 0:
                this.storage.handleTestDukeShkruarData(this.list, this.method, (byte[]) obj);
                return;
            case 1:
                this.storage.handleConversationData(this.list, this.method, (byte[]) obj);
                return;
            case 2:
                this.storage.handleTestDukeDegjuarData(this.list, this.method, (byte[]) obj);
                return;
            case 3:
                this.storage.handleSliderData(this.list, this.method, (byte[]) obj);
                return;
            case 4:
                this.storage.handlePhrasesData(this.list, this.method, (byte[]) obj);
                return;
            case 5:
                this.storage.handleTestPermesFotoveData(this.list, this.method, (byte[]) obj);
                return;
            case 6:
                this.storage.handleTestPermesCheckboxData(this.list, this.method, (byte[]) obj);
                return;
            case 7:
                this.storage.handleTestPermesFjaliveData(this.list, this.method, (byte[]) obj);
                return;
            // Any branch outside 0 to 7 ends up here and goes to handlePraktikoTeLexuaritData.
            default:
                this.storage.handlePraktikoTeLexuaritData(this.list, this.method, (byte[]) obj);
                return;
        }
    }
}
