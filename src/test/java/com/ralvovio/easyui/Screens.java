package com.ralvovio.easyui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralvovio.easyui.activity.NavigationActivity;
import com.ralvovio.easyui.util.easyUIAppManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the screens the way the launcher would, for the tests and the start.
 */
public class Screens {

    /**
     * Starts NavigationActivity and returns the screen that it opens.
     */
    public static Activity launch() {
        if (easyUIAppManager.geteasyUIAppManager().getStackActivity() != null) {
            easyUIAppManager.geteasyUIAppManager().getStackActivity().clear(); // left by earlier tests
        }
        Robolectric.buildActivity(NavigationActivity.class).setup();
        return next();
    }

    /**
     * Creates and shows the activity that was started last, or returns null when none was.
     */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, where network answers and tasks end, until done or 20 s.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public static String pageUrl(Activity screen) {
        return shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
