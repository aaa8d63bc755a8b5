/*
 * Hands content committed by an input method to a View's content receiver. When the flags ask, it
 * first requests read permission and adds the platform info to a copy of the extras. It then
 * builds a ClipData from the description and content URI, adds the link URI and extras, and
 * reports success only when the view consumes everything.
 */
package inputcontent;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

public final class ViewCommitCallback implements CommitContentListener {
    public final View view;

    public ViewCommitCallback(View view) {
        this.view = view;
    }

    @Override
    public final boolean onCommitContent(InputContentInfoWrapper inputContentInfoWrapper, int flags, Bundle bundle) {
        // Flag bit 1 asks for a read permission grant on the content URI
        if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoWrapper.source.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Without the permission grant the content URI cannot be read, so the commit is
                // refused.
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContentInfoWrapper.source.getInfo();
            // The caller's bundle is copied rather than written into, so adding the info key
            // leaves the original untouched.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentSource inputContentSource = inputContentInfoWrapper.source;
        ClipData clipData = new ClipData(inputContentSource.getDescription(), new ClipData.Item(inputContentSource.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        Uri linkUri = inputContentSource.getLinkUri();
        builder.setLinkUri(linkUri);
        builder.setExtras(bundle);
        // performReceiveContent returns the part the view did not consume; null means it took all
        // of it, which counts as handled.
        return ViewCompat.performReceiveContent(this.view, builder.build()) == null;
    }
}
