package com.sylanix.booking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sylanix.TestBackend;
import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.activity.BookingCarActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SylanixDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;

import backend.BackendServer;
import backend.Store;

/** The booking tests' student and the way to the booking tab. */
final class BookingFixture {
    static final String PHONE = "13900001111";
    static final String PASSWORD = "secret1";
    static BackendServer server;
    static ActivityController<FrameMainActivity> frameController;

    private BookingFixture() {
    }

    /**
     * A student of 阳光驾校 (101) with its school service (limit "1,1": hours and cost counted),
     * bookable a week ahead and not today, logged in through the login screen.
     */
    static Store.Account schoolStudent() {
        server = TestBackend.fresh();
        return TestBackend.loggedIn(PHONE, PASSWORD, a -> {
            a.info.addProperty("StudentName", "赵小明");
            a.info.addProperty("SchoolCode", "101");
            a.info.addProperty("SchoolName", "阳光驾校");
            a.info.addProperty("SchoolLimit", "0000");
            a.info.addProperty("TheDay", "7");
            a.info.addProperty("GroupId", "11");
            a.info.addProperty("ModeId", "21");
            server.store.certs.add(cert(server, a, 1, "101", "0", "阳光驾校", "C1手动挡标准班", "1,1"));
        });
    }

    /** A held service (a certification), as the student has it after adding the service. */
    static JsonObject cert(BackendServer s, Store.Account a, int providerType, String schoolCode, String teacherId,
            String provider, String title, String limit) {
        JsonObject c = new JsonObject();
        c.addProperty("cerId", Integer.parseInt(s.store.newId()));
        c.addProperty("serverId", 1);
        c.addProperty("studentId", Integer.parseInt(a.id));
        c.addProperty("providerType", providerType);
        c.addProperty("schoolCode", schoolCode);
        c.addProperty("teacherId", Integer.parseInt(teacherId));
        c.addProperty("providerName", provider);
        c.addProperty("providerImg", s.image("provider_" + schoolCode + teacherId + ".png"));
        c.addProperty("providerPhone", "01088886666");
        c.addProperty("title", title);
        c.addProperty("cerState", 1);
        c.addProperty("studyState", 1);
        c.addProperty("limit", limit);
        return c;
    }

    /** The tab frame showing the booking tab, its bookings and (non-empty) services loaded. */
    static FrameMainActivity bookingTab() {
        frameController = Robolectric.buildActivity(FrameMainActivity.class).setup();
        FrameMainActivity frame = frameController.get();
        frame.findViewById(R.id.MyBottomMoreBtn).performClick();
        BookingCarActivity tab = tab(frame);
        // Android gives a tab its host frame as parent; Robolectric's getParent answers only what
        // the shadow is told.
        shadowOf(tab).setParent(frame);
        TestBackend.await(() -> tab.findViewById(R.id.llTip).getVisibility() == android.view.View.VISIBLE
                && ((ListView) tab.findViewById(R.id.lvService)).getAdapter() != null);
        return frame;
    }

    /** Taps the drawer's service row and starts the booking screen with the intent it gives. */
    static AddBookingCarActivity openService(FrameMainActivity frame, int row) {
        BookingCarActivity tab = tab(frame);
        ListView services = (ListView) tab.findViewById(R.id.lvService);
        rows(services).getView(row, null, services).findViewById(R.id.rl_teacher).performClick();
        Intent open = shadowOf(frame).getNextStartedActivity();
        AddBookingCarActivity add = Robolectric.buildActivity(AddBookingCarActivity.class, open).setup().get();
        TestBackend.await(() -> true);
        return add;
    }

    /** Confirms the chosen slots (the submit bar's button, then the dialog's OK) and waits for the result dialog. */
    static SylanixDialog confirm(View submit) {
        submit.performClick();
        SylanixDialog ask = (SylanixDialog) ShadowDialog.getLatestDialog();
        ask.getOk().performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof SylanixDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SylanixDialog) ShadowDialog.getLatestDialog();
    }

    static BookingCarActivity tab(FrameMainActivity frame) {
        return (BookingCarActivity) frame.getLocalActivityManager().getCurrentActivity();
    }

    /** The adapter of an XListView, without its header and footer. */
    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static LocalDateTime at(int daysFromToday, String hm) {
        return LocalDate.now().plusDays(daysFromToday).atTime(java.time.LocalTime.parse(hm));
    }
}
