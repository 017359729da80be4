/*
 * Wraps one private preferences file named config with typed getters and setters for app settings,
 * login fields, push switches, area, notice counters and booking dates, and also builds a static
 * SylanixLoginDB and holds an in-memory list of order time entries. Each save puts one or more
 * keys through the single editor and calls commit, so the value is written before the method
 * returns. Each get reads the same file and uses its default only when the key is absent. All
 * instances open the same file, so a value saved through one helper is read by any other.
 */
package com.sylanix.view.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylanix.db.SylanixLoginDB;
import com.sylanix.db.SylanixLoginDBHelper;
import com.sylanix.http.entity.SylanixBookGetOrderTimesRsEntity;

import java.util.ArrayList;
import java.util.Calendar;

public class BaseSharedPreferenceHelper {
    private SharedPreferences sp;
    /**
     * One editor serves every setter; each setter commits its own puts, so no write waits for a
     * later call.
     */
    private SharedPreferences.Editor editor;
    // 传输到课时列表的数据集
    private ArrayList<SylanixBookGetOrderTimesRsEntity> mTimeRsList;
    /**
     * Static, so the database object and its helper are created once and shared by every helper
     * instance. The context of whichever instance first calls getLoginDB is the one used.
     */
    private static SylanixLoginDB login_db;
    private static SylanixLoginDBHelper login_helper;
    private Context mContext;
    /**
     * These fields are never assigned after construction. They only act as defaults for the
     * matching getters until a key is saved: logged out, all push switches on, no stock id, phone
     * or password, and selection "0".
     */
    private boolean islogined = false;
    private boolean isreceive = true;
    private boolean iscomment = true;
    private boolean isreply = true;
    private boolean istotop = true;
    private String stockid = null;
    private String phone = null;
    private String password = null;
    private String currentSelect = "0";

    /**
     * Both null checks pass on every new object, so each helper opens the config file and takes
     * its own editor.
     */
    public BaseSharedPreferenceHelper(Context context) {
        if (sp == null) {
            mContext = context;
            sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sp.edit();
        }
    }

    /**
     * 判断是否首次启动应用
     */
    public boolean isFirstStart() {
        return sp.getBoolean("isFirstStart", true);
    }

    /**
     * 保存应用启动状态
     */
    public void saveFirstStart(boolean isFirstStart) {
        editor.putBoolean("isFirstStart", isFirstStart);
        editor.commit();
    }

    /**
     * 获得StockId
     */
    public String getStockId() {
        // Returns null until a stock id has been saved, because the default field is null.
        return sp.getString("stockId", stockid);
    }

    /**
     * 保存StockId
     */
    public void saveStockId(String stockId) {
        editor.putString("stockId", stockId);
        editor.commit();
    }

    /**
     * 获得CurrentSelect
     */
    public String getCurrentSelect() {
        return sp.getString("currentSelect", currentSelect);
    }

    /**
     * 获得Phone
     */
    public String getPhone() {
        return sp.getString("phone", phone);
    }

    /**
     * 获得Password
     */
    public String getPassword() {
        // The password is read from the key pwd, not password; like the phone, it is null until
        // saved.
        return sp.getString("pwd", password);
    }

    /**
     * 保存CurrentSelect
     */
    public void saveCurrentSelect(String currentSelect) {
        editor.putString("currentSelect", currentSelect);
        editor.commit();
    }

    /**
     * 保存Phone
     */
    public void savePhone(String phone) {
        editor.putString("phone", phone);
        editor.commit();
    }

    /**
     * 保存Password
     */
    public void savePassword(String pw) {
        editor.putString("pwd", pw);
        editor.commit();
    }

    /**
     * 获得登陆状态
     */
    public boolean getIsLogined() {
        return sp.getBoolean("ISLOGINED", islogined);
    }

    /**
     * 保存登陆状态
     */
    public void saveIsLogined(boolean islogined) {
        editor.putBoolean("ISLOGINED", islogined);
        editor.commit();
    }

    /**
     * 获得是否接收推送
     */
    public boolean getIsReceive() {
        return sp.getBoolean("ISRECEIVE", isreceive);
    }

    /**
     * 保存是否接收推送
     */
    public void saveIsReceive(boolean isreceive) {
        editor.putBoolean("ISRECEIVE", isreceive);
        editor.commit();
    }

    /**
     * 获得是否推送评论
     */
    public boolean getIsComment() {
        return sp.getBoolean("ISCOMMENT", iscomment);
    }

    /**
     * 保存是否推送评论
     */
    public void saveIsComment(boolean iscomment) {
        editor.putBoolean("ISCOMMENT", iscomment);
        editor.commit();
    }

    /**
     * 获得是否推送回复
     */
    public boolean getIsReply() {
        return sp.getBoolean("ISREPLY", isreply);
    }

    /**
     * 保存是否推送回复
     */
    public void saveIsReply(boolean isreply) {
        editor.putBoolean("ISREPLY", isreply);
        editor.commit();
    }

    /**
     * 获得是否推送置顶帖
     */
    public boolean getIsTotop() {
        return sp.getBoolean("ISTOTOP", istotop);
    }

    /**
     * 保存是否推送置顶帖
     */
    public void saveIsTotop(boolean istotop) {
        editor.putBoolean("ISTOTOP", istotop);
        editor.commit();
    }

    /**
     * 保存默认地区ID
     */
    public void saveDefaultAreaID(String defaultAreaID) {
        editor.putString("area_id", defaultAreaID);
        editor.commit();
    }

    /**
     * 获得默认地区ID
     */
    public String getDefaultAreaID() {
        // An empty string, not null, marks a missing area id, as it does for the area name below.
        return sp.getString("area_id", "");
    }

    /**
     * 保存默认地区名称
     */
    public void saveDefaultAreaName(String defaultAreaName) {
        editor.putString("area_name", defaultAreaName);
        editor.commit();
    }

    /**
     * 获得默认地区名称
     */
    public String getDefaultAreaName() {
        return sp.getString("area_name", "");
    }

    /**
     * The caller's string is used directly as the key, so each notice kind gets its own counter.
     */
    public void setPointNotice(String whichNotice, int newsNum) {
        editor.putInt(whichNotice, newsNum).commit();
    }

    public int getPointNotice(String whichNotice) {
        // -1 means the counter was never set, which keeps it apart from a saved count of 0.
        return sp.getInt(whichNotice, -1);
    }

    /**
     * Builds the helper before the database because the database is constructed from it. Both are
     * created only on the first call, and the same object is returned afterward.
     */
    public SylanixLoginDB getLoginDB() {
        if (login_helper == null) {
            login_helper = new SylanixLoginDBHelper(mContext);
        }
        if (login_db == null) {
            login_db = new SylanixLoginDB(login_helper);
        }
        return login_db;
    }

    /**
     * 存储传递到课时列表的数组
     */
    public void saveTimesListData(ArrayList<SylanixBookGetOrderTimesRsEntity> mData) {
        this.mTimeRsList = mData;
    }

    /**
     * 获取传递到课时列表的数组
     */
    public ArrayList<SylanixBookGetOrderTimesRsEntity> getTimesListData() {
        return mTimeRsList;
    }

    /**
     * 保存登陆手机号
     */
    public void setLoginPhone(String phone) {
        editor.putString("loginPhone", phone).commit();
    }

    /**
     * 获取登陆手机号
     */
    public String getLoginPhone() {
        return sp.getString("loginPhone", "");
    }

    /**
     * 设置可约天数共几天
     */
    public void setCanBookDay(int theDay) {
        editor.putInt("theDay", theDay).commit();
    }

    /**
     * 获取可约天数
     */
    public int getCanBookDay() {
        // 0 means no bookable day count has been stored.
        return sp.getInt("theDay", 0);
    }

    public void setSelectYear(int selectYear) {
        editor.putInt("selectYear", selectYear).commit();
    }

    public void setSelectMonth(int selectMonth) {
        editor.putInt("selectMonth", selectMonth).commit();
    }

    public void setSelectDay(int selectDay) {
        editor.putInt("selectDay", selectDay).commit();
    }

    /**
     * Puts all three parts before one commit, so the stored date changes in a single write, unlike
     * calling the three single setters in turn.
     */
    public void setSelectDate(int selectYear, int selectMonth, int selectday) {
        editor.putInt("selectYear", selectYear);
        editor.putInt("selectMonth", selectMonth);
        editor.putInt("selectDay", selectday);
        editor.commit();
    }

    /**
     * With nothing saved, each date part defaults to tomorrow. The calendar is moved one day ahead
     * first, so on the last day of a month or year the default rolls into the next month or year.
     */
    public int getSelectYear() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return sp.getInt("selectYear", c.get(Calendar.YEAR));
    }

    public int getSelectMonth() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based, so the default month runs from 0 to 11; a saved month is
        // returned exactly as stored.
        return sp.getInt("selectMonth", c.get(Calendar.MONTH));
    }

    public int getSelectDay() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return sp.getInt("selectDay", c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 当天是否可约
     */
    public void setCanSeeToday(String canSee) {
        // The key spelling canSeeTodey must match between this setter and getCanSeeToday, which
        // returns "0" when nothing was saved.
        editor.putString("canSeeTodey", canSee).commit();
    }

    public String getCanSeeToday() {
        return sp.getString("canSeeTodey", "0");
    }

    /**
     * 驾校权限(服务列表的limit), 预约界面读取
     */
    public void setStudentLimit(String limit) {
        // A null limit is stored as an empty string, so getStudentLimit never returns null after a
        // save.
        if (limit == null)
            limit = "";
        editor.putString("studentLimit", limit).commit();
    }

    public String getStudentLimit() {
        return sp.getString("studentLimit", "");
    }
}
