/*
 * Downloads a trip route file into the app cache with an AsyncTask and hands its local path to a
 * listener. The package-level copy helper streams the bytes for this download and for CopyAssets.
 */
package com.mirelix.newrent.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.mirelix.newrent.support.GlobalContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {

    public interface ReadFileFinishListener {
        void readFileFinish(String path);
    }

    /**
     * Downloads the URL given to execute into the app's cache and hands the local path to the
     * listener on the main thread. Nothing is handed back when the download fails.
     */
    public static class DownloadMapFileAsync extends AsyncTask<String, Void, String> {

        private final ReadFileFinishListener listener;

        public DownloadMapFileAsync(ReadFileFinishListener listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... urls) {
            // Every download writes the same cache file, "trip_points", so each new download
            // replaces the previous one.
            File file = new File(GlobalContext.getGlobalContext().getCacheDir(), "trip_points");
            try {
                // Only the first URL given to execute is used.
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                } finally {
                    // Disconnects after the streams close, including when opening or copying
                    // throws.
                    connection.disconnect();
                }
                return file.getPath();
            } catch (IOException e) {
                Log.e("DownloadMapFileAsync", String.valueOf(e.getMessage()));
                // The null return makes onPostExecute skip the listener, so the caller hears
                // nothing about the failure.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            if (path != null) {
                listener.readFileFinish(path);
            }
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream, so partial reads are written as they
        // come. Neither stream is closed here; callers close them.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
