package com.mirelix.newrent.passengerperinfo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks an ID-card lookup service about a card number. Call it off the main thread; the answer comes
 * back on the main thread. Nothing comes back when the service cannot be reached.
 */
public class CheckIDCard {

    public interface CheckIDCardCallback {
        void checkIDCard(String result);
    }

    /**
     * GETs httpUrl?httpArg and hands the body to the callback.
     */
    public static void request(String httpUrl, String httpArg, final CheckIDCardCallback callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(httpUrl + "?" + httpArg).openConnection();
            final StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
            } finally {
                connection.disconnect();
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.checkIDCard(body.toString());
                }
            });
        } catch (IOException e) {
            Log.e("CheckIDCard", String.valueOf(e.getMessage()));
        }
    }
}
