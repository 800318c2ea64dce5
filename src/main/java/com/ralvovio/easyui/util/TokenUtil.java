/*
 * Wraps the private easyui preferences file of the Application held by EasyUIManage, one getter or
 * setter per key, so setApplication must run before any TokenUtil is built. Setters use apply,
 * which changes memory at once and writes to disk later, so a get right after a set already sees
 * the new value.
 */
package com.ralvovio.easyui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the Application's preferences, one key each.
 */
public class TokenUtil {
    private SharedPreferences preferences = EasyUIManage.getEasyUIManage().getApplication()
            .getSharedPreferences("easyui", Context.MODE_PRIVATE);

    public void setZipName(String zipName) {
        preferences.edit().putString("zipName", zipName).apply();
    }

    public String getZipName() {
        return preferences.getString("zipName", "");
    }

    /**
     * Records the bundled web app's version, the config's htmlVersion.
     */
    public void setZipVersion() {
        // Reads htmlVersion when called, so the config must already be filled.
        setZipVersion(EasyUIManage.getEasyUIManage().easyUIConfig.htmlVersion);
    }

    public void setZipVersion(String zipVersion) {
        preferences.edit().putString("zipVersion", zipVersion).apply();
    }

    public String getZipVersion() {
        return preferences.getString("zipVersion", "");
    }

    public void setApk(String apk) {
        preferences.edit().putString("apk", apk).apply();
    }

    public void setApkUpdate(boolean apkUpdate) {
        preferences.edit().putBoolean("apkUpdate", apkUpdate).apply();
    }

    public void setApkUpdateUrl(String apkUpdateUrl) {
        preferences.edit().putString("apkUpdateUrl", apkUpdateUrl).apply();
    }

    /**
     * Stays true until setFirstOpenApk(false) is saved, so a fresh install counts as a first open.
     */
    public boolean getFirstOpenApk() {
        return preferences.getBoolean("firstOpenApk", true);
    }

    public void setFirstOpenApk(boolean firstOpenApk) {
        preferences.edit().putBoolean("firstOpenApk", firstOpenApk).apply();
    }

    public String getNextStartGroup() {
        return preferences.getString("nextStartGroup", "main");
    }
}
