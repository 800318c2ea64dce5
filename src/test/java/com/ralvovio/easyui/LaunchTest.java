/*
 * Checks that launching unpacks the bundled web app so both config files exist, records the zip's
 * name and version in preferences, and opens the start group main in the tab screen.
 */
package com.ralvovio.easyui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvovio.easyui.activity.JBarWeb.NormalTabBarViewController;
import com.ralvovio.easyui.util.APPUtil;
import com.ralvovio.easyui.util.TokenUtil;
import com.ralvovio.easyui.util.easyUIAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchUnpacksTheWebAppAndOpensTheStartGroup() {
        Activity screen = Screens.launch();

        assertTrue(new File(APPUtil.getAppGroupConfigPath()).exists());
        assertTrue(new File(APPUtil.getAppPageConfigPath()).exists());
        assertEquals("dp.zip", new TokenUtil().getZipName());
        assertEquals("V1.4", new TokenUtil().getZipVersion());
        assertTrue(screen instanceof NormalTabBarViewController);
        // The GroupConfig extra must equal group main's config, compared as JSON text since that
        // is how the extra carries it.
        assertEquals(easyUIAppManager.geteasyUIAppManager().getAppGroupConfig("main").toString(),
                screen.getIntent().getStringExtra("GroupConfig"));
    }
}
