/*
 * Wraps an InputConnection so that content committed by an input method goes first to a listener,
 * in wrapped form. Only content the listener declines reaches the wrapped connection.
 */
package inputcontent;

import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class CommitInputConnection extends InputConnectionWrapper {
    public final CommitContentListener commitListener;

    public CommitInputConnection(InputConnection inputConnection, CommitContentListener commitContentListener) {
        super(inputConnection, false);
        this.commitListener = commitContentListener;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        InputContentInfoWrapper inputContentInfoWrapper = null;
        // A null platform info reaches the listener as null rather than as a wrapper around
        // nothing.
        if (inputContentInfo != null) {
            inputContentInfoWrapper = new InputContentInfoWrapper(new PlatformInputContentSource(inputContentInfo));
        }
        // The listener sees the wrapped info, but the fallback below receives the original
        // platform object.
        if (this.commitListener.onCommitContent(inputContentInfoWrapper, flags, bundle)) {
            return true;
        }
        // Declined content falls through to the wrapped connection, so the default handling still
        // applies.
        return super.commitContent(inputContentInfo, flags, bundle);
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean performPrivateCommand(String action, Bundle bundle) {
        return super.performPrivateCommand(action, bundle);
    }
}
