package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for the JsBridge library's handler of a page's call (not served).
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
