/*
 * Sends a string body to a URL as an HTTP POST on a newly started thread, so the caller never
 * blocks and gets no result. Failures, including non-200 responses, are logged or printed and then
 * swallowed.
 */
package com.live.stream.utils;

import android.accounts.NetworkErrorException;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {
    /*
     * 向服务器发起post 请求
     */
    public static void post(final String url, final String content){
        new Thread(new Runnable() {
            public void run() {
                try {
                    NetUtils.post_(url, content);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static String post_(String url, String content) {
        HttpURLConnection conn = null;
        try {
            URL url1 = new URL(url);
            conn = (HttpURLConnection) url1.openConnection();
            conn.setRequestMethod("POST");
            conn.setReadTimeout(5000);//读取超时 单位是毫秒
            conn.setConnectTimeout(1000 * 10);//设置连接超时时间 单位毫秒

            conn.setDoOutput(true);//允许写出
            OutputStream out = conn.getOutputStream();
            //写参数到服务器
            String param = content;
            // The body is encoded with the platform default charset, and no content type is set.
            out.write(param.getBytes());
            out.flush();
            out.close();
            //从服务器读取响应
            int code = conn.getResponseCode();
            // Any status other than 200, including 201 or 204, counts as a failure; the thrown
            // exception is caught just below and only printed.
            if (code !=  HttpURLConnection.HTTP_OK) {
                Logs.d("NetUtils", "qs: post exception = " + code);
                throw new NetworkErrorException("response status is " + code);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, whether the request succeeded or failed.
                conn.disconnect();
            }
        }
    }
}
