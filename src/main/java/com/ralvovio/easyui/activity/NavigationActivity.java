/*
 * Acts as the launch screen: it prepares the local HTML bundle, then routes to the guide or the
 * web activity. onCreate always extracts the bundled "dp.zip" asset into the HTML folder. When web
 * updates are enabled, it also fetches version info asynchronously; a differing zip version
 * triggers a download and a WebView cache wipe, and the APK version comparison is stored through
 * TokenUtil. judgeActivity then opens GuideActivity when guide pages are configured, or else
 * starts the group's web activity, finishing this activity in both paths.
 */
package com.ralvovio.easyui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvovio.easyui.R;
import com.ralvovio.easyui.entityClass.UpdateVersion;
import com.ralvovio.easyui.network.Router;
import com.ralvovio.easyui.util.DownLoaderTask;
import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.FileUtil;
import com.ralvovio.easyui.util.TokenUtil;
import com.ralvovio.easyui.util.UnzipAssets;
import com.ralvovio.easyui.util.ZipExtractorTask;
import com.ralvovio.easyui.util.easyUIAppManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationActivity extends Activity {

    /**
     * Static, so one client is shared by every instance of this activity.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();

    FileUtil fileUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        setContentView(R.layout.activity_navigation);

        fileUtil = new FileUtil();
        if(EasyUIManage.getEasyUIManage().easyUIConfig.isNeedUpdateWeb) {
            // The request is asynchronous, so the asset extraction on the next line runs before
            // any response arrives; routing then happens inside the callback.
            upDateHtml();
            unzipAssets();
        }else{
            unzipAssets();
            judgeActivity();
        }
    }

    /**
     * Records the zip name, extracts the asset into the HTML folder, and only after a successful
     * extraction records the zip version; an IOException skips that last step.
     */
    public void unzipAssets(){
        try {
            String splitName = "dp.zip";
            new TokenUtil().setZipName(splitName);
            UnzipAssets.unAssetsZip(splitName, fileUtil.htmlSd().getPath());
            new TokenUtil().setZipVersion();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void upDateHtml(){
        client.get(Router.getAppUpdateUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    JSONObject dataJson = new JSONObject(new String(responseBody));
                    // The response envelope carries resultCode, resultMsg and a data string; only
                    // resultCode 0 is treated as success.
                    int resultCode = dataJson.getInt("resultCode");
                    String resultMsg = dataJson.getString("resultMsg");
                    String jsonStr = dataJson.getString("data");
                    if (resultCode == 0) {
                        UpdateVersion updateVersion = new Gson().fromJson(jsonStr, UpdateVersion.class);

                        if (updateVersion != null) {

                            // This already calls judgeActivity, so navigation is issued before the
                            // APK version is compared below, and the comparison still runs in this
                            // callback.
                            doIfDownLoadWork(updateVersion,updateVersion.getDownload_url());

                            PackageInfo packageInfo = getPackageManager()
                                    .getPackageInfo(getPackageName(), 0);

                            TokenUtil tokenUtil = new TokenUtil();

                            tokenUtil.setApk(packageInfo.versionName);
                            // This is a plain string comparison, not a numeric one. For example,
                            // "1.9" against "1.10" compares '9' with '1' and gives a positive
                            // result, so no update is flagged.
                            int num = packageInfo.versionName.compareTo(updateVersion.getApp_android_version());

                            if( num < 0){
                                tokenUtil.setApkUpdate(true);
                                tokenUtil.setApkUpdateUrl(updateVersion.getApp_android_url());
                            }else {
                                tokenUtil.setApkUpdate(false);
                            }
                        }
                    }else{
                        // On a non-zero result, a non-empty message is toasted and the app still
                        // routes onward.
                        if (!TextUtils.isEmpty(resultMsg)) {
                            Toast.makeText(easyUIAppManager.geteasyUIAppManager().getApplication(), resultMsg, Toast.LENGTH_SHORT).show();
                        }
                        judgeActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON still routes onward, but a NameNotFoundException does not
                    // call judgeActivity again, because doIfDownLoadWork has already routed.
                    judgeActivity();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TokenUtil tokenUtil = new TokenUtil();
                tokenUtil.setApkUpdate(false);
                unzipAssets();
                judgeActivity();
                new TokenUtil().setFirstOpenApk(false);
            }
        });
    }

    /**
     * Any difference from the stored zip version, not only a newer one, stores the server version,
     * starts the download tagged "updateZip", and wipes the WebView caches. Routing follows in
     * either case.
     */
    private void doIfDownLoadWork(UpdateVersion updateVersion,String url) {
        String versionString = updateVersion.getVersion();
        TokenUtil tokenUtil = new TokenUtil();
        String localVersion = tokenUtil.getZipVersion();

        if (!localVersion.equals(versionString)) {
            tokenUtil.setZipVersion(versionString);
            new DownLoaderTask(url, fileUtil.zipHtml().getPath(),  NavigationActivity.this, "updateZip").execute();
            clearWebViewCache();
        }

        judgeActivity();
    }

    /**
     * Extracts the downloaded zip at zipHtml/<zipName> into the HTML folder.
     */
    public void doZipExtractorWork() {
        ZipExtractorTask task = new ZipExtractorTask(fileUtil.zipHtml().getPath()+"/"+new TokenUtil().getZipName(), fileUtil.htmlSd().getPath(), easyUIAppManager.geteasyUIAppManager().getApplication(), true);
        task.execute();
        String file = fileUtil.zipHtml().getPath()+"/"+new TokenUtil().getZipName();
        // The task runs asynchronously. File.length is 0 both for an empty file and for a missing
        // one, and in either case the bundled asset is extracted instead.
        if(new File(file).length() == 0) {
            unzipAssets();
        }

    }

    /**
     * Same lookup as in GuideActivity, but the intent gets no FLAG_ACTIVITY_NEW_TASK and no
     * popActivity call; this activity finishes even when the class is not found.
     */
    private void startJBarWeb() {


        Bundle mBundle = new Bundle();

        String groupName = new TokenUtil().getNextStartGroup();

        JSONObject jsonObject = easyUIAppManager.geteasyUIAppManager().getAppGroupConfig(groupName);
        mBundle.putString("GroupConfig", jsonObject.toString());

        String className = "";
        Class<?> mClass = null;
        try {
            className = jsonObject.getString("className");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mClass = Class.forName("com.ralvovio.easyui.activity.JBarWeb." + className);
            Intent intent = new Intent(NavigationActivity.this,mClass);

            intent.putExtras(mBundle);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Any positive guide page count opens GuideActivity, which itself goes on to the web activity.
     */
    public void judgeActivity(){
        if (EasyUIManage.getEasyUIManage().easyUIConfig.newFeatureNum > 0 ) {
            Intent intent = new Intent(NavigationActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        }else {
            startJBarWeb();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void clearWebViewCache(){

        //清理Webview缓存数据库
        try {
            // deleteDatabase returns false for a database that does not exist, so missing files
            // are not an error here.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath()+"/webcache");
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");

        //删除webview 缓存目录
        if(webviewCacheDir.exists()){
            fileUtil.deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if(appCacheDir.exists()){
            fileUtil.deleteFile(appCacheDir);
        }
    }
}
