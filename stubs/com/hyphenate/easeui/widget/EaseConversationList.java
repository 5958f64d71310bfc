/*
 * Refresh copies the logged-in account's conversations, which the chat manager keeps oldest first,
 * and reverses them so the newest is on top. Each row shows the nick and the last message's text.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the EaseUI kit's EaseConversationList: the logged-in account's conversations, newest first. */
public class EaseConversationList extends ListView {
    private final List<EMConversation> conversations = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            EMConversation conversation = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(EaseCommonUtils.getNick(conversation.getUserName()));
            ((TextView) view.findViewById(android.R.id.text2)).setText(EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), getContext()));
            return view;
        }
    };

    public EaseConversationList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void refresh() {
        conversations.clear();
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.reverse(conversations);
        adapter.notifyDataSetChanged();
    }
}
