/*
 * Abstracts the fields and permission request of content that an input method commits.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentSource {
    ClipDescription getDescription();

    Uri getContentUri();

    Object getInfo();

    Uri getLinkUri();

    void requestPermission();
}
