/*
 * Drives the city picker end to end under Robolectric: the home tab's city button starts
 * OpenCityActivity for a result, the test builds that activity from the very intent asked for,
 * acts in it, and hands its result code and intent back to the home tab with receiveResult.
 * Backing out leaves the saved city in place; picking a row returns an areaId and the home feed
 * reloads for that city. Both rounds reuse one home activity, so the second request is read again
 * after the second click.
 */
package com.sylanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylanix.TestBackend;
import com.sylanix.activity.IndexActivity;
import com.sylanix.activity.OpenCityActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The city picker from the home city button: A-Z groups, the letter bar, picking a city. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @Before
    public void backend() {
        // Each run starts from TestBackend.fresh(); the row texts and area ids asserted below come
        // from its data.
        TestBackend.fresh();
    }

    @Test
    public void citiesAreGroupedByLetterAndPickingOneChangesTheHomeFeed() {
        HomeFeedTest.saveCity("110100", "北京");
        IndexActivity home = HomeFeedTest.home();
        home.findViewById(R.id.Search_city_txt).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(OpenCityActivity.class.getName(), asked.intent.getComponent().getClassName());

        // Back chooses nothing: the home feed keeps its city.
        OpenCityActivity picker = Robolectric.buildActivity(OpenCityActivity.class, asked.intent).setup().get();
        picker.findViewById(R.id.btnTopLeft).performClick();
        // Passes back whatever result code the picker set on back; the city text check then shows
        // the home tab kept its city.
        shadowOf(home).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("北京", ((TextView) home.findViewById(R.id.Search_city_txt)).getText().toString());

        home.findViewById(R.id.Search_city_txt).performClick();
        asked = shadowOf(home).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(OpenCityActivity.class, asked.intent).setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.sylanix_lv_city);
        // Rows are drawn only after the city list arrives, so the test waits for all three before
        // reading them.
        TestBackend.await(() -> cities.getChildCount() == 3);
        // 北京 (B) first, then the S group: 上海 under its letter, 深圳 without one.
        assertEquals("B\n北京\n", TestBackend.texts(cities.getChildAt(0)));
        assertEquals("S\n上海\n", TestBackend.texts(cities.getChildAt(1)));
        assertEquals("深圳\n", TestBackend.texts(cities.getChildAt(2)));

        // Touching S on the letter bar shows the big S.
        SideBar bar = (SideBar) picker.findViewById(R.id.sylanix_sb_index);
        // Aims at the middle of slot 18 of 27 equal slots along the bar, the slot the test expects
        // to be S; a 540-pixel bar gives 540 * 18.5 / 27 = 370.
        float y = bar.getHeight() * (18 + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        TextView letter = (TextView) picker.findViewById(R.id.tvLetter);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("S", letter.getText().toString());
        // The up event ends the touch on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));

        // Row 1 is 上海; a click on its name view finishes the picker with RESULT_OK and areaId
        // 310100.
        cities.getChildAt(1).findViewById(R.id.sylanix_tv_city_name).performClick();
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("310100", picked.getStringExtra("areaId"));
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        // Waits for the reload the new area starts: one review, and the Shanghai school in the
        // pager.
        TestBackend.await(() -> HomeFeedTest.reviewCount(home).equals("1")
                && TestBackend.texts(home.findViewById(R.id.sylanix_vp_school)).contains("浦东驾校"));
        assertEquals("上海", ((TextView) home.findViewById(R.id.Search_city_txt)).getText().toString());
    }
}
