/*
 * Base screen that pushes itself onto easyUIAppManager's activity stack in onCreate and takes
 * itself off in onDestroy, so the manager's current activity follows the screens alive; it also
 * sets the translucent status bar when the config asks.
 */
package com.ralvovio.easyui.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.easyUIAppManager;

/**
 * Every screen of the shell: kept on easyUIAppManager's stack while it lives.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done right after super.onCreate, before any subclass code runs.
        easyUIAppManager.geteasyUIAppManager().addActivity(this);
        if (EasyUIManage.getEasyUIManage().easyUIConfig.FLAG_TRANSLUCENT_STATUS) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        easyUIAppManager.geteasyUIAppManager().getStackActivity().remove(this);
        super.onDestroy();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
