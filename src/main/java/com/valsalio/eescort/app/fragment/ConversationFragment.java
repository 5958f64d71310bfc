/*
 * Lists the chat conversations from the base EaseUI fragment under a Messages title, with a Rules
 * button that opens the rules page. Tapping a row opens a single chat with that conversation's
 * peer, unless the peer is the account that is logged in.
 */
package com.valsalio.eescort.app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.valsalio.eescort.R;
import com.valsalio.eescort.app.activity.ChatActivity;
import com.valsalio.eescort.app.activity.RuleActivity;

/**
 * 消息页面
 */
public class ConversationFragment extends EaseConversationListFragment {

    @Override
    protected void setUpView() {
        super.setUpView();
        titleBar.setTitle("消息");
        titleBar.setRightText("规则");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RuleActivity.class));
            }
        });

        // Long-pressing a conversation row opens a context menu.
        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's conversation supplies the peer's username.
                EMConversation conversation = conversationListView.getItem(position);
                String username = conversation.getUserName();
                // A conversation with the logged-in account itself gets a toast instead of a chat
                // screen.
                if (username.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                else {
                    // 进入聊天页面
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // Chats opened from this list are always one-to-one, and ChatActivity receives
                    // the peer's username under the userId key.
                    intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                    intent.putExtra("userId", conversation.getUserName());
                    startActivity(intent);
                }
            }
        });
    }

}
