/*
 * Checks the main screen's bottom tabs and how an opened push notification is routed. push() posts
 * notification 9, broadcasts the notification-opened action with a JSON payload and returns
 * whatever activity the receiver started. The test then feeds that intent into MainActivity to see
 * where it leads. Both fields come from the Robolectric application, so posted and cleared
 * notifications show through the shadow manager.
 */
package com.hh85.hezuke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.hh85.hezuke.activity.MainActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Each tab's title and icon resource id. */
    private static String tabs(MainActivity activity) {
        String tabs = "";
        for (int i = 0; i < 3; i++) {
            TextView tab = (TextView) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(i);
            // Index 1 of getCompoundDrawables is the top drawable, and its shadow reports the
            // resource it was loaded from, which tells a selected icon from a plain one.
            tabs += tab.getText() + "=" + shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId() + " ";
        }
        return tabs;
    }

    /** Posts notification 9 and opens it with the payload, as JPush does; returns the started activity. */
    private Intent push(String payload) {
        manager.notify(9, new Notification());
        // The category is the app's package name, and notification id 9 matches the one just
        // posted, so clearing by that id empties the manager.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, payload).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 9));
        // The broadcast is delivered on the main looper, which must run before the started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void threeTabsAndTheSelectedOneShowsItsSelectedIcon() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The home menu grid holds three entries.
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridview)).getCount());
        // Only the first tab starts selected; clicking the third moves the selected icon to it.
        assertEquals("首页=" + R.mipmap.tab_home_select + " 论坛=" + R.mipmap.tab_forum + " 我的=" + R.mipmap.tab_user + " ", tabs(activity));
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(2).performClick();
        assertEquals("首页=" + R.mipmap.tab_home + " 论坛=" + R.mipmap.tab_forum + " 我的=" + R.mipmap.tab_user_select + " ", tabs(activity));
    }

    @Test
    public void openedPushClearsItAndOpensTheLinkOrTheForumButAnUnknownOrBadOneNothing() {
        // A url payload starts MainActivity in a new task with a jpush extra, and MainActivity
        // then opens the link as an ACTION_VIEW intent.
        Intent link = push("{\"types\":\"url\",\"id\":\"http://rental.example/news\"}");
        assertEquals(0, shadowOf(manager).size());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK + " jpush", link.getFlags() + " " + link.getStringExtra("jpush"));
        Intent browser = shadowOf(Robolectric.buildActivity(MainActivity.class, link).setup().get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://rental.example/news", browser.getAction() + " " + browser.getDataString());

        // A dongtai payload passes the post id through and lands on pager page 1.
        Intent post = push("{\"types\":\"dongtai\",\"id\":\"12\"}");
        assertEquals("12", post.getStringExtra("id"));
        assertEquals(1, ((ViewPager) Robolectric.buildActivity(MainActivity.class, post).setup().get()
                .findViewById(R.id.viewpager)).getCurrentItem());
        // An unknown type starts nothing but still clears the notification.
        assertNull(push("{\"types\":\"other\",\"id\":\"1\"}"));
        assertEquals(0, shadowOf(manager).size());
        // Unparseable JSON starts nothing and leaves the notification posted, so the count is 1.
        assertNull(push("not json"));
        assertEquals(1, shadowOf(manager).size());
    }
}
