/*
 * Drives the app from first launch with Robolectric, against a fresh test backend for each test.
 * It pages through the guide until its login button appears, then follows the intent that button
 * starts into the tab frame. After each bottom-button tap it checks which embedded activity the
 * frame's local activity manager holds. Because nobody is logged in, the booking button starts the
 * login screen and leaves the current tab as it was.
 */
package com.sylanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sylanix.TestBackend;
import com.sylanix.android.haoxueche.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher's guide leads to the tab frame, whose three tabs show their screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void backend() {
        // With a fresh backend no account is logged in, which the booking-tab check at the end
        // depends on.
        TestBackend.fresh();
    }

    @Test
    public void guideLeadsToTheTabsAndEachTabShowsItsScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vpGuide);
        View login = guide.findViewById(R.id.btnLogin);
        // The loop checks visibility before each move, so the button must stay GONE on pages 0, 1
        // and 2 and appear only once page 3 is current.
        for (int page = 1; page < 4; page++) {
            assertEquals(View.GONE, login.getVisibility());
            pager.setCurrentItem(page);
        }
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(FrameMainActivity.class.getName(), next.getComponent().getClassName());
        // The guide must finish itself as well as start the frame.
        assertTrue(guide.isFinishing());

        // The frame is built from the very intent the guide started, so whatever the guide put in
        // it reaches the frame.
        FrameMainActivity frame = Robolectric.buildActivity(FrameMainActivity.class, next).setup().get();
        TestBackend.await(() -> true);
        assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof IndexActivity);

        frame.findViewById(R.id.MyBottomMyBtn).performClick();
        assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof MyActivity);

        // Nobody is logged in: the booking tab opens the login screen and the tab stays.
        frame.findViewById(R.id.MyBottomMoreBtn).performClick();
        assertEquals(MyLoginActivity.class.getName(),
                shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
        assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof MyActivity);

        // The search button takes the frame back to the index tab.
        frame.findViewById(R.id.MyBottomSearchBtn).performClick();
        assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof IndexActivity);
    }
}
