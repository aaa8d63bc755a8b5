package i;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

import inputcontent.InputContentSource;

/** The platform InputContentInfo seen as an InputContentSource. */
public final class q0_2 implements InputContentSource {
    private final InputContentInfo info;

    public q0_2(InputContentInfo info) {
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
        return info;
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    @Override
    public void requestPermission() {
        info.requestPermission();
    }
}
