/*
 * Static entry points for HTTP. postAsync and getAsync start an AsyncHttpTask, getSync runs a
 * blocking SyncHttpRequest, and trustAllSsl replaces the default HTTPS socket factory. Both
 * request classes read the headers map, so an entry put here goes on every later request.
 */
package com.briletec.core.support;

import android.os.AsyncTask;

import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpUtil {
    /**
     * Entries must be String to String, since both request classes iterate the map with that type.
     */
    public static HashMap headers = new HashMap();
    public static AsyncHttpTask postAsync(String address, String sendData, final HttpCallback callback) {
        AsyncHttpTask task = new AsyncHttpTask(address, "POST", null, null, callback);
        // The thread pool lets several tasks run at once instead of one after another; sendData
        // becomes the String body.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendData);
        return task;
    }

    public static AsyncHttpTask getAsync(String address, String path, HttpCallback callback) {
        AsyncHttpTask task = new AsyncHttpTask(address, "GET", null, null, callback);
        // Passing path makes the task save the response into that file and report progress as it
        // downloads.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
        return task;
    }

    public static String getSync(String address) {
        SyncHttpRequest request = new SyncHttpRequest(address, "GET", null, null, null);
        // Blocks the calling thread, and postTo 0 means no body is written. Returns null on an
        // error status or an exception.
        return request.execute(0);
    }

    public static void trustAllSsl() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform's defaults, and the
            // resulting factory becomes the default for every HttpsURLConnection created
            // afterwards.
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
