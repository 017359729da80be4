package com.sylanix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.activity.MyActivity;
import com.sylanix.activity.MyFavActivity;
import com.sylanix.activity.SchoolDetailActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.XListView;
import com.sylanix.view.util.BaseSharedPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** My favourite schools and coaches: made on their detail pages, listed by pages, opened, dropped. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private BackendServer server;
    private Store.Account account;

    @Before
    public void loggedIn() {
        server = TestBackend.fresh();
        account = TestBackend.loggedIn("13300000001", "secret1");
    }

    @Test
    public void favouritesMadeOnDetailPagesAreListedAndOpenTheirDetailWithTheirType() {
        favouriteSchool("101");
        favouriteCoach("203", 2);
        MyFavActivity fav = openFavourites().get();

        assertEquals(List.of("取消收藏\n张伟\n共3条评价 | \n来自3个用户\n￥800.0~￥2600.0\n",
                "取消收藏\n阳光驾校\n共9条评价 | \n来自8个用户\n￥3600.0~￥4500.0\n"), rows(fav));
        Intent coach = tap(fav, 0);
        assertEquals(CoachDetailActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals("203", coach.getStringExtra("schoolid"));
        assertEquals(2, coach.getIntExtra("type", 0));
        Intent school = tap(fav, 1);
        assertEquals(SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("101", school.getStringExtra("schoolid"));
        assertEquals(1, school.getIntExtra("type", 0));
    }

    @Test
    public void unfavouritingAfterConfirmingDropsTheRow() {
        addFavourites("101", "203");
        MyFavActivity fav = openFavourites().get();
        list(fav).getAdapter().getView(2, null, list(fav)).findViewById(R.id.sylanix_btn_favorite_cancel).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof SylanixDialog);
        ((SylanixDialog) ShadowDialog.getLatestDialog()).getOk().performClick();

        TestBackend.await(() -> rows(fav).size() == 1);
        assertTrue(rows(fav).get(0).startsWith("取消收藏\n张伟\n"));
        assertEquals(1, server.store.favorites.size());
        assertEquals("203", server.store.favorites.get(0).get("teacherId").getAsString());
    }

    @Test
    public void moreThanAPageLoadsOnDemandAndReturningReloadsTheFirstPage() {
        addFavourites("101", "102", "103", "104", "201", "202", "203");
        ActivityController<MyFavActivity> controller = openFavourites();
        MyFavActivity fav = controller.get();
        View more = list(fav).findViewById(R.id.xlistview_footer_content);
        assertEquals(5, rows(fav).size());
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        TestBackend.await(() -> rows(fav).size() == 7);
        assertEquals(View.GONE, more.getVisibility());
        assertTrue(rows(fav).get(6).startsWith("取消收藏\n阳光驾校\n"));

        // The student drops two on their detail pages, then comes back.
        tap(fav, 0);
        controller.pause().stop();
        server.store.favorites.removeIf(f -> f.get("teacherId").getAsString().matches("203|202"));
        controller.restart().resume();
        TestBackend.await(() -> rows(fav).size() == 5);
        assertTrue(rows(fav).get(0).startsWith("取消收藏\n王建国\n"));
        assertEquals(View.GONE, more.getVisibility());

        // With the rest dropped too, the list comes back empty.
        tap(fav, 0);
        controller.pause().stop();
        server.store.favorites.clear();
        controller.restart().resume();
        TestBackend.await(() -> rows(fav).isEmpty());
    }

    /** Opens a school's page as the home screens do and taps the favourite toggle of its share dialog. */
    private void favouriteSchool(String id) {
        Activity page = Robolectric.buildActivity(SchoolDetailActivity.class,
                new Intent().putExtra("schoolid", id).putExtra("type", 1)).setup().get();
        View share = page.findViewById(R.id.rightBtn);
        TestBackend.await(share::hasOnClickListeners);
        share.performClick();
        TextView bottom = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom);
        TestBackend.await(() -> "收藏驾校".equals(bottom.getText().toString()));
        bottom.performClick();
        TestBackend.await(() -> server.store.isFavorite(account.id, id));
        TestBackend.settle();
    }

    /** Opens a coach's page as the home screens do and taps its favourite toggle. */
    private void favouriteCoach(String id, int type) {
        Activity page = Robolectric.buildActivity(CoachDetailActivity.class,
                new Intent().putExtra("schoolid", id).putExtra("type", type)).setup().get();
        TestBackend.await(() -> page.findViewById(R.id.school_fav) != null
                && "未收藏".equals(((TextView) page.findViewById(R.id.school_fav)).getText().toString()));
        page.findViewById(R.id.ll_fav).performClick();
        TestBackend.await(() -> server.store.isFavorite(account.id, id));
        TestBackend.settle();
    }

    private void addFavourites(String... ids) {
        for (String id : ids) {
            JsonObject f = new JsonObject();
            f.addProperty("studentId", account.id);
            f.addProperty("teacherId", id);
            f.addProperty("type", server.store.find("schools", "schoolId", id) != null ? "1" : "2");
            server.store.favorites.add(f);
        }
    }

    /** The My tab's favourites row, once the first page is shown. */
    private static ActivityController<MyFavActivity> openFavourites() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.sylanix_ll_my_favorite).performClick();
        ActivityController<MyFavActivity> fav = Robolectric.buildActivity(MyFavActivity.class,
                shadowOf(my).getNextStartedActivity()).setup();
        TestBackend.await(() -> !rows(fav.get()).isEmpty());
        return fav;
    }

    private static XListView list(MyFavActivity fav) {
        return (XListView) fav.findViewById(R.id.xlistview_fav);
    }

    /** The texts of each favourite row as the adapter draws it. */
    private static List<String> rows(MyFavActivity fav) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list(fav).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) >= 0) {
                rows.add(TestBackend.texts(adapter.getView(i, null, list(fav))));
            }
        }
        return rows;
    }

    /** Taps the favourite row at that index (below the list's header) and returns what it started. */
    private static Intent tap(MyFavActivity fav, int index) {
        XListView list = list(fav);
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(fav).getNextStartedActivity();
    }
}
