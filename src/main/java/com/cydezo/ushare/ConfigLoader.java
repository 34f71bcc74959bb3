/*
 * Reads the WEIXIN, SINA and QQ entries from a properties resource on the AsyncTask background
 * thread, then reports the outcome through a ShareCallback on the main thread. If the resource is
 * missing or cannot be read, the result is null, and that reaches onError with code -1. Otherwise
 * the map of the three entries reaches onSuccess as its only argument.
 */
package com.cydezo.ushare;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class ConfigLoader extends AsyncTask<Void, Integer, Map<String, String>> {
    private ShareCallback callback;
    private Class ownerClass;

    public ConfigLoader(Class clazz, ShareCallback callback) {
        this.ownerClass = clazz;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> doInBackground(Void... params) {
        Map<String, String> config = null;

        try {
            // The leading slash resolves the path from the classpath root, not from ownerClass's
            // package; a missing resource returns null and takes the error path in onPostExecute.
            InputStream inputStream = ownerClass.getResourceAsStream("/assets/umconfig.properties");
            if (inputStream == null) {
                return null;
            }
            Properties props = new Properties();
            props.load(inputStream);
            String wx = props.getProperty("WEIXIN");
            String sina = props.getProperty("SINA");
            String qq = props.getProperty("QQ");
            // Keys absent from the file still go into the map with null values, so the load counts
            // as a success, and UShare later skips those platforms as empty.
            config = new HashMap<>();
            config.put("WEIXIN", wx);
            config.put("SINA", sina);
            config.put("QQ", qq);
        } catch (IOException e) {
            // After a read failure, config is still null, so onPostExecute reports an error rather
            // than a partial map.
            e.printStackTrace();
        }
        return config;
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        super.onPostExecute(result);
        if (result != null) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            if (callback != null) {
                callback.onError(-1, new RuntimeException("加载umconfig出错"));
            }
        }
    }
}
