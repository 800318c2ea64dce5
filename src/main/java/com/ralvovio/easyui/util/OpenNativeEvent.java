package com.ralvovio.easyui.util;

/**
 * What a page sent with appBridgeNativeOpen.
 */
public class OpenNativeEvent {
    private String param;

    public OpenNativeEvent(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
