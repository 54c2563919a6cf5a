/*
 * Performs one HTTP request on an AsyncTask worker thread and reports the outcome to an
 * HttpCallback on the main thread. doInBackground builds the connection from the constructor's
 * url, method, cookie and charset plus the shared HttpUtil.headers. It then takes one of three
 * paths: a GET with an argument downloads into the file named by that argument and publishes
 * percent progress, a non-GET with an argument sends it as the body, and otherwise the response
 * text is read. Results are kept in fields, and onPostExecute chooses onSuccess or onError from
 * the succeeded flag. As with any AsyncTask, each instance runs once.
 */
package com.briletec.core.support;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class AsyncHttpTask extends AsyncTask {
    private String url;      //url address
    private String method;   //GET POST
    private String cookie;   //The cookie string
    private String charset;  //char encoding like UTF-8
    private HttpCallback callback;  //The call back object

    private byte[] body;               //The request body
    private String responseCode = null;   //The http response code
    private String responseBody = null;   //The http response body
    private String cookies = null;        //The http response cookies

    /**
     * 1 sends onPostExecute to onSuccess and 0 to onError; every exit path of doInBackground sets
     * it.
     */
    private int succeeded = 0;  //the http request is successful or not

    /**
     * Taken from the response headers before a download starts; it is the divisor for each
     * progress percent.
     */
    private long contentLength; //the remote file size
    private long bytesRead;     //the downloaded file size

    public AsyncHttpTask(String url, String method, String cookie, String charSet, HttpCallback callback) {
        this.url = url;
        this.method = method;
        this.cookie = cookie;
        this.charset = charSet;
        this.callback = callback;
    }

    /**
     * Copies the download in 1 MiB chunks, adding each chunk to the running bytesRead field and
     * publishing the percent done before writing the chunk. Float division keeps the fraction, so
     * 524288 of 2097152 bytes gives 25. Any exception stops the copy and returns false, leaving a
     * partial file behind; neither stream is closed here.
     */
    private boolean copyStream(InputStream input, OutputStream output) {
        boolean ret = true;
        try {
            byte[] buf = new byte[1024 * 1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) != -1) {
                this.bytesRead = this.bytesRead + bytesRead;
                float progress = ((float)this.bytesRead / contentLength) * 100;
                this.publishProgress((int)progress);
                output.write(buf, 0, bytesRead);
            }
        } catch (Exception ex) {
            ret = false;
        }
        return ret;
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
     * Turns the first execute argument into request bytes, but only when exactly one argument was
     * given. A String is encoded with charset, a byte array is used as it is, a File is read
     * whole, and a Map goes through encodeMap; any other type gives null.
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

    protected Object doInBackground(Object[] args) {
        Object[] results;
        try {
            URL address = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) address.openConnection();
            // For https URLs a second connection is opened and cast to HttpsURLConnection, and the
            // first one is dropped without connecting.
            if (this.url.startsWith("https://")) {
                connection = (HttpsURLConnection) address.openConnection();
            }
            connection.setConnectTimeout(120000);
            // setFollowRedirects is static, so it applies to every HttpURLConnection in the
            // process, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Accept-Language", "zh-cn,zh;q=0.5");
            // Set charset
            if (this.charset == null) {
                // Written back to the field so that the body encoding and the response decoding
                // below use the same charset.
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
            // Any method other than GET sends the first argument as the body, so Content-length is
            // set from the built bytes before connecting.
            if(!"GET".equals(this.method)){
                if(args.length != 0) {
                    this.body = this.buildBody(args);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-length", "" + this.body.length);
                }
            }
            // The shared extra headers go on last, so each one replaces a header of the same name
            // set above.
            if(HttpUtil.headers != null){
                Set<Map.Entry<String, String>> set = HttpUtil.headers.entrySet();
                for(Map.Entry<String, String> entry : set){
                    connection.setRequestProperty(entry.getKey(),entry.getValue());
                }
            }
            // Connect get lazily, so I call connect here
            connection.connect();
            // For a GET, the first argument is a destination file path, not a body: the response
            // is streamed into that file and any missing parent directories are created first.
            if("GET".equals(this.method) && args.length != 0) {
                this.contentLength = connection.getContentLengthLong();
                File dest = new File((String)args[0]);
                if(!dest.getParentFile().exists()) {
                    dest.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(dest);
                boolean copied = this.copyStream(connection.getInputStream(), out);
                out.close();
                // Each Set-Cookie value gets a trailing semicolon, so two cookies come out as
                // "a=1;b=2;".
                List<String> setCookieList = connection.getHeaderFields().get("Set-Cookie");
                StringBuffer cookieBuffer = new StringBuffer();
                if (setCookieList != null) {
                    for (String setCookie : setCookieList) {
                        cookieBuffer.append(setCookie + ";");
                    }
                }
                this.cookies = cookieBuffer.toString();
                this.responseCode = "" + connection.getResponseCode();
                // Success here means the file copy finished; only the status code is returned, and
                // responseBody stays null.
                this.succeeded = copied ? 1 : 0;
                results = new Object[]{this.responseCode};
                return results;
            }
            if(args.length != 0) {
                // The body is written only after connect, and only for non-GET requests that had
                // an argument, since a GET with an argument has already returned.
                connection.getOutputStream().write(this.body);
            }
            int responseCode = connection.getResponseCode();
            Map<String, List<String>> headers = connection.getHeaderFields();
            // A status below 200 or from 400 up stores the code and the reason phrase, for example
            // "404" with "Not Found". It still sets succeeded to 1, so onSuccess receives these
            // values with null cookies.
            if ((responseCode < 200) || (responseCode >= 400)) {
                this.responseCode = (responseCode + "");
                this.responseBody = new String(connection.getResponseMessage());
                this.succeeded = 1;
                return new Object[] {this.responseCode, this.responseBody, null};
            }
            List<String> setCookieList = headers.get("Set-Cookie");
            StringBuffer cookieBuffer = new StringBuffer();
            if (setCookieList != null) {
                for (String setCookie : setCookieList) {
                    cookieBuffer.append(setCookie + ";");
                }
            }

            InputStream inStream = connection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inStream, this.charset));

            StringBuffer stringBuffer = new StringBuffer();
            String line;
            // Lines are rejoined with "\n", so CR LF endings become LF and the body ends with a
            // newline whenever any line was read. Cancelling stops the reading, and the partial
            // text is still reported as a success.
            while ((line = br.readLine()) != null) {
                if (isCancelled()) {
                    break;
                }
                stringBuffer.append(line + "\n");
            }
            inStream.close();
            this.responseCode = (responseCode + "");
            this.responseBody = new String(stringBuffer);
            this.cookies = cookieBuffer.toString();
            this.succeeded = 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, such as a malformed URL or an I/O error, reports code "-1" with the
            // exception message through onError.
            this.responseCode = "-1";
            this.responseBody = ex.getMessage();
            this.succeeded = 0;
            System.out.println(ex);
            results = new Object[] {this.responseCode, this.responseBody};
            return results;
        }
        return new Object[]{this.responseCode, this.responseBody, this.cookies};
    }

    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the main thread and picks the callback by the succeeded flag; the returned array
        // is ignored.
        if (this.succeeded == 1) {
            this.callback.onSuccess(this.responseCode, this.responseBody, this.cookies);
        } else {
            this.callback.onError(this.responseCode, this.responseBody);
        }
    }

    protected void onProgressUpdate(Object[] progress) {
        super.onProgressUpdate(progress);
        // The single value is the Integer that copyStream passed to publishProgress.
        this.callback.onProgress((Integer)progress[0]);
    }
}
