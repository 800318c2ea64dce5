/*
 * Tests the main tab screen that launch opens: tabs built from group main, tab switching and its
 * report to the listeners, openGroup by tab index or page name, pull-down refresh against sideways
 * drags, the three page bridge calls, and the file input's two picker paths. The listener added
 * before each test records every event into told, so a test can check what the listeners heard and
 * in what order.
 */
package com.ralvovio.easyui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralvovio.easyui.activity.other.VideoPlayActivity;
import com.ralvovio.easyui.fragment.JFragment;
import com.ralvovio.easyui.util.EasyUIListener;
import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.FileUtil;
import com.ralvovio.easyui.util.OpenNativeEvent;
import com.ralvovio.easyui.util.easyUIAppManager;
import com.ralvovio.easyui.view.AutoSwipeRefreshLayout;
import com.ralvovio.easyui.webPhoto.MyWebChromeClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final easyUIAppManager manager = easyUIAppManager.geteasyUIAppManager();
    /**
     * Collects tab indexes, native-event params and picked file results in arrival order.
     */
    private final List<Object> told = new ArrayList<>();
    private Activity main;
    private WebView webView;

    @Before
    public void launch() {
        // Added before launch so nothing the screen reports is missed.
        EasyUIManage.getEasyUIManage().addEasyUIListener(new EasyUIListener() {
            public void openNativeEvent(OpenNativeEvent event) {
                told.add(event.getParam());
            }

            public void onTabSelect(int selectIndex) {
                told.add(selectIndex);
            }
        });
        main = Screens.launch();
        webView = main.findViewById(R.id.web_view);
    }

    @Test
    public void mainScreenShowsTheGroupAsTabs() {
        LinearLayout tabBar = main.findViewById(R.id.tab_bar);
        // Group main has two pages; the first is selected and its url is index.html#/home under
        // the unpacked html folder.
        assertEquals(2, tabBar.getChildCount());
        assertTrue(tabBar.getChildAt(0).isSelected());
        assertEquals("file://" + new FileUtil().htmlSd() + "/index.html#/home", Screens.pageUrl(main));

        tabBar.getChildAt(1).performClick();
        // The fragment change commits on the main looper, so the looper is idled before the new
        // page is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(tabBar.getChildAt(1).isSelected());
        assertTrue(Screens.pageUrl(main).endsWith("#/mine"));
        // One click, so the listeners heard index 1 exactly once.
        assertEquals(List.of(1), told);

        // A tab index and a page name both select mine, and the param follows its url.
        manager.openGroup("main", "id=7", 1, false);
        assertTrue(Screens.pageUrl(Screens.next()).endsWith("#/mine?id=7"));
        manager.openGroup("main", "id=7", "mine", false);
        assertTrue(Screens.pageUrl(Screens.next()).endsWith("#/mine?id=7"));
    }

    @Test
    public void pullDownReloadsThePageAndASidewaysDragDoesNot() {
        // The home fragment fills both of the manager's slots, the JFragment one and the plain
        // fragment one.
        assertSame(manager.currentJFragment(), manager.getJFragment("home"));
        assertSame(manager.currentJFragment(), manager.currentFragment());
        AutoSwipeRefreshLayout refreshLayout = main.findViewById(R.id.refresh_layout);
        // A drag of 500 across and 400 down must not refresh, while a straight 400 down drag
        // reloads once.
        drag(refreshLayout, 500, 400);
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        drag(refreshLayout, 0, 400);
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    /**
     * Delivers a drag as the parent does while the page holds the touch: to onInterceptTouchEvent
     * until that takes it, then to onTouchEvent. Its first move has not moved yet.
     */
    private static void drag(AutoSwipeRefreshLayout layout, float dx, float dy) {
        // Once onInterceptTouchEvent returns true, the rest of the gesture goes to onTouchEvent.
        boolean taken = false;
        for (int step = 0; step <= 5; step++) {
            // Step 0 is the down, step 5 the up, and steps 1 to 4 are moves.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Share of the drag done: 0 at steps 0 and 1, then 1/3, 2/3 and 1 at steps 2 to 4,
            // with the up repeating the end; e.g. dy 400 puts step 3 at y 276.7.
            float part = Math.max(0, Math.min(step, 4) - 1) / 3f;
            MotionEvent event = MotionEvent.obtain(0, step, action, 10 + dx * part, 10 + dy * part, 0);
            taken = taken ? layout.onTouchEvent(event) : layout.onInterceptTouchEvent(event);
        }
    }

    @Test
    public void pageBridgeOpensScreensAndTellsTheListeners() {
        // The bridge object the web view exposes to pages lets the test call handlers as a page
        // would.
        BridgeWebView bridge = (BridgeWebView) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.callHandler("appBridgeUrlOpen", "{\"page\":\"mine\",\"param\":\"x=1\"}");
        shadowOf(getMainLooper()).idle();
        Activity page = Screens.next();
        // A page opened by url shows alone, so its tab bar is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tab_bar).getVisibility());
        assertTrue(Screens.pageUrl(page).endsWith("#/mine?x=1"));

        bridge.callHandler("appBridgeCommonUrlOpen", "{\"isVideo\":true,\"url\":\"file:///clip.mp4\"}");
        shadowOf(getMainLooper()).idle();
        assertTrue(Screens.next() instanceof VideoPlayActivity);

        bridge.callHandler("appBridgeNativeOpen", "{\"classname\":\"Scan\"}");
        shadowOf(getMainLooper()).idle();
        // The native call reaches the listeners as the raw JSON string.
        assertEquals(List.of("{\"classname\":\"Scan\"}"), told);
    }

    @Test
    public void fileInputGetsThePickedFileOrNull() {
        // The test only checks that the fragment starts exactly the intent createIntent returns.
        Intent picker = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        Uri file = Uri.parse("content://files/1");
        MyWebChromeClient chromeClient = (MyWebChromeClient) shadowOf(webView).getWebChromeClient();
        // told::add stands in for the page's callback, so results land in told.
        chromeClient.onShowFileChooser(webView, told::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return picker; }
        });
        assertSame(picker, shadowOf(main).getNextStartedActivityForResult().intent);
        // An OK result with data gives a one-element array holding the file.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, (Uri[]) told.get(0));

        // The older path builds its own GET_CONTENT intent with the given type.
        chromeClient.openFileChooser(told::add, "image/*");
        Intent getContent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());
        // A cancel with no data reaches the callback as null, and nothing else is delivered, so
        // told ends with exactly two entries.
        shadowOf(main).receiveResult(getContent, Activity.RESULT_CANCELED, null);
        assertNull(told.get(1));
        assertEquals(2, told.size());
    }
}
