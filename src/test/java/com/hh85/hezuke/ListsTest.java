/*
 * Checks the list screens and their adapters. Favourites, own houses, a house's appointments and
 * the city's houses load from the seeded backend, and three adapters turn status and verification
 * codes into text. rows waits for each async load, and text reads views built straight from an
 * adapter.
 */
package com.hh85.hezuke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hh85.hezuke.activity.HouseActivity;
import com.hh85.hezuke.activity.MyFavActivity;
import com.hh85.hezuke.activity.MyHouseActivity;
import com.hh85.hezuke.activity.YuyueActivity;
import com.hh85.hezuke.adapter.FavAdapter;
import com.hh85.hezuke.adapter.MyHouseAdapter;
import com.hh85.hezuke.adapter.YuyueAdapter;
import com.hh85.hezuke.data.FavData;
import com.hh85.hezuke.data.HouseData;
import com.hh85.hezuke.data.YuyueData;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListsTest extends AppTestCase {

    /** Waits for the list to load that many rows. */
    private static Adapter rows(final Activity activity, final int count) throws Exception {
        // Polls until the row count matches exactly, so a list that loads more or fewer rows times
        // out after 15 s instead of passing.
        waitFor(() -> ((ListView) activity.findViewById(R.id.list)).getCount() == count);
        return ((ListView) activity.findViewById(R.id.list)).getAdapter();
    }

    /**
     * Builds a fresh row view for each id, with a null convertView and parent, and joins the texts
     * with single spaces. For example, ids price and status give "price status" once trimmed.
     */
    private static String text(Adapter adapter, int position, int... ids) {
        String texts = "";
        for (int id : ids) {
            texts += " " + ((TextView) adapter.getView(position, null, null).findViewById(id)).getText();
        }
        return texts.trim();
    }

    @Test
    public void favouritesOwnHousesWithTheirAppointmentsAndTheCitysHouses() throws Exception {
        // Favourites are read as user 2 and own houses as user 1, so the login is swapped between
        // the two loads.
        login("2");
        Adapter favs = rows(Robolectric.setupActivity(MyFavActivity.class), 2);
        assertEquals("装修:精装 价格:1500/月 状态:招租中", text(favs, 0, R.id.zhuangxiu, R.id.price, R.id.status));
        login("1");
        MyHouseActivity houses = Robolectric.setupActivity(MyHouseActivity.class);
        assertEquals("20平方 精装 ¥1500", text(rows(houses, 2), 0, R.id.title, R.id.price));
        ((ListView) houses.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Tapping the first house starts YuyueActivity, and its intent is reused so the
        // appointment screen gets that house's extras.
        Intent intent = shadowOf(houses).getNextStartedActivity();
        Adapter yuyue = rows(Robolectric.buildActivity(YuyueActivity.class, intent).setup().get(), 1);
        assertEquals("李四 联系电话:13800000002", text(yuyue, 0, R.id.nickname, R.id.phone));
        // Changing the stored city makes HouseActivity load that city's single listing.
        store("city", "上海");
        assertEquals("¥2000", text(rows(Robolectric.setupActivity(HouseActivity.class), 1), 0, R.id.price));
    }

    @Test
    public void statusAndVerificationTexts() {
        Activity context = Robolectric.setupActivity(Activity.class);
        ArrayList<FavData> favs = new ArrayList<FavData>();
        ArrayList<HouseData> houses = new ArrayList<HouseData>();
        ArrayList<YuyueData> yuyues = new ArrayList<YuyueData>();
        String texts = "";
        // Feeds the codes -1, 0, 1 and 2 to all three adapters. For each code, the expected string
        // lists the favourite status, the house status and the verification text.
        for (int i = 0; i < 4; i++) {
            favs.add(new FavData());
            favs.get(i).setStatus(String.valueOf(i - 1));
            houses.add(new HouseData());
            houses.get(i).setStatus(String.valueOf(i - 1));
            yuyues.add(new YuyueData());
            yuyues.get(i).setRenzheng(String.valueOf(i - 1));
            // Each adapter is rebuilt over the growing list, so position i reads the newest item.
            // substring(3) drops the first three characters of the verification text.
            texts += "|" + text(new FavAdapter(context, favs), i, R.id.status) + " " + text(new MyHouseAdapter(context, houses), i, R.id.zhuangtai)
                    + " " + text(new YuyueAdapter(context, yuyues), i, R.id.renzheng).substring(3);
        }
        // Code -1 gives an empty house status, which is the double space, and only code 1 yields
        // the other verification text.
        assertEquals("|状态:已下架  该用户未实名认证|状态:审核中 已下架 该用户未实名认证"
                + "|状态:招租中 招租中 该用户已经实名认证|状态:已合租 已合租 该用户未实名认证", texts);
    }
}
