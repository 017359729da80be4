package com.sylanix.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.sylanix.activity.MessageAndDialogActivity;
import com.sylanix.activity.MyLoginActivity;
import com.sylanix.application.BaseApplication;
import com.sylanix.http.entity.SylanixAddPushCountRq;
import com.sylanix.http.entity.SylanixUserInfoRsEntity;
import com.sylanix.http.mapinfo.HttpConstantUtil;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.view.util.BaseSharedPreferenceHelper;

/**
 * 百度推送接收器: 绑定后把通道登记到登录学员名下, 收到消息时通知消息界面, 点击通知时打开消息界面
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

    /**
     * Sends the channel to the server (6023) for the logged-in student; the reply is not read.
     */
    @Override
    public void onBind(Context context, String userId, String channelId) {
        BaseSharedPreferenceHelper sp = new BaseSharedPreferenceHelper(context);
        SylanixUserInfoRsEntity user = sp.getLoginDB().getTheLoginedUser("0");
        // Nothing is registered when nobody is logged in or the stored user has no studentId.
        if (!sp.getIsLogined() || TextUtils.isEmpty(user.studentId)) {
            return;
        }
        SylanixAddPushCountRq rq = new SylanixAddPushCountRq();
        rq.userId = userId;
        // userId is the push service's id; userIdKey carries the student who owns the channel.
        rq.userIdKey = user.studentId;
        rq.channelId = channelId;
        rq.schoolCode = user.SchoolCode;
        // The application context is used because the receiver's context is only valid during this
        // callback; with a null callback the reply is ignored.
        HttpMessage.getinstance().result(context.getApplicationContext(), HttpConstantUtil.MSG_ADD_PUSH_COUNT, rq,
                "POST", null);
    }

    /**
     * Only the message centre listens, and only while it is open (it clears the listener itself).
     */
    @Override
    public void onMessage(Context context, String message) {
        BaseApplication.OnPushReceive listener = BaseApplication.getInstatnce().pushListener;
        if (listener != null) {
            listener.onPushReceive();
        }
    }

    /**
     * Opens the message centre; when nobody is logged in (the channel stays bound after logging
     * out), the login screen first, which goes on to the centre.
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description) {
        Class<?> screen = new BaseSharedPreferenceHelper(context).getIsLogined() ? MessageAndDialogActivity.class
                : MyLoginActivity.class;
        // NEW_TASK is needed to start an activity from a non-activity context; fromPush tells the
        // screen it came from a notification.
        context.startActivity(new Intent(context, screen).putExtra("fromPush", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
