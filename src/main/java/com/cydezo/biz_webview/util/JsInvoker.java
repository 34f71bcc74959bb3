/*
 * Builds "javascript:" URL strings that call window functions or run code. It does not execute
 * them; each finished script is handed to a JsCallback. callFunction formats its arguments into a
 * call, callFunctionNoArgs builds an empty call, and both go through loadJs. loadJs wraps the code
 * in try/catch so that errors are logged to the console instead of being thrown.
 */
package com.cydezo.biz_webview.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cydezo.lib.util.JsonUtil2;

import java.util.LinkedList;
import java.util.List;

/**
 * tools to call javascript function
 *
 */
public class JsInvoker {

    private static final String TAG = "JsInvokeHelper";

    /**
     * For example, "f" becomes "javascript:window.f();", and "f" with "1,'a'" becomes
     * "javascript:window.f(1,'a')".
     */
    private static final String CALL_NO_ARGS_FORMAT = "javascript:window.%s();";
    private static final String CALL_WITH_ARGS_FORMAT = "javascript:window.%s(%s)";
    private static final String TRY_CATCH_FORMAT = "javascript:try{%s}catch(error){console.log(error);}";
    private static final String JS_PREFIX = "javascript:";
    private static final String STRING_ARG_FORMAT = "'%s'";

    /**
     * Exact classes whose values are written into the script unquoted, through toString.
     */
    private static List<Class> SUPPORTED_TYPES = new LinkedList<>();

    static {
        SUPPORTED_TYPES.add(byte.class);
        SUPPORTED_TYPES.add(short.class);
        SUPPORTED_TYPES.add(int.class);
        SUPPORTED_TYPES.add(long.class);
        SUPPORTED_TYPES.add(float.class);
        SUPPORTED_TYPES.add(double.class);
        SUPPORTED_TYPES.add(Byte.class);
        SUPPORTED_TYPES.add(Short.class);
        SUPPORTED_TYPES.add(Integer.class);
        SUPPORTED_TYPES.add(Long.class);
        SUPPORTED_TYPES.add(Float.class);
        SUPPORTED_TYPES.add(Double.class);

        SUPPORTED_TYPES.add(boolean.class);
        SUPPORTED_TYPES.add(Boolean.class);
    }

    /**
     * load javascript , fix script.
     */
    public static void loadJs(@NonNull String script, JsCallback callback) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        // Removes one leading "javascript:" before wrapping. For example, "javascript:window.f();"
        // becomes "javascript:try{window.f();}catch(error){console.log(error);}".
        String fixScript = script.startsWith(JS_PREFIX) ? script.replaceFirst(JS_PREFIX, "") : script;
        fixScript = String.format(TRY_CATCH_FORMAT, fixScript);
        if (!TextUtils.isEmpty(fixScript)) {
            // The callback receives the complete script and decides how to run it.
            callback.onScript(fixScript);
            String log = "loadJsInTryCatch: " + fixScript;
        }
    }

    /**
     * call a function without args
     */
    public static void callFunctionNoArgs(@NonNull String functionName, JsCallback callback) {
        if (TextUtils.isEmpty(functionName)) {
            return;
        }
        String script = String.format(CALL_NO_ARGS_FORMAT, functionName);
        loadJs(script, callback);
    }

    /**
     * call a function with some args
     *
     * @param args javascript legal types: [(byte|Byte|short|Short|int|Integer|long|Long|float|Float|double|Double|boolean|Boolean)]
     *             args of other types will be transferred to string as 'string value'
     */
    public static void callFunction(String functionName, JsCallback jsCallback, @NonNull Object... args) {
        // With zero arguments, this delegates to callFunctionNoArgs. The loop then appends
        // nothing, so the empty-buffer check below returns and the script is sent only once.
        if (args.length <= 0) {
            callFunctionNoArgs(functionName, jsCallback);
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            Object object = args[i];

            // Strings go in single quotes, supported types go in as written, and everything else
            // becomes JSON in single quotes. For example, ("a", 1, obj) gives 'a',1,'{...}'.
            if (object instanceof String) {
                buffer.append(String.format(STRING_ARG_FORMAT, object));
            } else if (isSupportedType(object.getClass())) {
                buffer.append(object);
            } else {
                buffer.append(String.format(STRING_ARG_FORMAT, JsonUtil2.toJson(object)));
            }
            if (i != args.length - 1) {
                buffer.append(",");
            }
        }
        String compactArgs = buffer.toString();
        if (TextUtils.isEmpty(compactArgs)) {
            return;
        }
        String script = String.format(CALL_WITH_ARGS_FORMAT, functionName, compactArgs);
        loadJs(script, jsCallback);
    }

    /**
     * Compares exact Class objects, so only the listed classes count, with no subclass or
     * assignability check.
     */
    private static boolean isSupportedType(@NonNull Class type) {
        return SUPPORTED_TYPES.contains(type);
    }

    public interface JsCallback {
        void onScript(@NonNull String script);
    }
}
