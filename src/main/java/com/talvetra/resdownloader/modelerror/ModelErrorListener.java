/*
 * Callback contract for a model failure, reported as its name, code and extra text.
 */
package com.talvetra.resdownloader.modelerror;

public interface ModelErrorListener {
    void onError(String model,int errorCode,String extraInfo);
}
