/*
 * Robolectric tests of easyUIAppManager driven through real screens that Screens.launch starts.
 * They check that its activity stack follows screens opening, closing and being finished, that
 * group and page configs come from the unpacked files and can be overridden without leaving files
 * open, and that openGroup, openUrl and openCommonUrl start the right screens. One test checks
 * that the manifest exports a callback activity under a fixed class name and that it finishes at
 * once.
 */
package com.ralvovio.easyui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.ralvovio.easyui.activity.JBarWeb.NormalTabBarViewController;
import com.ralvovio.easyui.util.APPUtil;
import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.easyUIAppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * The same singleton the screens use, so the tests see the state those screens leave.
     */
    private final easyUIAppManager manager = easyUIAppManager.geteasyUIAppManager();

    @Test
    public void stackFollowsTheScreensThatOpenAndClose() {
        Activity main = Screens.launch();
        // Reusing main's intent builds a second tab screen with the same extras; setup runs it
        // through create, start and resume, so it tops the stack.
        ActivityController<NormalTabBarViewController> page =
                Robolectric.buildActivity(NormalTabBarViewController.class, main.getIntent()).setup();
        assertSame(page.get(), EasyUIManage.getEasyUIManage().currentActivity());
        // The screen just under the top one, here main.
        assertSame(main, manager.reciprocalSecondActivity());
        page.destroy();
        assertSame(main, manager.currentActivity());
        // With only main left there is no second screen, so null comes back.
        assertNull(manager.reciprocalSecondActivity());

        // Finishing all screens also empties the stack, leaving no current activity.
        manager.finishAllActivity();
        assertTrue(main.isFinishing());
        assertNull(manager.currentActivity());
    }

    @Test
    public void configsComeFromTheUnpackedFilesAfterThoseSet() throws Exception {
        Screens.launch();
        // Read from the unpacked config files: group main uses the tab screen class and page home
        // is titled Home.
        assertEquals("NormalTabBarViewController", manager.getAppGroupConfig("main").getString("className"));
        assertEquals("Home", manager.getAppPageConfig("home").getString("title"));
        // Unknown names give null rather than throwing.
        assertNull(manager.getAppGroupConfig("none"));
        assertNull(manager.getAppPageConfig("none"));
        // The override takes the place of the file's entry, so the next lookup sees title Start.
        manager.setAppPageConfig("home", new JSONObject("{\"pageName\":\"home\",\"title\":\"Start\",\"url\":\"home\"}"));
        assertEquals("Start", manager.getAppPageConfig("home").getString("title"));
        // After these reads no file under the config folder may still be open.
        assertEquals(0, openFilesUnder(new File(APPUtil.getAppGroupConfigPath()).getParent()));
    }

    /** Counts this process's open files under dir, as Linux lists them. */
    private static long openFilesUnder(String dir) throws IOException {
        // Each entry in /proc/self/fd is a link to a file the process holds open, so reading the
        // links and matching the folder prefix counts open files there.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).startsWith(dir);
                } catch (IOException e) {
                    return false; // closed while listed
                }
            }).count();
        }
    }

    @Test
    public void openGroupAsRootFinishesTheTrackedScreens() {
        Activity main = Screens.launch();
        // asRoot true finishes the tracked screens before opening the group; index 1 selects the
        // second tab.
        manager.openGroup("main", "", 1, true);
        assertTrue(main.isFinishing());
        LinearLayout tabBar = Screens.next().findViewById(R.id.tab_bar);
        assertTrue(tabBar.getChildAt(1).isSelected());
    }

    @Test
    public void openUrlOpensThePageWhenItHasAParam() {
        Screens.launch();
        // With no param nothing opens; with param a=1 the page opens and its url ends in
        // #/home?a=1.
        manager.openUrl("{\"page\":\"home\"}");
        assertNull(Screens.next());
        manager.openUrl("{\"page\":\"home\",\"param\":\"a=1\"}");
        assertTrue(Screens.pageUrl(Screens.next()).endsWith("/index.html#/home?a=1"));
    }

    @Test
    public void openCommonUrlOpensTheVideoOrTheImage() throws Exception {
        Screens.launch();
        // isVideo true goes to the video screen, whose VideoView gets the url unchanged.
        manager.openCommonUrl("{\"isVideo\":true,\"url\":\"file:///clip.mp4\"}");
        VideoView video = (VideoView) content(Screens.next());
        assertEquals("file:///clip.mp4", shadowOf(video).getVideoURIString());

        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", image);
        manager.openCommonUrl("{\"isVideo\":false,\"url\":\"file://" + image + "\"}");
        ImageView imageView = (ImageView) content(Screens.next());
        // Decoding happens off the main thread, so the test waits for the drawable; width 8 shows
        // the right file was loaded.
        Screens.idleUntil(() -> imageView.getDrawable() != null);
        assertEquals(8, imageView.getDrawable().getIntrinsicWidth());
    }

    private static Object content(Activity screen) {
        // android.R.id.content is the frame setContentView fills, so its first child is the view
        // those screens set.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void weChatCallbackOpensByItsManifestName() {
        // The class is given by its full name, and it must resolve to an exported activity in the
        // manifest.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "cn.seldatec.appjxztb.wxapi.WXEntryActivity");
        assertTrue(intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0).exported);
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The callback screen finishes as soon as it starts.
        assertTrue(Screens.next().isFinishing());
    }
}
