// Stand-in for the Easemob chat SDK's EMChatManager: the logged-in user and the conversations,
// kept in memory on the device. Sending appends to the partner's conversation; receiveMessage is
// how a test plays the other side. Nothing creates messages on its own.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Any user and password succeed at once; the real SDK checks the login with its server.
	 */
	public void login(String user, String password, EMCallBack callBack) {
		currentUser = user;
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return conversations;
	}

	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	public void sendMessage(EMMessage msg, EMCallBack callBack) {
		msg.setFrom(currentUser);
		msg.direct = EMMessage.Direct.SEND;
		msg.status = EMMessage.Status.SUCCESS;
		msg.msgTime = System.currentTimeMillis();
		getConversation(msg.getTo()).addMessage(msg, false);
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	/**
	 * A message from the other side (tests call this): appended to the sender's conversation as
	 * unread, then announced with the ordered new-message broadcast when EMChat was initialised.
	 */
	public void receiveMessage(EMMessage msg) {
		msg.direct = EMMessage.Direct.RECEIVE;
		msg.status = EMMessage.Status.SUCCESS;
		if (msg.getTo() == null) {
			msg.setReceipt(currentUser);
		}
		if (msg.msgTime == 0) {
			msg.msgTime = System.currentTimeMillis();
		}
		getConversation(msg.getFrom()).addMessage(msg, true);
		Context context = EMChat.getInstance().appContext;
		if (context != null) {
			Intent intent = new Intent(getNewMessageBroadcastAction());
			intent.setPackage(context.getPackageName());
			intent.putExtra("msgid", msg.getMsgId());
			intent.putExtra("from", msg.getFrom());
			context.sendOrderedBroadcast(intent, null);
		}
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg";
	}
}
