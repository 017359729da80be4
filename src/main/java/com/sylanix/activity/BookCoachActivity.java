/*
 * Lets a student pick a day, choose open time slots of one coach for a stage, and submit them as
 * orders. onCreate reads the stage and coach from the intent and starts on the day after today. It
 * then builds the views and asks the server for that day's slots with request code 6026. The arrow
 * buttons, the calendar popup (clickDate) and pull-to-refresh each clear the old list and
 * selection through initAllData before asking again. Tapping rows toggles them in checkDatas and
 * updates the cost bar; confirming sends the selection with code 2005, and handleMessage routes
 * both replies by msg.what. The day is held as the string mDateTime, which every request and order
 * reads.
 */
package com.sylanix.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sylanix.adapter.BookTimesAdapter;
import com.sylanix.adapter.CalendarViewAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.bean.AddOrderInfo;
import com.sylanix.custom.view.CalendarCard;
import com.sylanix.custom.view.SylanixCoachInfoLayout;
import com.sylanix.custom.view.SylanixDialog;
import com.sylanix.custom.view.TopTitleLayout;
import com.sylanix.custom.view.XListView;
import com.sylanix.http.entity.SylanixBookAddOrderRq;
import com.sylanix.http.entity.SylanixBookAddOrderRs;
import com.sylanix.http.entity.SylanixBookAddOrderRsEntity;
import com.sylanix.http.entity.SylanixByCoachRsEntity;
import com.sylanix.http.entity.SylanixCoachTimesRsEntity;
import com.sylanix.http.entity.SylanixQueryCoachTimesRq;
import com.sylanix.http.entity.SylanixQueryCoachTimesRs;
import com.sylanix.http.mapinfo.L;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.CustomDate;
import com.sylanix.view.util.DateUtil;
import com.sylanix.view.util.StringUtil;
import com.sylanix.view.util.T;
import com.sylanix.view.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Listens for slot row taps, button clicks, pull-to-refresh from the XListView and date picks from
 * the calendar cards.
 */
public class BookCoachActivity extends SylanixActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener,
		CalendarCard.OnCellClickListener {

	private View vTitle;
	private TextView tvDate;
	private LinearLayout llPre, llNext;
	private XListView lvTimes;

	private View vSubmit;
	private TextView tvAdd, tvCost;

	private View popView;
	private PopupWindow mPopupWindow;
	private ViewPager mViewPager;
	private CalendarCard[] mShowViews;
	private CalendarViewAdapter<CalendarCard> adapter;
	private TextView mCurrentDate;

	private String mDateTime = null;
	/**
	 * Starts equal to the pager's first page set in setViewPager; measureDirection compares each
	 * new page against it to tell the swipe direction, so both values must stay the same.
	 */
	private int mCurrentIndex = 498;
	private SildeDirection mDirection = SildeDirection.NO_SILDE;
	/**
	 * Three cards are reused for every page: updateCalendarView picks one as position % 3.
	 */
	private CalendarCard[] views = new CalendarCard[3];

	/** 当前选择的时间 */
	public CustomDate mDate;

	/** 申请预约阶段 2 或者5 */
	private int stage = 2;

	/**
	 * Stays empty when no coach was passed, and is then sent empty in both requests.
	 */
	private String teacherId = "";

	private BookTimesAdapter mAdapter;
	/**
	 * Rows from the latest 6026 reply; handleMessage replaces this reference, not just its
	 * contents.
	 */
	private ArrayList<SylanixCoachTimesRsEntity> datas = new ArrayList<SylanixCoachTimesRsEntity>();
	/**
	 * Holds the same entity objects as datas that the user has ticked; onItemClick adds or removes
	 * them.
	 */
	private ArrayList<SylanixCoachTimesRsEntity> checkDatas = new ArrayList<SylanixCoachTimesRsEntity>();
	/**
	 * Rebuilt from checkDatas by calculateCost on each tap, never updated incrementally.
	 */
	private float totalMoney = 0;
	private float totalClassHour = 0;

	/**
	 * fsdf parses mDateTime and tsdf formats it as month and day for getDateStr.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat fsdf = new SimpleDateFormat("yyyy-MM-dd");
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat tsdf = new SimpleDateFormat("MM月dd日");

	private SylanixByCoachRsEntity coach;
	private ArrayList<AddOrderInfo> mAddOrderInfoList;

	private SylanixCoachInfoLayout msg;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		BaseApplication.getInstatnce().addAty(this);
		setContentView(R.layout.sylanix_activity_book_coach);

		Intent intent = getIntent();
		stage = intent.getIntExtra("stage", 2);
		coach = intent.getParcelableExtra("coach");
		if (coach != null) {
			teacherId = coach.TeacherId;
		}
		// The school's limit that the service lists keep in preferences (BookServiceAdapter).
		if (!TextUtils.isEmpty(mSp.getStudentLimit())) {
			mLoginEntity.StudentLimit = mSp.getStudentLimit();
		}

		// The first day shown is tomorrow, built from today's year, month and day.
		mDateTime = TimeUtil.getNextDay(DateUtil.getYear() + "-"
				+ DateUtil.getMonth() + "-" + DateUtil.getCurrentMonthDay(), "1");

		// Runs before initView, so adapter is still null here and only mDate, the preference and
		// the calendar's shared date are set.
		updateCalendarDate();
		initView();
		setDateBtnStatus();//设置预约时间btn的可见性
		
		// Passing true shows the loading dialog for the first load.
		loadCoachTimesRequest(true);
	}
	private void updateCalendarDate(){
		// Parses mDateTime into a CustomDate, so mDateTime must be set before this is called.
		Date tmp_date = TimeUtil.strToDate(mDateTime);
		mDate = new CustomDate(TimeUtil.getYear(tmp_date),
				TimeUtil.getMonth(tmp_date), TimeUtil.getDay(tmp_date));
		mSp.setSelectDate(mDate.getYear(),
				mDate.getMonth(), mDate.getDay());
		// Null on the first call from onCreate because initPopuptWindow has not run yet; later the
		// visible calendar card is redrawn.
		if (adapter != null) {
			CalendarCard card = adapter.getView(mCurrentIndex);
			card.update();
		
		}
		CalendarCard.updateCustomDate(mDate);
	}
	private void initView() {
		vTitle = findViewById(R.id.sylanix_book_coach_title);
		llPre = (LinearLayout) findViewById(R.id.sylanix_ll_book_coach_pre);
		llNext = (LinearLayout) findViewById(R.id.sylanix_ll_book_coach_next);
		LinearLayout llDate = (LinearLayout) findViewById(R.id.sylanix_ll_book_coach_date);
		tvDate = (TextView) findViewById(R.id.sylanix_tv_book_coach_date);

		lvTimes = (XListView) findViewById(R.id.sylanix_lv_book_coach_times);

		vSubmit = findViewById(R.id.sylanix_ll_book_coach_submit);
		tvAdd = (TextView) vSubmit.findViewById(R.id.order_add);
		tvCost = (TextView) vSubmit.findViewById(R.id.order_cost);

		// Pull-to-refresh calls onRefresh; load-more stays off, which is why onLoadMore is empty.
		lvTimes.setPullRefreshEnable(true);
		lvTimes.setPullLoadEnable(false);
		lvTimes.setXListViewListener(this);
		llDate.setOnClickListener(this);
		llPre.setOnClickListener(this);
		llNext.setOnClickListener(this);
		tvAdd.setOnClickListener(this);

		lvTimes.setOnItemClickListener(this);
		// Bound to the datas list; handleMessage later builds a new adapter when that list is
		// replaced.
		mAdapter = new BookTimesAdapter(mContext, stage, datas, null);
		lvTimes.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		TopTitleLayout title = new TopTitleLayout(this);
		if (coach != null && !TextUtils.isEmpty(coach.TeacherName)) {
			title.setTitle(coach.TeacherName + "  "
					+ StringUtil.getStageName(stage));
		} else {
			title.setTitle(StringUtil.getStageName(stage));
		}

		// Must run before setTimeText, which writes to mCurrentDate, a field this call assigns.
		initPopuptWindow();

		msg = (SylanixCoachInfoLayout) findViewById(R.id.llCoachInfo);
		setCoachMsg();
		setTimeText();
	}

	/**
	 * Does nothing without a coach. Badges are shown when their flags equal 1, the cert value is
	 * always 1, and type 3 is set only when a teacher id exists.
	 */
	private void setCoachMsg() {
		if (coach != null) {
			if (coach.IsGuaranteed == 1) {
				msg.setSafe();
			}
			if (!TextUtils.isEmpty(coach.TeacherId)) {
				msg.setTeacherId(coach.TeacherId);
				msg.setType(3);
			}
			msg.setCert(1);
			if (coach.IsOptimization == 1) {
				msg.setPrefer();
			}

			if (!TextUtils.isEmpty(coach.TeacherName)) {
				msg.setName(coach.TeacherName);
			}
			if (!TextUtils.isEmpty(coach.Photos)) {
				msg.setImageUrl(coach.Photos);
			}
			msg.setScore(coach.EvaluateScore);
			msg.setEvaluateCount(coach.EvaluateCount + "");
			msg.setOhterMsg(coach.CarNumber, coach.STCount + "",
					coach.CarTypeName);
		}
	}
	
	/**
	 * Writes the same text to the page header and the popup header, and leaves both unchanged when
	 * getDateStr returns empty.
	 */
	private void setTimeText() {
		String time = getDateStr();
		if (!TextUtils.isEmpty(time)) {
			tvDate.setText(time);
			mCurrentDate.setText(time);

		}

	}

	// 显示具体的日期和星期
	private String getDateStr() {
		// Returns "" unless both parts are found; any parse exception is swallowed, which also
		// yields "". A result is the tsdf month and day, two spaces, then the weekday.
		String time = "";
		String week = "";
		String date = "";
		// Adds a midnight time to the day string before handing it to TimeUtil.getDateByString.
		String truthDateTime = mDateTime + " 00:00:00";
		try {
			if (!TextUtils.isEmpty(TimeUtil
					.getWeekOfDate(TimeUtil.getDateByString(truthDateTime)))) {
				week = TimeUtil.getWeekOfDate(TimeUtil
						.getDateByString(truthDateTime));
			}
			date = TimeUtil.getDateStr(fsdf, tsdf, mDateTime);
		} catch (Exception e) {
		}

		if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(week)) {
			time = date + "  " + week;
		}

		return time;
	}

	@SuppressLint("InflateParams")
	protected void initPopuptWindow() {

		popView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.sylanix_book_calendar_popwindow, null);
		// Full-screen and focusable (the final true).
		mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mCurrentDate = (TextView) popView.findViewById(R.id.current_date);
		mViewPager = (ViewPager) popView.findViewById(R.id.vp_calendar);

		// A touch on the popup's root view closes it; returning false leaves the event unconsumed.
		popView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closePopupWindow();
				return false;
			}
		});
		// 初始化calendar
		for (int i = 0; i < views.length; i++) {
			// Each card gets this activity as its cell click listener, so a picked day arrives in
			// clickDate.
			views[i] = new CalendarCard(this, this, 0);
		}
		adapter = new CalendarViewAdapter<CalendarCard>(views);
		setViewPager();
	}

	/**
	 * Also resets the window alpha to fully opaque after dismissing.
	 */
	private void closePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.alpha = 1f;
			getWindow().setAttributes(params);
		}
	}

	private void setViewPager() {
		mViewPager.setAdapter(adapter);
		// The first page must match mCurrentIndex's starting value of 498.
		mViewPager.setCurrentItem(498);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				measureDirection(position);
				updateCalendarView(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 计算方向
	 * 
	 * @param arg0
	 */
	private void measureDirection(int arg0) {

		// An equal position leaves mDirection as it was, which is NO_SILDE after each update.
		if (arg0 > mCurrentIndex) {
			mDirection = SildeDirection.RIGHT;

		} else if (arg0 < mCurrentIndex) {
			mDirection = SildeDirection.LEFT;
		}
		mCurrentIndex = arg0;
	}

	/**
	 * 更新日历视图
	 * 
	 * @param arg0
	 */
	private void updateCalendarView(int arg0) {

		// Example: moving from page 498 to 499 sets RIGHT, and 499 % 3 = 1, so views[1] gets
		// rightSlide.
		mShowViews = adapter.getAllItems();
		if (mDirection == SildeDirection.RIGHT) {
			mShowViews[arg0 % mShowViews.length].rightSlide();
		} else if (mDirection == SildeDirection.LEFT) {
			mShowViews[arg0 % mShowViews.length].leftSlide();
		}

		// Reset so the next page change starts from no direction.
		mDirection = SildeDirection.NO_SILDE;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the row id, not the position, as the index into the adapter's data.
		SylanixCoachTimesRsEntity e = mAdapter.getItem((int) id);
		if (e != null) {
			// 只需要可以预约的
			if (e.Staues != 0) {
				return;
			}
			if (checkDatas == null) {
				checkDatas = new ArrayList<SylanixCoachTimesRsEntity>();
			}
			if (checkDatas != null) {
				// indexOf uses equals, so a first tap adds the slot and a second removes it;
				// isChecked is flipped to match so the adapter can draw the tick.
				if (checkDatas.indexOf(e) == -1) {
					checkDatas.add(e);
				} else {
					checkDatas.remove(e);
				}
			}
			e.isChecked = !e.isChecked;
		}
		// Redraws with the same data so the changed tick shows.
		mAdapter.refresh(mAdapter.getData());

		if (checkDatas.isEmpty()) {
			vSubmit.setVisibility(View.GONE);
		} else {
			vSubmit.setVisibility(View.VISIBLE);
			String cost = "";
			// Totals must be current before getTotalCost reads them.
			calculateCost();
			// StudentLimit needs at least 3 characters ("3,2"); its first and third characters are
			// passed as two separate limits. With a shorter value the cost text stays empty while
			// the submit bar is still shown.
			if (mLoginEntity != null
					&& !TextUtils.isEmpty(mLoginEntity.StudentLimit)&&mLoginEntity.StudentLimit.length()>=3) {
			
				cost = StringUtil.getTotalCost(checkDatas.size(), totalClassHour,
						totalMoney, mLoginEntity.StudentLimit.substring(0, 1),
						mLoginEntity.StudentLimit.substring(2, 3));
			}
			tvCost.setText(cost);
		}
	}

	/** 重新计算学时 费用 */
	private void calculateCost() {
		// Reset first, so an empty selection leaves both totals at 0. Example: two slots costing
		// 100 and 120, each one class hour, give 220 and 2.
		totalMoney = 0;
		totalClassHour = 0;
		if (checkDatas == null || checkDatas.size() < 1) {
			return;
		}
		int size = checkDatas.size();
		for (int i = 0; i < size; i++) {
			SylanixCoachTimesRsEntity e = checkDatas.get(i);
			totalMoney += e.Cost;
			totalClassHour += e.ClassHour;
		}
	}

	@Override
	public void clickDate(CustomDate date) {
		// The popup closes even when the same day is picked, and then nothing reloads.
		closePopupWindow();
		if (mDate.equals(date)) {
			return;
		}

		int m = date.getMonth();
		int d = date.getDay();
		String mStr = m + "";
		String dStr = d + "";

		// Zero-pads to match the yyyy-MM-dd pattern of fsdf: month 3 and day 7 give "-03-07".
		if (m < 10) {
			mStr = "0" + m;
		}
		if (d < 10) {
			dStr = "0" + d;
		}
		mDateTime = date.getYear() + "-" + mStr + "-" + dStr;
		// The picked CustomDate becomes mDate directly, so updateCalendarDate is not needed here.
		mDate = date;
		mSp.setSelectDate(mDate.getYear(),
				mDate.getMonth(), mDate.getDay());
		// Clears the old slots and selection before the new day's request.
		initAllData();
		loadCoachTimesRequest(true);

		setTimeText();
		setDateBtnStatus();//设置预约时间btn的可见性
	}

	/** 根据预约预约时间返回该时间是否可以被选择 */
	private boolean isDateCanSelect(String date) {
		// True only when TimeUtil.isMoreThanLimitDay returns 1, using the preference values for
		// whether today is visible and how many days ahead can be booked.
		int status = TimeUtil.isMoreThanLimitDay(date,
				mSp.getCanSeeToday(), mSp.getCanBookDay());
		if (status == 1) {
			return true;
		}
		return false;
	}

	@Override
	public void changeDate(CustomDate date) {
	}

	/** 教练时间表 */
	private void loadCoachTimesRequest(boolean show) {
		if (mLoginEntity == null) {
			return;
		}
		// When offline, the pull-to-refresh spinner is stopped before returning.
		if (!isNetAvailable(true)) {
			lvTimes.stopRefresh();
			return;
		}

		SylanixQueryCoachTimesRq rq = new SylanixQueryCoachTimesRq();
		rq.groupId = mLoginEntity.GroupId;
		rq.modeId = mLoginEntity.ModeId;
		rq.schoolCode = mLoginEntity.SchoolCode;
		rq.stage = stage;
		rq.teacherId = teacherId;
		rq.studentId = mLoginEntity.studentId;
		rq.time = mDateTime;

		// onRefresh passes false, so no dialog shows; the request code is still set on the dialog.
		if (show) {
			mLoadDialog.show();
		}
		mLoadDialog.setCancelable(true);

		mLoadDialog.setRq(6026);// 设置请求
		// The reply comes back to handleMessage with msg.what 6026.
		HttpMessage.getinstance().result(this, 6026, rq, "POST",
				this);
	}

	/** 添加预约 */
	private void loadAddBookRequest() {
		// Builds one order for each non-null selected slot, reusing and clearing
		// mAddOrderInfoList.
		if (!isNetAvailable(true)) {
			return;
		}
		if (mAddOrderInfoList != null) {
			mAddOrderInfoList.clear();
		} else {
			mAddOrderInfoList = new ArrayList<AddOrderInfo>();
		}
		int size = checkDatas.size();
		for (int i = 0; i < size; i++) {
			SylanixCoachTimesRsEntity e = checkDatas.get(i);
			if (e != null) {
				AddOrderInfo info = new AddOrderInfo();
				info.schoolLimit = mLoginEntity.SchoolLimit;
				info.groupId = mLoginEntity.GroupId;
				info.studentId = mLoginEntity.studentId;
				info.schoolCode = mLoginEntity.SchoolCode;
				info.teacherId = teacherId;
				info.modeId = mLoginEntity.ModeId;
				info.orderStage = stage;
				// Start and end are the day plus the slot's own times, e.g. mDateTime + " " +
				// BeginTime.
				info.begintime = mDateTime + " " + e.BeginTime;
				info.endtime = mDateTime + " " + e.EndTime;
				info.orderDate = mDateTime;
				info.carNumber = "";
				info.orderMoney = e.Cost + "";
				info.orderTime = e.ClassHour + "";
				info.orderType = "3";
				info.userId = "";
				// be and en are filled only for stage 5; every other stage sends empty strings.
				if (stage == 5) {
					info.be = e.be;
					info.en = e.en;
				} else {
					info.be = "";
					info.en = "";
				}
				mAddOrderInfoList.add(info);

			}
		}
		mLoadDialog.show();
		// Unlike the slot query, this dialog cannot be cancelled while orders are submitted.
		mLoadDialog.setCancelable(false);
		mLoadDialog.setRq(2005);
		Gson gson = new Gson();

		// The whole order list goes to the server as one JSON array string in the field p.
		String tmp = gson.toJson(mAddOrderInfoList);

		SylanixBookAddOrderRq rq = new SylanixBookAddOrderRq();
		rq.p = tmp;

		L.e("BookCoach", "Map---->"+rq.p);
		HttpMessage.getinstance().result(this, 2005, rq, "POST",
				this);

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every reply first stops the pull-to-refresh spinner, then passes through the base class,
		// then closes the loading dialog.
		lvTimes.stopRefresh();
		super.handleMessage(msg);
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}

		if (msg.what == 0 || msg.what == -1) { // 服务器返回错误信息
			String obj = (String) msg.obj;
		}
		// Replies flagged as having no network return here, before any request-specific handling.
		if (!msg.getData().getBoolean("isNetWork")) {
			return false;
		}
		switch (msg.what) {
		case 6026:
			SylanixQueryCoachTimesRs rs = msg.getData().getParcelable("result");
			if (rs == null) {
				break; // 如果rs为空 服务器错误
			}
			if (rs.errcode != 0) {
				T.show(mContext, rs.errmsg);
				break;
			}
			if (rs.data == null) {
				break;
			}
			if (rs.data.content == null || rs.data.content.size() < 1) {
				T.show(mContext, "该天暂无可约时段!");
				break;
			}
			// The old list is cleared and then replaced by the reply's list, so a new adapter is
			// bound to the new reference.
			datas.clear();
			datas = rs.data.content;
			mAdapter = new BookTimesAdapter(mContext, stage, datas, null);
			lvTimes.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			break;
		case 2005:
			SylanixBookAddOrderRs mAddRs = msg.getData().getParcelable("result");
			if (mAddRs == null) {
				Toast.makeText(mContext, "网络连接异常!", Toast.LENGTH_SHORT).show();
				break; // 如果rs为空 服务器错误
			}
			// errcode is a string here; a non-numeric value makes parseInt throw
			// NumberFormatException.
			if (Integer.parseInt(mAddRs.errcode) != 0) {
				Toast.makeText(mContext, mAddRs.errmsg, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (mAddRs.data != null) {
				boolean isSuccess = false;
				// Success means only a non-empty green text, which is also stored in
				// BaseApplication.successOrder.
				if (!TextUtils.isEmpty(mAddRs.data.green)) {
					BaseApplication.getInstatnce().successOrder = mAddRs.data.green;
					isSuccess = true;
				}
				showAddOrderTip(getOrderMsg(mAddRs), isSuccess);
			}

			break;
		}

		return false;
	}

	/** 组装提示信息 */
	private String getOrderMsg(SylanixBookAddOrderRs mAddRs) {
		// 拼接成功 和失败的信息
		String m = "";
		
		if (!TextUtils.isEmpty(mAddRs.data.green)) {
			m += mAddRs.data.green;
		} 
		
		if (mAddRs.data.red != null && !mAddRs.data.red.isEmpty()) {
			String fail = "";
			int size = mAddRs.data.red.size();
			for (int i = 0; i < size; i++) {
				SylanixBookAddOrderRsEntity e = mAddRs.data.red.get(i);
				if (e != null && !TextUtils.isEmpty(e.failTime)) {
					fail += e.failTime;
					if (i != size - 1) {
						fail += "\n";
					}
				}
				
			}
			if (!TextUtils.isEmpty(m)) {
				m += "\n" + fail;
			}else {
				m+=fail;
			}
			
		}
		return m;
	}

	private void showAddOrderTip(String content, boolean isSuccess) {

		// The positive button clears the list and reloads the same day so the user can book more.
		// Cancel saves "1" through saveCurrentSelect and closes the activities BaseApplication
		// tracks, then this one.
		SylanixDialog dialog = new SylanixDialog(this, "预约提示", content, !isSuccess, new SylanixDialog.OnDialogClickListener() {

			@Override
			public void onPositive(Dialog dialog) {
				initAllData();
				loadCoachTimesRequest(true);
			}

			@Override
			public void onCancle(Dialog dialog) {
				mSp.saveCurrentSelect("1");
				BaseApplication.getInstatnce().finishAllAty(false);
				finish();
			}
		});
		dialog.show();
		dialog.setCancelable(false);
		// On success both buttons are relabelled and recoloured; on failure only the OK label
		// changes.
		if (isSuccess) {
			dialog.getOk().setText(R.string.order_continue);
			dialog.getCancle().setText(R.string.look_order_result);
			dialog.getCancle().setTextColor(getResources().getColor(R.color.cl_888888));
			dialog.getOk().setTextColor(getResources().getColor(R.color.cl_4da6ff));
		} else {
			dialog.getOk().setText(R.string.order_continue);
		}
	}
	
	/** 设置时间按钮的状态 */
	private void setDateBtnStatus() {
		// Each arrow is hidden when the day next to it fails isDateCanSelect; INVISIBLE keeps its
		// layout space.
		String datePre = TimeUtil.getPreDay(mDateTime, "1");
		if (!isDateCanSelect(datePre)) {
			llPre.setVisibility(View.INVISIBLE);
		} else {
			llPre.setVisibility(View.VISIBLE);
		}
		
		String dateNext = TimeUtil.getNextDay(mDateTime, "1");
		if (!isDateCanSelect(dateNext)) {
			llNext.setVisibility(View.INVISIBLE);
		} else {
			llNext.setVisibility(View.VISIBLE);

		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sylanix_ll_book_coach_pre:
			// mDateTime must change before updateCalendarDate, which parses it. The clear, reload,
			// header update and arrow check then follow.
			String datePre = TimeUtil.getPreDay(mDateTime, "1");
			mDateTime = datePre;
			updateCalendarDate();
			initAllData();
			loadCoachTimesRequest(true);
			setTimeText();
			setDateBtnStatus();
			break;
		case R.id.sylanix_ll_book_coach_date:
			// Shown below the title view.
			mPopupWindow.showAsDropDown(vTitle);
			break;

		case R.id.sylanix_ll_book_coach_next:
			String dateNext = TimeUtil.getNextDay(mDateTime, "1");
			mDateTime = dateNext;
			updateCalendarDate();
			initAllData();
			loadCoachTimesRequest(true);
			
			setTimeText();
			setDateBtnStatus();

			break;
		case R.id.order_add:
			// 确认后提交所选时段
			SylanixDialog dialog = new SylanixDialog(mContext, "您确定要预约所选时段吗?",
					new SylanixDialog.OnDialogClickListener() {

						@Override
						public void onPositive(Dialog dialog) {
							dialog.dismiss();
							loadAddBookRequest();
						}

						@Override
						public void onCancle(Dialog dialog) {
							dialog.dismiss();
						}
					});
			dialog.show();
			dialog.getCancle().setTextColor(getResources().getColor(R.color.cl_888888));
			dialog.getOk().setTextColor(getResources().getColor(R.color.cl_4da6ff));
			break;

		default:
			break;
		}
	}

	/** 初始化所有的记录 */
	private void initAllData() {
		// Clears the slots, the selection and the pending orders, hides the submit bar, resets the
		// cost text and rebinds the current adapter to the emptied list.
		if (datas != null) {
			datas.clear();
		}
		if (checkDatas != null) {
			checkDatas.clear();
		}
		if (mAddOrderInfoList != null) {
			mAddOrderInfoList.clear();
		}
		if (checkDatas != null) {
			checkDatas.clear();
		}
		vSubmit.setVisibility(View.GONE);
		tvCost.setText("预约    0 学时 0 金额 ￥ 0");
		lvTimes.setAdapter(mAdapter);
		mAdapter.refresh(datas);
	}

	/**
	 * Direction of the last page change; NO_SILDE is the resting value.
	 */
	enum SildeDirection {
		RIGHT, LEFT, NO_SILDE;
	}

	@Override
	public void onRefresh(View v) {
		initAllData();
		loadCoachTimesRequest(false);
	}
	@Override
	public void onLoadMore(View v) {
	}
}
