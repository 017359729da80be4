/*
 * Shows the student's chat conversations, newest first, together with the latest school notice and
 * the latest message. Creation requests the notice (5007), and that response chains the message
 * request (5008). Conversation user names are sent to the server (5006) to get display info. Each
 * response goes through handleMessage into mEMAdapter.refresh, which always receives the same
 * conversations list, both entities and the user info list. The new-message receiver and the
 * application's push listener both trigger reloads; the receiver is registered in initEasemobView,
 * unregistered in onStop and registered again in onResume.
 */
package com.sylanix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.sylanix.adapter.ChatAllHistoryAdapter;
import com.sylanix.android.haoxueche.R;
import com.sylanix.application.BaseApplication;
import com.sylanix.http.entity.EasemobUserInfoRq;
import com.sylanix.http.entity.EasemobUserInfoRs;
import com.sylanix.http.entity.EasemobUserInfoRsEntity;
import com.sylanix.http.entity.SylanixIndexClearRemindRq;
import com.sylanix.http.entity.SylanixIndexClearRemindRs;
import com.sylanix.http.entity.SylanixMyGetOneMessageRq;
import com.sylanix.http.entity.SylanixMyGetOneMessageRs;
import com.sylanix.http.entity.SylanixMyGetOneMessageRsEntity;
import com.sylanix.http.entity.SylanixMyGetOneNoticeRq;
import com.sylanix.http.entity.SylanixMyGetOneNoticeRs;
import com.sylanix.http.entity.SylanixMyGetOneNoticeRsEntity;
import com.sylanix.http.message.HttpMessage;
import com.sylanix.http.service.HttpRequesterIntf;
import com.sylanix.third.easemob.bean.MYEMConversation;
import com.sylanix.view.util.ViewUtilTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class MessageAndDialogActivity extends SylanixActivity implements
		BaseApplication.OnPushReceive, HttpRequesterIntf {

	private ListView mEasemobMessageListView;
	/**
	 * 环信cinversation
	 */
	private List<MYEMConversation> conversations;

	private NewMessageBroadcastReceiver receiver;

	private IntentFilter intentFilter;

	private Toast mToast;

	private ChatAllHistoryAdapter mEMAdapter;

	private ArrayList<EasemobUserInfoRsEntity> mEasemobList = new ArrayList<EasemobUserInfoRsEntity>();

	private SylanixMyGetOneMessageRsEntity mMessageEntity;
	private SylanixMyGetOneNoticeRsEntity mNoticeEntity;

	/**
	 * True when started with the "fromPush" extra; leaving by back or the left button then starts
	 * FrameMainActivity before finishing.
	 */
	private boolean isFromPush = false;

	private TextView rightBtn, topTitle;
	private ImageView leftBtn;
	/**
	 * Rebuilt from conversation user names on each loadUserInfo call and serialized as the 5006
	 * request body.
	 */
	private ArrayList<EasemobInfo> mUserInfoList;

	/**
	 * True once onStop has unregistered receiver; it tells onResume to register again and keeps
	 * onStop from unregistering twice.
	 */
	private boolean unReg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sylanix_message_dialog);
		// Sets this activity as the application's single push listener; onPushReceive and
		// onDestroy clear it.
		BaseApplication.getInstatnce().pushListener = this;
		isFromPush = getIntent().getBooleanExtra("fromPush", false);
		initView();
		// Starts the 5007 then 5008 chain; the load dialog shown there is dismissed only when the
		// 5008 response arrives.
		loadOneNoticeRequest();
	}

	private void initView() {
		mEasemobList = new ArrayList<EasemobUserInfoRsEntity>();
		mUserInfoList = new ArrayList<EasemobInfo>();
		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFromPush) {
					startActivity(new Intent(mContext, FrameMainActivity.class));
				}
				finish();
			}
		});
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("对话和消息");
		rightBtn = (TextView) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mEasemobMessageListView = (ListView) findViewById(R.id.message_Listview);
		// Both entities are still null here; they are filled from the 5007 and 5008 responses and
		// passed on through mEMAdapter.refresh.
		mEMAdapter = new ChatAllHistoryAdapter(this, mMessageEntity,
				mNoticeEntity, mLoginEntity.Photos + "");
		mEasemobMessageListView.setAdapter(mEMAdapter);

		initEasemobView();

	}

	private void loadClearRemindRequest() {
		if (mLoginEntity == null) {
			return;
		}
		if (!ViewUtilTools.isNetworkAvailable(mContext)) {
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",
					-1);
			mToast.show();
			return;
		}

		SylanixIndexClearRemindRq rq = new SylanixIndexClearRemindRq();
		rq.studentId = mLoginEntity.studentId;
		HttpMessage.getinstance().result(this, 5010, rq,
				"POST", this);
	}

	private void loadOneNoticeRequest() {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixMyGetOneNoticeRq rq = new SylanixMyGetOneNoticeRq();
			rq.studentId = mLoginEntity.studentId;
			rq.schoolCode = mLoginEntity.SchoolCode;
			// The dialog is shown only on the network path, so with no network there is nothing to
			// dismiss.
			mLoadDialog.show();
			mLoadDialog.setRq(5007);
			HttpMessage.getinstance().result(this,
					5007, rq,
					"POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",
					-1);
			mToast.show();
		}
	}

	private void loadOneMessaageRequest() {
		if (ViewUtilTools.isNetworkAvailable(mContext)) {
			SylanixMyGetOneMessageRq rq = new SylanixMyGetOneMessageRq();
			rq.studentId = mLoginEntity.studentId;
			// There is no show call because this request is sent from the 5007 handler while the
			// dialog is still visible.
			mLoadDialog.setRq(5008);
			HttpMessage.getinstance().result(this,
					5008, rq,
					"POST", this);
		} else {
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",
					-1);
			mToast.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

			if (isFromPush) {
				Intent intent = new Intent(mContext, FrameMainActivity.class);
				startActivity(intent);
			}
			finish();
		}
		return false;
	}

	// ######################环信############################################
	/**
	 * 初始化控件值
	 */

	public void initEasemobView() {
		conversations = loadConversationsWithRecentChat();
		if (conversations != null && conversations.size() > 0) {
			for (MYEMConversation myC : conversations) {
				// The logged-in student's own conversation is keyed "student_" plus the student
				// id; that entry takes its name and photo from the login entity.
				String check = "student_" + mLoginEntity.studentId;
				if (check != null
						&& myC.geteMConversation().getUserName().equals(check)) {
					myC.setUsername(mLoginEntity.StudentName);
					myC.setUserheader(mLoginEntity.Photos);
				}

			}
		}

		registerForContextMenu(mEasemobMessageListView);

		receiver = new NewMessageBroadcastReceiver();
		// Priority 5 together with abortBroadcast in the receiver lets this screen take the chat
		// SDK's new-message broadcast before lower-priority receivers.
		intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		intentFilter.setPriority(5);
		registerReceiver(receiver, intentFilter);
		unReg = false;
		if (conversations != null && conversations.size() > 0) {
			loadUserInfo();
		}

	}

	/**
	 * 获取所有会话
	 * 
	 * @return 按最后消息时间排序的会话列表
	 */
	private List<MYEMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<MYEMConversation> list = new ArrayList<MYEMConversation>();
		// 过滤掉messages size为0的conversation
		for (EMConversation conversation : conversations.values()) {
			// Drops conversations without messages, so each entry the comparator sees has
			// messages.
			if (conversation.getAllMessages().size() != 0) {
				list.add(new MYEMConversation(conversation));
			}
		}

		sortConversationByLastChatTime(list);
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(
			List<MYEMConversation> conversationList) {
		// Sorts newest first: for last-message times con1=100 and con2=200, compare returns 1, so
		// the 200 conversation comes first; equal times keep their order.
		Collections.sort(conversationList,
				new Comparator<MYEMConversation>() {
					@Override
					public int compare(
							final MYEMConversation con1,
							final MYEMConversation con2) {

						EMMessage con2LastMessage = con2.geteMConversation()
								.getLastMessage();
						EMMessage con1LastMessage = con1.geteMConversation()
								.getLastMessage();
						if (con2LastMessage.getMsgTime() == con1LastMessage
								.getMsgTime()) {
							return 0;
						} else if (con2LastMessage.getMsgTime() > con1LastMessage
								.getMsgTime()) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		// Clears and refills the list in place rather than replacing it, so the reference passed
		// to the adapter stays the same.
		conversations.clear();
		conversations.addAll(loadConversationsWithRecentChat());
		mEMAdapter.notifyDataSetChanged();
		loadUserInfo();
	}

	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Stops the ordered broadcast from going on to lower-priority receivers while this
			// receiver is registered.
			abortBroadcast();

			// 消息id
			String msgId = intent.getStringExtra("msgid");
			// 发消息的人的username(userid)
			String msgFrom = intent.getStringExtra("from");
			// Reloads the whole list instead of inserting only the one new message.
			refresh();
		}
	}

	/**
	 * easemob要求传入数据的格式
	 */
	private class EasemobInfo {
		/**
		 * The field names become the JSON keys "id" and "type" when Gson serializes mUserInfoList.
		 */
		String id;
		String type;
	}

	private void loadUserInfo() {
		if (!ViewUtilTools.isNetworkAvailable(mContext)) {
			mToast = ViewUtilTools.getToastInstance(this, "网络不稳定，请重新连接后再试吧~",
					-1);
			mToast.show();
			return;
		}
		mUserInfoList.clear();
		for (int i = 0; i < conversations.size(); i++) {
			String str = conversations.get(i).geteMConversation().getUserName();
			String[] ss = new String[str.length()];
			ss = str.split("_");
			// The last "_" segment is the id and the first segment decides the type: "student_42"
			// gives id "42" and type "2". A name without "_" uses the whole name for both.
			String user_id = ss[ss.length - 1];
			String tmp_name = ss[0];

			EasemobInfo tmpObject = new EasemobInfo();
			tmpObject.id = user_id;
			if (tmp_name.contains("student")) {
				tmpObject.type = "2";
			} else {
				tmpObject.type = "1";
			}
			mUserInfoList.add(tmpObject);
		}
		// If there are no conversations, no request is sent.
		if (mUserInfoList.size() < 1) {
			return;
		}
		EasemobUserInfoRq rq = new EasemobUserInfoRq();
		/**
		 * Gson主要作用为将list转为Json字符串
		 */
		Gson gson = new Gson();
		// The body is a JSON array such as [{"id":"42","type":"2"}].
		rq.search = gson.toJson(mUserInfoList);
		mLoadDialog.setRq(5006);
		HttpMessage.getinstance().result(this,
				5006, rq,
				"POST", this);

	}

	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			String str = (String) msg.obj;

		}
		// Only messages whose data has isNetWork set to true reach the switch; all others just
		// return false.
		boolean isNetWork = msg.getData().getBoolean("isNetWork");
		if (isNetWork) {
			switch (msg.what) {
			case 5006:

				EasemobUserInfoRs mEasemobRs = (EasemobUserInfoRs) msg
						.getData().getParcelable("result");
				if (mEasemobRs != null && mEasemobRs.data != null) {
					// errcode arrives as a string; a non-numeric value makes parseInt throw.
					if (Integer.parseInt(mEasemobRs.errcode) != 0) {
						Toast.makeText(mContext, mEasemobRs.errmsg,
								Toast.LENGTH_SHORT).show();
					} else {
						mEasemobList = mEasemobRs.data.content;
						// An empty or missing list leaves the adapter's previous user info in
						// place.
						if (mEasemobList != null && mEasemobList.size() > 0) {
							mEMAdapter.refresh(1, mMessageEntity, mNoticeEntity,
									conversations, mEasemobList);
						}

					}
				}
				break;
			case 5007:

				SylanixMyGetOneNoticeRs mSchoolRs = (SylanixMyGetOneNoticeRs) msg
						.getData().getParcelable("result");
				if (mSchoolRs != null && mSchoolRs.data != null) {
					if (Integer.parseInt(mSchoolRs.errcode) != 0) {
						Toast.makeText(mContext, mSchoolRs.errmsg,
								Toast.LENGTH_SHORT).show();
					} else {
						mNoticeEntity = mSchoolRs.data;
						mEMAdapter.refresh(1, mMessageEntity, mNoticeEntity,
								conversations, mEasemobList);
					}
				}
				// Runs whether the notice request succeeded or not, so a networked 5007 response
				// always leads to 5008 and to the dialog being dismissed.
				loadOneMessaageRequest();
				break;
			case 5008:
				mLoadDialog.dismiss();
				SylanixMyGetOneMessageRs mFavRs = (SylanixMyGetOneMessageRs) msg
						.getData().getParcelable("result");
				if (mFavRs != null && mFavRs.data != null) {
					if (Integer.parseInt(mFavRs.errcode) != 0) {
						Toast.makeText(mContext, mFavRs.errmsg,
								Toast.LENGTH_SHORT).show();
					} else {
						mMessageEntity = mFavRs.data;
					}
				}
				// Refreshes even after an error, keeping the message entity held before.
				mEMAdapter.refresh(1, mMessageEntity, mNoticeEntity,
						conversations, mEasemobList);
				break;
			case 5010:
				SylanixIndexClearRemindRs mClearRs = (SylanixIndexClearRemindRs) msg
						.getData().getParcelable("result");
				if (mClearRs != null) {
					if (Integer.parseInt(mClearRs.errcode) != 0) {
						Toast.makeText(mContext, mClearRs.errmsg,
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			}
		}
		return false;
	}

	@Override
	public void onPushReceive() {
		// Clears itself first, so only the first push reloads; only onCreate sets the listener
		// again.
		BaseApplication.getInstatnce().pushListener = null;
		loadOneNoticeRequest();
		refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 展示所有的环信的记录
		refresh();
		// Registers again only after onStop unregistered; the first onResume after onCreate skips
		// this because initEasemobView already registered.
		if (unReg) {
			if (receiver != null && intentFilter != null) {
				unReg = false;
				registerReceiver(receiver, intentFilter);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!unReg) {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
			unReg = true;
		}
	}

	@Override
	public void onDestroy() {
		// Clears the listener only if it still points here, so an instance that registered later
		// keeps its listener.
		if (BaseApplication.getInstatnce().pushListener == this) {
			BaseApplication.getInstatnce().pushListener = null;
		}
		super.onDestroy();
	}

}
