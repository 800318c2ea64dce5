/*
 * Process-wide singleton made lazily on the first getEasyUIManage call. It holds the Application
 * that the file and preference helpers read, the shared config, and the listeners; openNativeEvent
 * and onTabSelect forward each event to every listener in the order added, and currentActivity
 * asks easyUIAppManager's stack.
 */
package com.ralvovio.easyui.util;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application, its config and the listeners that the pages tell.
 */
public class EasyUIManage {
    private static EasyUIManage instance;
    private Application application;
    private List<EasyUIListener> listeners = new ArrayList<EasyUIListener>();
    public EasyUIConfig easyUIConfig = new EasyUIConfig();

    public static EasyUIManage getEasyUIManage() {
        if (instance == null)
            instance = new EasyUIManage();
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void addEasyUIListener(EasyUIListener listener) {
        // Duplicates are not checked, so a listener added twice hears each event twice.
        listeners.add(listener);
    }

    public void openNativeEvent(OpenNativeEvent event) {
        for (EasyUIListener listener : listeners) {
            listener.openNativeEvent(event);
        }
    }

    public void onTabSelect(int selectIndex) {
        for (EasyUIListener listener : listeners) {
            listener.onTabSelect(selectIndex);
        }
    }

    public Activity currentActivity() {
        return easyUIAppManager.geteasyUIAppManager().currentActivity();
    }
}
