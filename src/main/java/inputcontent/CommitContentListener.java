/*
 * Contract for receiving content committed by an input method; returning true means the content
 * was handled.
 */
package inputcontent;

import android.os.Bundle;

public interface CommitContentListener {
    boolean onCommitContent(InputContentInfoWrapper inputContentInfoWrapper, int flags, Bundle bundle);
}
