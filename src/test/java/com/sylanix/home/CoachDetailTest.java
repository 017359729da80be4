/*
 * Checks the coach detail screen for two kinds of coach, through an open helper that the enrol and
 * favourite tests also use. open builds CoachDetailActivity from an intent carrying the coach id
 * and type, then waits for the list and the loading dialog, so assertions read loaded data. The
 * direct coach (type 3) shows its school and leads to the school detail, the chat and a phone
 * call. The independent coach (type 2) hides the school, lists its services and opens its places,
 * and its chat button sends a guest to login.
 */
package com.sylanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.sylanix.TestBackend;
import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.activity.LocationActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.activity.SchoolDetailActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.third.easemob.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A coach's detail: header, reviews, the owning school or the places, chat and call. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailTest {

    /** The coach's detail as a recommended coach or a list row opens it, once drawn. */
    static CoachDetailActivity open(String coachId, int type) {
        // The coach id travels under the extra "schoolid", the same key the home and search
        // screens send it under; type selects which kind of coach page is built.
        Intent intent = new Intent().putExtra("schoolid", coachId).putExtra("type", type);
        CoachDetailActivity d = Robolectric.buildActivity(CoachDetailActivity.class, intent).setup().get();
        ListView list = (ListView) d.findViewById(R.id.cocahDetailListview);
        // More than four items means the fixed rows are in and the reviews have started to fill;
        // the hidden load dialog means the screen has finished loading.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4
                && !d.mLoadDialog.isShowing());
        return d;
    }

    /**
     * Reads a TextView's text by id; an unknown id gives a null view and so a
     * NullPointerException.
     */
    private static String text(CoachDetailActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void directCoachShowsItsSchoolReviewsAndOpensTheSchoolAndTheChat() {
        // A logged-in student is set up first; in the second test, without one, the chat button
        // opens login instead.
        TestBackend.loggedIn("13700000001", "secret1");
        CoachDetailActivity coach = open("201", 3);
        assertEquals("王建国", text(coach, R.id.title_school));
        assertEquals("来自5个用户5条评价", text(coach, R.id.count_tv));
        assertEquals("安途官方认证: 直属教练", text(coach, R.id.cert_cocah));
        assertEquals("性别   男 教龄   8 年龄 42", text(coach, R.id.cocah_age));
        assertEquals("签名   安全第一，耐心教学", text(coach, R.id.cocah_sign));
        assertEquals("阳光驾校 直属教练", text(coach, R.id.school_desc_name));
        // The places link is hidden for a coach who belongs to a school.
        assertEquals(View.GONE, coach.findViewById(R.id.school_loc).getVisibility());
        ListView list = (ListView) coach.findViewById(R.id.cocahDetailListview);
        String reviews = SchoolDetailTest.reviews(list, 2);
        assertTrue(reviews, reviews.startsWith("林可\n"));
        // Each review shows a yyyy-MM-dd date followed by a space, so splitting on that pattern
        // yields one more piece than there are dates: five reviews give six pieces.
        assertEquals(5, reviews.split("\\d{4}-\\d\\d-\\d\\d ").length - 1);

        // The owning school opens as a school.
        coach.findViewById(R.id.school_desc).performClick();
        Intent school = shadowOf(coach).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("101", school.getStringExtra("schoolid"));
        // Builds the school screen from the started intent to check that id 101 loads 阳光驾校.
        SchoolDetailActivity schoolDetail = Robolectric.buildActivity(SchoolDetailActivity.class, school).setup().get();
        TestBackend.await(() -> schoolDetail.findViewById(R.id.title_school) != null
                && "阳光驾校".equals(((TextView) schoolDetail.findViewById(R.id.title_school)).getText().toString()));

        coach.findViewById(R.id.ll_message).performClick();
        Intent chat = shadowOf(coach).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id is the coach id with a teacher_ prefix.
        assertEquals("teacher_201", chat.getStringExtra("userId"));
        assertEquals("王建国", chat.getStringExtra("username"));

        // The coach's mobile is dialled, with or without an SD card.
        TestBackend.dialer(coach, "tel:13900000201");
        // With no SD card the app shows the SD card toast but still dials.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        coach.findViewById(R.id.ll_call).performClick();
        // The call button opens a dialog; its phone button places the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.hxc_btn_view_phone).performClick();
        assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("tel:13900000201", shadowOf(coach).getNextStartedActivity().getDataString());
    }

    @Test
    public void independentCoachShowsItsPlacesAndChatNeedsALogin() {
        // No login here, so the chat tap at the end leads to login.
        TestBackend.fresh();
        // Coach 203, opened as type 2, is the independent coach.
        CoachDetailActivity coach = open("203", 2);
        assertEquals("平台认证 独立教练", text(coach, R.id.school_desc_name));
        assertEquals(View.GONE, coach.findViewById(R.id.school_desc).getVisibility());
        // Its service and goods item.
        ListView services = (ListView) coach.findViewById(R.id.school_service_xlistview);
        // Two rows: one service and one goods item.
        assertEquals(2, services.getAdapter().getCount());

        coach.findViewById(R.id.school_loc).performClick();
        Intent intent = shadowOf(coach).getNextStartedActivity();
        // The places screen receives type 2, the coach kind it was opened for.
        assertEquals(2, intent.getIntExtra("type", 0));
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        TestBackend.await(() -> !places.mLoadDialog.isShowing());
        // Choosing the training address puts the coach's training ground on the map; the first
        // marker's snippet names it.
        places.findViewById(R.id.ll_training_address).performClick();
        assertEquals("张伟海淀训练场",
                ((MapView) places.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0).getSnippet());

        coach.findViewById(R.id.ll_message).performClick();
        assertEquals(MyLoginActivity.class.getName(),
                shadowOf(coach).getNextStartedActivity().getComponent().getClassName());
    }
}
