/*
 * Forwards file-picker requests from web pages to an OpenFileChooserCallBack. onShowFileChooser
 * hands over the multi-Uri callback. The openFileChooser overloads, which take a single Uri
 * callback, all lead into the two-argument form.
 */
package com.ralvovio.easyui.webPhoto;

import android.net.Uri;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralvovio.easyui.webPhoto.interfaze.OpenFileChooserCallBack;

/**
 * webView 控制 选择文件
 */
public class MyWebChromeClient extends WebChromeClient {

    /**
     * Used without null checks, so the callback passed to the constructor must be non-null.
     */
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public MyWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {

        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        Log.e("hagan", "onShowFileChooser");
        mOpenFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);

        // Returning true tells the WebView that the app will deliver a result through
        // filePathCallback.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(valueCallback, acceptType);
    }


    /**
     * Passes an empty accept type.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, "");
    }

    /**
     * The capture hint is dropped, and only the accept type is passed on.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        openFileChooser(valueCallback, acceptType);
    }
}
