/*
 * Callbacks for diagnosis log text and a final mainTask string.
 */
package com.cydezo.module.setting.netease.LDNetDiagnoService;

public interface LDNetDiagnoListener {

    public void onLogMessage(String log);

    public void onDiagnosisFinished(String mainTask);
}
