/*
 * Turns a finished HttpSender send into an event dispatched on the sending object, carrying the
 * response body and cookies. Errors and progress updates are ignored.
 */
package com.briletec.core.support;

import com.briletec.core.event.EventHub;

class SendResultCallback implements HttpCallback {

    final HttpSender owner;

    SendResultCallback(HttpSender httpSender) {
        this.owner = httpSender;
    }

    public void onSuccess(String responseCode, String responseBody, String cookies) {
        EventHub.dispatch(this.owner, "发送数据结束", responseBody, cookies);
    }

    public void onError(String responseCode, String responseBody) {
    }
    public void onProgress(int progress) {}
}
