package com.sylanix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.sylanix.activity.MessageActivity;
import com.sylanix.activity.NoticeActivity;
import com.sylanix.android.haoxueche.R;
import com.sylanix.custom.view.CircleImageView;
import com.sylanix.http.entity.EasemobUserInfoRsEntity;
import com.sylanix.http.entity.SylanixMyGetOneMessageRsEntity;
import com.sylanix.http.entity.SylanixMyGetOneNoticeRsEntity;
import com.sylanix.third.easemob.activity.ChatActivity;
import com.sylanix.third.easemob.bean.MYEMConversation;
import com.sylanix.third.easemob.utils.SmileUtils;
import com.sylanix.view.util.ImageLoaderUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * List adapter for the chat history screen: position 0 is a fixed header row for the message and
 * notice summaries, and each later position maps to the conversation at index position - 1.
 */
public class ChatAllHistoryAdapter extends BaseAdapter {

    private final int VIEW_COUNT = 2;
    private final int VIEW_TYPE_NOMAL = 0;
    private final int VIEW_TYPE_HUANXIN = 1;

    private SylanixMyGetOneMessageRsEntity mMessageEntity;
    private SylanixMyGetOneNoticeRsEntity mNoticeEntity;

    /**
     * Each conversation's name and avatar are looked up in mInfoList by its chat id (getUserInfo).
     */
    private List<MYEMConversation> conversationList;
    private ArrayList<EasemobUserInfoRsEntity> mInfoList;

    /**
     * Unfiltered source that an empty filter prefix restores; refresh() only appends to it and
     * never clears it.
     */
    private List<MYEMConversation> copyConversationList;
    private ConversationFilter conversationFilter;

    private LayoutInflater inflater;
    private Context mContext;
    private String mHeaderUrl;

    private ImageLoaderUtil image_loader_util;

    public ChatAllHistoryAdapter(Context context, SylanixMyGetOneMessageRsEntity entityMessage, SylanixMyGetOneNoticeRsEntity entityNotice, String myHeader) {
        this.mContext = context;
        this.mHeaderUrl = myHeader;

        conversationList = new ArrayList<MYEMConversation>();
        mInfoList = new ArrayList<>();
        copyConversationList = new ArrayList<MYEMConversation>();

        this.mMessageEntity = entityMessage;
        this.mNoticeEntity = entityNotice;

        inflater = LayoutInflater.from(context);

        image_loader_util = ImageLoaderUtil.getInstance_2(context);
    }

    /**
     * Replaces the shown lists and header entities and redraws. Null lists become empty lists;
     * textViewResourceId is not read.
     */
    public void refresh(int textViewResourceId, SylanixMyGetOneMessageRsEntity msg, SylanixMyGetOneNoticeRsEntity notice, List<MYEMConversation> objects, ArrayList<EasemobUserInfoRsEntity> mEasemobList) {

        if (objects == null)
            objects = new ArrayList<MYEMConversation>();

        if (mEasemobList == null)
            mEasemobList = new ArrayList<>();

        this.conversationList = objects;
        // Appends rather than replaces, so each refresh adds the new objects on top of whatever
        // this list already holds.
        this.copyConversationList.addAll(objects);

        this.mInfoList = mEasemobList;

        this.mMessageEntity = msg;
        this.mNoticeEntity = notice;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra 1 is the header row, so an empty conversation list still gives a count of 1.
        return conversationList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Not offset for the header row: position 0 returns the first conversation, and the last
        // row is out of range.
        return conversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header layout; every other row uses the conversation layout.
        return position == 0 ? VIEW_TYPE_NOMAL : VIEW_TYPE_HUANXIN;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "MM-dd", for example "2020-03-07 14:05:00" becomes "03-07".
     * Returns null when parsing fails, and the header then shows no text.
     */
    public static String getMonthDayString(String source) {
        String result = null;
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sf.parse(source);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            result = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);

        TitleViewHolder title_holder = null;
        ViewHolder holder = null;
        // Recycled views come only from the same view type, so the tag holds the matching holder
        // kind.
        if (convertView == null) {

            if (viewType == VIEW_TYPE_NOMAL) {

                title_holder = new TitleViewHolder();

                convertView = inflater.inflate(R.layout.sylanix_message_dialog_title, parent, false);

                title_holder.ll_message = (RelativeLayout) convertView.findViewById(R.id.ll_message);
                title_holder.rl_logo = (RelativeLayout) convertView.findViewById(R.id.rl_logo);
                title_holder.image_message = (ImageView) convertView.findViewById(R.id.image_message);
                title_holder.image_red_point = (ImageView) convertView.findViewById(R.id.image_red_point);
                title_holder.title_message = (TextView) convertView.findViewById(R.id.title_message);
                title_holder.time = (TextView) convertView.findViewById(R.id.time);
                title_holder.message_tv = (TextView) convertView.findViewById(R.id.message_tv);

                title_holder.rl_notice = (RelativeLayout) convertView.findViewById(R.id.ll_notice);
                title_holder.rl_logo_note = (RelativeLayout) convertView.findViewById(R.id.rl_logo_note);
                title_holder.image_note = (ImageView) convertView.findViewById(R.id.image_note);
                title_holder.image_red_point_note = (ImageView) convertView.findViewById(R.id.image_red_point_note);
                title_holder.title_note = (TextView) convertView.findViewById(R.id.title_note);
                title_holder.note_time = (TextView) convertView.findViewById(R.id.note_time);
                title_holder.note_tv = (TextView) convertView.findViewById(R.id.note_tv);

                convertView.setTag(title_holder);

            } else {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.xhx_row_chat_history, parent, false);

                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
                holder.message = (TextView) convertView.findViewById(R.id.message);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
                holder.msgState = convertView.findViewById(R.id.msg_state);
                holder.list_item_layout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);

                convertView.setTag(holder);

            }
        } else {

            if (viewType == VIEW_TYPE_NOMAL) {
                title_holder = (TitleViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        if (viewType == VIEW_TYPE_NOMAL) {
            // Without an add time the message entry falls back to an empty time and a placeholder
            // text.
            if (mMessageEntity != null && mMessageEntity.addTime != null) {
                title_holder.time.setText(getMonthDayString(mMessageEntity.addTime));
                title_holder.message_tv.setText(mMessageEntity.messageStateName);
            } else {
                title_holder.time.setText("");
                title_holder.message_tv.setText("暂无消息");

            }

            title_holder.ll_message.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, MessageActivity.class);
                    mContext.startActivity(intent);
                }
            });
            title_holder.rl_notice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NoticeActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // The notice needs both a time and a content; otherwise it shows the placeholder.
            // Content is rendered as HTML.
            if (mNoticeEntity != null && !TextUtils.isEmpty(mNoticeEntity.noticeTime) && !TextUtils.isEmpty(mNoticeEntity.noticeContent)) {
                title_holder.note_time.setText(getMonthDayString(mNoticeEntity.noticeTime));
                title_holder.note_tv.setText(Html.fromHtml(mNoticeEntity.noticeContent));
            } else {
                title_holder.note_time.setText("");
                title_holder.note_tv.setText("暂无通知");
            }
        } else {

            final EMConversation conversation = conversationList.get(position - 1).geteMConversation();
            MYEMConversation myConversation = conversationList.get(position - 1);
            final EasemobUserInfoRsEntity mEntity = getUserInfo(conversation.getUserName());

            String username = mEntity.name;
            List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
            EMContact contact = null;
            boolean isGroup = false;
            // A name that matches a joined group's id is shown as that group, using the nick if
            // there is one.
            for (EMGroup group : groups) {
                if (group.getGroupId().equals(username)) {
                    contact = group;
                    isGroup = true;
                    break;
                }
            }

            if (isGroup) {
                holder.avatar.setImageResource(com.sylanix.third.R.drawable.hx_group_icon);
                holder.name.setText(contact.getNick() != null ? contact.getNick() : username);
            } else {

                if (username.equals("item_groups")) {
                    holder.name.setText("群聊");
                } else if (username.equals("item_new_friends")) {
                    holder.name.setText("申请与通知");
                } else {
                    holder.name.setText(username);
                }
                if (mEntity.img != null && mEntity.img.length() > 0) {
                    image_loader_util.displayImage(mEntity.img, holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.hx_default_avatar);
                }

                if (myConversation.getUsername() != null && myConversation.getUsername().length() > 0) {
                    holder.name.setText(myConversation.getUsername());
                }

            }

            holder.list_item_layout.setBackgroundResource(com.sylanix.third.R.drawable.xhx_mm_listitem);
            holder.list_item_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String username = conversation.getUserName();

                    SharedPreferences mPref = mContext.getSharedPreferences("weiboprefer", Context.MODE_PRIVATE);
                    String userId = mPref.getString("id", "");

                    // The current user's chat id is "student_" plus the stored id. Opening a chat
                    // with that id is refused.
                    userId = "student_" + userId;
                    if (username.equals(userId)) {
                        Toast.makeText(mContext, "不能和自己聊天", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        // Marks the conversation read before the chat opens, so the unread badge
                        // clears on the next redraw.
                        conversation.markAllMessagesAsRead();
                        // it is single chat
                        intent.putExtra("chatType", 1);
                        intent.putExtra("userId", username);
                        intent.putExtra("myhead", mHeaderUrl);

                        String uname = mEntity.name;
                        String uhead = mEntity.img;
                        if (uname != null)
                            intent.putExtra("username", uname);
                        if (uhead != null)
                            intent.putExtra("userhead", uhead);

                        mContext.startActivity(intent);
                    }
                }
            });
            if (conversation.getUnreadMsgCount() > 0) {
                // show unread message count
                holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
                holder.unreadLabel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not there is
                // a badge.
                holder.unreadLabel.setVisibility(View.INVISIBLE);
            }

            // An empty conversation leaves message, time and state untouched, so a recycled row
            // can keep the previous row's values.
            if (conversation.getMsgCount() != 0) {
                // show the content of latest message
                EMMessage lastMessage = conversation.getLastMessage();
                holder.message.setText(SmileUtils.getSmiledText(mContext, getMessageDigest(lastMessage, (mContext))), TextView.BufferType.SPANNABLE);
                holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

                if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                    holder.msgState.setVisibility(View.VISIBLE);
                } else {
                    holder.msgState.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * The 5006 entry of a chat id ("teacher_12": id "12", type "1"; "student_42": type "2"), or one
     * named by the chat id itself while the lookup has not answered.
     */
    private EasemobUserInfoRsEntity getUserInfo(String chatId) {
        String[] ss = chatId.split("_");
        String type = ss[0].contains("student") ? "2" : "1";
        for (EasemobUserInfoRsEntity e : mInfoList) {
            if (ss[ss.length - 1].equals(e.id) && type.equals(e.type)) {
                return e;
            }
        }
        EasemobUserInfoRsEntity e = new EasemobUserInfoRsEntity();
        e.name = chatId;
        return e;
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     */
    private String getMessageDigest(EMMessage message, Context context) {
        String digest = null;
        // Builds the one-line preview of the last message, using localized prefixes for non-text
        // types. Unknown types give "".
        switch (message.getType()) {
            case TXT:
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = getString(context, R.string.hx_voice_call) + txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    digest = txtBody.getMessage();
                }
                break;
            case IMAGE:
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                digest = getString(context, R.string.hx_picture) + imageBody.getFileName();
                break;
            case VIDEO:
                digest = getString(context, R.string.hx_video);
                break;
            case LOCATION:
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    String stringPrefix = getString(context, R.string.hx_location_recv);
                    digest = String.format(stringPrefix, message.getFrom());
                } else {
                    digest = getString(context, R.string.hx_location_prefix);
                }
                break;
            case VOICE:
                digest = getString(context, R.string.hx_voice);
                break;
            case FILE:
                digest = getString(context, R.string.hx_file);
                break;
            default:
                System.err.println("error, unknow type");
                return "";
        }
        return digest;
    }

    String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public Filter getFilter() {
        if (conversationFilter == null) {
            // Built once, over the list object held at that time. A later refresh() replaces
            // conversationList, so the filter keeps reading the old list.
            conversationFilter = new ConversationFilter(conversationList);
        }
        return conversationFilter;
    }

    private class ConversationFilter extends Filter {
        List<MYEMConversation> mOriginalValues = null;

        public ConversationFilter(List<MYEMConversation> mList) {
            mOriginalValues = mList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<MYEMConversation>();
            }
            // An empty prefix restores the full accumulated copy, not the list the filter was
            // built with.
            if (prefix == null || prefix.length() == 0) {
                results.values = copyConversationList;
                results.count = copyConversationList.size();
            } else {
                String prefixString = prefix.toString();
                final int count = mOriginalValues.size();
                final ArrayList<MYEMConversation> newValues = new ArrayList<MYEMConversation>();

                for (int i = 0; i < count; i++) {
                    final EMConversation value = mOriginalValues.get(i).geteMConversation();
                    String username = value.getUserName();

                    // group conversations are matched by group name
                    EMGroup group = EMGroupManager.getInstance().getGroup(username);
                    // For group conversations, the group name is matched instead of the id.
                    if (group != null) {
                        username = group.getGroupName();
                    }

                    // First match against the whole, non-splitted value
                    if (username.startsWith(prefixString)) {
                        newValues.add(mOriginalValues.get(i));
                    } else {
                        final String[] words = username.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(mOriginalValues.get(i));
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills conversationList in place. If it is the same list as
            // mOriginalValues, later filtering only searches the current result.
            conversationList.clear();
            conversationList.addAll((List<MYEMConversation>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // No match invalidates the data; the header row stays because getCount() adds 1.
                notifyDataSetInvalidated();
            }

        }

    }

    private static class ViewHolder {
        TextView name;
        TextView unreadLabel;
        TextView message;
        TextView time;
        CircleImageView avatar;
        View msgState;
        RelativeLayout list_item_layout;
    }

    private static class TitleViewHolder {
        RelativeLayout ll_message;
        RelativeLayout rl_logo;
        ImageView image_message;
        ImageView image_red_point;
        TextView title_message;
        TextView time;
        TextView message_tv;

        RelativeLayout rl_notice;
        RelativeLayout rl_logo_note;
        ImageView image_note;
        ImageView image_red_point_note;
        TextView title_note;
        TextView note_time;
        TextView note_tv;
    }
}
