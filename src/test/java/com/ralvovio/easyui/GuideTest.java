/*
 * Tests the guide screen: its flipper holds newFeatureNum pages, flings and the jump button move
 * between them, and a click on the last page opens the start group's tab screen and takes the
 * guide off the stack. When the app was opened before, the guide finishes at once and goes
 * straight to the start group. FLAG_TRANSLUCENT_STATUS in the config decides the window flag, and
 * an empty message shows no toast.
 */
package com.ralvovio.easyui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ViewFlipper;

import com.ralvovio.easyui.activity.GuideActivity;
import com.ralvovio.easyui.activity.JBarWeb.NormalTabBarViewController;
import com.ralvovio.easyui.util.EasyUIConfig;
import com.ralvovio.easyui.util.EasyUIManage;
import com.ralvovio.easyui.util.TokenUtil;
import com.ralvovio.easyui.util.easyUIAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Shared config singleton; each test sets the fields it relies on before launching.
     */
    private final EasyUIConfig config = EasyUIManage.getEasyUIManage().easyUIConfig;

    @Test
    public void guideFlipsItsPagesThenOpensTheStartGroup() {
        // Two moves at x 300 and 100 on the same y, so passing them as start and end gives a
        // leftward or a rightward swipe.
        MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 100, 0);
        MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0);
        // Runs with 3 and then 4 pages, so the checks follow newFeatureNum rather than a fixed
        // count.
        for (int pages = 3; pages <= 4; pages++) {
            config.newFeatureNum = pages;
            GuideActivity guide = (GuideActivity) Screens.launch();
            ViewFlipper flipper = guide.findViewById(R.id.viewflipper);
            assertEquals(pages, flipper.getChildCount());
            assertTrue((guide.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);

            // A leftward fling with negative x speed goes forward to page 1, and the reverse fling
            // goes back to page 0.
            guide.onFling(right, left, -1000, 0);
            assertEquals(1, flipper.getDisplayedChild());
            assertNotNull(flipper.getInAnimation());
            guide.onFling(left, right, 1000, 0);
            assertEquals(0, flipper.getDisplayedChild());
            // The jump button goes to the last page, index pages - 1, e.g. 3 with four pages.
            guide.findViewById(R.id.layout_guide_two).performClick();
            assertEquals(pages - 1, flipper.getDisplayedChild());
            // On the last page a forward fling stays put.
            guide.onFling(right, left, -1000, 0);
            assertEquals(pages - 1, flipper.getDisplayedChild());

            // Clicking the last page leaves the guide for the start group's tab screen.
            flipper.getCurrentView().performClick();
            assertTrue(Screens.next() instanceof NormalTabBarViewController);
            assertFalse(easyUIAppManager.geteasyUIAppManager().getStackActivity().contains(guide));
        }
    }

    @Test
    public void notTheFirstOpenGoesStraightToTheStartGroup() {
        config.newFeatureNum = 3;
        config.FLAG_TRANSLUCENT_STATUS = false;
        // Marks the app as opened before, so the guide is skipped.
        new TokenUtil().setFirstOpenApk(false);
        GuideActivity guide = (GuideActivity) Screens.launch();

        assertTrue(guide.isFinishing());
        // With FLAG_TRANSLUCENT_STATUS false the window flag stays unset.
        assertEquals(0, guide.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        assertTrue(Screens.next() instanceof NormalTabBarViewController);
        guide.showToast("");
        assertNull(ShadowToast.getLatestToast());
        guide.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
