/*
 * Draws one month as a 6-row by 7-column grid of day cells, padded with the end of the previous
 * month and the start of the next, and turns taps into booking selections. The shown month sits in
 * the static mShowDate, shared by every card, so updateCustomDate must give it a date before any
 * card is built, because construction reads it at once. initDate slides that shared date by the
 * constructor's flag. fillDate then builds Row and Cell objects whose State comes from the booking
 * rule, the selection stored in BaseSharedPreferenceHelper, and today's date. onDraw paints the
 * cells, and a tap goes through onTouchEvent to measureClickCell, which stores the choice and
 * rebuilds the grid.
 */
package com.sylanix.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.sylanix.view.util.BaseSharedPreferenceHelper;
import com.sylanix.view.util.CustomDate;
import com.sylanix.view.util.DateUtil;
import com.sylanix.view.util.TimeUtil;
import com.sylanix.view.util.ViewUtilTools;

/**
 * 自定义日历
 */
public class CoachCalendarCard extends View{
	private final String TAG="CoachCalendarCard";
	private static final int TOTAL_COL =7; //列数  
    private static final int TOTAL_ROW =6; // 行数  
    private Paint mCirclePaint; //绘制圆形的画笔  
    private Paint mTextPaint; //绘制文本的画笔  
    private int mViewWidth ; //视图的宽度  
    private int mViewHeight ; //视图的高度  
    private int mCellSpaceW; //单元格的宽度  
    private int mCellSpaceH; //单元格的高度  
    private Row rows[] = new Row[TOTAL_ROW]; //行数组，每个元素代表一行  
    /**
     * Because this is static, a card built with FLAG_NEXT_MONTH or FLAG_PREVIOUS_MONTH moves the
     * month for every other card as well.
     */
    private static CustomDate mShowDate; //自定义的日期 包括year,month,day  
    private OnCocahCellClickListener mCellClickListener; // 单元格点击的事件接口  
    /**
     * Copy of the last tapped cell; fillDate sets it back to null whenever the grid is rebuilt.
     */
    private Cell mClickCell;
    private float mDownX;
    private float mDownY;
    /**
     * Largest movement in pixels, on either axis, between down and up that still counts as a tap.
     */
    private int touchSlop;
    private BaseSharedPreferenceHelper mSp;
    private boolean callBackCellSpace;
    private Context mContext;
    /**
     * One of the FLAG_ constants, read once in initDate; constructors without a flag leave it at
     * 0, which is FLAG_CURRENT_MONTH.
     */
    private int flag;
    public static final int FLAG_CURRENT_MONTH = 0;
    public static final int FLAG_NEXT_MONTH = 1;
    public static final int FLAG_PREVIOUS_MONTH = -1;
	public CoachCalendarCard(Context context) {
		super(context);
		mContext=context;
		init(context);
	}
	public CoachCalendarCard(Context context,int flag) {
		super(context);
		mContext=context;
		this.flag=flag;
		init(context);
	}
    public CoachCalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {  
        super(context, attrs, defStyleAttr);
        mContext=context;
		init(context);
    }  
	/**
	 * The only constructor that sets a listener; cards built any other way never call clickDate or
	 * changeDate.
	 */
	public CoachCalendarCard(Context context, OnCocahCellClickListener cellClickListener,int flag) {
		super(context);
		mContext=context;
		this.mCellClickListener = cellClickListener;
		this.flag=flag;
		init(context);
	}
	public CoachCalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		init(context);
	}
	/**
	 * Every constructor runs this. mSp is created before initDate because createCell reads the
	 * stored selection while the grid is built.
	 */
	private void init(Context context) {
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);  
        mCirclePaint.setStyle(Paint.Style.FILL);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        mSp=new BaseSharedPreferenceHelper(context);
        initDate();  
    }  
    /** 
	 * 更新CoachCalendarCard的显示 
	 * @param CoachCalendarCalendar 要显示的日期
	 */  
	public static void updateCustomDate(CustomDate CoachCalendarCalendar) {  
	   	 // A copy: the slides change mShowDate in place, which must not move the caller's date.
	   	 mShowDate = new CustomDate(CoachCalendarCalendar.year, CoachCalendarCalendar.month, CoachCalendarCalendar.day);
	}  
	/**
	 * A flag other than -1 or 1 leaves the shared date unchanged; the slide methods already
	 * rebuild, and fillDate then builds the grid once more for the final month.
	 */
	private void initDate() {
	    switch(flag){  
        case FLAG_PREVIOUS_MONTH: // 上个月  
        	this.leftSlide();  
            break;  
        case FLAG_NEXT_MONTH: // 下个月  
        	this.rightSlide();  
            break;  
        }
	    fillDate();
	}
	/**
	 * Each of the 42 positions gets a date. For example, with startWeek 3, a 30-day month and a
	 * 31-day previous month, positions 0 to 2 get 29, 30 and 31 from 31-(3-(p+1)). Positions 3 to
	 * 32 get days 1 to 30, and position 33 gets day 1 of the next month from 33-3-30+1.
	 */
	private void fillDate() {
	    	//上个月的天数
		int monthDay = DateUtil.getMonthDays(mShowDate.year,mShowDate.month-1);
            //这个月的天数
        int currentMonthDay = DateUtil.getMonthDays(mShowDate.year, mShowDate.month);
        //这个月第一天是星期几
        int startWeek = DateUtil.getWeekDayFromDate(mShowDate.year,mShowDate.month) - 1;
        // Counts only current-month cells, so it runs from 1 to currentMonthDay.
        int day = 0;
        mClickCell = null;
        for(int j = 0; j < TOTAL_ROW; j ++){
	        // A fresh Row each time, so cells from the earlier month are dropped.
	        rows[j] = new Row(j);
            for(int i = 0; i < TOTAL_COL; i++){
            	int position = i + j * TOTAL_COL;
            	//这个月
                if(position >= startWeek && position < startWeek + currentMonthDay ){
                    day++;  
                    createCell(day, j, i, mShowDate.year, mShowDate.month);
                //上个月
                } else if(position < startWeek) {   
                     // The month passed here may be 0, and the one below may be 13; createCell
                     // turns these into December of the prior year or January of the next.
                     createCell(monthDay - (startWeek - (position + 1)), j, i, mShowDate.year, mShowDate.month - 1); 
                //下个月,
                }else if (position >= startWeek + currentMonthDay) {
                	createCell(position - startWeek - currentMonthDay + 1, j, i, mShowDate.year, mShowDate.month + 1);
				}
            }
        }
        // Runs after every rebuild, including slides and selections, so the listener always learns
        // the month now shown.
        if (mCellClickListener != null) {
        	mCellClickListener.changeDate(mShowDate);
        }
	}
	/**
	 * Only a result of 1 counts as bookable. A bookable day becomes SELECT when it matches the
	 * stored selection and CAN_SELECT otherwise; any other day becomes TODAY when it is today and
	 * NOT_CAN_SELECT otherwise.
	 */
	private void createCell(int day,int j,int i,int year,int month){
		if(month>12){
			month=1;
			year+=1;
		}else if(month<1){
			month=12;
			year-=1;
		}
		String dateStr = TimeUtil.getDateStr(year, month, day);
		int moreThan = isMoreThanLimitDay(dateStr);
		if(moreThan==1){
			if (mSp.getSelectYear()==year&&mSp.getSelectMonth()==month&&mSp.getSelectDay()==day) {//选中
				rows[j].cells[i] = new Cell(new CustomDate(year,month,day), State.SELECT, i, j);
			}else{//可约日
				rows[j].cells[i] = new Cell(new CustomDate(year,month,day), State.CAN_SELECT, i, j);
			}
		}else{
			if (year==DateUtil.getYear()&&month==DateUtil.getMonth()&&day==DateUtil.getCurrentMonthDay()) {//今天
				rows[j].cells[i] = new Cell(new CustomDate(year,month,day), State.TODAY, i, j);
			}else{//不可约日
				rows[j].cells[i] = new Cell(new CustomDate(year,month,day), State.NOT_CAN_SELECT, i, j);
			}
		}
	}
	/**
	 * 1 when the day can be booked (TimeUtil.isMoreThanLimitDay); the school calendar has its own rule.
	 */
	protected int isMoreThanLimitDay(String dateStr) {
		return TimeUtil.isMoreThanLimitDay(dateStr, "1",-1);
	}
	@Override  
	protected void onDraw(Canvas canvas) {  
		super.onDraw(canvas);
		for (int i = 0; i < TOTAL_ROW; i++) {  
			if(rows[i] != null){
				rows[i].drawCells(canvas);  
			}  
		}  
	}
	/**
	 * Cell sizes use integer division, so leftover pixels stay unused at the right and bottom; a
	 * width of 360 gives cells 51 wide, leaving 3.
	 */
	@Override  
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {  
		super.onSizeChanged(w, h, oldw, oldh);  
		mViewWidth = w;  
		mViewHeight = h;  
		mCellSpaceW = mViewWidth / TOTAL_COL;  
		mCellSpaceH = mViewHeight / TOTAL_ROW;
		if (!callBackCellSpace) {
			callBackCellSpace = true;
		}
		mTextPaint.setTextSize(ViewUtilTools.dip2px(mContext, 12));
	}  
	/**
	 * Every event returns true, so the view keeps getting the gesture through ACTION_UP. A tap
	 * counts only when both axes move less than touchSlop, and the cell is chosen from the down
	 * position.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN: {
        	mDownX = event.getX();
        	mDownY = event.getY();
            break;  
        }
        case MotionEvent.ACTION_UP: { 
        	float disX = event.getX()-mDownX;
        	float disY = event.getY()-mDownY;
        	if (Math.abs(disX)<touchSlop&&Math.abs(disY)<touchSlop) {
				// For example, with cells 51 wide, a down at x 120 gives column 2.
				int col = (int) (mDownX / mCellSpaceW);  
				int row = (int) (mDownY / mCellSpaceH); 
				measureClickCell(col, row);
			}
            break;  
        }  
		}
		return true;
		
	}
	/**
	 * First the earlier tapped copy is put back into the grid, then the new cell is copied. A
	 * bookable tap is saved, becomes the shown date and triggers a rebuild, which marks it SELECT;
	 * any other tap only shows a toast.
	 */
	private void measureClickCell(int col, int row) {  
		if(col >= TOTAL_COL || row >= TOTAL_ROW) return;//越界了，则直接返回
		if(mClickCell != null ) {
			rows[mClickCell.j].cells[mClickCell.i] = mClickCell;//单个控件不用刷新所有
		}    
		if(rows[row] != null) {  
			mClickCell = new Cell(rows[row].cells[col].date, rows[row].cells[col].state, rows[row].cells[col].i, rows[row].cells[col].j);  
			CustomDate date = rows[row].cells[col].date;  
			// This writes into the cell's own date object, so the listener gets the tapped column
			// as the weekday position in the grid.
			date.week=col;
			if (rows[row].cells[col].isCanSelect()) {
				mSp.setSelectDate(date.getYear(), date.getMonth(), date.getDay());
				// A copy of the tapped cell's date becomes the shared shown date, so later slides
				// move from the tapped month without changing the date handed to the listener.
				mShowDate = new CustomDate(date.year, date.month, date.day);
				if (mCellClickListener != null) {
					mCellClickListener.clickDate(date);  
				}
				// The rebuild starts from the tapped date's month, so tapping a trailing day of
				// the next month turns the card to that month.
				update();
			}else{
				Toast.makeText(mContext, "当前日期不能选择", Toast.LENGTH_SHORT).show();
			}
		}  
	}  
	/** 
	 * 项目中左右滑动的时候，需要更新月份，调用leftSlide,或者rightSlide 
	 */ 
	public void leftSlide(){
		if (mShowDate.month == 1) {  
		    mShowDate.month = 12;  
		    mShowDate.year -= 1;  
		} else {  
		    mShowDate.month -= 1;  
		}
		update();
	}
	/**
	 * Wraps December forward to January of the next year.
	 */
	public void rightSlide(){
		if (mShowDate.month == 12) {  
		    mShowDate.month = 1;  
		    mShowDate.year += 1;  
		} else {  
		    mShowDate.month += 1;  
		}
		update();
	}
	/**
	 * The grid is rebuilt first so that the redraw caused by invalidate paints the new cells.
	 */
	public void update(){
		fillDate();  
		invalidate();
	}
	/**  
     * 组成单元格的行对象  
     */ 
	class Row {  
	     public Cell cells[] = new Cell[TOTAL_COL]; // 行的7个单元格  
	     public int j; // 组成单元格的行对象 ， 每一行的位置  
	            
	     Row(int j) {
	        this.j = j;  
	     }
	     /** 
	      * 对单元格进行画操作 
	      * @param canvas 
	      */  
	     public void drawCells(Canvas canvas) {
	        for (int i = 0; i < cells.length; i++) {  
	            if (cells[i] != null) {  
	                cells[i].drawSelf(canvas); 
	            }  
	        }  
	     }
	}  
	/**  
     * 日历单元格的状态  
     */ 
	enum  State {  
		TODAY, // 今天，字体颜色为 #ff4d4d  
         NOT_CAN_SELECT, //不可选择，灰色文字  
         CAN_SELECT, //可以选择   黑色文字  
         SELECT//被选中的时间    蓝色圆形背景  
	}
	 /**  
     * 表示单元格对象  
     */ 
	class Cell {  
         public CustomDate date;// 这个单元格对应的日期  
         public State state;// 这个单元格的对应的状态  
         
         public int i;  
         
         public int j;  
         /* 
          * i,j是这个单元格的位置（i为列，j为行）。0<=i<7,0<=j<6.实际情况取决于再 CoachCalendarCard 中的每个月的天数分布  
          */  
         public Cell(CustomDate date,State state, int i, int j) {  
             super();
             this.date = date;  
             this.state = state;  
             this.i = i;  
             this.j = j;  
         }
         /** 
          * 绘制单元格以及里面的文字 
          * @param canvas 
          */  
        public void drawSelf(Canvas canvas) {
        	String content =  date.day + "";//显示号数
        	int right = mCellSpaceW<mCellSpaceH?mCellSpaceW/2:mCellSpaceH/2;
            //根据状态，绘制不同的文字颜色,当前日期之前的都置灰显示  
            switch (state) {
        	case TODAY:
				content="今天";
				mTextPaint.setColor(Color.parseColor("#ff4d4d"));
				break;
            case NOT_CAN_SELECT:
            	if (date.getYear() == DateUtil.getYear() && date.getMonth() == DateUtil.getMonth()&&date.getDay() == DateUtil.getCurrentMonthDay()) {// 今天
					content="今天";
	            	mTextPaint.setColor(Color.parseColor("#ff4d4d"));
				}else{
					mTextPaint.setColor(Color.parseColor("#aaaaaa"));
				}
                break;  
            case CAN_SELECT:
            	if (date.getYear() == DateUtil.getYear() && date.getMonth() == DateUtil.getMonth()&&date.getDay() == DateUtil.getCurrentMonthDay()) {// 今天
					content="今天";
	            	mTextPaint.setColor(Color.parseColor("#ff4d4d"));
				}else{
					mTextPaint.setColor(Color.BLACK);
				}
                break;  
            case SELECT:
            	int dip2px = ViewUtilTools.dip2px(mContext, 16);
            	if (date.getYear() == DateUtil.getYear() && date.getMonth() == DateUtil.getMonth()&&date.getDay() == DateUtil.getCurrentMonthDay()) {// 今天
					content="今天";
					mCirclePaint.setColor(Color.parseColor("#ff4d4d"));//设置背景颜色
				}else{
					mCirclePaint.setColor(Color.parseColor("#2693ff"));//设置背景颜色
				}
            	mTextPaint.setColor(Color.parseColor("#ffffff")); //选中时的文字颜色
                //内容部分圆形背景
            	canvas.drawCircle((float)((i+0.5)*mCellSpaceW), (float) ((j+0.5)*mCellSpaceH+mTextPaint.measureText(content,0,1)/2), dip2px, mCirclePaint);
                break;  
            }
            //绘制单元格的内容 ，含数字和文字  
            canvas.drawText(content, (float) ((i+0.5)*mCellSpaceW-mTextPaint.measureText(content)/2),(float) ((j+0.7)*mCellSpaceH-mTextPaint.measureText(content,0,1)/2), mTextPaint);
        }
        public CustomDate getDate() {
			return date;
		}
		/**
		 * A day that is already selected still counts as bookable, so tapping it again saves it
		 * again and does not show the toast.
		 */
		public boolean isCanSelect() {
			return state == State.CAN_SELECT||state == State.SELECT;
		}
		@Override
		public String toString() {
			return date.toString();
		}
	}
	/**  
     * 单元格点击的回调接口  
     *  
     * 当用户点击某个日历项时，调用接口的回调方法  
     *  
     */
	public interface OnCocahCellClickListener {
		/** 
		 * 回调的抽象函数， 在创建CoachCalendarCard的时候 需要实际的操作方法。 
		 * @param date 返回当前点击的日历项 的日期对象  
		 */  
		public void clickDate(CustomDate date); // 回调点击的日期  
		public void changeDate(CustomDate date); // 改变日期  
	}
}
