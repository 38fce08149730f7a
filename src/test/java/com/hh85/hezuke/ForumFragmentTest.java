/*
 * Checks the forum tab against the seeded backend. Publishing without a login only shows a toast.
 * A logged-in user sees each board's posts and publishes through PublishActivity, after which the
 * first board reloads with the new post on top.
 */
package com.hh85.hezuke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.hh85.hezuke.activity.MainActivity;
import com.hh85.hezuke.activity.PublishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForumFragmentTest extends AppTestCase {

    /**
     * Finds a board's ListFragment by the tag FragmentPagerAdapter gives pages of the viewpage
     * pager; for example, android:switcher:<id>:1 is the second board.
     */
    private static ListView board(MainActivity activity, int position) {
        return ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpage + ":" + position)).getListView();
    }

    @Test
    public void boardsListTheirPostsAndPublishingNeedsLoginAndRefreshesThem() throws Exception {
        // A null intent proves that the click started no activity while nobody is logged in.
        assertNull(click(Robolectric.setupActivity(MainActivity.class), R.id.publish));
        assertEquals("请先登录后在发帖", ShadowToast.getTextOfLatestToast());
        login("2");
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The indicator's first child holds one view per board tab, four in all.
        assertEquals(4, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0)).getChildCount());
        // Boards load asynchronously, so this waits for 2 posts on board 0 and 1 post on board 1.
        waitFor(() -> board(activity, 0).getCount() == 2 && board(activity, 1).getCount() == 1);
        assertEquals("求租朝阳区单间", board(activity, 1).getItemAtPosition(0));

        Intent request = click(activity, R.id.publish);
        assertEquals(".activity.PublishActivity", request.getComponent().getShortClassName());
        final PublishActivity publish = Robolectric.setupActivity(PublishActivity.class);
        ((Spinner) publish.findViewById(R.id.cate)).setSelection(2);
        type(publish, R.id.content, "找室友");
        click(publish, R.id.publish);
        // Publishing is asynchronous; the activity finishing marks success.
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // Hands the publish result to the main screen by hand, because the two activities are not
        // chained. This must trigger the reload that takes board 0 from 2 posts to 3.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> board(activity, 0).getCount() == 3);
        assertEquals("找室友", board(activity, 0).getItemAtPosition(0));
    }
}
