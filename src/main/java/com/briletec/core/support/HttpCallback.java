/*
 * Receives the outcome of an HTTP task: success with code, body and cookies, an error, or a
 * download progress percent.
 */
package com.briletec.core.support;

public interface HttpCallback {
    void onSuccess(String responseCode, String responseBody, String cookies);

    void onError(String responseCode, String responseBody);

    void onProgress(int percent);
}
