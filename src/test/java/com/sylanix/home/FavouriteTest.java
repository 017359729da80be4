package com.sylanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.CoachDetailActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.activity.SchoolDetailActivity;
import com.sylanix.activity.SylanixActivity;
import com.sylanix.android.haoxueche.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Saving a school or coach from its detail (1008 state, 6014 change), kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    /**
     * Runs the app until it has the reply to its 6014: while one is pending, the app's HTTP layer
     * drops another request with the same id from the same screen.
     */
    private static void replied(SylanixActivity screen) {
        // getAllRq() holds the request ids still in flight. Once 6014 leaves it, the next toggle's
        // 6014 will not be dropped.
        TestBackend.await(() -> !screen.mLoadDialog.getAllRq().containsKey(6014));
    }

    /** Scrolls the detail's list to its end and back, so its header row is drawn again. */
    private static void scrollAwayAndBack(ListView list) {
        // The last position forces the header row off screen. Idling the main looper lets the list
        // lay out before scrolling back.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void schoolIsSavedAndDroppedFromTheShareDialog() {
        TestBackend.fresh();
        SchoolDetailActivity guest = SchoolDetailTest.open("101");
        // As a guest the toggle offers to save, and a tap goes to the login screen.
        TextView guestBottom = bottomOf(guest);
        assertEquals("收藏驾校", guestBottom.getText().toString());
        guestBottom.performClick();
        assertEquals(MyLoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // A saved school shows as saved once 1008 has answered; a tap drops it.
        BackendServer server = TestBackend.fresh();
        Store.Account me = TestBackend.loggedIn("13700000005", "secret5");
        server.store.favorites.add(favourite(me, "101", "1"));
        SchoolDetailActivity detail = SchoolDetailTest.open("101");
        TextView bottom = bottomOf(detail);
        // The text switches to "saved" only once the 1008 reply arrives.
        TestBackend.await(() -> bottom.getText().toString().equals("取消收藏"));
        bottom.performClick();
        // The toast shows at once, while the store changes later.
        assertEquals("已经取消收藏!", ShadowToast.getTextOfLatestToast());
        TestBackend.await(server.store.favorites::isEmpty);
        // Without this wait, the next tap's 6014 would be dropped as a duplicate.
        replied(detail);

        // The toggle holds when the header is drawn again; the next tap saves it with the school type.
        scrollAwayAndBack((ListView) detail.findViewById(R.id.schoolDetaillistview));
        // Redrawing the header must keep the toggled state, not restore the state first loaded
        // from 1008.
        assertEquals("收藏驾校", bottom.getText().toString());
        bottom.performClick();
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
        TestBackend.await(() -> !server.store.favorites.isEmpty());
        JsonObject saved = server.store.favorites.get(0);
        assertEquals(me.id, saved.get("studentId").getAsString());
        assertEquals("101", saved.get("teacherId").getAsString());
        assertEquals("1", saved.get("type").getAsString());
    }

    @Test
    public void coachStateComesFromTheServerAndTheToggleChangesIt() {
        BackendServer server = TestBackend.fresh();
        Store.Account me = TestBackend.loggedIn("13700000006", "secret6");
        server.store.favorites.add(favourite(me, "201", "2"));
        // The coach is opened as type 3, while the favourite was stored as type 2.
        CoachDetailActivity coach = CoachDetailTest.open("201", 3);
        TestBackend.await(() -> "已收藏".equals(((TextView) coach.findViewById(R.id.school_fav)).getText().toString()));
        coach.findViewById(R.id.ll_fav).performClick();
        // The label flips as soon as it is tapped; the store is awaited separately.
        assertEquals("未收藏", ((TextView) coach.findViewById(R.id.school_fav)).getText().toString());
        TestBackend.await(server.store.favorites::isEmpty);
        replied(coach);
        scrollAwayAndBack((ListView) coach.findViewById(R.id.cocahDetailListview));
        assertEquals("未收藏", ((TextView) coach.findViewById(R.id.school_fav)).getText().toString());

        coach.findViewById(R.id.ll_fav).performClick();
        assertEquals("已收藏", ((TextView) coach.findViewById(R.id.school_fav)).getText().toString());
        TestBackend.await(() -> !server.store.favorites.isEmpty());
        // Any coach type is kept as a coach (2).
        assertEquals("2", server.store.favorites.get(0).get("type").getAsString());
        assertTrue(server.store.isFavorite(me.id, "201"));
    }

    /**
     * Builds a store row in the shape these tests read back: studentId, teacherId (the school or
     * coach id) and type.
     */
    private static JsonObject favourite(Store.Account me, String id, String type) {
        JsonObject f = new JsonObject();
        f.addProperty("studentId", me.id);
        f.addProperty("teacherId", id);
        f.addProperty("type", type);
        return f;
    }

    /** The share dialog's bottom text (the favourite toggle), the dialog shown by the share button. */
    private static TextView bottomOf(SchoolDetailActivity detail) {
        detail.findViewById(R.id.rightBtn).performClick();
        return (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvBottom);
    }
}
