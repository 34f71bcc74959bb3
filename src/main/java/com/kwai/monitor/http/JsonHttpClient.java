/*
 * Sends a JSON body by HTTP POST and reports the outcome through a callback. postRequestByJson
 * gets a configured connection from getHttpURLConnection, writes the body, and then reads the
 * reply. On status 200 it passes the response text to onSuccess; on any other status it passes an
 * HttpErrorResult with the server's code and message to onFailure. Any exception along the way,
 * including one caused by a null connection from a failed setup, ends in onFailure with code -1.
 */
package com.kwai.monitor.http;

import android.text.TextUtils;

import com.kwai.monitor.util.MonitorLog;
import com.kwai.monitor.model.HttpErrorResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonHttpClient {
    private static final String TAG = "b";

    public void postRequestByJson(String url, String body, ResponseCallback responseCallback) {
        HttpURLConnection httpURLConnection = null;
        BufferedWriter bufferedWriter = null;
        BufferedReader bufferedReader = null;
        try {
            httpURLConnection = getHttpURLConnection(url, "POST");
            httpURLConnection.connect();
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream()));
            bufferedWriter.write(body);
            bufferedWriter.flush();
            // getResponseCode completes the exchange after the body is flushed. Only 200 counts as
            // success, so other 2xx codes such as 204 also go to onFailure.
            if (httpURLConnection.getResponseCode() == 200) {
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                // Reads until the end of the stream or the first empty line
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (TextUtils.isEmpty(readLine)) {
                        break;
                    }
                    // readLine strips line breaks, so a multi-line body arrives joined into one
                    // string.
                    stringBuilder.append(readLine);
                }
                responseCallback.onSuccess(stringBuilder.toString());
            } else {
                MonitorLog.error(TAG, "response code error:" + httpURLConnection.getResponseCode());
                responseCallback.onFailure(new HttpErrorResult(httpURLConnection.getResponseCode(), httpURLConnection.getResponseMessage()));
            }
        } catch (Throwable th) {
            MonitorLog.error(TAG, "postRequestByJson error:" + th.getMessage());
            // -1 marks a local failure rather than an HTTP status, and the message can be null for
            // exceptions that carry none.
            responseCallback.onFailure(new HttpErrorResult(-1, th.getMessage()));
            th.printStackTrace();
        } finally {
            // Cleanup runs on every path, and each close has its own try, so a failing writer
            // close still lets the reader be closed.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a connection set up for JSON, with 5-second connect and read timeouts and both input
     * and output enabled. If setting a property throws, the partly configured connection is still
     * returned. If the URL is malformed or opening fails, null is returned, and the caller's catch
     * turns the resulting exception into a -1 failure.
     */
    private HttpURLConnection getHttpURLConnection(String url, String method) {
        HttpURLConnection result = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setDoInput(true);
                // Output must be enabled for postRequestByJson to write the body through
                // getOutputStream.
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod(method);
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                return connection;
            } catch (Exception e) {
                result = connection;
                MonitorLog.error(TAG, "getHttpURLConnection error:" + e.getMessage());
                e.printStackTrace();
                return result;
            }
        } catch (Exception ex) {
            MonitorLog.error(TAG, "getHttpURLConnection error:" + ex.getMessage());
            ex.printStackTrace();
            return result;
        }
    }
}
