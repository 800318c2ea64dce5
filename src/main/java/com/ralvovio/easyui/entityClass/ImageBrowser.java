package com.ralvovio.easyui.entityClass;

/**
 * What a page sends with appBridgeCommonUrlOpen: a video or an image at url.
 */
public class ImageBrowser {
    private boolean isVideo;
    private String url;

    public boolean getIsVideo() {
        return isVideo;
    }

    public String getUrl() {
        return url;
    }
}
