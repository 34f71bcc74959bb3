/*
 * Public-field model of a message from JavaScript carrying data, a message, a code and a
 * native-side callback id; toString prints all four.
 */
package com.cydezo.bridge.msg.model;

public class MsgJsResponse implements MsgJs {
    public Object data;
    public String message;
    public Integer code;
    public Integer callbackIdNative;

    @Override
    public String toString() {
        return "MsgJsResponse{" +
                "data=" + data +
                ", message='" + message + '\'' +
                ", code=" + code +
                ", callbackIdNative=" + callbackIdNative +
                '}';
    }
}
