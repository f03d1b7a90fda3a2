/*
 * Copies an asset path, recursively for folders, under external storage on a background thread. It
 * reports success, or the IOException message, to one callback posted to the main thread. The
 * single shared instance holds the application context and the callback, so setFileOperateCallback
 * applies to every copy started through it. The callback is only read when the result is posted,
 * so setting it on the main thread right after copyAssetsToSD, on the returned instance, still
 * reaches it.
 */
package com.mirelix.newrent.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file or folder of the app's assets to external storage on a background thread and tells
 * the callback on the main thread how it went.
 */
public class CopyAssets {

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    /**
     * Created on the first getInstance and kept for the process; later calls ignore their context
     * argument.
     */
    private static CopyAssets instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileOperateCallback callback;

    private CopyAssets(Context context) {
        // The application context is kept, so the long-lived instance does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static CopyAssets getInstance(Context context) {
        if (instance == null) {
            instance = new CopyAssets(context);
        }
        return instance;
    }

    /**
     * Copies the asset at srcPath into sdPath under the external storage root; a folder's files
     * land directly in sdPath ("" is the root itself).
     */
    public CopyAssets copyAssetsToSD(final String srcPath, final String sdPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any IOException stops the whole copy; files already written stay in place.
                    copy(srcPath, new File(Environment.getExternalStorageDirectory(), sdPath));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailed(e.getMessage());
                            }
                        }
                    });
                }
            }
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    private void copy(String assetPath, File target) throws IOException {
        // AssetManager.list gives a folder's entries and an empty array for a file, so an empty
        // result is treated as a file. An empty folder is then opened as a file, which throws and
        // is reported through onFailed.
        String[] children = context.getAssets().list(assetPath);
        if (children != null && children.length > 0) {
            // mkdirs also creates missing parent folders and does not throw when the folder
            // already exists.
            target.mkdirs();
            for (String child : children) {
                copy(assetPath + "/" + child, new File(target, child));
            }
        } else {
            // An existing target file is overwritten. Both streams close even when the copy
            // throws, and the exception reaches run's catch.
            try (InputStream in = context.getAssets().open(assetPath); OutputStream out = new FileOutputStream(target)) {
                FileUtils.copy(in, out);
            }
        }
    }
}
