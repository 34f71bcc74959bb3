/*
 * Reads a JavaScript file from the app's assets into a single line of text, and can run that text
 * in a WebView as a javascript: URL. readAsset prints the stack trace and returns null on any
 * failure.
 */
package com.cydezo.bridge.util;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取assets目录下的js文件
 */
public class JsAssetLoader {

    public static void loadScript(WebView webView, String scriptName) {
        // The script text is prefixed, not encoded, so the whole file runs as one javascript: URL.
        String url = "javascript:" + readAsset(webView.getContext(), scriptName);
        webView.loadUrl(url);
    }

    /**
     * 从asset目录下读取js文件代码
     *
     * @param sourceFileName 源文件名
     */
    public static String readAsset(@NonNull Context context, String sourceFileName) {
        InputStream input = null;
        try {
            input = context.getAssets().open(sourceFileName);
            BufferedReader reader = null;
            try {
                // Bytes are decoded with the platform default charset.
                reader = new BufferedReader(new InputStreamReader(input));
                StringBuilder buffer = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // 过滤掉//开头的注释行
                    line = line.matches("^\\s*\\/\\/.*") ? "" : line;
                    // Lines are joined without line breaks, so a whole-line // comment would turn
                    // all following code into comment; such lines are blanked before they are
                    // appended.
                    buffer.append(line);
                }
                reader.close();
                input.close();
                return buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // 文件没找到
            e.printStackTrace();
        } finally {
            // This second close covers the paths where opening or reading threw; errors from close
            // are ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
