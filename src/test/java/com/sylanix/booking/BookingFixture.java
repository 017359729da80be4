package com.sylanix.booking;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sylanix.TestBackend;
import com.sylanix.activity.AddBookingCarActivity;
import com.sylanix.activity.BookingCarActivity;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.orders.OrderSteps;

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
     * A student of 阳光驾校 (101), as a new user becomes one: the school confirms the certification the
     * student sent, and the student logs in again through the login screen. Its service counts hours
     * (limit "0,1"); bookable a week ahead and not today.
     */
    static Store.Account schoolStudent() {
        // A fresh backend for each test; server is shared through this static field and replaced
        // here.
        server = TestBackend.fresh();
        Store.Account student = TestBackend.loggedIn(PHONE, PASSWORD);
        // The school confirms the certification, which makes the account a school student.
        OrderSteps.holds(server, student, "101", 1, "阳光驾校");
        MyLoginActivity login = Robolectric.buildActivity(MyLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.my_login_password_edit)).setText(PASSWORD);
        login.findViewById(R.id.my_login_btn).performClick();
        // The login screen finishes itself once the login succeeds.
        TestBackend.await(login::isFinishing);
        return student;
    }

    /** The tab frame showing the booking tab, its bookings and (non-empty) services loaded. */
    static FrameMainActivity bookingTab() {
        // The controller is kept so that tests can run the frame through its lifecycle again.
        frameController = Robolectric.buildActivity(FrameMainActivity.class).setup();
        FrameMainActivity frame = frameController.get();
        // The booking tab; a logged-in student is needed, or the login screen opens instead.
        frame.findViewById(R.id.MyBottomMoreBtn).performClick();
        BookingCarActivity tab = tab(frame);
        // Android gives a tab its host frame as parent; Robolectric's getParent answers only what
        // the shadow is told.
        shadowOf(tab).setParent(frame);
        // The tip bar and the services adapter appear only after both loads have answered.
        TestBackend.await(() -> tab.findViewById(R.id.llTip).getVisibility() == android.view.View.VISIBLE
                && ((ListView) tab.findViewById(R.id.lvService)).getAdapter() != null);
        return frame;
    }

    /** Taps the drawer's service row and starts the booking screen with the intent it gives. */
    static AddBookingCarActivity openService(FrameMainActivity frame, int row) {
        BookingCarActivity tab = tab(frame);
        ListView services = (ListView) tab.findViewById(R.id.lvService);
        rows(services).getView(row, null, services).findViewById(R.id.rl_teacher).performClick();
        // The frame, not the tab, starts the booking screen, because the tab's parent was set to
        // it above.
        Intent open = shadowOf(frame).getNextStartedActivity();
        AddBookingCarActivity add = Robolectric.buildActivity(AddBookingCarActivity.class, open).setup().get();
        TestBackend.await(() -> true);
        return add;
    }

    /** Confirms the chosen slots (the submit bar's button, then the dialog's OK) and waits for the result dialog. */
    static SylanixDialog confirm(View submit) {
        submit.performClick();
        // The confirmation dialog; the result dialog is the next one shown after it.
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
        // XListView wraps its adapter in a HeaderViewListAdapter for the header and footer, which
        // shifts its positions by the header.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static LocalDateTime at(int daysFromToday, String hm) {
        // Relative to today, so the tests fit the bookable window on any date; hm is "HH:mm".
        return LocalDate.now().plusDays(daysFromToday).atTime(java.time.LocalTime.parse(hm));
    }
}
