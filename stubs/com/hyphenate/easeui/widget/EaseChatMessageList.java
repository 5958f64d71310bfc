/*
 * Rebuilds the rows from the conversation on each refresh and scrolls to the last one.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

/** Stand-in for the EaseUI kit's EaseChatMessageList: the messages with one partner, as "name: text" rows. */
public class EaseChatMessageList extends ListView {
    private final String toChatUsername;
    private final ArrayAdapter<String> adapter;

    public EaseChatMessageList(Context context, String toChatUsername) {
        super(context);
        this.toChatUsername = toChatUsername;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        setAdapter(adapter);
    }

    public void refresh() {
        adapter.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                adapter.add(EaseCommonUtils.getNick(message.getFrom()) + ": " + EaseCommonUtils.getMessageDigest(message, getContext()));
            }
        }
        setSelection(adapter.getCount() - 1);
    }
}
