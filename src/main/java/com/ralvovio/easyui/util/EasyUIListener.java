package com.ralvovio.easyui.util;

/**
 * Told of the pages' native calls and of tab selections.
 */
public interface EasyUIListener {
    void openNativeEvent(OpenNativeEvent event);

    void onTabSelect(int selectIndex);
}
