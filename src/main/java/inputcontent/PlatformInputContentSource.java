/*
 * Adapts a platform InputContentInfo to InputContentSource by forwarding each call to the wrapped
 * object, so callers can work against the interface alone.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** The platform InputContentInfo seen as an InputContentSource. */
public final class PlatformInputContentSource implements InputContentSource {
    private final InputContentInfo info;

    public PlatformInputContentSource(InputContentInfo info) {
        this.info = info;
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public Object getInfo() {
        // Returns the wrapped platform object itself, typed as Object.
        return info;
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public void requestPermission() {
        // Asks the platform for temporary read access to the content URI.
        info.requestPermission();
    }
}
