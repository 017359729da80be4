/*
 * Lets a student book coach time slots, either from a paged, searchable coach list or by picking a
 * day and ticking slots for stage two, stage three or the long-term stage. Changing the day with
 * the arrows or the calendar popup resets the per-day state and fetches that day's slots (request
 * 2003). Coach pages use request 6025, the booking submit uses 2005, and every answer arrives in
 * handleMessage. Ticked slots collect in checkDatas, which drives the cost summary, the clash
 * check across stages and, at submit, the JSON order list. The three static slot lists and the
 * shouldLoad flags are shared by the tab handlers, AddOrderAdapter and the response handler, so
 * each stage is fetched once per day until initAllData clears them.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.sylanix.adapter.CalendarViewAdapter;
import com.sylanix.adapter.ChatAllHistoryAdapter;
import com.sylanix.adapter.CoachesAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.bean.AddOrderInfo;
import com.sylanix.custom.view.CalendarCard;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.custom.view.CoachCalendarCard;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.SylanixDialog.OnDialogClickListener;
import com.sylanix.custom.view.XListView;
import com.sylanix.custom.view.XListView.IXListViewListener;
import com.sylanix.http.entity.SylanixBookAddOrderRq;
import com.sylanix.http.entity.SylanixBookAddOrderRs;
import com.sylanix.http.entity.SylanixBookAddOrderRsEntity;
import com.sylanix.http.entity.SylanixBookGetOrderTimesRq;
import com.sylanix.http.entity.SylanixBookGetOrderTimesRs;
import com.sylanix.http.entity.SylanixBookGetOrderTimesRsEntity;
import com.sylanix.http.entity.SylanixByCoachRq;
import com.sylanix.http.entity.SylanixByCoachRs;
import com.sylanix.http.entity.SylanixByCoachRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.view.util.CustomDate;
import com.sylanix.view.util.DateUtil;
import com.sylanix.view.util.ImageLoaderUtil;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 添加预约车辆时间表
 */
public class AddBookingCarActivity extends SylanixActivity implements OnClickListener, OnItemClickListener, OnEditorActionListener,
        CalendarCard.OnCellClickListener, CoachCalendarCard.OnCocahCellClickListener, HttpRequesterIntf, IXListViewListener {
    private LinearLayout llBack;
    
    private ViewPager mViewPager;                      // 滑动的ViewPager
    /**
     * Slot lists for stage two, stage three and long-term. They are static, so one set is shared
     * by every instance of this activity. initView allocates them, a 2003 response replaces the
     * current stage's list, and AddOrderAdapter reads the one that matches tab_stage.
     */
    public static ArrayList<SylanixBookGetOrderTimesRsEntity> mTimeRsList_stage_2;
    public static ArrayList<SylanixBookGetOrderTimesRsEntity> mTimeRsList_stage_3;
    public static ArrayList<SylanixBookGetOrderTimesRsEntity> mTimeRsList_stage_3_long;
 
    /**
     * A shouldLoad flag makes loadGetOrderTimeRequest return early once its stage is loaded for
     * the current day. A 2003 response sets the stage's flag to false, and initAllData sets all
     * three back to true. The load...Coach flags gate loadAllCocahesRequest in the same way,
     * returning early when false.
     */
    private boolean shouldLoadStage2 = true,loadStage2Coach = true;
    private boolean shouldLoadStage3 = true,loadStage3Coach = true;
    private boolean shouldLoadStage3Long = true,loadStage3LongCoach = true;
    private View title;
    private LinearLayout ll_stage_2,ll_stage_3,ll_stage_3_long;
    private TextView stage_2,stage_3,stage_3_long,stage_3_long_title;
    /**
     * The current stage tab. It holds STAGE_TWO, STAGE_THREE or STAGE_THREE_LONG (2, 3 or 5) and
     * is sent as the stage in both list requests.
     */
    private int tab_stage = 2;
    private TextView order_cost,order_add,tvTitle,tvSearch;
    private EditText etKeyWord;
    /**
     * Sums over checkDatas, rebuilt from zero each time calculateCost(true) runs.
     */
    private float totalMoney = 0, totalClassHour = 0;
    private LinearLayout ll_next,ll_pre,ll_no_data,ll_searchtime_date,llSearch,llTab,llDate,llTimes;
    private ImageLoaderUtil image_loader_util;
    private String TEXT_COLOR_SELECT = "#2693FF", TEXT_COLOR_NORMAL = "#aaddf8";
    private XListView mListView;
    private AddOrderAdapter mAdapter;
    private TextView mDateTimeTextView;
    
    public CustomDate mDate;
    private TextView mCurrentDate;                     // 当前日期
    /**
     * Screen mode from the intent extra "type", 1 by default. With 2 the screen uses the teacher
     * from the intent extras, hides the tab bar, uses CoachCalendarCard and sends orders without
     * cost fields.
     */
    private int mType = 1;
    private String aloneTeacherName = null,aloneTeacherPhotos = null;
    
    private PopupWindow mPopupWindow;                  // 选择日期PopupWindow
    private View popView,vSubmit;
    private String mSchoolCode = "";
    /**
     * The selected day as yyyy-MM-dd text. It is the source of mDate, the time sent with slot
     * requests, and the date put in front of short-stage slot times.
     */
    private String mDateTime = "";
    /**
     * Order rows sent at submit. loadAddMyDriveServiceRequest rebuilds them from checkDatas, so
     * the list stays empty until then.
     */
    private ArrayList<AddOrderInfo> mAddOrderInfoList = new ArrayList<>();
    /**
     * Ticked slots from every stage tab of the current day, in the order they were ticked. The
     * cost totals, the submit bar and the clash checks all read it, and initAllData empties it.
     */
    private ArrayList<SylanixBookGetOrderTimesRsEntity> checkDatas = new ArrayList<>();
    /**
     * Starts at the same page that setViewPager selects, so the first measureDirection call
     * compares against the page actually shown.
     */
    private int mCurrentIndex = 498;                   // 滑动的ViewPager的索引Index
    private SildeDirection mDirection = SildeDirection.NO_SILDE;
    private CalendarCard[] mShowViews;
    private CoachCalendarCard[] mCoachShowViews;
 
    private CalendarViewAdapter<CalendarCard> adapter;
    private CalendarViewAdapter<CoachCalendarCard> mCoachAdapter;
    private CalendarCard[] views = new CalendarCard[3];
    private CoachCalendarCard[] coach_views = new CoachCalendarCard[3];
    private Button btnByTime,btnByCoach;

    private Toast mToast;
    /**
     * Holds BY_COACH or BY_TIME and decides which list a pull-to-refresh or load-more acts on.
     */
    private int mTimeAndCoachType = 0;
    private final int BY_COACH = 0;                    // 按教练查询
    private final int BY_TIME = 1;                     // 按时间查询

    private final int STAGE_TWO = 2;                   // 二阶段
    private final int STAGE_THREE = 3;                 // 三阶段
    private final int STAGE_THREE_LONG = 5;            // 长期
    /**
     * The next coach page to request. It is reset to 1 on every new search, tab or stage, and it
     * advances only when a 6025 page is accepted.
     */
    private int page = 1;
    private ArrayList<SylanixByCoachRsEntity> coaches = new ArrayList<SylanixByCoachRsEntity>();
    private CoachesAdapter coachesAdapter;
    private XListView lvCoaches;
    /**
     * keyword is the coach-name filter, sent as teacherName. stage is set by dateCompare to the
     * stage name of the last slot it compared, and isTimeConflict uses it in the clash message.
     * teacherId comes from the intent and is sent with slot requests and with type-2 orders.
     */
    private String keyword = "",stage = "", teacherId = "";
    private final int CODE_SELECT_COACH = 1000;
    /**
     * Summary shown while nothing is ticked; initView and initAllData put it back.
     */
    private String defalutCost = "预约 0 条\n学时 0 金额 ￥0";
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat fsdf = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat tsdf = new SimpleDateFormat("MM月dd日");

    /**
     * 日历移动滑动方向枚举
     *
     */
    enum SildeDirection {
        /**
         * Direction of the last calendar page change. measureDirection sets it, and
         * updateCalendarView resets it to NO_SILDE once the matching card has slid.
         */
        RIGHT, LEFT, NO_SILDE;
    }

    /**
     * Reads the mode, teacher and school from the intent and builds the views. updateCalendarDate
     * runs before initView, when no calendar adapter exists yet, so it only sets the shared card
     * date and the preferences. setDateBtnStatus must come after initView because it uses the
     * arrow views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sylanix_book_add_mydrive);
        BaseApplication.getInstatnce().addAty(this);
        mType = getIntent().getIntExtra("type", 1);
        aloneTeacherName = getIntent().getStringExtra("name");
        aloneTeacherPhotos = getIntent().getStringExtra("photoUrl");
        mSchoolCode = getIntent().getStringExtra("schoolCode");
        teacherId = getIntent().getStringExtra("teacherId");
        // The school's limit that the service lists keep in preferences (BookServiceAdapter).
        if (!TextUtils.isEmpty(mSp.getStudentLimit())) {
            mLoginEntity.StudentLimit = mSp.getStudentLimit();
        }
        // Today's year-month-day string is built from DateUtil and moved one day on with
        // TimeUtil.getNextDay to give the starting day.
        mDateTime = TimeUtil.getNextDay(DateUtil.getYear() + "-" + DateUtil.getMonth() + "-" + DateUtil.getCurrentMonthDay(),"1");
        updateCalendarDate();

        initView();

        setDateBtnStatus(); // 设置时间按钮状态

        // Type 2 opens straight in the time view. Any other type opens the coach list, which sends
        // the first 6025 request.
        if (mType == 2) {
            mTimeAndCoachType = BY_TIME;
            setCurrentTab(BY_TIME);
        }else{
            setCurrentTab(BY_COACH);
        }
    }

    // 更新mDate
    private void updateCalendarDate() {
        // Turns mDateTime into mDate, writes that day to the preferences, and gives it to the
        // static date of the calendar card type this mode uses. The visible page is redrawn only
        // when its adapter exists, which is not yet true on the first call from onCreate.
        Date tmp_date = TimeUtil.strToDate(mDateTime);
        mDate = new CustomDate(TimeUtil.getYear(tmp_date), TimeUtil.getMonth(tmp_date), TimeUtil.getDay(tmp_date));
        mSp.setSelectDate(mDate.getYear(), mDate.getMonth(), mDate.getDay());
        if (mType == 2) {
        	CoachCalendarCard.updateCustomDate(mDate);
			if (mCoachAdapter != null) {
				mCoachAdapter.getView(mCurrentIndex).update();
			}
		} else {
			CalendarCard.updateCustomDate(mDate);
			if (adapter != null) {
				adapter.getView(mCurrentIndex).update();	
			}
		}
    }

    /**
     * Finds and wires every view, creates the three static slot lists and both list adapters, and
     * sets visibility for the mode. initPopuptWindow must run before mCurrentDate is used, because
     * that view lives in the popup layout.
     */
    private void initView() {
        image_loader_util = ImageLoaderUtil.getInstance_2(this);
        mTimeRsList_stage_2 = new ArrayList<SylanixBookGetOrderTimesRsEntity>();
        mTimeRsList_stage_3 = new ArrayList<SylanixBookGetOrderTimesRsEntity>();
        mTimeRsList_stage_3_long = new ArrayList<SylanixBookGetOrderTimesRsEntity>();
        llBack = (LinearLayout) findViewById(R.id.sylanix_ll_add_booking_back);
        llBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        title = findViewById(R.id.sylanix_ll_add_booking_stage);
        ll_stage_2 = (LinearLayout) title.findViewById(R.id.ll_stage_2);
        stage_2 = (TextView) title.findViewById(R.id.stage_2);
        ll_stage_2.setBackgroundResource(R.drawable.background_white);
        ll_stage_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the tab actually changes. In the time view the request returns at
                // once if this stage is already loaded for the day, and notifyDataSetChanged then
                // shows the stored list. In the coach view the coach list is cleared and fetched
                // again for the new stage.
                if (tab_stage != STAGE_TWO){
                    initTabTitle(STAGE_TWO, false);
                    if(mTimeAndCoachType==BY_TIME){
                        loadGetOrderTimeRequest(true);
                        mAdapter.notifyDataSetChanged();
                    }else {
                    	coachesAdapter.setStage(STAGE_TWO);
                        loadAllCocahesRequest(true);
					}
                }
            }
        });

        ll_stage_3 = (LinearLayout) title.findViewById(R.id.ll_stage_3);
        ll_stage_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tab_stage != STAGE_THREE){
                    initTabTitle(STAGE_THREE, false);
                    if(mTimeAndCoachType==BY_TIME){
                        mAdapter.notifyDataSetChanged();
                        loadGetOrderTimeRequest(true);
                    }else {
                    	coachesAdapter.setStage(STAGE_THREE);
                        loadAllCocahesRequest(true);
					}
                }
            }
        });
        stage_3 = (TextView) title.findViewById(R.id.stage_3);

        ll_stage_3_long = (LinearLayout) title.findViewById(R.id.ll_stage_3_long);
        ll_stage_3_long.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tab_stage != STAGE_THREE_LONG){
                    initTabTitle(STAGE_THREE_LONG, false);
                    if(mTimeAndCoachType==BY_TIME){
                        mAdapter.notifyDataSetChanged();
                        loadGetOrderTimeRequest(true);
                    }else {
                    	coachesAdapter.setStage(STAGE_THREE_LONG);
                    	// Redraws the current coaches under the new stage before
                    	// loadAllCocahesRequest clears them and asks for page one.
                    	coachesAdapter.refresh(coaches);
                        loadAllCocahesRequest(true);
					}
                }
            }
        });
        stage_3_long = (TextView) title.findViewById(R.id.stage_3_long);
        stage_3_long_title = (TextView) title.findViewById(R.id.stage_3_long_title);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        order_cost = (TextView) findViewById(R.id.order_cost);
        order_add = (TextView) findViewById(R.id.order_add);
        // Nothing can be ticked yet at start, so the submit button begins disabled and grey.
        if (mAddOrderInfoList.size() <= 0) {
            order_add.setClickable(false);
            order_add.setBackgroundColor(Color.LTGRAY);
        }
        mListView = (XListView) findViewById(R.id.xlistview_add_car);
        // Slots for a day arrive in a single response, so pull-to-load-more stays off on this
        // list.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mAdapter = new AddOrderAdapter();
        mListView.setAdapter(mAdapter);
        mDateTimeTextView = (TextView) findViewById(R.id.date_time);
        ll_pre = (LinearLayout) findViewById(R.id.ll_pre);
        // Steps one day back. It then recomputes arrow visibility, drops all per-day state and
        // ticks, hides the submit bar and fetches the current stage again. Because initAllData
        // resets the load flags first, that fetch is never skipped.
        ll_pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTime = TimeUtil.getPreDay(mDateTime,"1");
                updateCalendarDate();
                setDateBtnStatus();
                initAllData();
                setSubmitBtnStatus();
                loadGetOrderTimeRequest(true);
            }

        });

        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        // Same sequence as the back arrow, but one day forward.
        ll_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateTime = TimeUtil.getNextDay(mDateTime,"1");
                updateCalendarDate();
                setDateBtnStatus();
                initAllData();
                setSubmitBtnStatus();
                loadGetOrderTimeRequest(true);
            }
        });

        ll_searchtime_date = (LinearLayout) findViewById(R.id.ll_searchtime_date);
        ll_searchtime_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paints the current tab grey while the calendar popup is open, and opens the
                // popup anchored under the stage bar. closePopupWindow paints the tab white again.
                initTabTitle(tab_stage, true);
                mPopupWindow.showAsDropDown(title);
            }
        });
        initPopuptWindow();
        // Both date labels start from getDateStr, which returns an empty string if mDateTime
        // cannot be parsed.
        mCurrentDate.setText(getDateStr());
        mDateTimeTextView.setText(getDateStr());
        order_cost.setText(defalutCost);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        llTab = (LinearLayout) findViewById(R.id.sylanix_ll_add_book_tab);
        etKeyWord = (EditText) findViewById(R.id.sylanix_et_book_add_keyword);
        tvSearch = (TextView) findViewById(R.id.sylanix_tvbook_add_search);
        tvTitle = (TextView) findViewById(R.id.sylanix_tv_add_book_title);
        vSubmit = findViewById(R.id.sylanix_ll_book_add_order);
        lvCoaches = (XListView) findViewById(R.id.sylanix_lv_coaches);
        llTimes = (LinearLayout) findViewById(R.id.sylanix_ll_times);
        llDate = (LinearLayout) findViewById(R.id.ll_date);
        btnByTime = (Button) findViewById(R.id.sylanix_btn_add_booking_by_time);
        btnByTime.setOnClickListener(this);
        btnByCoach = (Button) findViewById(R.id.sylanix_btn_add_booking_by_coach);
        btnByCoach.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // Shows a search key on the keyboard; onEditorAction handles the key.
        etKeyWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etKeyWord.setInputType(InputType.TYPE_CLASS_TEXT);
        etKeyWord.setOnEditorActionListener(this);
        // Type 2 sets up the time-view layout here because its tab buttons are hidden, so they
        // can't be used to switch to it.
        if (mType == 2) {
        	llTab.setVisibility(View.GONE);
        	tvTitle.setVisibility(View.VISIBLE);
        	llSearch.setVisibility(View.GONE);
        	lvCoaches.setVisibility(View.GONE);
        	llTimes.setVisibility(View.VISIBLE);
        	mListView.setVisibility(View.VISIBLE);
        	vSubmit.setVisibility(View.VISIBLE);
        	llDate.setVisibility(View.VISIBLE);
		}else {
			tvTitle.setVisibility(View.GONE);
			llTab.setVisibility(View.VISIBLE);
		}
        lvCoaches.setOnItemClickListener(this);
        lvCoaches.setPullLoadEnable(false);
        lvCoaches.setXListViewListener(this);
        coachesAdapter = new CoachesAdapter(mContext, coaches);
        lvCoaches.setAdapter(coachesAdapter);
        // The coach adapter is told the starting stage before the first coach page arrives.
        coachesAdapter.setStage(tab_stage);
    }

    /**
     * 设置前后日期按钮状态
     */
    private void setDateBtnStatus(){
        // Hides an arrow when the day it would move to fails isDateCanSelect. INVISIBLE, unlike
        // GONE, keeps the arrow's space, so the row does not shift.
        String datePre = TimeUtil.getPreDay(mDateTime,"1");
        if (!isDateCanSelect(datePre)){
            ll_pre.setVisibility(View.INVISIBLE);
        }else{
            ll_pre.setVisibility(View.VISIBLE);
        }
        String dateNext = TimeUtil.getNextDay(mDateTime,"1");
        if (!isDateCanSelect(dateNext)){
            ll_next.setVisibility(View.INVISIBLE);
        }else{
            ll_next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取日期字符串
     */
    private String getDateStr(){
        // Adds a midnight time to mDateTime to get the weekday, and turns the yyyy-MM-dd date into
        // the MM月dd日 form. Any parse failure is swallowed. The result is "date  week" only when
        // both parts are non-empty; otherwise it is an empty string.
        if (!TextUtils.isEmpty(mDateTime)){
            String date = "",week = "",temp = mDateTime + " 00:00:00";
            try {
                if (!TextUtils.isEmpty(TimeUtil.getWeekOfDate(TimeUtil.getDateByString(temp)))){
                    week = TimeUtil.getWeekOfDate(TimeUtil.getDateByString(temp));
                }
                date = TimeUtil.getDateStr(fsdf,tsdf,mDateTime);
            }catch (Exception e){

            }
            if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(week)){
                return date + "  " + week;
            }
        }
        return "";
    }

    /**
     * 初始化所有数据
     */
    private void initAllData(){
        // Resets everything tied to the current day: load flags, ticks, order rows and the three
        // slot lists, then redraws the list and the labels. It leaves the submit bar alone, so
        // callers follow it with setSubmitBtnStatus.
        shouldLoadStage2 = true;
        shouldLoadStage3 = true;
        shouldLoadStage3Long = true;
        mAddOrderInfoList.clear();
        checkDatas.clear();
        mTimeRsList_stage_2.clear();
        mTimeRsList_stage_3.clear();
        mTimeRsList_stage_3_long.clear();
        updateCalendarDate();
        mAdapter.notifyDataSetChanged();

        mCurrentDate.setText(getDateStr());
        mDateTimeTextView.setText(getDateStr());
        order_cost.setText(defalutCost);
    }

    /**
     * Asks TimeUtil.isMoreThanLimitDay whether the day is in range, and only a result of 1 counts
     * as selectable. Type 1 passes the stored today-visibility setting and booking-day limit;
     * other types pass "1" and -1.
     */
    private boolean isDateCanSelect(String date){
        String canSeeToday;
        if (mType == 1) {
            canSeeToday = mSp.getCanSeeToday();
        } else {
            canSeeToday = "1";
        }
        int status;
        if(mType==1) {
            status = TimeUtil.isMoreThanLimitDay(date, canSeeToday, mSp.getCanBookDay());
        }else {
            status = TimeUtil.isMoreThanLimitDay(date, canSeeToday, -1);
        }
        if (status != 1) {
            return false;
        }
        return true;
    }

    /**
     * Selects a stage tab. It clears the search, resets paging and stores the stage. The chosen
     * tab gets a white background (grey while the calendar is open), bold text and the select
     * colour; the other two get the bar colour and normal text. The long-term tab has a second
     * title label that is styled along with it.
     */
    private void initTabTitle(int stage,boolean isCalendarShow){
        etKeyWord.setText("");
        keyword = "";
        page = 1;
        tab_stage = stage;
        if (stage == STAGE_TWO){
            if (isCalendarShow){
                ll_stage_2.setBackgroundResource(R.drawable.background_gray);
            }else{
                ll_stage_2.setBackgroundResource(R.drawable.background_white);
            }
            ll_stage_3.setBackgroundColor(Color.parseColor("#2babee"));
            ll_stage_3_long.setBackgroundColor(Color.parseColor("#2babee"));
            stage_2.setTextColor(Color.parseColor(TEXT_COLOR_SELECT));
            stage_3.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
            stage_3_long.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
            stage_3_long_title.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));

            stage_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            stage_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            stage_3_long.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            stage_3_long_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if (stage == STAGE_THREE){
            ll_stage_2.setBackgroundColor(Color.parseColor("#2babee"));
            if (isCalendarShow){
                ll_stage_3.setBackgroundResource(R.drawable.background_gray);
            }else{
                ll_stage_3.setBackgroundResource(R.drawable.background_white);
            }
            ll_stage_3_long.setBackgroundColor(Color.parseColor("#2babee"));
            stage_2.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
            stage_3.setTextColor(Color.parseColor(TEXT_COLOR_SELECT));
            stage_3_long.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
            stage_3_long_title.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));

            stage_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            stage_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            stage_3_long.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            stage_3_long_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else{
            ll_stage_2.setBackgroundColor(Color.parseColor("#2babee"));
            ll_stage_3.setBackgroundColor(Color.parseColor("#2babee"));
            if (isCalendarShow){
                ll_stage_3_long.setBackgroundResource(R.drawable.background_gray);
            }else{
                ll_stage_3_long.setBackgroundResource(R.drawable.background_white);
            }
            stage_2.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
            stage_3.setTextColor(Color.parseColor(TEXT_COLOR_NORMAL));
            stage_3_long.setTextColor(Color.parseColor(TEXT_COLOR_SELECT));
            stage_3_long_title.setTextColor(Color.parseColor(TEXT_COLOR_SELECT));

            stage_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            stage_3_long.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            stage_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            stage_3_long_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Binds the adapter built for this mode and opens at page 498, the value mCurrentIndex starts
     * at, so the first onPageSelected measures from the page on screen.
     */
    private void setViewPager() {
        if (mType == 2) {
        	mViewPager.setAdapter(mCoachAdapter);
		}else {
			mViewPager.setAdapter(adapter);
		}
        mViewPager.setCurrentItem(498);
        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { // 页面选择响应函数
                measureDirection(position);// 滑动ViewPager判断方向
                updateCalendarView(position);// 更新日历视图
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { // 页面滚动时的回调

            }

            @Override
            public void onPageScrollStateChanged(int arg0) { // 当页面滚动状态改变时的响应函数

            }
        });
    }

    /**
     * Clears the coach search text and keyword whenever the screen stops.
     */
    @Override
	protected void onStop() {
		super.onStop();
		etKeyWord.setText("");
		keyword = "";
	}

	/**
	 * Handles the coach picked in SelectBelongSchoolAllCocahActivity. With no extras the list is
	 * only redrawn. Otherwise the returned index points into the current tab_stage's list, as sent
	 * in mIndex by the row click, and that row gets the stage name, teacher id and stage. The row
	 * is then ticked and costed, unless it clashes with a ticked slot or is already ticked.
	 */
	@Override
	protected void onActivityResult(int rqCode, int rsCode, Intent rs) {
		super.onActivityResult(rqCode, rsCode, rs);
		if (rsCode == RESULT_OK && rqCode == CODE_SELECT_COACH) {
			if (rs.getExtras() == null) {
				mAdapter.refresh();
			}else {
				String stageName = rs.getStringExtra("stageName"),teacherId = rs.getStringExtra("teacherId");
				// The index falls back to 0 when the extra is missing.
				int index = rs.getIntExtra("index", 0);
				if (!TextUtils.isEmpty(stageName) && !TextUtils.isEmpty(teacherId)) {
					SylanixBookGetOrderTimesRsEntity mEntity;
					if (tab_stage == STAGE_TWO) {
						mTimeRsList_stage_2.get(index).StageName = stageName;
						mTimeRsList_stage_2.get(index).teacherId = teacherId;
						mTimeRsList_stage_2.get(index).OrderStage = tab_stage;
						mEntity = mTimeRsList_stage_2.get(index);
					}else if (tab_stage == STAGE_THREE) {
						mTimeRsList_stage_3.get(index).StageName = stageName;
						mTimeRsList_stage_3.get(index).teacherId = teacherId;
						mTimeRsList_stage_3.get(index).OrderStage = tab_stage;
						mEntity = mTimeRsList_stage_3.get(index);
					}else {
						mTimeRsList_stage_3_long.get(index).StageName = stageName;
						mTimeRsList_stage_3_long.get(index).teacherId = teacherId;
						mTimeRsList_stage_3_long.get(index).OrderStage = tab_stage;
						mEntity = mTimeRsList_stage_3_long.get(index);
					}
					if (mEntity == null) {
						mAdapter.refresh();
						return;
					}
					// On a clash the coach stays stored on the row but the row is not ticked;
					// isTimeConflict has already shown the reason.
					if (isTimeConflict(mEntity.BeginTime, mEntity.EndTime)) {
						return;
					}
					if (mEntity.isSelect) {
						mAdapter.refresh();
					}else {
						if (tab_stage == STAGE_TWO) {
							mTimeRsList_stage_2.get(index).isSelect = true;
						}else if (tab_stage == STAGE_THREE) {
							mTimeRsList_stage_3.get(index).isSelect = true;
						}else {
							mTimeRsList_stage_3_long.get(index).isSelect = true;
						}
						// indexOf stops the same entity from being added twice.
						if (checkDatas.indexOf(mEntity) == -1) {
							checkDatas.add(mEntity);
						}
						calculateCost(true);
						mAdapter.refresh();
					}
				}
			}
		}
	}

	/**
	 * Shows and enables the submit bar only while checkDatas has entries; with none it hides the
	 * bar and greys the button. Each enabling call sets a new click listener, replacing the last
	 * one. The listener asks for confirmation before calling loadAddMyDriveServiceRequest.
	 */
	private void setSubmitBtnStatus(){
        if (checkDatas.size()<=0){
            order_add.setClickable(false);
            order_add.setBackgroundColor(Color.LTGRAY);
            vSubmit.setVisibility(View.GONE);
        }else{
            vSubmit.setVisibility(View.VISIBLE);
            order_add.setClickable(true);
            order_add.setBackgroundColor(getResources().getColor(R.color.sylanix_text_green_color));
            order_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SylanixDialog dialog = new SylanixDialog(mContext, "您确定要预约所选时段吗?", new OnDialogClickListener() {
                        @Override
                        public void onPositive(Dialog dialog) {
                            dialog.dismiss();
                            loadAddMyDriveServiceRequest();
                        }

                        @Override
                        public void onCancle(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.getCancle().setTextColor(getResources().getColor(R.color.cl_888888));
                    dialog.getOk().setTextColor(getResources().getColor(R.color.cl_4da6ff));
                }
            });
        }
    }

    /**
     * 计算费用
     * @param isCalculateCost 是否重新计算费用
     */
    private void calculateCost(boolean isCalculateCost) {
        // When isCalculateCost is true, sums Cost and ClassHour over every ticked slot. It then
        // builds the summary with StringUtil.getTotalCost, passing the first and third characters
        // of StudentLimit; for "abc" that is "a" and "c". When it is false, it shows only the
        // count, with zero hours and money. The submit bar is updated in both cases. Cost and
        // ClassHour must parse as floats, and StudentLimit needs at least three characters, or
        // this throws.
        String canOrderTime, beOrderCount, orderCount;
        if (isCalculateCost){
            totalMoney = 0;
            totalClassHour = 0;
            // Two ticked slots costing "80" and "100", with hours "1" and "2", give totalMoney 180
            // and totalClassHour 3.
            for (int i = 0; i < checkDatas.size(); i++) {
                totalMoney += Float.parseFloat(checkDatas.get(i).Cost);
                totalClassHour += Float.parseFloat(checkDatas.get(i).ClassHour);
            }
            canOrderTime = mLoginEntity.StudentLimit.substring(0, 1);
            beOrderCount = mLoginEntity.StudentLimit.substring(2, 3);
            orderCount = StringUtil.getTotalCost(checkDatas.size(),totalClassHour,totalMoney,canOrderTime,beOrderCount);
        }else{
            orderCount = "预约 "+checkDatas.size()+" 条\n" +
                    "学时 " +" 0"+" 金额 "+" ￥ "+"0";
        }
        order_cost.setText(orderCount);
        setSubmitBtnStatus();
    }

    /**
     * Runs when a day is tapped in the calendar popup, which closes first. A different day
     * replaces mDate and mDateTime, clears the day's state and fetches slots. Tapping the day
     * already shown does nothing more.
     */
    @Override
    public void clickDate(CustomDate date) { // 回调点击的日期
        closePopupWindow();
        if (!mDate.equals(date)){
            String tmp_date = getTimeStr(date);
            mDate = date;
            mDateTime = tmp_date;
            updateCalendarDate();
            initAllData();
            setDateBtnStatus();
            setSubmitBtnStatus();
            loadGetOrderTimeRequest(true);
        }
    }

    /**
     * Zero-pads month and day so the result fits yyyy-MM-dd; month 3 and day 7 become "03" and
     * "07".
     */
    private String getTimeStr(CustomDate date){
        int m = date.getMonth();
        int d = date.getDay();
        String mStr = "" + m;
        String dStr = "" + d;
        if (m < 10) {
            mStr = "0" + m;
        }
        if (d < 10) {
            dStr = "0" + d;
        }
        return date.getYear() + "-" + mStr + "-" + dStr;
    }

    /**
     * Left empty; swipes are handled through the pager listener set in setViewPager.
     */
    @Override
    public void changeDate(CustomDate date) { // 回调滑动ViewPager改变的日期
    }

    /**
     * Compares the new page with the last one. A higher position means RIGHT, a lower one LEFT,
     * and an equal one leaves the direction as it was. The position is then kept for the next
     * comparison.
     */
    private void measureDirection(int position) {
        if (position > mCurrentIndex) {
            mDirection = SildeDirection.RIGHT;
        } else if (position < mCurrentIndex) {
            mDirection = SildeDirection.LEFT;
        }
        mCurrentIndex = position;
    }

    /**
     * Only three cards exist, so position % 3 picks the card: page 499 uses card 1, page 500 card
     * 2 and page 501 card 0. That card slides in the measured direction. The direction is then
     * reset, so a repeated selection of the same page does not slide again.
     */
    private void updateCalendarView(int position) {
    	if (mType == 2) {
    		mCoachShowViews = mCoachAdapter.getAllItems();
    		if (mDirection == SildeDirection.RIGHT) {
    			mCoachShowViews[position % mCoachShowViews.length].rightSlide();
    		} else if (mDirection == SildeDirection.LEFT) {
    			mCoachShowViews[position % mCoachShowViews.length].leftSlide();
    		}
		} else {
			mShowViews = adapter.getAllItems();
			if (mDirection == SildeDirection.RIGHT) {
				mShowViews[position % mShowViews.length].rightSlide();
			} else if (mDirection == SildeDirection.LEFT) {
				mShowViews[position % mShowViews.length].leftSlide();
			}
		}
        mDirection = SildeDirection.NO_SILDE;
    }

    /**
     * Builds the full-screen, focusable calendar popup and its pager. Any touch on the popup's
     * root closes it, and returning false leaves that touch unconsumed. Only the card set for the
     * current mode is created. The other adapter stays null, which updateCalendarDate checks for.
     */
    @SuppressLint("InflateParams")
    protected void initPopuptWindow() {
        popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sylanix_book_calendar_popwindow, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mCurrentDate = (TextView) popView.findViewById(R.id.current_date);
        mViewPager = (ViewPager) popView.findViewById(R.id.vp_calendar);
        popView.setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                closePopupWindow();
                return false;
            }
        });
        if (mType == 2) {
        	// The loop bound is views.length for coach_views as well; both arrays hold three
        	// cards.
        	for (int i = 0; i < views.length; i++) {
            	coach_views[i] = new CoachCalendarCard(this, this, 0);
			}
            mCoachAdapter = new CalendarViewAdapter<CoachCalendarCard>(coach_views);
		}else {
	        for (int i = 0; i < views.length; i++) {
	        	views[i] = new CalendarCard(this, this, 0);
			}
	        adapter = new CalendarViewAdapter<CalendarCard>(views);
		}
        setViewPager();
    }

    /**
     * Acts only while the popup is showing: it dismisses it, paints the current tab white again
     * and sets the window alpha back to 1.
     */
    private void closePopupWindow(){
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            initTabTitle(tab_stage,false);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * 发起查询预约时间请求
     * @param show 是否显示加载框
     */
    private void loadGetOrderTimeRequest(boolean show) {
        // Returns early when the current stage's slots are already loaded for this day. Otherwise
        // it cancels any pending 2003 request, so only the newest answer is handled, and sends the
        // login data, school, teacher, day and stage. The loading dialog is shown only when show
        // is true, but is always tagged with 2003 and left cancellable. Offline, a toast appears
        // and the pull-to-refresh header stops.
        if ((tab_stage == STAGE_TWO && !shouldLoadStage2)
                || (tab_stage == STAGE_THREE && !shouldLoadStage3)
                || (tab_stage == STAGE_THREE_LONG && !shouldLoadStage3Long)){
            return;
        }
        if(ViewUtilTools.isNetworkAvailable(mContext)){
            HttpMessage.getinstance().cancelByKey(this,2003);
            SylanixBookGetOrderTimesRq rq = new SylanixBookGetOrderTimesRq();
            rq.type = ""+mType;
            rq.schoolLimit = mLoginEntity.SchoolLimit;
            rq.groupId = mLoginEntity.GroupId;
            rq.studentId = mLoginEntity.studentId;
            rq.schoolCode = mSchoolCode;
            rq.teacherId = teacherId;
            rq.modeId = mLoginEntity.ModeId;
            rq.time = mDateTime;
            rq.stage = Integer.toString(tab_stage);
            if (show) {
            	mLoadDialog.show();
			}
            mLoadDialog.setCancelable(true);
            mLoadDialog.setRq(2003);
            HttpMessage.getinstance().result(this,2003, rq,"POST",this);
        }else {
            mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
            mToast.show();
            mListView.stopRefresh();
        }
    }

    /**
     * 提交预约
     */
    private void loadAddMyDriveServiceRequest(){
        // Submits every ticked slot in one 2005 request. The order list is replaced by a new empty
        // one before timeToParam fills it, so rows from an earlier submit are not sent again. The
        // list is turned into JSON with Gson and put in rq.p, and the loading dialog can't be
        // cancelled meanwhile.
        if(ViewUtilTools.isNetworkAvailable(mContext)){
        	mLoadDialog.show();
        	mLoadDialog.setCancelable(false);
        	mLoadDialog.setRq(2005);
            mAddOrderInfoList = new ArrayList<AddOrderInfo>();
            timeToParam();
            SylanixBookAddOrderRq rq = new SylanixBookAddOrderRq();
            Gson gson = new Gson();
            rq.p = gson.toJson(mAddOrderInfoList);
            HttpMessage.getinstance().result(this,2005,rq,"POST",this);
        }else {
            mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~", -1);
            mToast.show();
        }
    }

    /**
     * 将选择的时间转化为请求的参数
     */
    private void timeToParam(){
        // Adds one order row for each non-null ticked slot, in checkDatas order.
        int size = checkDatas.size();
        for (int i = 0; i < size; i++) {
            SylanixBookGetOrderTimesRsEntity e = checkDatas.get(i);
            if (e != null) {
            	createTimeParam(e);
			}
        }
    }

    /**
     * Empties the shared static slot lists. Each is checked for null first, because a 2003
     * response assigns data.list to it directly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeRsList_stage_2 != null){
            mTimeRsList_stage_2.clear();
        }
        if(mTimeRsList_stage_3 != null){
            mTimeRsList_stage_3.clear();
        }
        if(mTimeRsList_stage_3_long != null){
            mTimeRsList_stage_3_long.clear();
        }
    }

	/**
	 * Pull-to-refresh. The coach view fetches coach page one again. The time view clears the day's
	 * state, which resets the load flag, then fetches slots without the loading dialog.
	 */
	@Override
	public void onRefresh(View v) {
		if (mTimeAndCoachType == BY_COACH) {
			loadAllCocahesRequest(true);
		}else {
			initAllData();
			setSubmitBtnStatus();
			loadGetOrderTimeRequest(false);
		}
	}

	/**
	 * Only the coach list pages; it asks for the stored next page without clearing.
	 */
	@Override
	public void onLoadMore(View v) {
		if (mTimeAndCoachType == BY_COACH) {
			loadAllCocahesRequest(false);
		}
	}
	
	/**
	 * Receives every response. Both lists stop their refresh and load-more indicators, and the
	 * loading dialog is dismissed, before any checks, so they end on errors too. A what of 0 shows
	 * a network-error toast. The switch runs only when the bundle flag isNetWork is true.
	 */
	@Override
    public boolean handleMessage(Message msg) {
		mListView.stopRefresh();
		lvCoaches.stopRefresh();
		lvCoaches.stopLoadMore();
        super.handleMessage(msg);
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        if (msg.what == 0) {
            String obj = (String) msg.obj;
            Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
        }
        
        if (msg.getData().getBoolean("isNetWork")) {
            switch (msg.what) {
                // Slot list. A negative errcode shows the server message. Otherwise the returned
                // list replaces the list of whichever stage is current when the answer arrives,
                // that stage is marked loaded, and the list and date labels are redrawn.
                case 2003: {
                    @SuppressWarnings("static-access")
                    SylanixBookGetOrderTimesRs mSchoolRs = (SylanixBookGetOrderTimesRs) msg.getData().getParcelable("result");
                    if (mSchoolRs != null) {
                        // errcode must be numeric. Only negative values count as errors here,
                        // while the booking reply below treats any non-zero value as an error.
                        if (Integer.parseInt(mSchoolRs.errcode) < 0) {
                            Toast.makeText(mContext, mSchoolRs.errmsg, Toast.LENGTH_SHORT).show();
                        } else {
                            if (tab_stage == STAGE_TWO){
                                if (mSchoolRs.data != null){
                                    mTimeRsList_stage_2 = mSchoolRs.data.list;
                                }
                                shouldLoadStage2 = false;
                            }else if(tab_stage == STAGE_THREE){
                                if (mSchoolRs.data != null){
                                    mTimeRsList_stage_3 = mSchoolRs.data.list;
                                }
                                shouldLoadStage3 = false;
                            }else{
                                if (mSchoolRs.data != null){
                                    mTimeRsList_stage_3_long = mSchoolRs.data.list;
                                }
                                shouldLoadStage3Long = false;
                            }
                            mAdapter.refresh();
                            mCurrentDate.setText(getDateStr());
                            mDateTimeTextView.setText(getDateStr());
                        }
                    } else {
                        Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Booking. A non-zero errcode shows the message. Otherwise a non-empty green text
                // is stored in BaseApplication.successOrder and marks the result as a success, and
                // the tip dialog lists it together with the failed times.
                case 2005: {
                    @SuppressWarnings("static-access")
                    SylanixBookAddOrderRs mAddRs = (SylanixBookAddOrderRs) msg.getData().getParcelable("result");
                    if (mAddRs != null) {
                        if (Integer.parseInt(mAddRs.errcode) != 0) {
                            Toast.makeText(mContext, mAddRs.errmsg, Toast.LENGTH_SHORT).show();
                        } else {
                            if (mAddRs.data != null) {
                            	boolean isSuccess = false;
                            	if(!TextUtils.isEmpty(mAddRs.data.green)) {
                            		BaseApplication.getInstatnce().successOrder = mAddRs.data.green;
                            		isSuccess = true;
                            	}
                                showAddOrderTip(getOrderMsg(mAddRs),isSuccess);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Coach page, added to the list under the paging rules below. A content list that
                // is present but empty changes nothing. A missing one shows a no-match message
                // when a keyword was searched, and a no-coaches message otherwise.
                case 6025://按教练查询
                	@SuppressWarnings("static-access")
                	SylanixByCoachRs rs = (SylanixByCoachRs) msg.getData().getParcelable("result");
                	if (rs != null) {
						if (rs.errcode == 0) {
							if (rs.data != null) {
								if (rs.data.content != null) {
									if (rs.data.content.size() > 0) {
										// e.number is the running index of the first coach on the
										// returned page, and last is the last coach. A first index
										// of 1 means page one, so earlier results are dropped.
										SylanixByCoachRsEntity e = rs.data.content.get(0),last = rs.data.content.get(rs.data.content.size()-1);
										if (e != null) {
											if (e.number == 1) {
												coaches.clear();
											}
											// A page is taken only when its first running number
											// falls before the end of the page asked for. With a
											// page size of 10 and page 2, a first number of 11 is
											// below 20, so the coaches are appended and page
											// becomes 3. A page whose first number is 20 or more
											// is ignored.
											if (e.number < page*BaseApplication.mPageSizeMax) {
												page++;
												coaches.addAll(rs.data.content);
											}
											// Load-more stays on while the last coach's number is
											// below the total Count read from the first entry: 20
											// of 35 keeps it on, and 35 of 35 turns it off.
											if (last.number < e.Count) {
												lvCoaches.setPullLoadEnable(true);
											}else {
												lvCoaches.setPullLoadEnable(false);
											}
										}
										if (coachesAdapter != null) {
											coachesAdapter.refresh(coaches);
										}
									}
								}else {
									if (!TextUtils.isEmpty(keyword)) {
										T.show(mContext, "没有找到与您输入内容符合的教练,请重新输入!");
									}else {
										T.show(mContext, "暂无可约教练");
									}
								}
							}
						}else {
							T.show(mContext, rs.errmsg);
						}
					}
                	break;
				default:
					break;
            }
        }
		return false;
    }

	/**
	 * Builds the result text: the green text first, then each non-empty failTime from red on its
	 * own line. Green "G" with failTimes "a" and "b" gives G, a and b on three lines. With no
	 * green text, the failures begin the message.
	 */
	private String getOrderMsg(SylanixBookAddOrderRs mAddRs) {
		String m = "";
		if(!TextUtils.isEmpty(mAddRs.data.green)) {
			m+=mAddRs.data.green;
		}
		if (mAddRs.data.red != null && !mAddRs.data.red.isEmpty()) {
			String fail = "";
			int size = mAddRs.data.red.size();
			for (int i = 0; i < size; i++) {
				SylanixBookAddOrderRsEntity e = mAddRs.data.red.get(i);
				if (e != null) {
					if (!TextUtils.isEmpty(e.failTime)) {
						fail+=e.failTime;
						if (i != size-1) {
							fail+="\n";
						}
					}
				}
			}
			if (!TextUtils.isEmpty(m)) {
				m+=("\n"+fail);
			}else {
				m+=fail;
			}
		}
		return m;
	}

    private void showAddOrderTip(String content,boolean isSuccess) {
        // Passing !isSuccess hides or shows the cancel button in SylanixDialog. "Continue" clears
        // and reloads the day; the other button saves "1" as the current tab, closes every tracked
        // activity and finishes this one.
        SylanixDialog dialog = new SylanixDialog(this, "预约提示", content, !isSuccess,new OnDialogClickListener() {
            @Override
            public void onPositive(Dialog dialog) {
                initAllData();
                setSubmitBtnStatus();
                loadGetOrderTimeRequest(true);
            }

            @Override
            public void onCancle(Dialog dialog) {
                mSp.saveCurrentSelect("1");
            	BaseApplication.getInstatnce().finishAllAty(false);
                finish();
            }
        });
        // The dialog is shown before its buttons are relabelled, and back or an outside touch
        // can't dismiss it, so one of its buttons must be chosen.
        dialog.show();
        dialog.setCancelable(false);
        // On success both buttons are relabelled and coloured; on failure only the positive button
        // gets the continue label.
        if (isSuccess) {
        	dialog.getOk().setText(R.string.order_continue);
        	dialog.getCancle().setText(R.string.look_order_result);
        	dialog.getCancle().setTextColor(getResources().getColor(R.color.cl_888888));
        	dialog.getOk().setTextColor(getResources().getColor(R.color.cl_4da6ff));
		}else {
			dialog.getOk().setText(R.string.order_continue);
		}
    }

    /**
     * 判断当前时间段与已选时间段或服务内容是否冲突
     * @param begin 当前开始时间
     * @param end 当前结束时间
     */
    private boolean isTimeConflict(String begin,String end){
        // Checks a slot against the ticked slots through dateCompare, and empty times count as no
        // clash. Short-stage times are HH:mm, so mDateTime is put in front to make them parse as
        // yyyy-MM-dd HH:mm; long-term times are used as they are. On a clash it shows which stage
        // clashed and returns true. A parse exception is swallowed and counts as no clash.
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)){
            return false;
        }
        try {
            if (tab_stage != STAGE_THREE_LONG) {
            	begin = mDateTime + " " + begin;
                end = mDateTime + " " + end;
			}
            if (dateCompare(begin, end)) {
                if (!TextUtils.isEmpty(stage)) {
                    T.show(mContext, "与" + stage + "时间段冲突");
                }else {
                    T.show(mContext, "与其它科目的时间段相互冲突",Toast.LENGTH_LONG);
                }
                return true;
            }
        }catch (Exception e){

        }

        return false;
    }

    /**
     * 改变时间段选择或未选择状态
     * @param mEntity 当前选择时间段
     */
	private void changeTimeStatus(SylanixBookGetOrderTimesRsEntity mEntity,boolean isCalculateCost){
        // Toggles a slot. Ticking first checks for a clash, which is skipped when nothing is
        // ticked yet, then adds the slot to checkDatas; unticking removes it. The summary is then
        // recalculated, with real totals only when isCalculateCost is true, and the list is
        // redrawn. Type-2 rows without a coach pass false, so they show a count with zero hours
        // and money.
        if (mEntity != null){
            if (!mEntity.isSelect){
            	if (checkDatas.size() > 0) {
            		if (isTimeConflict(mEntity.BeginTime, mEntity.EndTime)) {
                        return;
    				}
				}
                // isSelect on the entity and membership in checkDatas change together here, and
                // the row's tick icon reads isSelect.
                mEntity.isSelect = true;
                checkDatas.add(mEntity);
            }else{
                mEntity.isSelect = false;
                checkDatas.remove(mEntity);
            }
            calculateCost(isCalculateCost);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns one ticked slot into an AddOrderInfo. Type 1 sends the slot's cost, class hours, the
     * login group and the coach picked for the slot; other types send empty cost and hours, group
     * "0" and the intent's teacher. A short-stage slot from 08:00 to 09:00 becomes mDateTime
     * followed by " 08:00" and " 09:00". A long-term slot keeps its full times and also fills be
     * and en with ":00" added.
     */
    private void createTimeParam(SylanixBookGetOrderTimesRsEntity mEntity){
        AddOrderInfo tmpObject = new AddOrderInfo();
        tmpObject.schoolLimit = mLoginEntity.SchoolLimit;
        tmpObject.studentId = mLoginEntity.studentId;
        if (mType == 1) {
        	tmpObject.orderMoney = mEntity.Cost;
            tmpObject.orderTime = mEntity.ClassHour;
            tmpObject.groupId = mLoginEntity.GroupId;
        	tmpObject.teacherId = mEntity.teacherId;
		}else {
        	tmpObject.orderMoney = "";
            tmpObject.orderTime = "";
            tmpObject.groupId = "0";
        	tmpObject.teacherId = teacherId;
		}
        tmpObject.schoolCode = mLoginEntity.SchoolCode;
        tmpObject.modeId = mLoginEntity.ModeId;
        tmpObject.orderStage = mEntity.OrderStage;
        
        if(mEntity.OrderStage==STAGE_THREE_LONG){
            tmpObject.begintime = mEntity.BeginTime;
            tmpObject.endtime = mEntity.EndTime;
        }else {
            tmpObject.begintime = mDateTime + " " + mEntity.BeginTime;
            tmpObject.endtime = mDateTime + " " + mEntity.EndTime;
        }
        // orderDate is always the current day, even for long-term slots, and orderType is always
        // "3".
        tmpObject.orderDate = mDateTime;
        tmpObject.carNumber = "";
        tmpObject.orderType = "3";
        tmpObject.userId = "";
        if(mEntity.OrderStage==STAGE_THREE_LONG){
            tmpObject.be = mEntity.BeginTime+":00";
            tmpObject.en = mEntity.EndTime+":00";
        }else {
            tmpObject.be = "";
            tmpObject.en = "";
        }
        mAddOrderInfoList.add(tmpObject);
    }
    
    /**
     * Drops order rows whose begin, end and date match the slot on the current day. The times are
     * compared in the form createTimeParam builds: as they are on the long-term tab, with
     * mDateTime in front otherwise. Returns at once when nothing is ticked or the slot is null.
     */
    public void deleteUnSelect(SylanixBookGetOrderTimesRsEntity mEntity){
        if (checkDatas == null || checkDatas.size() < 1) {
            return;
        }
        if (mEntity == null){
        	return;
        }
        for (int i = 0; i < mAddOrderInfoList.size(); i++) {
        	if (tab_stage == STAGE_THREE_LONG) {
        		if (mAddOrderInfoList.get(i).begintime.equals(mEntity.BeginTime) 
        				&& mAddOrderInfoList.get(i).endtime.equals(mEntity.EndTime)
        				&& mAddOrderInfoList.get(i).orderDate.equals(mDateTime)) {
        			mAddOrderInfoList.remove(i);
				}
			}else {
				if (mAddOrderInfoList.get(i).begintime.equals(mDateTime+" "+mEntity.BeginTime)
		                && mAddOrderInfoList.get(i).endtime.equals(mDateTime+" "+mEntity.EndTime)
		                && mAddOrderInfoList.get(i).orderDate.equals(mDateTime)) {
		            mAddOrderInfoList.remove(i);
				}
			}
        }
    }

    /**
     * Returns true when the range begin1 to end1 overlaps a ticked slot. Slots of another stage
     * are always compared; slots of the same stage are compared only on the long-term tab. stage
     * is cleared and then set to each compared slot's stage name, so after a true result it names
     * the clashing stage. Throws if any time fails to parse as yyyy-MM-dd HH:mm.
     */
    @SuppressLint("SimpleDateFormat")
	public boolean dateCompare(String begin1, String end1) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date b1 = sdf.parse(begin1);
        Date e1 = sdf.parse(end1);
        stage = "";
        for (int k = 0; k < checkDatas.size(); k++) {
            SylanixBookGetOrderTimesRsEntity info = checkDatas.get(k);
            if (info != null) {
            	if (info.OrderStage != tab_stage) {
                    String tmp_begin = info.BeginTime;
                    String tmp_end = info.EndTime;
                    if (info.OrderStage != STAGE_THREE_LONG) {
                    	tmp_begin = mDateTime + " " + tmp_begin;
                        tmp_end = mDateTime + " " + tmp_end;
					}
                	Date b2 = sdf.parse(tmp_begin);
                    Date e2 = sdf.parse(tmp_end);
                    stage = StringUtil.getStageName(info.OrderStage);
                    // 当前时间段在已选时间段之内
                    if((b1.getTime() >= b2.getTime()) && (b1.getTime() < e2.getTime()) && (e1.getTime() > b2.getTime()) && (e1.getTime() <= e2.getTime())) {
                        return true;
                    }
                    // 两个时间段后半段冲突
                    else if((b1.getTime() >= b2.getTime()) && (b1.getTime() < e2.getTime())) {
                        return true;
                    }
                    // 两个时间段前半段冲突
                    else if((b2.getTime() < e1.getTime()) && (e1.getTime() <= e2.getTime())) {
                        return true;
                    }
                    // 两个时间段包含
                    else if((b1.getTime() < b2.getTime()) && (e1.getTime() >= e2.getTime())) {
                        return true;
                    }
                	
				}else {
					if (tab_stage == STAGE_THREE_LONG) {//长期间对比会有开始时间和结束时间相同情况
						String tmp_begin = info.BeginTime;
	                    String tmp_end = info.EndTime;
	                    // A ticked slot with the same begin time, and whose end time the new end
	                    // ends with, is not compared. On this tab begin1 and end1 carry no
	                    // mDateTime prefix, like the stored long-term times.
	                    if (!begin1.equals(tmp_begin) || !end1.endsWith(tmp_end)) {
							if (info.OrderStage != STAGE_THREE_LONG) {
								tmp_begin = mDateTime + " " + tmp_begin;
		                        tmp_end = mDateTime + " " + tmp_end;
							}
		                	Date b2 = sdf.parse(tmp_begin);
		                    Date e2 = sdf.parse(tmp_end);
		                    stage = StringUtil.getStageName(info.OrderStage);
		                    // 当前时间段在已选时间段之内
		                    if((b1.getTime() >= b2.getTime()) && (b1.getTime() < e2.getTime()) && (e1.getTime() > b2.getTime()) && (e1.getTime() <= e2.getTime())) {
		                        return true;
		                    }
		                    // 两个时间段后半段冲突
		                    else if((b1.getTime() >= b2.getTime()) && (b1.getTime() < e2.getTime())) {
		                        return true;
		                    }
		                    // 两个时间段前半段冲突
		                    else if((b2.getTime() < e1.getTime()) && (e1.getTime() <= e2.getTime())) {
		                        return true;
		                    }
		                    // 两个时间段包含
		                    else if((b1.getTime() < b2.getTime()) && (e1.getTime() >= e2.getTime())) {
		                        return true;
		                    }
						}
					}
				}
            }
        }
        return false;
    }

    /**
     * Handles the two mode buttons and the search text. A search needs a non-empty trimmed keyword
     * and then fetches coaches from page one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sylanix_btn_add_booking_by_coach:
                setCurrentTab(BY_COACH);
                break;
            case R.id.sylanix_btn_add_booking_by_time:
                setCurrentTab(BY_TIME);
                break;
            case R.id.sylanix_tvbook_add_search:
            	keyword = etKeyWord.getText().toString().trim();
            	if (TextUtils.isEmpty(keyword)) {
            		T.show(mContext, "搜索内容不能为空!");
                }else {
                    loadAllCocahesRequest(true);
                }
                break;

            default:
                break;

        }
    }
    
    /**
     * tab显现
     * @param position 选中的索引
     */
    public void setCurrentTab(int position) {
    	// Switches between the coach list and the time view; both first clear the search and
    	// paging. The coach view hides the date row, time list and submit bar, then fetches
    	// coaches. The time view lets setSubmitBtnStatus set the submit bar from the current
    	// ticks, then fetches the day's slots, which returns early if this stage is already
    	// loaded.
    	etKeyWord.setText("");
    	keyword = "";
    	page = 1;
    	mTimeAndCoachType = position;
        switch (position) {
            case BY_COACH:
            	vSubmit.setVisibility(View.GONE);
            	btnByCoach.setBackgroundResource(R.drawable.index_school_select);
                btnByCoach.setTextColor(getResources().getColor(R.color.cl_3391ff));
                btnByTime.setBackgroundResource(R.drawable.index_cocah_normal);
                btnByTime.setTextColor(getResources().getColor(R.color.white));
                llDate.setVisibility(View.GONE);
                llTimes.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                lvCoaches.setVisibility(View.VISIBLE);
            	loadAllCocahesRequest(true);
                break;
            case BY_TIME:
            	setSubmitBtnStatus();
                btnByTime.setBackgroundResource(R.drawable.index_cocah_select);
                btnByTime.setTextColor(getResources().getColor(R.color.cl_3391ff));
                btnByCoach.setBackgroundResource(R.drawable.index_school_normal);
                btnByCoach.setTextColor(getResources().getColor(R.color.white));
            	llDate.setVisibility(View.VISIBLE);
            	llTimes.setVisibility(View.VISIBLE);
            	mListView.setVisibility(View.VISIBLE);
            	llSearch.setVisibility(View.GONE);
            	lvCoaches.setVisibility(View.GONE);
            	loadGetOrderTimeRequest(true);
                break;

            default:
                break;
        }

    }

	/**
	 * Acts only on an Enter key-down event; an IME action that comes without a KeyEvent has a null
	 * event and is ignored. It logs a search event to Baidu statistics, then searches as the
	 * search button does. Returning false lets the editor's default handling run.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			StatService.onEvent(mContext, "bycoach_click_search", "bycoach_click_search", 1);
	        keyword = etKeyWord.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				T.show(mContext, "搜索内容不能为空!");
			}else {
				loadAllCocahesRequest(true);
			}
		}
		return false;
	}
	
	/**
	 * 请求所有教练
	 */
	private void loadAllCocahesRequest(boolean clear) {
		// Fetches a page of coaches for the current stage and keyword (request 6025). When
		// isNetAvailable(true) is false, it stops both list indicators and returns. With clear
		// set, it starts again from page one, empties the list and turns load-more off until a
		// reply shows more; without it, the stored page is requested. Any pending 6025 request is
		// cancelled first.
		if((tab_stage == STAGE_TWO && !loadStage2Coach)
                || (tab_stage == STAGE_THREE && !loadStage3Coach)
                || (tab_stage == STAGE_THREE_LONG && !loadStage3LongCoach)){
            return;
        }
        if (!isNetAvailable(true)) {
			lvCoaches.stopRefresh();
			lvCoaches.stopLoadMore();
			return;
		}
        if (clear) {
        	page = 1;
        	coaches.clear();
        	lvCoaches.setPullLoadEnable(false);
        	coachesAdapter.refresh(coaches);
		}
        HttpMessage.getinstance().cancelByKey(this, 6025);
        SylanixByCoachRq rq = new SylanixByCoachRq();
		rq.groupId = mLoginEntity.GroupId;
		rq.modeId = mLoginEntity.ModeId;
		rq.schoolCode = mLoginEntity.SchoolCode;
		rq.studentId = mLoginEntity.studentId;
		rq.schoolCode = mLoginEntity.SchoolCode;
		rq.stage = tab_stage;
		rq.pageIndex = page;
		rq.teacherName = keyword;
		mLoadDialog.show();
		mLoadDialog.setCancelable(true);
    	mLoadDialog.setRq(6025);
		HttpMessage.getinstance().result(this, 6025, rq, "POST", this);
	}
	
	/**
	 * Opens BookCoachActivity for a tapped coach, passing the current stage and the coach entity.
	 * The row id is used as the adapter index. Rows without a teacher id are ignored, and a coach
	 * with IsOrder 0 only shows a no-slots message.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = (int)id;
    	if (coachesAdapter == null || index < 0 || index > coachesAdapter.getCount()) {
			return;
		}
    	SylanixByCoachRsEntity e = coachesAdapter.getItem(index);
    	if (e == null || TextUtils.isEmpty(e.TeacherId)) {
			return;
		}
    	
    	if (e.IsOrder == 0) {
			T.show(mContext,"教练暂无时段可约(原因：已约满/未报班等)");
			return;
		}
    	Intent intent = new Intent(mContext, BookCoachActivity.class);
    	intent.putExtra("stage", tab_stage).putExtra("coach", e);
    	startActivity(intent);
	}

    /**
     * Writes this screen's day back into the stored selected date when the screen returns.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mSp.setSelectDate(mDate.getYear(), mDate.getMonth(), mDate.getDay());
    }
    
    /**
     * Shows the slot list of the current tab_stage. getCount and getItem pick the list each time
     * they are called, so the adapter must be notified after tab_stage or a list changes.
     */
    public class AddOrderAdapter extends BaseAdapter {
        private String[] security_txts;
        
        public void refresh() {
			this.notifyDataSetChanged();
		}

        @Override
        public int getCount() {
        	int listSize;
            if(tab_stage == STAGE_TWO){
                listSize = mTimeRsList_stage_2.size();
            }else if(tab_stage == STAGE_THREE){
                listSize = mTimeRsList_stage_3.size();
            }else{
                listSize = mTimeRsList_stage_3_long.size();
            }
            return listSize;
        }

        @Override
        public SylanixBookGetOrderTimesRsEntity getItem(int position) {
            SylanixBookGetOrderTimesRsEntity item;
            if(tab_stage == STAGE_TWO){
                item = mTimeRsList_stage_2.get(position);
            }else if(tab_stage == STAGE_THREE){
                item = mTimeRsList_stage_3.get(position);
            }else{
                item = mTimeRsList_stage_3_long.get(position);
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call rather than reusing convertView. A Staues of "0" gets a
         * tick icon and click handlers; other values show the booking text and a status icon, with
         * greyed times. Long-term rows show begin and end each with date and time; other rows show
         * one "begin - end" line.
         */
        @SuppressLint({"ViewHolder", "InflateParams"})
		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SylanixBookGetOrderTimesRsEntity mEntity = getItem(position);
            final int index = position;
            final AddOrderViewHolder viewHolder = new AddOrderViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.sylanix_book_add_order_adpater_item, null);
            viewHolder.rl_order = (RelativeLayout) convertView.findViewById(R.id.rl_order);
            viewHolder.ll_time = (LinearLayout) convertView.findViewById(R.id.ll_time);
            viewHolder.order_select = (ImageView) convertView.findViewById(R.id.order_select);
            viewHolder.time_tv_begin = (TextView) convertView.findViewById(R.id.time_tv_begin);
            viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.ll_end = (LinearLayout) convertView.findViewById(R.id.ll_end);
            viewHolder.time2_tv_end = (TextView) convertView.findViewById(R.id.time2_tv_end);
            viewHolder.time2_tv = (TextView) convertView.findViewById(R.id.time2_tv);
            viewHolder.book_teacher_name = (TextView) convertView.findViewById(R.id.book_teacher_name);
            viewHolder.head_img = (CircleImageView) convertView.findViewById(R.id.head_img);
            viewHolder.arrow_img = (ImageView) convertView.findViewById(R.id.arrow_img);
            convertView.setTag(viewHolder);
            
            // A row with an empty Staues skips both branches and gets only the mode and time
            // settings below.
            if (!TextUtils.isEmpty(mEntity.Staues)) {
				if(mEntity.Staues.equals("0")){
					if(mType==2){
						image_loader_util.displayImage(aloneTeacherPhotos, viewHolder.head_img);
					}
					// StageName is split on "|". Field 1 is shown as the coach name and field 2 is
					// loaded as the photo, so it needs at least three fields. A row that has a
					// coach toggles its tick with full costing.
					if (!TextUtils.isEmpty(mEntity.StageName)) {
                    	viewHolder.ll_time.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeTimeStatus(mEntity,true);
                            }
                        });
                        security_txts = mEntity.StageName.split("\\|");
                        viewHolder.book_teacher_name.setText(security_txts[1]);
                        viewHolder.head_img.setVisibility(View.VISIBLE);
                        image_loader_util.displayImage(security_txts[2], viewHolder.head_img);
                    } else {
                    	// Without a coach, type-2 rows toggle with the intent's teacher and no
                    	// costing. Type-1 rows get no toggle and show a prompt instead, so the
                    	// slot is chosen through the coach chooser on rl_order.
                    	if(mType==2){
                            viewHolder.book_teacher_name.setText(aloneTeacherName);
                            viewHolder.ll_time.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeTimeStatus(mEntity,false);
                                }
                            });
                    	}else {
                            viewHolder.book_teacher_name.setText("选择教练");
                            viewHolder.head_img.setVisibility(View.GONE);
						}
                    }
					if(mEntity.isSelect){
						viewHolder.order_select.setBackgroundResource(R.drawable.select_sel);
					}else{
						viewHolder.order_select.setBackgroundResource(R.drawable.select_nor);
					}
					viewHolder.time_tv.setTextColor(getResources().getColor(R.color.sylanix_text_black_color));
					viewHolder.time2_tv.setTextColor(getResources().getColor(R.color.sylanix_text_black_color));
					// Opens the coach chooser for this slot unless it clashes. It passes full
					// begin and end times (short-stage times get mDateTime in front), the stage,
					// and the row index that onActivityResult reads back.
					viewHolder.rl_order.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isTimeConflict(mEntity.BeginTime, mEntity.EndTime)) {
                                return;
                            }
                            Intent intent = new Intent();
                            if(tab_stage==STAGE_THREE_LONG) {
                                intent.putExtra("beginTime", mEntity.BeginTime);
                                intent.putExtra("endTime", mEntity.EndTime);
                            }else {
                                intent.putExtra("beginTime", mDateTime + " " + mEntity.BeginTime);
                                intent.putExtra("endTime", mDateTime + " " + mEntity.EndTime);
                            }
                            intent.putExtra("mStage", tab_stage);
                            intent.putExtra("mIndex", index);
                            intent.setClass(mContext, SelectBelongSchoolAllCocahActivity.class);
                            startActivityForResult(intent, CODE_SELECT_COACH);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_empty);
                        }
                    });
				}else{
					if (!TextUtils.isEmpty(mEntity.StageName)){
						security_txts = mEntity.StageName.split("\\|");
						if(mType==1) {
							// Taken rows show two StageName fields joined by the booked label:
							// fields 0 and 1 for type 1, fields 1 and 2 for other types. A photo
							// is read from field 7 only when there are more than seven fields;
							// otherwise the default icon is used.
							viewHolder.book_teacher_name.setText(security_txts[0]+"已约:"+security_txts[1]);
						}else {
							viewHolder.book_teacher_name.setText(security_txts[1]+"已约:"+security_txts[2]);
						}
						if (security_txts.length > 7) {
							if(!TextUtils.isEmpty(security_txts[7])) {
								image_loader_util.displayImage(security_txts[7], viewHolder.head_img);
							}else {
								viewHolder.head_img.setImageResource(com.sylanix.third.R.drawable.default_icon);
							}
						}else {
							viewHolder.head_img.setImageResource(com.sylanix.third.R.drawable.default_icon);
						}
						viewHolder.head_img.setVisibility(View.VISIBLE);
					}else{
						if(mType==1) {
							// Staues must be numeric here. getTimeStatus turns it into the label,
							// with 0 as its first argument for type 1 and 2 for other types.
							String state = StringUtil.getTimeStatus(0, Integer.parseInt(mEntity.Staues));
							viewHolder.book_teacher_name.setText(state);
						}else {
							viewHolder.book_teacher_name.setText(aloneTeacherName);
							String state = StringUtil.getTimeStatus(2, Integer.parseInt(mEntity.Staues));
							viewHolder.book_teacher_name.setText(state+" "+aloneTeacherName);//驾校老师,单独的老师预约
						}
					}
					if(mType==1){
						// Type 1 gives codes 1, 2, 4 and 5 the disabled icon; other types do so
						// for 2 to 5. Any other code gets the submitted icon.
						if(mEntity.Staues.equals("5")||mEntity.Staues.equals("4")||mEntity.Staues.equals("2")||mEntity.Staues.equals("1")){
							viewHolder.order_select.setBackgroundResource(R.drawable.select_disable);
						}else{
							viewHolder.order_select.setBackgroundResource(R.drawable.select_submit_sel);
						}
					}else{
						if(mEntity.Staues.equals("2")||mEntity.Staues.equals("3")||mEntity.Staues.equals("4")||mEntity.Staues.equals("5")){
							viewHolder.order_select.setBackgroundResource(R.drawable.select_disable);
						}else{
							viewHolder.order_select.setBackgroundResource(R.drawable.select_submit_sel);
						}
					}
					viewHolder.time_tv.setTextColor(getResources().getColor(R.color.sylanix_index_gray_color));
                    viewHolder.time2_tv.setTextColor(getResources().getColor(R.color.sylanix_index_gray_color));
				}
			}
            
            // setOnClickListener makes rl_order clickable, so for types other than 1 the later
            // setClickable(false) is what stops the coach chooser from opening. Those types also
            // always show the head image.
            if (mType == 1) {
				viewHolder.arrow_img.setVisibility(View.VISIBLE);
                viewHolder.rl_order.setClickable(true);
			}else {
				viewHolder.arrow_img.setVisibility(View.GONE);
				viewHolder.head_img.setVisibility(View.VISIBLE);
                viewHolder.rl_order.setClickable(false);
			}

            // Long-term times carry a date; ":00" is added to them before they are formatted into
            // the month-day and time strings.
            if (tab_stage == STAGE_THREE_LONG) {
            	SimpleDateFormat sf = TimeUtil.getNomalStandardFormat();
            	viewHolder.ll_end.setVisibility(View.VISIBLE);
            	viewHolder.time_tv_begin.setVisibility(View.VISIBLE);
            	viewHolder.time2_tv_end.setVisibility(View.VISIBLE);
            	viewHolder.time2_tv.setVisibility(View.VISIBLE);

                String tmp_month_day_begin = ChatAllHistoryAdapter.getMonthDayString(mEntity.BeginTime+":00");
				String tmp_month_day_end = ChatAllHistoryAdapter.getMonthDayString(mEntity.EndTime+":00");
				String beginTime = TimeUtil.getNormalTimeString(sf, mEntity.BeginTime+":00");
				String endTime = TimeUtil.getNormalTimeString(sf, mEntity.EndTime+":00");
                viewHolder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_16));
				viewHolder.time_tv.setText(tmp_month_day_begin+"  "+beginTime);
				viewHolder.time2_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_16));
				viewHolder.time2_tv.setText(tmp_month_day_end+"  "+endTime);
            }else {
            	viewHolder.ll_end.setVisibility(View.GONE);
            	viewHolder.time_tv_begin.setVisibility(View.GONE);
            	viewHolder.time2_tv_end.setVisibility(View.GONE);
            	viewHolder.time2_tv.setVisibility(View.GONE);
                viewHolder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_20));
			    viewHolder.time_tv.setText(mEntity.BeginTime+" - "+mEntity.EndTime);
            }
            return convertView;
        }

        /**
         * Holds one row's views; getView creates one for each row and stores it as the row's tag.
         */
        private class AddOrderViewHolder {
            RelativeLayout rl_order;
            LinearLayout ll_time,ll_end;
            CircleImageView head_img;
            ImageView order_select,arrow_img;
            TextView time_tv, time2_tv,time_tv_begin,time2_tv_end, book_teacher_name;
			
        }
    }
}
