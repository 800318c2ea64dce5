/*
 * Keeps app-wide navigation state in a lazily created singleton and starts screens from the
 * Application context. The state is a stack of activities, the current fragments, and a page-name
 * map of configs and fragments. Group and page configs are read as JSON from files whose paths
 * come from APPUtil. The open methods put those configs and caller parameters into a Bundle and
 * start the matching activity with NEW_TASK. The open methods return without doing anything when
 * the Application is null, and all but openCommonUrl also return when no config is found. The
 * activity stack exists only after the first addActivity call.
 */
package com.ralvovio.easyui.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralvovio.easyui.activity.JBarWeb.NormalTabBarViewController;
import com.ralvovio.easyui.activity.other.AppendixActivity;
import com.ralvovio.easyui.activity.other.VideoPlayActivity;
import com.ralvovio.easyui.entityClass.ImageBrowser;
import com.ralvovio.easyui.fragment.JFragment;
import com.ralvovio.easyui.fragment.base.BaseFragment;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class easyUIAppManager {
    /**
     * Created on the first call to geteasyUIAppManager and reused after that.
     */
    private static easyUIAppManager instance;
    /**
     * Filled only by setAppPageConfig, and checked first by getAppPageConfig. A result that
     * getAppPageConfig reads from the file is not stored here, so each such miss reads the file
     * again.
     */
    private HashMap<String, JSONObject> mapPageName_PageConfig = new HashMap<>();
    /**
     * Filled by addJFragment, where a second put under the same page name replaces the earlier
     * fragment.
     */
    private HashMap<String, JFragment> mapPageName_JFragment = new HashMap<>();

    private easyUIAppManager() {
    }

    /**
     * Every open method checks this for null before it builds an Intent, because the Intent and
     * startActivity both need this context.
     */
    public Application getApplication(){
        return EasyUIManage.getEasyUIManage().getApplication();
    }

    public static easyUIAppManager geteasyUIAppManager() {
        if (instance == null)
            instance = new easyUIAppManager();
        return instance;
    }

    /**
     * Holds the fragment last passed to setCurrentJFragment, and is null until that call.
     */
    JFragment JFr = null;

    public void setCurrentJFragment(JFragment fr) {
        JFr = fr;
    }

    public JFragment currentJFragment() {
        return JFr;
    }

    public void addJFragment(String pageName, JFragment fr) {
        mapPageName_JFragment.put(pageName, fr);
    }

    /**
     * Returns null for a page name that was never registered.
     */
    public JFragment getJFragment(String pageName) {
        if (mapPageName_JFragment.containsKey(pageName))
            return mapPageName_JFragment.get(pageName);
        else
            return null;
    }

    /**
     * Holds the fragment last passed to setCurrentFragment, and is null until that call.
     */
    BaseFragment baseFr = null;

    public void setCurrentFragment(BaseFragment fr) {
        baseFr = fr;
    }

    public BaseFragment currentFragment() {
        return baseFr;
    }

    /**
     * The top of the stack is the most recently added activity. The result is null when the stack
     * was never created or is empty.
     */
    public Activity currentActivity() {
        if (activityStack == null || activityStack.size() == 0)
            return null;
        else
            return activityStack.lastElement();
    }

    /**
     * The stack must already exist, so addActivity must have run at least once before this call.
     */
    public void popActivity() {
        if (activityStack.size() == 0) {
            return;
        }
        activityStack.pop();
    }

    /**
     * Returns the live stack itself, so callers see and change the same entries this class uses.
     */
    public Stack<Activity> getStackActivity() {
        return activityStack;
    }

    /**
     * The stack is static, so all callers share it. It is created on demand in addActivity.
     */
    private static Stack<Activity> activityStack;

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);

    }

    /**
     * Returns the entry just below the top. For example, with the stack [A, B, C] the size is 3,
     * the index is 3 - 2 = 1, and the result is B. The result is null when fewer than two
     * activities are stacked.
     */
    public Activity reciprocalSecondActivity() {
        Activity activity = null;
        if (activityStack.size() >= 2) {
            activity = activityStack.get(activityStack.size() - 2);
        }
        return activity;
    }

    /**
     * Finishing an activity does not remove it from this stack, so the stack is cleared after the
     * loop. This keeps currentActivity from returning finished activities.
     */
    public void finishAllActivity() {
        for (Activity act : activityStack) {
            act.finish();
        }
        activityStack.clear();
    }

    /**
     * Reads the group config file line by line into one string, with the line breaks dropped,
     * which still parses as JSON. It then returns the object under groupName. The result is null
     * when the file is missing, when reading fails, or when the text is not valid JSON. It is also
     * null when the key is absent or is not an object, because getJSONObject then throws a
     * JSONException.
     */
    public JSONObject getAppGroupConfig(String groupName) {
        String filepath = APPUtil.getAppGroupConfigPath();

        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(filepath)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String tempString = null;
        try {
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The reader is closed in finally so it is released even when readLine fails. It
                // is never null here, because a missing file returned earlier.
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            JSONObject jsonObject = new JSONObject(sb.toString());
            return jsonObject.getJSONObject(groupName);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setAppPageConfig(String pageName, JSONObject pageConfig){
        mapPageName_PageConfig.put(pageName, pageConfig);
    }

    /**
     * A cached entry wins. On a miss, the page config file is read and parsed with the same steps
     * and null results as getAppGroupConfig.
     */
    public JSONObject getAppPageConfig(String pageName) {
        if (mapPageName_PageConfig.containsKey(pageName)) {
            return mapPageName_PageConfig.get(pageName);
        } else {
            String filepath = APPUtil.getAppPageConfigPath();

            StringBuffer sb = new StringBuffer();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(new File(filepath)));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            String tempString = null;
            try {
                while ((tempString = reader.readLine()) != null) {
                    sb.append(tempString);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                JSONObject jsonObject = new JSONObject(sb.toString());
                return jsonObject.getJSONObject(pageName);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    /**
     * Opens the tab-bar screen with the group config, the caller's param and the tab index under
     * "groupIndex".
     */
    public void openGroup(String groupName, String param, int selectGroupIndex, boolean isRootPage) {
        if(getApplication()==null)return;

        Intent intent = new Intent(getApplication(), NormalTabBarViewController.class);
        Bundle mbundle = new Bundle();
        JSONObject jsonObject = easyUIAppManager.geteasyUIAppManager()
                .getAppGroupConfig(groupName);
        if (jsonObject == null) {
            return;
        }
        mbundle.putString("GroupConfig", jsonObject.toString());
        mbundle.putString("param", param);

        mbundle.putInt("groupIndex", selectGroupIndex);
        intent.putExtras(mbundle);

        if (isRootPage) {
            // Activities tracked on the stack are finished before the new root starts.
            finishAllActivity();
            // setFlags replaces any flags already set. The addFlags call that follows still adds
            // NEW_TASK when the page is not a root page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // NEW_TASK is required because startActivity is called on the Application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    /**
     * Does the same as the index-based variant, but selects the tab by page name under
     * "selectPageName". For a root page this variant relies only on CLEAR_TASK and does not call
     * finishAllActivity.
     */
    public void openGroup(String groupName, String param, String selectPageName, boolean isRootPage) {
        if(getApplication()==null)return;

        Intent intent = new Intent(getApplication(), NormalTabBarViewController.class);
        Bundle mbundle = new Bundle();
        JSONObject jsonObject = easyUIAppManager.geteasyUIAppManager()
                .getAppGroupConfig(groupName);
        if (jsonObject == null) {
            return;
        }
        mbundle.putString("GroupConfig", jsonObject.toString());
        mbundle.putString("param", param);

        mbundle.putString("selectPageName", selectPageName);
        intent.putExtras(mbundle);

        if (isRootPage) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        getApplication().startActivity(intent);
    }

    /**
     * Parses the JSON into an ImageBrowser only to choose the target screen. A video goes to
     * VideoPlayActivity and anything else goes to AppendixActivity. Either screen receives the raw
     * JSON under "pageConfig". SINGLE_TOP reuses that activity if it is already on top.
     */
    public void openCommonUrl(String pageConfigJson) {
        if(getApplication()==null)return;

        Log.i("appBridgeCommonUrlOpen", pageConfigJson);
        Gson gson = new Gson();
        ImageBrowser imageBrowser = gson.fromJson(pageConfigJson, ImageBrowser.class);
        if (imageBrowser.getIsVideo()) {
            Intent intent = new Intent(geteasyUIAppManager().getApplication(),
                    VideoPlayActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putString("pageConfig", pageConfigJson);
            intent.putExtras(mbundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_SINGLE_TOP);
            geteasyUIAppManager().getApplication().startActivity(intent);
        } else {
            Intent intent = new Intent(geteasyUIAppManager().getApplication(),
                    AppendixActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putString("pageConfig", pageConfigJson);
            intent.putExtras(mbundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            geteasyUIAppManager().getApplication().startActivity(intent);
        }
    }

    /**
     * Expects JSON with string fields "page" and "param". For example, {"page":"home","param":"x"}
     * looks up the config of "home" and passes it along with "x". A missing field or invalid JSON
     * raises a JSONException, which is logged, and nothing is started.
     */
    public void openUrl(String str) {
        if(getApplication()==null)return;

        Log.i("appBridgeUrlOpen", str);
        Intent intent = new Intent(getApplication(),
                NormalTabBarViewController.class);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String name = jsonObject.getString("page");
            String param = jsonObject.getString("param");
            JSONObject configJsonObject = easyUIAppManager.geteasyUIAppManager()
                    .getAppPageConfig(name);
            if (configJsonObject == null) {
                return;
            }

            Bundle mbundle = new Bundle();
            mbundle.putString("pageConfig", configJsonObject.toString());
            mbundle.putString("param", param);
            intent.putExtras(mbundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
