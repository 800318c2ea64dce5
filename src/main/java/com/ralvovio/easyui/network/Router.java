package com.ralvovio.easyui.network;

import com.ralvovio.easyui.util.EasyUIManage;

/**
 * The server addresses that the app asks.
 */
public class Router {

    public static String getAppUpdateUrl() {
        return EasyUIManage.getEasyUIManage().easyUIConfig.versionURL;
    }
}
