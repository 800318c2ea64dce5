/*
 * Sets up the shared EasyUIManage singleton when the process starts. It binds the application,
 * fills in the web page, API and version-check addresses, the update and debug flags, the guide
 * page count and status bar translucency, and then registers a listener for native-open and
 * tab-select events.
 */
package cn.seldatec.appjxztb;

import android.app.Application;

import com.ralvovio.easyui.util.EasyUIListener;
import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.OpenNativeEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        EasyUIManage.getEasyUIManage().setApplication(MyApplication.this);

        EasyUIManage manage = EasyUIManage.getEasyUIManage();

        manage.easyUIConfig.webURL = "https://portal.example/app/index.html#/"; // html 路径

        manage.easyUIConfig.serverURL = "https://portal.example/api/";   // api路径

        manage.easyUIConfig.versionURL = "https://updates.example/api/app/get_app_version?app_id=YOUR_APP_ID";   // 版本更新地址

        // With this false, NavigationActivity extracts the bundled HTML zip and routes at once,
        // never requesting version info.
        manage.easyUIConfig.isNeedUpdateWeb = false;   //html 是否需要更新

        manage.easyUIConfig.htmlVersion = "V1.4"; //html 版本号

        manage.easyUIConfig.isDebug = false;

        manage.easyUIConfig.kConstantsAppItunesURLString = "";  //appstore  地址

        // NavigationActivity.judgeActivity opens GuideActivity only when this is above 0, so 0
        // sends launch straight to the web activity.
        manage.easyUIConfig.newFeatureNum = 0; //引导页的数量 0则为无引导页

        manage.easyUIConfig.FLAG_TRANSLUCENT_STATUS = true; //状态栏透明


        EasyUIManage.getEasyUIManage().addEasyUIListener(new EasyUIListener() {
            @Override
            public void openNativeEvent(OpenNativeEvent event) {
                // The parameter is parsed as JSON, and a malformed string or a missing "classname"
                // key throws JSONException, which is printed and swallowed.
                String name = event.getParam();

                try {
                    JSONObject jsonObject = new JSONObject(name);
                    jsonObject.getString("classname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabSelect(int selectIndex) {
                if (EasyUIManage.getEasyUIManage().currentActivity() == null) {
                }
            }
        });
    }
}
