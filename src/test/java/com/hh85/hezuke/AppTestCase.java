package com.hh85.hezuke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hh85.hezuke.tools.AppTools;

import backend.BackendServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the seeded backend stand-in before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    protected static void store(String key, String value) {
        new AppTools(RuntimeEnvironment.getApplication()).setSharedVal(key, value);
    }

    /** Logs in as a seeded user: 1 zhangsan (verified), 2 lisi (not verified), 3 wangwu (failed). */
    protected static void login(String uid) {
        store("uid", uid);
        // uid must be "1", "2" or "3". For example, "2" picks index 1 and stores "auth-lisi". Any
        // other value throws.
        store("auth", "auth-" + new String[]{"zhangsan", "lisi", "wangwu"}[Integer.parseInt(uid) - 1]);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view; returns the activity it started, if any. */
    protected static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started no activity, so callers that chain on the result
        // need a click that starts one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks each view in turn; returns the names of the screens they opened. */
    protected static String opened(Activity activity, int... ids) {
        String names = "";
        for (int id : ids) {
            // ".activity.RegActivity" becomes " RegActivity", so the names come out
            // space-separated and trim drops the leading space.
            names += click(activity, id).getComponent().getShortClassName().replace(".activity.", " ");
        }
        return names.trim();
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls in real time for up to 15 s. The sleep lets background requests finish, and idling
        // the main looper runs the callbacks they post.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
