/*
 * Exercises IndexActivity, the home tab, against the test backend, and supplies helpers that the
 * city picker, keyword search and enrol tests also use. saveCity writes the area id and name to
 * shared preferences before the activity is built. home builds the activity and waits until
 * reviews and recommendations have replaced their placeholders. reviewCount and reviews read rows
 * straight from the list adapter, since the review rows lie below the visible area. A location fix
 * is injected through LocationManagerProxy.setLocationForTest and cleared after each test.
 */
package com.sylanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.sylanix.TestBackend;
import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.activity.IndexActivity;
import com.sylanix.activity.SchoolDetailActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.DecoratorViewPager;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.view.util.BaseSharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: the city, banners, recommended schools and coaches, the area's reviews. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void backend() {
        // Each test starts from TestBackend.fresh(); the counts and names asserted below come from
        // its data.
        TestBackend.fresh();
    }

    @After
    public void noLocation() {
        // Otherwise a location set by one test would still be offered to the next.
        LocationManagerProxy.setLocationForTest(null);
    }

    /** The home tab as its tab starts it, once the area's schools, coaches and reviews have arrived. */
    static IndexActivity home() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Waits for a non-empty, non-zero review count, and for the school pager and the coach
        // grid to stop starting with the platform placeholder headings, which they show until the
        // area's own data arrives.
        TestBackend.await(() -> reviewCount(home).length() > 0 && !reviewCount(home).equals("0")
                && !TestBackend.texts(home.findViewById(R.id.sylanix_vp_school)).startsWith("平台推荐驾校")
                && !TestBackend.texts(home.findViewById(R.id.gvRecomentCoach)).startsWith("平台推荐教练"));
        return home;
    }

    /** The review count row (the 5th fixed row, below the fold). */
    static String reviewCount(IndexActivity home) {
        ListView list = (ListView) home.findViewById(R.id.xlistview);
        // Asks the adapter for the row at headers + 4 instead of finding a drawn child, since the
        // row may be off screen; with one header that is position 5.
        return TestBackend.texts(list.getAdapter().getView(list.getHeaderViewsCount() + 4, null, list)
                .findViewById(R.id.sylanix_tv_comment_num)).trim();
    }

    static void saveCity(String id, String name) {
        // Writes through the app's own preference helper, so IndexActivity reads the value as the
        // saved city when it starts.
        BaseSharedPreferenceHelper sp = new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication());
        sp.saveDefaultAreaID(id);
        sp.saveDefaultAreaName(name);
    }

    /** The texts of the list's review rows (the rows after the 5 fixed ones). */
    static String reviews(ListView list) {
        ListAdapter a = list.getAdapter();
        StringBuilder b = new StringBuilder();
        // Starts after the headers and the five fixed rows and stops before the footers; with one
        // header, one footer and 16 items it reads positions 6 to 14.
        for (int i = list.getHeaderViewsCount() + 5; i < a.getCount() - list.getFooterViewsCount(); i++) {
            b.append(TestBackend.texts(a.getView(i, null, list)));
        }
        return b.toString();
    }

    @Test
    public void savedCityShowsItsBannersRecommendationsAndReviewsAndATapOpensTheDetail() {
        saveCity("110100", "北京");
        IndexActivity home = home();

        assertEquals("北京", ((TextView) home.findViewById(R.id.Search_city_txt)).getText().toString());
        // Two banners of Beijing, one dot each.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.viewpager_dot)).getChildCount());
        DecoratorViewPager schools = (DecoratorViewPager) home.findViewById(R.id.sylanix_vp_school);
        GridView page = (GridView) schools.getChildAt(0);
        String schoolTexts = TestBackend.texts(page);
        assertTrue(schoolTexts, schoolTexts.startsWith("阳光驾校\n"));
        assertTrue(schoolTexts, schoolTexts.contains("东方驾校"));
        // A Shanghai school here would mean the feed ignored the saved city.
        assertFalse(schoolTexts, schoolTexts.contains("浦东驾校"));
        String coachTexts = TestBackend.texts(home.findViewById(R.id.gvRecomentCoach));
        assertTrue(coachTexts, coachTexts.startsWith("王建国\n赵丽\n张伟\n李明\n"));

        // 14 reviews in Beijing, the first page of 10 shown newest first.
        ListView list = (ListView) home.findViewById(R.id.xlistview);
        assertEquals("14", reviewCount(home));
        String reviews = reviews(list);
        assertTrue(reviews, reviews.startsWith("高原 评价\n"));
        // Counts occurrences of " 评价\n": ten of them split the text into eleven pieces.
        assertEquals(10, reviews.split(" 评价\n").length - 1);

        // The second school cell opens that school; the third coach cell that coach.
        page.performItemClick(page.getChildAt(1), 1, 1);
        Intent school = shadowOf(home).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("102", school.getStringExtra("schoolid"));
        assertEquals(1, school.getIntExtra("type", 0));
        GridView coaches = (GridView) home.findViewById(R.id.gvRecomentCoach);
        // Coach cells take the click on an inner layout rather than through the grid's item click.
        coaches.getChildAt(2).findViewById(R.id.sylanix_ll_recomm_coach).performClick();
        Intent coach = shadowOf(home).getNextStartedActivity();
        assertEquals(CoachDetailActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals("203", coach.getStringExtra("schoolid"));
        assertEquals(2, coach.getIntExtra("type", 0));
    }

    @Test
    public void firstRunOffersTheLocatedCityAndTakesItWhenOpen() {
        // Only the city and the district code are set; the city name is what the offer dialog
        // shows.
        AMapLocation here = new AMapLocation("lbs");
        here.setCity("上海市");
        here.setAdCode("310115");
        // Set before the activity is built, so its first start already sees the fix.
        LocationManagerProxy.setLocationForTest(here);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The offer dialog comes up only after the fix arrives, so the test waits for it.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SylanixDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(TestBackend.texts(offer.getWindow().getDecorView()).contains("上海市"));
        offer.findViewById(R.id.dialog_ok).performClick();
        TestBackend.await(() -> reviewCount(home).equals("1")
                && TestBackend.texts(home.findViewById(R.id.sylanix_vp_school)).contains("浦东驾校"));

        assertEquals("上海市", ((TextView) home.findViewById(R.id.Search_city_txt)).getText().toString());
        // The district code 310115 is saved as the city id 310100.
        assertEquals("310100", new BaseSharedPreferenceHelper(home).getDefaultAreaID());
    }

    @Test
    public void withoutASavedOrLocatedCityAnOpenCityIsTaken() {
        // With no saved city and no location fix, the app chooses one of the open cities itself.
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        BaseSharedPreferenceHelper sp = new BaseSharedPreferenceHelper(home);
        // Waits until an area id has been saved and the pager shows that area's schools.
        TestBackend.await(() -> sp.getDefaultAreaID().length() > 0
                && !TestBackend.texts(home.findViewById(R.id.sylanix_vp_school)).startsWith("平台推荐驾校"));
        String city = ((TextView) home.findViewById(R.id.Search_city_txt)).getText().toString();
        assertEquals(sp.getDefaultAreaName(), city);
        // The test does not fix which open city is chosen, so any of the three passes.
        assertTrue(city, city.equals("北京") || city.equals("上海") || city.equals("深圳"));
        // The recommended schools are that city's.
        String schools = TestBackend.texts(home.findViewById(R.id.sylanix_vp_school));
        // Maps the chosen city to one of its schools: 北京 to 阳光驾校, 上海 to 浦东驾校, otherwise 南山驾校.
        assertTrue(schools, schools.contains(city.equals("北京") ? "阳光驾校" : city.equals("上海") ? "浦东驾校" : "南山驾校"));
    }

    @Test
    public void reviewsLoadPageByPageUntilAllAreShown() {
        saveCity("110100", "北京");
        IndexActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.xlistview);
        // The last adapter item is the footer; its content view is the load-more control.
        View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The second page brings the total to all 14 Beijing reviews.
        TestBackend.await(() -> reviews(list).split(" 评价\n").length - 1 == 14);
        String reviews = reviews(list);
        // The second page follows the first without repeats, oldest last.
        assertTrue(reviews, reviews.startsWith("高原 评价\n") && reviews.endsWith("王教练讲解细致，很耐心。\n"));
        // Three reviews are by 刘洋; repeating the first page would raise that count.
        assertEquals(3, reviews.split("刘洋 评价").length - 1);
        // Once every review is shown, the load-more control is hidden.
        assertEquals(View.GONE, more.getVisibility());

        // A pull to refresh starts again from the first page.
        home.onRefresh(list);
        // After a refresh, only the first page of 10 is listed again.
        TestBackend.await(() -> reviews(list).split(" 评价\n").length - 1 == 10);
    }
}
