/*
 * Public-field model of the JSON carried in a bridge URL: a handler name, a free-form data payload
 * and a JavaScript callback id.
 */
package com.cydezo.bridge.msg.model;

/**
 * 与URL中的json参数对应
 */
public class MsgJsRequest implements MsgJs {
    public Integer callbackIdJs;
    public Object data;
    public String handlerName;

    @Override
    public String toString() {
        return "MsgJsRequest{" +
                "callbackIdJs=" + callbackIdJs +
                ", data=" + data +
                ", handlerName='" + handlerName + '\'' +
                '}';
    }
}
