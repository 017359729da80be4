/*
 * Checks the notice list reached from the message centre, using the notices of a fresh test
 * backend plus ones added directly to its store. Rows are read through the wrapped adapter and
 * flattened to text; body reads the HTML last handed to a row's WebView through its Robolectric
 * shadow. The first test relies only on the backend's own notices; the second adds one for this
 * student and one for another account, and checks which of them reach the list.
 */
package com.sylanix.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.MessageAndDialogActivity;
import com.sylanix.activity.NoticeActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** Notices: the notices a student gets, newest first, each with its HTML body. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private BackendServer server;
    private Store.Account student;

    @Before
    public void loggedIn() {
        server = TestBackend.fresh();
        student = TestBackend.loggedIn("13800000001", "123456");
    }

    @Test
    public void theCentresNoticeRowListsNoticesWithTheirBodies() {
        MessageAndDialogActivity centre = Robolectric.buildActivity(MessageAndDialogActivity.class).setup().get();
        // Waits until the centre's first row shows the notice preview before tapping it.
        TestBackend.await(() -> MessageCentreTest.rows(centre).get(0).contains("朝阳区考场"));
        ListView header = (ListView) centre.findViewById(R.id.message_Listview);
        header.getAdapter().getView(0, null, header).findViewById(R.id.ll_notice).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        // The fresh backend gives this student two notices.
        TestBackend.await(() -> rows(notices).size() == 2);

        // Newest first: the 03-05 notice sits above the 02-01 one, each row showing month-day,
        // title and time to the minute.
        assertEquals("03-05\n科目二模拟考场开放\n2016-03-05 10:30\n", rows(notices).get(0));
        assertEquals("02-01\n春节放假通知\n2016-02-01 09:00\n", rows(notices).get(1));
        // The body keeps its HTML markup as stored; only the web view renders it.
        assertEquals("<p>朝阳区考场每周六开放<b>科目二</b>模拟练习，请提前一天预约。</p>", body(notices, 0));
    }

    @Test
    public void aNoticeReachesOnlyTheStudentsItIsFor() {
        // Putting the student in school 103 brings that school's notice into the list, so four
        // rows are expected: the two defaults, the personal notice added next, and the school's,
        // while the other account's notice is left out.
        student.info.addProperty("SchoolCode", "103");
        // Dated 03-12, the newest, so it becomes row 0.
        server.store.notices.add(notice(student.id, "请于本周内补交体检表", "2016-03-12 09:00:00"));
        server.store.notices.add(notice(server.store.addAccount("13800000002", "123456").id, "别人的通知", "2016-03-13 09:00:00"));

        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        TestBackend.await(() -> rows(notices).size() == 4);
        assertTrue(rows(notices).get(0), rows(notices).get(0).contains("请于本周内补交体检表"));
        assertTrue(rows(notices).get(1), rows(notices).get(1).contains("浦东驾校夏季班招生"));
    }

    /**
     * getUserType 1 with getUserId aims the notice at one account; the id must be a numeric
     * string, as Integer.parseInt throws otherwise. Both added notices share noticeId 9.
     */
    private static JsonObject notice(String studentId, String title, String time) {
        JsonObject n = new JsonObject();
        n.addProperty("noticeId", 9);
        n.addProperty("getUserType", 1);
        n.addProperty("getUserId", Integer.parseInt(studentId));
        n.addProperty("noticeTitle", title);
        n.addProperty("noticeContent", "<p>" + title + "</p>");
        n.addProperty("noticeTime", time);
        return n;
    }

    private static ListAdapter adapter(NoticeActivity notices) {
        ListView list = (ListView) notices.findViewById(R.id.sylanix_lv_messages);
        // Returns null before the first load, which rows and body callers must allow for.
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The HTML that a notice row's web view shows. */
    private static String body(NoticeActivity notices, int row) {
        WebView web = (WebView) adapter(notices).getView(row, null, null).findViewById(R.id.sylanix_wv_noticedeatail_content);
        // The last data passed to loadDataWithBaseURL, which is the notice's HTML body.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The texts of each notice row. */
    private static List<String> rows(NoticeActivity notices) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = adapter(notices);
        // The null check in the loop condition yields an empty list before the first load.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(TestBackend.texts(adapter.getView(i, null, null)));
        }
        return rows;
    }
}
