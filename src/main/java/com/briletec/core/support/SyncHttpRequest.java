/*
 * Performs one blocking HTTP request and returns the response text, or null on failure. execute
 * sets up the connection the same way AsyncHttpTask does: timeout, redirects, language and charset
 * headers, optional cookie and method, then the shared HttpUtil.headers, which override earlier
 * headers of the same name. postData becomes the body for any method other than GET, but it is
 * sent only when execute is called with postTo 1. The response code, body and cookies are also
 * kept in fields.
 */
package com.briletec.core.support;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

class SyncHttpRequest {
    private String url;   //url address
    private String method; //GET POST
    private String cookie; //cookie string for request
    private String charset;//char encoding like UTF-8
    private byte[] body;   //The request body
    /**
     * The text given to the constructor; body holds its encoded bytes once execute has built them.
     */
    private String postData;   //The request body
    private String responseCode = null;   //The Return HTTP response status code
    private String responseBody = null;   //The Return HTTP response data
    private String cookies = null;        //The Return HTTP response cookies

    public SyncHttpRequest(String url, String method, String postData, String cookie, String charSet) {
        this.url = url;
        this.method = method;
        this.cookie = cookie;
        this.charset = charSet;
        this.postData = postData;
    }

    /**
     * Drains the stream to its end into a byte array that starts at 4096 bytes and grows as
     * needed; the caller closes the input.
     */
    private byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream(4096);
        byte[] buffer = new byte[34];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer,0,n);
        }
        byte[] result = output.toByteArray();
        output.close();
        return result;
    }

    private byte[] encodeMap(Map map) throws UnsupportedEncodingException {
        StringBuilder encodedForm = new StringBuilder();
        return encodedForm.toString().getBytes(charset);
    }

    /**
     * In this class it is called only with a one-element String array, so only the String branch,
     * which encodes with charset, applies.
     */
    private byte[] buildBody(Object[] args) throws IOException {
        byte[] body = null;
        if(args.length == 1) {
            Object arg0 = args[0];
            if (arg0 instanceof String) {
                body = ((String) arg0).getBytes(charset);
            } else if (arg0.getClass().getComponentType() == byte.class) {
                body = (byte[]) arg0;
            } else if (arg0 instanceof File) {
                InputStream in = new FileInputStream((File) arg0);
                body = readAll(in);
                in.close();
            } else if (arg0 instanceof Map) {
                body = this.encodeMap((Map) arg0);
            }
        }
        return body;
    }

    /**
     * postTo 1 writes the built body after connecting, and any other value sends none. Null comes
     * back both for a status outside 200 to 399 and for any exception, so the result alone does
     * not tell those cases apart.
     */
    public String execute(int postTo) {
        String result = null;
        try {
            URL address = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) address.openConnection();
            // For https URLs a second connection is opened and cast to HttpsURLConnection, and the
            // first one is dropped without connecting.
            if (this.url.startsWith("https://")) {
                connection = (HttpsURLConnection) address.openConnection();
            }
            connection.setConnectTimeout(120000);
            // setFollowRedirects is static, so it changes redirect handling for every
            // HttpURLConnection in the process.
            HttpURLConnection.setFollowRedirects(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
            // Set charset
            if (this.charset == null) {
                // Written back to the field so that both the body encoding and the response
                // decoding use UTF-8 when no charset was given.
                this.charset = "UTF-8";
            }
            connection.setRequestProperty("Accept-Charset", this.charset);

            // Set cookie
            if (this.cookie != null) {
                connection.setRequestProperty("Cookie", this.cookie);
            }
            // Set request method
            if (this.method != null) {
                connection.setRequestMethod(this.method);
            }
            if(!"GET".equals(this.method)){
                if(this.postData != null) {
                    this.body = this.buildBody(new String[]{this.postData});
                    connection.setDoOutput(true);
                    // Request headers must be set before connect, so Content-length is taken here
                    // from the built bytes.
                    connection.setRequestProperty("Content-length", "" + this.body.length);
                }
            }
            // The shared headers go on last, so each one replaces a same-named header set above.
            if(HttpUtil.headers != null){
                Set<Map.Entry<String, String>> set = HttpUtil.headers.entrySet();
                for(Map.Entry<String, String> entry : set){
                    connection.setRequestProperty(entry.getKey(),entry.getValue());
                }
            }
            connection.connect();

            if(postTo == 1) {
                connection.getOutputStream().write(this.body);
            }
            int responseCode = connection.getResponseCode();
            Map<String, List<String>> headers = connection.getHeaderFields();
            // A status below 200 or from 400 up keeps the code and the reason phrase, for example
            // "500" and "Internal Server Error". It returns null without reading the body.
            if ((responseCode < 200) || (responseCode >= 400)) {
                this.responseCode = (responseCode + "");
                this.responseBody = new String(connection.getResponseMessage());
                return null;
            }
            List<String> setCookieList = headers.get("Set-Cookie");
            StringBuffer cookieBuffer = new StringBuffer();
            if (setCookieList != null) {
                for (String setCookie : setCookieList) {
                    // Each Set-Cookie value gets a trailing semicolon, so two cookies become
                    // "a=1;b=2;".
                    cookieBuffer.append(setCookie + ";");
                }
            }

            InputStream inStream = connection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inStream, this.charset));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            // Each line is rejoined with "\n", so "a\r\nb" arrives as "a\nb\n".
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line + "\n");
            }
            inStream.close();
            this.responseCode = (responseCode + "");
            this.responseBody = new String(stringBuffer);
            this.cookies = cookieBuffer.toString();
            result = this.responseBody;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception records code "-1" with the exception message and makes execute return
            // null.
            this.responseCode = "-1";
            this.responseBody = ex.getMessage();
            result = null;
        }
        return result;
    }
}
