/*
 * Read-only holder of the update server's version answer, with a general version and download url
 * plus an Android pair; it has no setters, so only reflection can fill these fields, whose names
 * must match the answer's keys.
 */
package com.ralvovio.easyui.entityClass;

/**
 * The data of the update server's version answer.
 */
public class UpdateVersion {
    private String version;
    private String download_url;
    private String app_android_version;
    private String app_android_url;

    public String getVersion() {
        return version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getApp_android_version() {
        return app_android_version;
    }

    public String getApp_android_url() {
        return app_android_url;
    }
}
