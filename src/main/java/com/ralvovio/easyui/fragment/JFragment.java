/*
 * Shows one web-app page: newInstance packs the page's config JSON and an optional query param
 * into arguments, and onCreateView builds the web view, loads the page's url and registers this
 * fragment with easyUIAppManager. Bridge handlers pass page requests on to easyUIAppManager or
 * EasyUIManage's listeners. For a file input, MyWebChromeClient calls back here; the fragment
 * starts a picker and keeps the page's callback until onActivityResult answers it.
 */
package com.ralvovio.easyui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvovio.easyui.R;
import com.ralvovio.easyui.fragment.base.BaseFragment;
import com.ralvovio.easyui.util.EasyUIConfig;
import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.FileUtil;
import com.ralvovio.easyui.util.OpenNativeEvent;
import com.ralvovio.easyui.util.easyUIAppManager;
import com.ralvovio.easyui.view.ScreenShotsWebView;
import com.ralvovio.easyui.webPhoto.MyWebChromeClient;
import com.ralvovio.easyui.webPhoto.interfaze.OpenFileChooserCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the web app in a web view that a pull down reloads.
 */
public class JFragment extends BaseFragment implements OpenFileChooserCallBack {
    /**
     * Request code used by both picker paths; onActivityResult ignores every other code.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    /**
     * Set by openFileChooserCallBack and cleared after each result.
     */
    private ValueCallback<Uri> uploadMsg;
    /**
     * Set by openFileChooser5CallBack for the array path, cleared likewise.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * pageConfig is the page's entry of appPageConfig.json; param, when given, follows its url.
     */
    public static JFragment newInstance(String pageConfig, String param) {
        JFragment fragment = new JFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageConfig", pageConfig);
        bundle.putString("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_j, container, false);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        ScreenShotsWebView webView = view.findViewById(R.id.web_view);
        easyUIAppManager manager = easyUIAppManager.geteasyUIAppManager();

        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new MyWebChromeClient(this));
        // Each handler passes the page's raw JSON string on unparsed, and none of them answers
        // through function.
        webView.registerHandler("appBridgeUrlOpen", (data, function) -> manager.openUrl(data));
        webView.registerHandler("appBridgeCommonUrlOpen", (data, function) -> manager.openCommonUrl(data));
        webView.registerHandler("appBridgeNativeOpen", (data, function) ->
                EasyUIManage.getEasyUIManage().openNativeEvent(new OpenNativeEvent(data)));
        refreshLayout.setOnRefreshListener(() -> {
            webView.reload();
            // Refreshing is switched off at once, so the spinner does not wait for the reload to
            // finish.
            refreshLayout.setRefreshing(false);
        });

        try {
            JSONObject pageConfig = new JSONObject(getArguments().getString("pageConfig"));
            String param = getArguments().getString("param");
            EasyUIConfig config = EasyUIManage.getEasyUIManage().easyUIConfig;
            String url = (config.isDebug ? config.webURL : "file://" + new FileUtil().htmlSd() + "/index.html#/")
                    + pageConfig.getString("url");
            webView.loadUrl(TextUtils.isEmpty(param) ? url : url + "?" + param);
            // A config without url or pageName throws before this line, so such a page is not
            // registered by name.
            manager.addJFragment(pageConfig.getString("pageName"), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Marked current as soon as its view exists; BaseFragment marks it again on each resume.
        manager.setCurrentJFragment(this);
        return view;
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.uploadMsg = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // An empty or null acceptType opens the picker for any type.
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        startActivityForResult(intent, REQUEST_FILE_CHOOSER);
    }

    @Override
    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        // The platform builds this intent from the input's accept types and mode.
        startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
    }

    /**
     * Hands the picked file, or null when the picker was cancelled, to the page that asked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        // A cancel or a missing result both give null, e.g. RESULT_CANCELED with null data.
        Uri uri = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (filePathCallback != null) {
            // The array path gets a one-element array for a file and null for none.
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(uri);
        }
        // Clearing both keeps a callback from getting a second answer on a later pick.
        filePathCallback = null;
        uploadMsg = null;
    }
}
