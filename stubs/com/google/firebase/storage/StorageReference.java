// Stand-in for Firebase Storage's StorageReference (firebase-storage is not served here): only the
// members the app calls. A reference's path names a file under the folder in the system property
// firebase.storage.dir (default stubs/content). Downloads are real Tasks of play-services-tasks:
// they complete on the main looper, and fail when the file is missing or too large.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    private File source() {
        return new File(System.getProperty("firebase.storage.dir", "stubs/content"), path);
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        return download(() -> {
            File file = source();
            if (file.length() > maxDownloadSizeBytes) throw new IOException(path + " is larger than " + maxDownloadSizeBytes + " bytes");
            return Files.readAllBytes(file.toPath());
        });
    }

    public Task<File> getFile(File destinationFile) {
        return download(() -> {
            Files.copy(source().toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return destinationFile;
        });
    }

    private static <T> Task<T> download(Callable<T> work) {
        TaskCompletionSource<T> result = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                result.setResult(work.call());
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }
}
