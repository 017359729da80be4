/*
 * Holds process-wide state that screens reach through the static instance set in onCreate. That
 * state is the list of open screens, the order-refresh and from-orders flags, and the logout, pay
 * and push callbacks, which one screen sets and another reads. onCreate also starts the chat SDK
 * and the image loader before any activity is created. Screens add themselves with addAty, and
 * finishAllAty closes them, sparing FrameMainActivity when asked.
 */
package com.sylanix.application;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.sylanix.activity.FrameMainActivity;
import com.sylanix.http.mapinfo.HttpConstantUtil;
import com.sylanix.third.pay.PayListener;
import com.sylanix.view.util.BaiduPushUtil;
import com.sylanix.view.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 保存全局状态(界面栈、订单刷新标记、支付回调、推送回调), 启动时初始化环信和图片加载.
 */
public class BaseApplication extends Application {
	private static final String TAG = "BaseApplication";
	/**
	 * Assigned only in onCreate, so getInstatnce returns null before that runs.
	 */
	private static BaseApplication instance;

	/** 小分页的条数(评论、banner等) */
	public static int mPageSizeMin = 10;
	/** 大分页的条数; 返回少于这个数时视为最后一页 */
	public static int mPageSizeMax = 20;

	/** 进程内只有第一个首页请求定位, 请求后置为false */
	public boolean wantLocation = true;
	/** 预约成功的订单, 非空时预约列表返回时重新加载 */
	public String successOrder = "";
	/** 消息界面注册的推送回调 */
	public OnPushReceive pushListener;

	/**
	 * Entries are only added, and the list is replaced only by finishAllAty. An activity that
	 * finishes on its own stays listed until then, and isFinishing keeps it from being finished
	 * twice.
	 */
	private List<Activity> atyList = new ArrayList<Activity>();
	private boolean fromMyOrders = false;
	private boolean shouldRefreshOrders = false;
	private LogoutListener logoutListener;
	private PayListener payListener;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 环信
		EMChat.getInstance().init(this);
		// 图片加载, 部分界面直接使用ImageLoader.getInstance()
		ImageLoaderUtil.getInstance_2(this);
	}

	public static BaseApplication getInstatnce() {
		return instance;
	}

	/**
	 * 将界面加入栈
	 */
	public void addAty(Activity aty) {
		atyList.add(aty);
	}

	/**
	 * 关闭栈内的界面
	 * @param finishMain true时连主界面FrameMainActivity一起关闭(退出或重新进入主界面), false时保留主界面
	 */
	public void finishAllAty(boolean finishMain) {
		List<Activity> keep = new ArrayList<Activity>();
		for (Activity aty : atyList) {
			// With finishMain false, every FrameMainActivity is kept, even one already finishing,
			// and these become the whole new list.
			if (!finishMain && aty instanceof FrameMainActivity) {
				keep.add(aty);
			} else if (!aty.isFinishing()) {
				aty.finish();
			}
		}
		atyList = keep;
	}

	/**
	 * 以学员身份登录环信, 账号为"student_"+学员id
	 */
	public static void huanXinLogin(String studentId) {
		// The same string serves as both the account name and the password.
		final String user = HttpConstantUtil.EASEMOB_USER_PREFIX + studentId;
		// The login runs asynchronously and its outcome is only logged, so the caller gets no
		// success or failure back.
		EMChatManager.getInstance().login(user, user, new EMCallBack() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "huanxin login success: " + user);
			}

			@Override
			public void onError(int code, String message) {
				Log.d(TAG, "huanxin login error: " + code + " " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 登录后开启百度推送
	 */
	public void initPush(String studentId, String schoolCode) {
		PushManager.startWork(this, 0, BaiduPushUtil.getBaiduPushApiKey(this, "api_key"));
	}

	public void setFromMyOrders(boolean fromMyOrders) {
		this.fromMyOrders = fromMyOrders;
	}

	public boolean isFromMyOrders() {
		return fromMyOrders;
	}

	/**
	 * Nothing here clears the flag; it stays true until a caller sets it back to false.
	 */
	public void setShouldRefreshOrders(boolean shouldRefreshOrders) {
		this.shouldRefreshOrders = shouldRefreshOrders;
	}

	public boolean isShouldRefreshOrders() {
		return shouldRefreshOrders;
	}

	public void setLogoutListener(LogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	public LogoutListener getLogoutListener() {
		return logoutListener;
	}

	/**
	 * Only one listener is held, so registering another replaces it; WXPayEntryActivity reports to
	 * whichever is set when the result arrives.
	 */
	public void setPayListener(PayListener payListener) {
		this.payListener = payListener;
	}

	public PayListener getPayListener() {
		return payListener;
	}

	/**
	 * 退出登录的回调
	 */
	public interface LogoutListener {
		void logout();
	}

	/**
	 * 收到推送的回调
	 */
	public interface OnPushReceive {
		void onPushReceive();
	}
}
