/*
 * Robolectric tests of the school detail screen, each starting from a freshly prepared test
 * backend with school 101 already open. The open helper builds the screen from an intent and waits
 * until every part a test reads has loaded; it and reviews are also used by the service tests. The
 * second test follows the intents the detail starts and builds each next screen from the intent
 * its shadow recorded, so the coach list, map and intro page are checked against the same backend
 * data.
 */
package com.sylanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.sylanix.TestBackend;
import com.sylanix.activity.BelongSchoolAllCocahActivity;
import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.activity.LocationActivity;
import com.sylanix.activity.SchoolDetailActivity;
import com.sylanix.activity.WebViewDetailActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A school's detail: header, services, reviews, the call dialog, its coaches, places and intro. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {

    private SchoolDetailActivity detail;

    @Before
    public void openSchool() {
        // Runs before the detail is built, since building it starts the loading that reads from
        // this backend.
        TestBackend.fresh();
        detail = open("101");
    }

    /** The school's detail as a recommended school or a list row opens it. */
    static SchoolDetailActivity open(String schoolId) {
        // The id goes in the "schoolid" extra; the chat tests open a coach page under the same key
        // with type 3.
        Intent intent = new Intent().putExtra("schoolid", schoolId).putExtra("type", 1);
        SchoolDetailActivity d = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup().get();
        ListView list = (ListView) d.findViewById(R.id.schoolDetaillistview);
        // Loading is asynchronous, so the wait covers the list, the load dialog, the service
        // "more" view and the title together; afterwards a test can read any of them without
        // waiting again.
        TestBackend.await(() -> list.getAdapter().getCount() > 4 && !d.mLoadDialog.isShowing()
                && d.findViewById(R.id.school_service_more) != null
                && ((TextView) d.findViewById(R.id.title_school)).getText().length() > 0);
        return d;
    }

    /**
     * Joins the text of the list's data rows, skipping the header views and then the first rows
     * given by first: with two header views and first 2, reading starts at position 4 and stops
     * before any footer views.
     */
    static String reviews(ListView list, int first) {
        ListAdapter a = list.getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = list.getHeaderViewsCount() + first; i < a.getCount() - list.getFooterViewsCount(); i++) {
            // Builds each row from the adapter rather than reading on-screen children, so rows
            // scrolled out of view are read too.
            b.append(TestBackend.texts(a.getView(i, null, list)));
        }
        return b.toString();
    }

    @Test
    public void headerServicesReviewsAndTheCallDialog() {
        assertEquals("阳光驾校", ((TextView) detail.findViewById(R.id.title_school)).getText().toString());
        assertEquals("来自 8个用户 9 条评价", ((TextView) detail.findViewById(R.id.count_tv)).getText().toString());
        assertEquals("2 名直属教练 >", ((TextView) detail.findViewById(R.id.school_book_teacher_num)).getText().toString());

        // Two services and two goods items: the first two, then all after "more".
        ListView services = (ListView) detail.findViewById(R.id.school_service_xlistview);
        // Only the first two rows show until "more" is tapped.
        TestBackend.await(() -> services.getAdapter().getCount() == 2);
        assertTrue(TestBackend.texts(services).contains("阳光C1普通班\n￥3800"));
        detail.findViewById(R.id.school_service_more).performClick();
        // No wait is needed here, because the count is checked right after the click.
        assertEquals(4, services.getAdapter().getCount());
        // Position 3 is the last of the four rows, a goods item with no places left.
        String all = TestBackend.texts(services.getAdapter().getView(3, null, services));
        assertTrue(all, all.contains("阳光夜间班") && all.contains("剩余名额 0"));

        ListView list = (ListView) detail.findViewById(R.id.schoolDetaillistview);
        String reviews = reviews(list, 2);
        assertTrue(reviews, reviews.startsWith("高原 评价\n李明教练\n"));
        // Nine " 评价\n" separators split the text into ten pieces, so minus one gives the nine
        // reviews the header counts; this holds only because the text doesn't end with a
        // separator, as String.split drops trailing empty pieces.
        assertEquals(9, reviews.split(" 评价\n").length - 1);

        detail.findViewById(R.id.ll_call).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        String numbers = TestBackend.texts(call.getWindow().getDecorView());
        assertTrue(numbers, numbers.contains("手机 13800000101") && numbers.contains("座机 010-65000101"));
    }

    @Test
    public void directCoachesPlacesOnTheMapAndTheIntroPage() throws IOException {
        detail.findViewById(R.id.school_book_teacher).performClick();
        // Each getNextStartedActivity call takes the next recorded intent, so the later calls on
        // detail get the map and intro intents in turn.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        BelongSchoolAllCocahActivity coaches = Robolectric.buildActivity(BelongSchoolAllCocahActivity.class, intent)
                .setup().get();
        ListView rows = (ListView) coaches.findViewById(R.id.belong_cocah_listview);
        // Four adapter rows hold the two coaches; position 1 holds the first.
        TestBackend.await(() -> rows.getAdapter().getCount() == 4);
        assertEquals("直属教练 (2)", ((TextView) coaches.findViewById(R.id.topTitle)).getText().toString());
        View first = rows.getAdapter().getView(1, null, rows);
        assertTrue(TestBackend.texts(first).contains("王建国\n阳光驾校 直属教练"));
        first.findViewById(R.id.ll_item).performClick();
        Intent coach = shadowOf(coaches).getNextStartedActivity();
        assertEquals(CoachDetailActivity.class.getName(), coach.getComponent().getClassName());
        // A coach's id travels under the "schoolid" key, with type 3.
        assertEquals("201", coach.getStringExtra("schoolid"));
        assertEquals(3, coach.getIntExtra("type", 0));

        detail.findViewById(R.id.school_loc).performClick();
        intent = shadowOf(detail).getNextStartedActivity();
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        AMap map = ((MapView) places.findViewById(R.id.map)).getMap();
        // The map first goes to the first training ground; each button shows its group.
        TestBackend.await(() -> map.getCameraPosition().target.latitude == 39.93);
        places.findViewById(R.id.ll_training_address).performClick();
        assertEquals("朝阳训练场,东坝训练场", snippets(map));
        places.findViewById(R.id.ll_testing_address).performClick();
        assertEquals("北京考试中心", snippets(map));
        places.findViewById(R.id.ll_join_address).performClick();
        assertEquals("阳光驾校报名处", snippets(map));

        detail.findViewById(R.id.school_desc).performClick();
        intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), intent.getComponent().getClassName());
        WebViewDetailActivity intro = Robolectric.buildActivity(WebViewDetailActivity.class, intent).setup().get();
        assertEquals("驾校简介", ((TextView) intro.findViewById(R.id.topTitle)).getText().toString());
        String url = shadowOf((WebView) intro.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The host comes from the "sylanix.host" system property; id and type match the extras the
        // detail was opened with.
        assertEquals(System.getProperty("sylanix.host") + "/hxc_app/index.jsp?id=101&type=1", url);
        String page;
        // Fetches the page the web view would load, to check its content and not only its address.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("阳光驾校") && page.contains("北京市朝阳区建国路88号") && page.contains("直属教练：2 名"));
    }

    /**
     * Comma-joins the snippets of the markers now on the map in the order the map returns them, or
     * returns an empty string when there are none.
     */
    private static String snippets(AMap map) {
        StringBuilder b = new StringBuilder();
        for (Marker m : map.getMapScreenMarkers()) {
            // The comma depends on the builder's length, so an empty first snippet leaves no comma
            // before the second.
            b.append(b.length() > 0 ? "," : "").append(m.getSnippet());
        }
        return b.toString();
    }
}
