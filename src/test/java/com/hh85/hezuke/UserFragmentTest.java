/*
 * Checks the user tab of MainActivity. Without a login, every row except service leads to
 * RegActivity, and a login there, handed back as a result, reloads the profile. With a login, the
 * rows open their own screens and an edited nickname reloads. A refused uid and auth pair shows a
 * toast and leaves no profile, and the unread badge follows the chat library's unread count.
 */
package com.hh85.hezuke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hh85.hezuke.activity.EditUserActivity;
import com.hh85.hezuke.activity.MainActivity;
import com.hh85.hezuke.activity.RegActivity;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserFragmentTest extends AppTestCase {

    /** Waits for the profile: then the profile row opens the edit screen. */
    private static Intent profile(final MainActivity activity) throws Exception {
        // A one-slot array lets the lambda hand out the intent it got. The click returns null
        // until the profile has loaded and the row opens the editor.
        final Intent[] edit = new Intent[1];
        waitFor(() -> (edit[0] = click(activity, R.id.edit_user)) != null);
        return edit[0];
    }

    @Test
    public void withoutLoginEveryRowButServiceOpensLoginWhichStoresTheUserAndReloads() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // opened() strips the activity package, so each clicked row yields a class name; service
        // is the only row here that needs no login.
        assertEquals("RegActivity RegActivity RegActivity RegActivity RegActivity FuwuActivity", opened(activity,
                R.id.edit_user, R.id.my_msg, R.id.my_fav, R.id.my_house, R.id.renzhen, R.id.fuwu));
        Intent request = click(activity, R.id.edit_user);
        final RegActivity reg = Robolectric.setupActivity(RegActivity.class);
        type(reg, R.id.username, "lisi");
        type(reg, R.id.password, "000000");
        click(reg, R.id.login);
        // A wrong password must show a toast and keep the screen open; the right one then finishes
        // it with RESULT_OK.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.password, "654321");
        click(reg, R.id.login);
        waitFor(reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());

        // Passing the result back by hand is what triggers the profile reload.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("李四", profile(activity).getStringExtra("nickname"));
        // For this logged-in but unverified user, the houses row leads to RenzhenActivity.
        assertEquals("RenzhenActivity", opened(activity, R.id.my_house));
    }

    @Test
    public void withLoginRowsOpenTheirScreensAndTheEditedNicknameReloads() throws Exception {
        login("1");
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent edit = profile(activity);
        // The editor intent carries the uid, nickname, username, verification flag and avatar URL
        // as string extras.
        assertEquals("1 张三 zhangsan 1 http://app-server.example/img/avatar1.png", edit.getStringExtra("uid") + " "
                + edit.getStringExtra("nickname") + " " + edit.getStringExtra("username") + " "
                + edit.getStringExtra("renzheng") + " " + edit.getStringExtra("avatar"));
        assertEquals("MessageActivity MyFavActivity MyHouseActivity RenzhenActivity",
                opened(activity, R.id.my_msg, R.id.my_fav, R.id.my_house, R.id.renzhen));

        final EditUserActivity editor = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
        assertEquals("张三", text(editor, R.id.nickname));
        type(editor, R.id.nickname, "小张");
        click(editor, R.id.save);
        waitFor(editor::isFinishing);
        // Handing the editor's result code to the main screen reloads the profile, so a later
        // click carries the edited nickname.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        waitFor(() -> "小张".equals(click(activity, R.id.edit_user).getStringExtra("nickname")));
    }

    @Test
    public void refusedLoginPairToastsAndLeavesNoProfile() throws Exception {
        login("1");
        // A stored uid with a non-matching auth value makes the server refuse the profile load.
        store("auth", "wrong");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Rows that need the profile only show a toast while none has loaded. Each toast is reset
        // so the assertion sees that row's own toast.
        for (int row : new int[]{R.id.edit_user, R.id.my_house}) {
            ShadowToast.reset();
            click(activity, row);
            assertEquals("空", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void unreadBadgeFollowsTheUnreadCount() {
        login("1");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View weidu = activity.findViewById(R.id.weidu);
        assertEquals(View.GONE, weidu.getVisibility());
        // Setting the count on the chat library's shared instance updates the badge at once: it
        // shows the number when the count is above zero and hides at zero.
        RongIM.getInstance().setUnreadCount(3);
        assertEquals(View.VISIBLE + " 3", weidu.getVisibility() + " " + text(activity, R.id.weidu));
        RongIM.getInstance().setUnreadCount(0);
        assertEquals(View.GONE, weidu.getVisibility());
    }
}
