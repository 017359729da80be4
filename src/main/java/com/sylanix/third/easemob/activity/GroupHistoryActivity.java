/*
 * Gathers the user's group chat conversations from the chat SDK, sorts them newest first, and asks
 * a server for each one's display name and header. initview loads the list, registers a
 * new-message receiver and posts the lookup. onResume and every new-message broadcast call
 * refresh, which refills the same list in place and posts the lookup again. The HTTP success
 * callback writes names and headers into the matching entries of that shared list. The receiver
 * stays registered from initview until onDestroy.
 */
package com.sylanix.third.easemob.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.sylanix.third.R;
import com.sylanix.third.easemob.bean.MYEMConversation;
import com.sylanix.third.easemob.constant.HuanXinConstant;
import com.sylanix.third.easemob.database.WeiboDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupHistoryActivity extends BaseActivity {
	private ListView listView;
	private TextView back_button;
	private NewMessageBroadcastReceiver receiver;

	/**
	 * Created once in initview; refresh clears and refills this same instance instead of replacing
	 * it, so code holding the reference sees the new contents.
	 */
	private List<MYEMConversation> conversationList;

	/**
	 * Application context, used to get the cookie store for the server request.
	 */
	private Context context;// 上下文
	private WeiboDB database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		database = new WeiboDB(this);
		setContentView(R.layout.xhx_fragment_conversation_history);
		initview();

	}

	private void initview() {
		listView = (ListView) findViewById(R.id.list);
		back_button = (TextView) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Must be set before requestUseMessage below, which reads this list, and before any
		// refresh, which calls clear on it.
		conversationList = loadConversationsWithRecentChat();
		registerForContextMenu(listView);
		receiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		// An ordered broadcast reaches higher-priority receivers first; together with
		// abortBroadcast in onReceive, lower-priority receivers do not get messages this one
		// handles.
		intentFilter.setPriority(5);
		// Registered here and unregistered in onDestroy.
		registerReceiver(receiver, intentFilter);
		requestUseMessage();
		

	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.xhx_delete_message, menu);
	}

	public boolean onContextItemSelected(MenuItem item) {
		// Returns true for the delete item, marking the selection handled; any other item goes to
		// the superclass.
		return item.getItemId() == R.id.delete_message ? true : super
				.onContextItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the foreground, so conversations that changed while away show
		// up.
		refresh();

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initview, so this runs only after initview has created
		// the receiver.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	public void refresh() {
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		requestUseMessage();

	}

	/**
	 * Keeps only group conversations that have messages from the SDK's full set, sorted by last
	 * message time.
	 */
	private List<MYEMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<MYEMConversation> list = new ArrayList<MYEMConversation>();
		// 过滤掉非群聊及messages size为0的conversation
		for (EMConversation conversation : conversations.values()) {
			if (conversation.isGroup() && conversation.getAllMessages().size() != 0) {
				list.add(new MYEMConversation(conversation));
			}
		}
		// 排序
		sortConversationByLastChatTime(list);
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * 
	 */
	private void sortConversationByLastChatTime(List<MYEMConversation> conversationList) {
		// Sorts newest-first by last message time. Every conversation has a last message, since
		// empty ones are left out.
		Collections.sort(conversationList, new Comparator<MYEMConversation>() {
			@Override
			public int compare(final MYEMConversation con1, final MYEMConversation con2) {

				EMMessage con2LastMessage = con2.geteMConversation()
						.getLastMessage();
				EMMessage con1LastMessage = con1.geteMConversation()
						.getLastMessage();
				// Worked example: con1 last at 2000 and con2 last at 1000 gives -1, so con1 sorts
				// first.
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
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

	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Stops the ordered broadcast here, after this receiver has it.
			abortBroadcast();
			String from = intent.getStringExtra("from");
			String msgid = intent.getStringExtra("msgid");

			refresh();
		}
	}

	private void requestUseMessage() {
		StringBuilder checkMessage = new StringBuilder();
		checkMessage.append("{");
		// Maps each list index to the user name with "astro" removed, for example astro12 and
		// astro34 become {"0":"12","1":"34"}.
		for (int i = 0; i < conversationList.size(); i++) {
			String sitem = "\"" + i
					+ "\":\""
					+ conversationList.get(i).geteMConversation().getUserName()
							.replace("astro", "") + "\",";
			checkMessage.append(sitem);
		}
		// 去掉最后一个逗号
		if (!conversationList.isEmpty()) {
			// Drops the trailing comma; with no conversations the loop adds nothing and the body
			// stays "{}".
			checkMessage.setLength(checkMessage.length() - 1);
		}
		checkMessage.append("}");
		String checkUse = checkMessage.toString();
		FinalHttp fh = new FinalHttp();
		String url = HuanXinConstant.STAR_API_PATH + "?c=im&a=userinfo";
		AjaxParams params = new AjaxParams();
		// Public parameters go in first, then the ids JSON built above.
		params = HuanXinConstant.addPublicParams(this, params);
		params.put("ids", checkUse);
		AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable arg0, int arg1, String arg2) {

			}

			@Override
			public void onSuccess(String arg0) {
				Log.i("success", "结果-->" + arg0);
				try {
					JSONObject json = new JSONObject(arg0);
					// Any other code ends handling and leaves every entry unchanged.
					if (!"E00000000".equals(json.getString("code"))) {
						return;
					}
					if (json.has("data")) {
						JSONArray datas = json.getJSONArray("data");
						for (int j = 0; j < datas.length(); j++) {
							JSONObject data = datas.getJSONObject(j);
							if (data.has("UserID")) {
								
								for (MYEMConversation myC : conversationList) {
									// Puts the "astro" prefix back so the returned id can match a
									// conversation's full user name.
									String check = "astro"+data.getString("UserID");
									if (check
											!= null
											&& myC
													.geteMConversation()
													.getUserName()
													.equals(check)) {
										// Only fields in the response are overwritten; a missing
										// UserName or UserHeader keeps the entry's earlier value.
										if (data.has("UserName")) {
											myC.setUsername(data
													.getString("UserName"));
										}
										if (data.has("UserHeader")) {
											myC.setUserheader(data
													.getString("UserHeader"));
										}
									}	
								}

							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		// Sends the cookie store from HuanXinConstant with the request. The post returns at once,
		// and the list changes only later, inside onSuccess.
		fh.configCookieStore(HuanXinConstant.getCookieStoreInstance(context));
		fh.post(url, params, callBack);

	}

}
