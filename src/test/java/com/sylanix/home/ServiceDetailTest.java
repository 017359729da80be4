/*
 * Robolectric tests that open a school's or coach's detail, tap a row of its service list through
 * serviceRow, and check the screen that row starts: a service opens one screen, a goods item
 * another. The backend is prepared again before each test, and some tests log in first, before any
 * screen opens. Each next screen is built from the intent the previous screen's shadow recorded,
 * and review rows are read with the school tests' reviews helper.
 */
package com.sylanix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylanix.TestBackend;
import com.sylanix.activity.AllOrderAppraiseActivity;
import com.sylanix.activity.BelongSchoolAllCocahActivity;
import com.sylanix.activity.EntryActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.activity.ServiceDetailActivity;
import com.sylanix.activity.ServiceDetailActivityNew;
import com.sylanix.activity.ServiceWebDetailActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.third.easemob.activity.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Services (ServiceDetailActivity) and goods (ServiceDetailActivityNew) from a detail's list. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailTest {

    @Before
    public void backend() {
        TestBackend.fresh();
    }

    /** The intent that a row of the detail's service list starts (all rows shown). */
    static Intent serviceRow(Activity detail, int row) {
        View more = detail.findViewById(R.id.school_service_more);
        ListView services = (ListView) detail.findViewById(R.id.school_service_xlistview);
        // Returns once either the "more" view shows or the list already holds the row: for school
        // 101, row 3 needs "more" tapped to grow the list from two rows to four, while a list
        // without a visible "more" must already contain the row.
        TestBackend.await(() -> more.getVisibility() == View.VISIBLE || services.getAdapter().getCount() > row);
        if (more.getVisibility() == View.VISIBLE) {
            more.performClick();
        }
        // The row view is built fresh from the adapter, and its click still reaches the detail,
        // whose shadow records the started intent.
        services.getAdapter().getView(row, null, services).findViewById(R.id.ll_item).performClick();
        // Returns null when the tap starts nothing.
        return shadowOf(detail).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void schoolServiceShowsItsTermsCoachesAndReviews() {
        // Row 0 of school 101 is its first service, not a goods item, so it opens
        // ServiceDetailActivity.
        Intent intent = serviceRow(SchoolDetailTest.open("101"), 0);
        assertEquals(ServiceDetailActivity.class.getName(), intent.getComponent().getClassName());
        ServiceDetailActivity service = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        ViewGroup avatars = (ViewGroup) service.findViewById(R.id.cocah_head_layout);
        ListView list = (ListView) service.findViewById(R.id.service_detail_listview);
        // Five list rows and two coach avatars show that reviews and coaches have both loaded,
        // matching the two selectable coaches asserted below.
        TestBackend.await(() -> !service.mLoadDialog.isShowing() && list.getAdapter().getCount() == 5
                && "阳光C1普通班".equals(text(service, R.id.title_school))
                && ((ViewGroup) service.findViewById(R.id.cocah_head_layout)).getChildCount() == 2);
        assertEquals("￥3800", text(service, R.id.service_price));
        assertEquals("2 条评价 来自 2 个用户", text(service, R.id.count_tv));
        assertEquals("教学范围：C1手动挡", text(service, R.id.teach_fanwei));
        assertEquals("可选教练：2人", text(service, R.id.select_cocah));
        assertEquals("教学模式：一人一车,随到随学", text(service, R.id.teach_mode));
        assertEquals("先学后付\n不过退款\n", TestBackend.texts(service.findViewById(R.id.ll_service_security)));
        // First 1 skips one data row after the header views before the reviews are read.
        assertTrue(SchoolDetailTest.reviews(list, 1).startsWith("赵敏 评价\n"));
        // A school's service has no chat.
        assertEquals(View.GONE, service.findViewById(R.id.ll_message).getVisibility());
        assertEquals("我要报名", text(service, R.id.join_school));

        service.findViewById(R.id.head_layout).performClick();
        Intent all = shadowOf(service).getNextStartedActivity();
        assertEquals(BelongSchoolAllCocahActivity.class.getName(), all.getComponent().getClassName());
        BelongSchoolAllCocahActivity coaches = Robolectric.buildActivity(BelongSchoolAllCocahActivity.class, all)
                .setup().get();
        assertEquals("直属教练 (2)", text(coaches, R.id.topTitle));
    }

    @Test
    public void coachServiceChatsWithTheCoach() {
        TestBackend.loggedIn("13700000002", "secret2");
        Intent intent = serviceRow(CoachDetailTest.open("203", 2), 0);
        ServiceDetailActivity service = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        TestBackend.await(() -> "张伟C1陪练".equals(text(service, R.id.title_school))
                && service.findViewById(R.id.ll_message).getVisibility() == View.VISIBLE);
        service.findViewById(R.id.ll_message).performClick();
        Intent chat = shadowOf(service).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat peer id is "teacher_" followed by the coach id, with the coach's name passed
        // for display.
        assertEquals("teacher_203", chat.getStringExtra("userId"));
        assertEquals("张伟", chat.getStringExtra("username"));
    }

    @Test
    public void goodsShowsItsPlacesDescriptionAndAllReviews() {
        // Row 2 is the first goods item, after school 101's two services.
        Intent intent = serviceRow(SchoolDetailTest.open("101"), 2);
        assertEquals(ServiceDetailActivityNew.class.getName(), intent.getComponent().getClassName());
        ServiceDetailActivityNew goods = Robolectric.buildActivity(ServiceDetailActivityNew.class, intent).setup().get();
        TestBackend.await(() -> "阳光暑期速成班".equals(text(goods, R.id.title_school)));
        assertEquals("剩余名额 5", text(goods, R.id.service_price));
        // The leading space and the runs of spaces are part of the expected text.
        assertEquals(" 来自2个用户   2条评价", text(goods, R.id.count_tv));
        assertEquals("￥4200    立刻购买", text(goods, R.id.join_school));
        assertEquals("包接送\n一人一车\n", TestBackend.texts(goods.findViewById(R.id.ll_service_security)));

        goods.findViewById(R.id.rl_school_comment).performClick();
        Intent desc = shadowOf(goods).getNextStartedActivity();
        assertEquals(ServiceWebDetailActivity.class.getName(), desc.getComponent().getClassName());
        ServiceWebDetailActivity web = Robolectric.buildActivity(ServiceWebDetailActivity.class, desc).setup().get();
        WebView page = (WebView) web.findViewById(R.id.web_view);
        // The description arrives as HTML data rather than as a URL, so the wait is on
        // loadDataWithBaseURL.
        TestBackend.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("服务说明", text(web, R.id.topTitle));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<b>速成班</b>"));

        goods.findViewById(R.id.head_layout).performClick();
        Intent all = shadowOf(goods).getNextStartedActivity();
        AllOrderAppraiseActivity reviews = Robolectric.buildActivity(AllOrderAppraiseActivity.class, all).setup().get();
        ListView list = (ListView) reviews.findViewById(R.id.order_appraise_listview);
        TestBackend.await(() -> list.getAdapter().getCount() == 4);
        // First 0 reads every data row between the header and footer views.
        String rows = SchoolDetailTest.reviews(list, 0);
        assertTrue(rows, rows.startsWith("高原\n") && rows.contains("林可\n"));

        // Buying needs a login first.
        goods.findViewById(R.id.ll_join).performClick();
        // No account is logged in during this test, so buying opens the login screen.
        assertEquals(MyLoginActivity.class.getName(),
                shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soldOutOrWithdrawnGoodsCannotBeBought() {
        // Logged in, so a refused purchase cannot be the login redirect; the null below shows the
        // tap started nothing.
        TestBackend.loggedIn("13700000003", "secret3");
        // Row 3 is school 101's item with no places left.
        Intent intent = serviceRow(SchoolDetailTest.open("101"), 3);
        ServiceDetailActivityNew goods = Robolectric.buildActivity(ServiceDetailActivityNew.class, intent).setup().get();
        TestBackend.await(() -> "已售罄".equals(text(goods, R.id.join_school)));
        goods.findViewById(R.id.ll_join).performClick();
        assertEquals(null, shadowOf(goods).getNextStartedActivity());

        // Coach 203's second row is a withdrawn item, whose remaining-places text is hidden.
        intent = serviceRow(CoachDetailTest.open("203", 2), 1);
        ServiceDetailActivityNew withdrawn = Robolectric.buildActivity(ServiceDetailActivityNew.class, intent).setup().get();
        TestBackend.await(() -> "已下架".equals(text(withdrawn, R.id.join_school)));
        assertEquals(View.GONE, withdrawn.findViewById(R.id.service_price).getVisibility());

        // An item on sale opens the order form with it.
        intent = serviceRow(SchoolDetailTest.open("101"), 2);
        ServiceDetailActivityNew onSale = Robolectric.buildActivity(ServiceDetailActivityNew.class, intent).setup().get();
        TestBackend.await(() -> text(onSale, R.id.join_school).endsWith("立刻购买"));
        onSale.findViewById(R.id.ll_join).performClick();
        Intent buy = shadowOf(onSale).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), buy.getComponent().getClassName());
        // Only checks that the order form receives some extras, not which keys they have.
        assertFalse(buy.getExtras().isEmpty());
    }
}
