package com.live.stream;

//推流端埋点
public interface DotEvent {

    /*
     * 推流相关事件
     * */
    public void onEvent(String eventCategory, String eventAction, String eventState,
            String eventKey, String eventExtra, long eventValue1, long eventValue2, long eventValue3,
            String eventValue4, String eventValue5);
}
