/*
 * Exercises the web-app update path under Robolectric against a local update server that is
 * started once for the class. Each test points the shared EasyUIConfig at a version URL and
 * launches NavigationActivity. It then runs the main looper until the expected outcome appears,
 * and checks the files, the stored version and the next screen. The tests cover a known app_id
 * (newer zip downloaded and unpacked), an unknown app_id (the server's message is toasted) and an
 * unreachable server (the bundled app stays).
 */
package com.ralvovio.easyui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvovio.easyui.activity.JBarWeb.NormalTabBarViewController;
import com.ralvovio.easyui.activity.NavigationActivity;
import com.ralvovio.easyui.util.EasyUIConfig;
import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.FileUtil;
import com.ralvovio.easyui.util.TokenUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class WebUpdateTest {
    /**
     * Ends in "app_id=" so each test appends the id it wants, matching or not matching the id the
     * server was given.
     */
    private static String versionURL;

    @BeforeClass
    public static void startUpdateServer() throws Exception {
        // The zip holds only update.txt with "new", so finding that file under htmlSd shows the
        // download was unpacked there.
        File zip = File.createTempFile("update", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("update.txt"));
            out.write("new".getBytes());
        }
        int port;
        // Binding port 0 makes the OS pick a free port; the socket is closed so the server can
        // bind that same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Arguments are port, app id, html version V2.0, app version 2.0 and zip path; main
        // returns after start(), and the server keeps answering on its own threads for all tests.
        UpdateServer.main(new String[]{"" + port, "YOUR_APP_ID", "V2.0", "2.0", zip.getPath()});
        versionURL = "http://127.0.0.1:" + port + "/api/app/get_app_version?app_id=";
    }

    private static void launch(String url) {
        // The config is a shared singleton, so values persist between tests; each launch
        // overwrites both fields before starting the activity.
        EasyUIConfig config = EasyUIManage.getEasyUIManage().easyUIConfig;
        config.isNeedUpdateWeb = true;
        config.versionURL = url;
        Robolectric.buildActivity(NavigationActivity.class).setup();
    }

    @Test
    public void newerWebAppIsDownloadedAndUnpacked() throws Exception {
        launch(versionURL + "YOUR_APP_ID");
        File added = new File(new FileUtil().htmlSd(), "update.txt");
        // idleUntil gives up after about 20 s without failing, so the assertions below report a
        // download that never finished.
        Screens.idleUntil(added::exists);

        assertTrue(added.exists());
        assertTrue(new File(new FileUtil().htmlSd(), "index.html").exists());
        assertEquals("V2.0", new TokenUtil().getZipVersion());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("easyui", 0).getBoolean("apkUpdate", false));
        assertTrue(Screens.next() instanceof NormalTabBarViewController);
    }

    @Test
    public void anotherAppIdShowsTheServersMessageAndGoesOn() throws Exception {
        launch(versionURL + "OTHER");
        Screens.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("unknown app_id", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.next() instanceof NormalTabBarViewController);
    }

    @Test
    public void noAnswerKeepsTheBundledWebApp() throws Exception {
        // Nothing normally listens on loopback port 1, so the version request fails.
        launch("http://127.0.0.1:1/api/app/get_app_version?app_id=YOUR_APP_ID");
        TokenUtil tokenUtil = new TokenUtil();
        // The test waits for the first-open flag to clear, then expects the stored zip version to
        // still be V1.4.
        Screens.idleUntil(() -> !tokenUtil.getFirstOpenApk());

        assertFalse(tokenUtil.getFirstOpenApk());
        assertEquals("V1.4", tokenUtil.getZipVersion());
        assertTrue(new File(new FileUtil().htmlSd(), "index.html").exists());
        assertTrue(Screens.next() instanceof NormalTabBarViewController);
    }
}
