package com.sylanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylanix.TestBackend;
import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.activity.IndexActivity;
import com.sylanix.activity.SchoolDetailActivity;
import com.sylanix.activity.SearchCocahAndSchoolActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;

/** Browsing the city's schools or coaches from the home tiles: sub-areas, filters, sort orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    private SearchCocahAndSchoolActivity browse;
    private ListView list;

    @Before
    public void backend() {
        TestBackend.fresh();
        HomeFeedTest.saveCity("110100", "北京");
    }

    /** Opens the list from the home tile (all schools or all coaches) and waits for its rows. */
    private void open(int tile) {
        IndexActivity home = HomeFeedTest.home();
        home.findViewById(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        browse = Robolectric.buildActivity(SearchCocahAndSchoolActivity.class, intent).setup().get();
        list = (ListView) browse.findViewById(R.id.cocahXListView);
        TestBackend.await(() -> !names().isEmpty());
    }

    /** The names on the list's rows, in order. */
    private String names() {
        ListAdapter a = list.getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
            View row = a.getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.title_school);
            if (name == null) {
                name = (TextView) row.findViewById(R.id.title_cocah);
            }
            b.append(b.length() > 0 ? "," : "").append(name.getText());
        }
        return b.toString();
    }

    /** The laid-out row shows the whole text in that view, inside the row. */
    private static void assertShownWhole(View row, int id, String text) {
        TextView t = (TextView) row.findViewById(id);
        assertEquals(text, t.getText().toString());
        int left = 0;
        for (View v = t; v != row; v = (View) v.getParent()) {
            left += v.getLeft();
        }
        assertTrue(text, t.getPaint().measureText(text) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight());
        assertTrue(text, left + t.getWidth() <= row.getWidth());
    }

    /** Opens a dropdown by its header and picks a row; waits for the list to change to expected. */
    private void pick(int header, int dropdown, int position, String expected) {
        ListView choices = choose(header, dropdown, position);
        TestBackend.await(() -> names().equals(expected));
        assertEquals(View.GONE, choices.getVisibility());
    }

    /** Opens a dropdown by its header and picks a row. */
    private ListView choose(int header, int dropdown, int position) {
        browse.findViewById(header).performClick();
        ListView choices = (ListView) browse.findViewById(dropdown);
        assertEquals(View.VISIBLE, choices.getVisibility());
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        return choices;
    }

    @Test
    public void schoolsOfTheCityBySubAreaAndARowOpensItsDetail() {
        open(R.id.sylanix_tv_all_school);
        assertEquals("阳光驾校,东方驾校", names());
        // A long price range leaves room for the name and the review count.
        View row = list.getAdapter().getView(1, null, list);
        int width = browse.getResources().getDisplayMetrics().widthPixels;
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, width, row.getMeasuredHeight());
        assertShownWhole(row, R.id.title_school, "阳光驾校");
        assertShownWhole(row, R.id.count_tv, "来自8个用户9条评价");
        assertShownWhole(row, R.id.price, "￥3600.0 - ￥4500.0");

        // Every sub-area of the city is offered after "all areas", the last one too.
        ListView areas = (ListView) browse.findViewById(R.id.oneListView);
        TestBackend.await(() -> areas.getAdapter().getCount() == 3);
        assertEquals("海淀区", areas.getAdapter().getItem(2));
        pick(R.id.ll_1, R.id.oneListView, 2, "东方驾校");
        assertEquals("海淀区", ((TextView) browse.findViewById(R.id.title_1)).getText().toString());
        pick(R.id.ll_1, R.id.oneListView, 0, "阳光驾校,东方驾校");

        list.getAdapter().getView(2, null, list).findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(browse).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("schoolid"));
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    @Test
    public void coachFiltersAndSortOrders() {
        open(R.id.sylanix_tv_all_coach);
        assertEquals("王建国,李明,张伟,赵丽", names());
        pick(R.id.ll_2, R.id.twoListView, 1, "王建国,赵丽");        // 优选教练
        pick(R.id.ll_2, R.id.twoListView, 2, "王建国,李明,赵丽");   // 驾校直属教练
        pick(R.id.ll_2, R.id.twoListView, 3, "张伟");              // 独立教练
        pick(R.id.ll_2, R.id.twoListView, 5, "赵丽");              // 女教练
        pick(R.id.ll_2, R.id.twoListView, 4, "王建国,李明,张伟");   // 男教练
        pick(R.id.ll_2, R.id.twoListView, 0, "王建国,李明,张伟,赵丽");
        // A filter picked before the last one's list has come: the list is the later filter's.
        CountDownLatch held = TestBackend.holdRequests();
        choose(R.id.ll_2, R.id.twoListView, 1);
        choose(R.id.ll_2, R.id.twoListView, 5);
        held.countDown();
        TestBackend.await(() -> names().equals("赵丽"));
        pick(R.id.ll_2, R.id.twoListView, 0, "王建国,李明,张伟,赵丽");
        pick(R.id.ll_3, R.id.threeListView, 1, "王建国,张伟,李明,赵丽"); // 星级
        pick(R.id.ll_3, R.id.threeListView, 3, "王建国,李明,张伟,赵丽"); // 评价数
        // The sort order holds when a sub-area is picked.
        pick(R.id.ll_1, R.id.oneListView, 2, "张伟,赵丽");

        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(browse).getNextStartedActivity();
        assertEquals(CoachDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("203", detail.getStringExtra("schoolid"));
        assertEquals(2, detail.getIntExtra("type", 0));

        // The school tab of the same screen lists the city's schools again.
        browse.findViewById(R.id.leftTitle).performClick();
        TestBackend.await(() -> names().equals("阳光驾校,东方驾校"));
    }
}
