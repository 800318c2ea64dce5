package com.ralvovio.easyui.util;

/**
 * Where the unpacked web app keeps its config files.
 */
public class APPUtil {

    public static String getAppGroupConfigPath() {
        return new FileUtil().htmlSd() + "/config/appGroupConfig.json";
    }

    public static String getAppPageConfigPath() {
        return new FileUtil().htmlSd() + "/config/appPageConfig.json";
    }
}
