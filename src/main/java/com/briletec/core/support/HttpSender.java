/*
 * fetch blocks until a GET returns its body; sendData posts data in the background and reports
 * completion through SendResultCallback.
 */
package com.briletec.core.support;

public class HttpSender extends HttpUtil {
    public static String fetch(String url){
        return HttpUtil.getSync(url);
    }

    public void sendData(String url, String data) {
        HttpUtil.postAsync(url, data, new SendResultCallback(this));
    }
}
