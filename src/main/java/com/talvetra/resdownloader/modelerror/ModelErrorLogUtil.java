/*
 * Logs a model error and then forwards it to the one static listener, if one is set.
 */
package com.talvetra.resdownloader.modelerror;

import com.talvetra.resdownloader.log.MLog;

public class ModelErrorLogUtil {

    public static ModelErrorListener listener;

    public static void notifyError(String modelName,int code,String error) {
        MLog.e("ModelErrorLogUtil", modelName + "  " + error);
        // Reads the listener into a local once, so the check and the call use the same object even
        // if the field is changed between them.
        ModelErrorListener current = listener;
        if(current!= null) {
            current.onError(modelName, code, error);
        }
    }
}
