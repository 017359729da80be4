/*
 * Runs keyword searches in SearchIndexCocahActivity, opened from the home search box with 北京 saved
 * as the city. The @Before method builds the home tab, taps the search box and builds the search
 * screen from the started intent. find types a keyword and taps the search button; rows and row
 * read result rows from the adapter, skipping headers and footers. Results are awaited because
 * they arrive asynchronously, while the empty-keyword refusal is checked at once.
 */
package com.sylanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sylanix.TestBackend;
import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.activity.IndexActivity;
import com.sylanix.activity.SchoolDetailActivity;
import com.sylanix.activity.SearchIndexCocahActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The keyword search from the home search box: the city's matching schools and coaches. */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchTest {

    /**
     * Set up by openSearch before every test.
     */
    private SearchIndexCocahActivity search;
    private ListView list;

    @Before
    public void openSearch() {
        TestBackend.fresh();
        HomeFeedTest.saveCity("110100", "北京");
        IndexActivity home = HomeFeedTest.home();
        home.findViewById(R.id.search_rl).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchIndexCocahActivity.class, intent).setup().get();
        list = (ListView) search.findViewById(R.id.search_cocah_xlistview);
    }

    private int rows() {
        // Counts result rows only: with one header, one footer and 4 items, that is 2 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private String row(int i) {
        ListAdapter a = list.getAdapter();
        // Row i is offset by the header count.
        return TestBackend.texts(a.getView(list.getHeaderViewsCount() + i, null, list));
    }

    private void find(String keyword) {
        ((EditText) search.findViewById(R.id.select_edit)).setText(keyword);
        search.findViewById(R.id.index_message).performClick();
    }

    @Test
    public void matchingSchoolsAndCoachesOfTheCityAndARowOpensItsDetail() {
        find("阳光");
        // Only 阳光驾校 matches 阳光 in Beijing.
        TestBackend.await(() -> rows() == 1);
        String school = row(0);
        assertTrue(school, school.contains("阳光驾校"));
        // The school row shows its reviewer count, review count and coach count.
        assertTrue(school, school.contains("来自 8 个用户 9 条评价 教练数: 2 人"));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("schoolid"));

        find("张");
        // The wait also checks the name, so that a stale single row from the previous search does
        // not pass.
        TestBackend.await(() -> rows() == 1 && row(0).contains("张伟"));
        assertTrue(row(0), row(0).contains("平台认证 独立教练"));
        assertTrue(row(0), row(0).contains("来自 3 个用户 3 条评价"));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.rl_item).performClick();
        detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CoachDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("203", detail.getStringExtra("schoolid"));
        // Coach rows open the coach detail with the coach id under schoolid, and type 2 for this
        // independent coach.
        assertEquals(2, detail.getIntExtra("type", 0));
    }

    @Test
    public void otherCitiesDoNotMatchAndAnEmptyKeywordIsNotSent() {
        find("驾校");
        // Two Beijing schools match 驾校; the Shanghai school 浦东驾校 does not.
        TestBackend.await(() -> rows() == 2);
        // Editing the keyword clears the results at once.
        ((EditText) search.findViewById(R.id.select_edit)).setText("浦东");
        // Editing the text clears the results before any new search is sent.
        assertEquals(0, rows());
        // 浦东 matches only a Shanghai school, so the search in Beijing finds nothing.
        search.findViewById(R.id.index_message).performClick();
        TestBackend.await(() -> !search.mLoadDialog.isShowing());
        assertEquals(0, rows());

        // Clears earlier toasts so the check below sees only the new one.
        ShadowToast.reset();
        find("  ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // A blank keyword is refused before any request, so no load dialog opens.
        assertFalse(search.mLoadDialog.isShowing());
    }
}
