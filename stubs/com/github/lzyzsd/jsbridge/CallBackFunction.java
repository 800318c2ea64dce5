package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JsBridge library's answer to a page (not served); the project sends none.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
