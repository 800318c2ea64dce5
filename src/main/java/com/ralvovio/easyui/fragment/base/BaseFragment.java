package com.ralvovio.easyui.fragment.base;

import android.app.Fragment;

import com.ralvovio.easyui.util.easyUIAppManager;

/**
 * A fragment that easyUIAppManager knows as the current one while it is resumed.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        easyUIAppManager.geteasyUIAppManager().setCurrentFragment(this);
    }
}
