/*
 * Exercises the home tab: the stored city label and the city picker round trip, the photo carousel
 * and its network-error toast, the menu grid's three screens with the map query, and the share
 * button's sheet. Each test builds MainActivity anew, so values written through store() carry
 * across activities but views do not.
 */
package com.hh85.hezuke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.hh85.hezuke.activity.CityActivity;
import com.hh85.hezuke.activity.MainActivity;
import com.hh85.hezuke.activity.MapActivity;

import backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AppTestCase {

    @Test
    public void pickedCityShowsAndIsStored() {
        // The city is stored before setup so the activity reads it when it is created.
        store("city", "上海");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("上海", text(activity, R.id.city));
        Intent request = click(activity, R.id.city);
        assertEquals(".activity.CityActivity", request.getComponent().getShortClassName());
        CityActivity picker = Robolectric.setupActivity(CityActivity.class);
        ((ListView) picker.findViewById(R.id.list)).performItemClick(null, 2, 2);
        // The picker's result is passed back by hand. Position 2 picks the third city, which must
        // then show here and in a new MainActivity, so the choice is written to storage.
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("广州", text(activity, R.id.city));
        assertEquals("广州", text(Robolectric.setupActivity(MainActivity.class), R.id.city));
    }

    @Test
    public void carouselShowsEachPhotoAndCyclesOrToastsANetworkError() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.side_view);
        // The adapter is set only once the photo list arrives from the backend.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // Advancing the looper clock by 3 s fires the carousel's 3000 ms post. With two photos,
        // the page goes from 0 to 1 and then wraps from 1 back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, pager.getCurrentItem());

        // Setting the backend's down flag makes the next activity's load fail, and the test waits
        // for the error toast.
        BackendServer.down = true;
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> "网络请求错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void menuOpensHousesServiceAndTheMapOnSharedRoomsInTheCity() {
        store("city", "北京");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, i);
            // substring(10) strips the ten characters of ".activity.", leaving names such as
            // HouseActivity.
            assertEquals(new String[]{"House", "Fuwu", "Map"}[i] + "Activity",
                    shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName().substring(10));
        }
        MapActivity map = Robolectric.setupActivity(MapActivity.class);
        // MapActivity at once starts a geo URI whose query joins the stored city and a fixed
        // suffix. Decoding the URI makes its percent-encoded query comparable.
        assertEquals("geo:0,0?q=北京 合租房", Uri.decode(shadowOf(map).getNextStartedActivity().getDataString()));
    }

    @Test
    public void shareOpensTheShareSheetWithTitleTextAndLink() {
        // The started intent is a chooser, so the actual send intent is its EXTRA_INTENT.
        Intent share = click(Robolectric.setupActivity(MainActivity.class), R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " 合租客 提供您附近实惠的合租房源", share.getAction() + " " + share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("合租客 提供您附近实惠的合租房源 http://a.app.qq.com/o/simple.jsp?pkgname=com.hh85.hezuke",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
