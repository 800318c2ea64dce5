package com.ralvovio.easyui.util;

/**
 * App settings that MyApplication fills before the first screen starts.
 */
public class EasyUIConfig {
    public String webURL;
    public String serverURL;
    public String versionURL;
    public boolean isNeedUpdateWeb;
    public String htmlVersion;
    public boolean isDebug;
    public String kConstantsAppItunesURLString;
    public int newFeatureNum;
    public boolean FLAG_TRANSLUCENT_STATUS;
}
