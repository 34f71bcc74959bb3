/*
 * Native response model adding message, code and callback id to the typed payload; toString leaves
 * out the data field.
 */
package com.cydezo.bridge.msg.model;

public class MsgNativeResponse<T> extends MsgNative<T> {
    public String message;
    public Integer code;
    public Integer callbackId;

    @Override
    public String toString() {
        return "MsgNativeResponse{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", callbackId=" + callbackId +
                '}';
    }
}
