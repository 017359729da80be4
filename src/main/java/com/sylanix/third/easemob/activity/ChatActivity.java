/*
 * Single-chat screen over the Easemob SDK. onCreate reads the peer's account and both avatars from
 * the intent, then opens the conversation, marks it read and shows it. Every change goes through
 * refresh: a sent message, its send callback, or a new-message broadcast from this peer. refresh
 * copies the conversation's messages into the list that the adapter reads and scrolls to the end.
 * The broadcast receiver lives from onCreate to onDestroy.
 */
package com.sylanix.third.easemob.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.sylanix.third.R;
import com.sylanix.view.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单聊页面：标题为对方名字，列出与对方的会话消息，底部输入文字发送。
 * Extras: userId (对方环信账号，如 "teacher_12"), username (对方名字), userhead (对方头像),
 * myhead (自己的头像). chatType is always 1 (single chat) from the callers.
 */
public class ChatActivity extends BaseActivity {

	private ListView listView;
	private EditText etMessage;
	/** 对方的环信账号 */
	private String toChatUsername;
	/**
	 * Avatar addresses for the two sides; either one is null when its extra is missing.
	 */
	private String userHead;
	private String myHead;
	private EMConversation conversation;
	/** Snapshot of the conversation's messages that the list shows, oldest first. */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;
	private ImageLoaderUtil imageLoaderUtil;
	private NewMessageBroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xhx_activity_chat);
		Intent intent = getIntent();
		toChatUsername = intent.getStringExtra("userId");
		userHead = intent.getStringExtra("userhead");
		myHead = intent.getStringExtra("myhead");
		// When no username extra is given, the title falls back to the raw account.
		String username = intent.getStringExtra("username");
		((TextView) findViewById(R.id.name)).setText(username != null ? username : toChatUsername);

		imageLoaderUtil = ImageLoaderUtil.getInstance_2(this);
		listView = (ListView) findViewById(R.id.list);
		// The adapter must exist before refresh runs, since refresh calls notifyDataSetChanged on
		// it.
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		etMessage = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = etMessage.getText().toString();
				// Empty input is ignored; text made only of spaces is still sent as it is.
				if (content.length() > 0) {
					sendText(content);
				}
			}
		});

		// This must come before refresh and before the receiver, because both read conversation.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// 打开即视为已读
		conversation.markAllMessagesAsRead();
		refresh();

		// Registered after conversation is set, since onReceive uses it.
		receiver = new NewMessageBroadcastReceiver();
		registerReceiver(receiver, new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/** 标题栏返回（xhx_activity_chat 中 android:onClick="back"） */
	public void back(View view) {
		finish();
	}

	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		// The box is cleared at once, before the send result is known.
		etMessage.setText("");
		// The SDK adds the message to the conversation; the callbacks may come on another thread.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

			@Override
			public void onSuccess() {
				refreshOnUiThread();
			}

			@Override
			public void onError(int code, String error) {
				refreshOnUiThread();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// Shows the new message right away; the callbacks refresh again once its send state is
		// known.
		refresh();
	}

	private void refreshOnUiThread() {
		// SDK callbacks may run off the main thread, and the views and the adapter's list must
		// only change on the main thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				refresh();
			}
		});
	}

	/** 重新读取会话消息并滚到最后一条 */
	private void refresh() {
		// The list is a copy rebuilt in full each time, so the adapter never reads the SDK's list
		// directly.
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		if (!messages.isEmpty()) {
			// For example, with 5 messages this selects position 4, the newest one.
			listView.setSelection(messages.size() - 1);
		}
	}

	/** 收到新消息：是当前对方发来的就标为已读并刷新 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The from extra is the sender's account; messages from other chats are left unread
			// and are ignored here.
			if (toChatUsername != null && toChatUsername.equals(intent.getStringExtra("from"))) {
				conversation.markAllMessagesAsRead();
				refresh();
			}
		}
	}

	/** 发出的消息在右（自己的头像），收到的在左（对方的头像） */
	private class MessageAdapter extends BaseAdapter {
		/**
		 * Two view types keep sent rows and received rows from reusing each other's layouts.
		 */
		private static final int TYPE_SENT = 0;
		private static final int TYPE_RECEIVED = 1;

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// SEND maps to 0 and every other direction to 1.
			return getItem(position).direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean sent = getItemViewType(position) == TYPE_SENT;
			// A recycled view always has the same type, so only a new view is inflated by
			// direction.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(sent ? R.layout.xhx_row_sent_message
						: R.layout.xhx_row_received_message, parent, false);
			}
			TextView tvTime = (TextView) convertView.findViewById(R.id.timestamp);
			TextView tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			ImageView ivHead = (ImageView) convertView.findViewById(R.id.iv_userhead);

			tvTime.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			MessageBody body = message.getBody();
			// A body that is not text shows as empty text.
			tvContent.setText(body instanceof TextMessageBody ? ((TextMessageBody) body).getMessage() : "");
			// 先放默认头像，地址是图片时再加载
			ivHead.setImageResource(R.drawable.hx_default_avatar);
			imageLoaderUtil.displayImage(sent ? myHead : userHead, ivHead);
			return convertView;
		}
	}
}
