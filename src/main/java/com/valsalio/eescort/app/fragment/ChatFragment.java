package com.valsalio.eescort.app.fragment;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.valsalio.eescort.app.activity.ChatSetActivity;

/**
 * 聊天页面
 */
public class ChatFragment extends EaseChatFragment {

    /**
     * Runs after the base setup so titleBar and toChatUsername are already set when the settings
     * button is added.
     */
    @Override
    protected void setUpView() {
        super.setUpView();
        titleBar.setRightText("设置");
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChatSetActivity.class);
                intent.putExtra("username", toChatUsername);
                startActivityForResult(intent, ChatSetActivity.PARAMS_REQUEST);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code pairs with the ChatSetActivity launch above; the result codes are that
        // activity's replies.
        if (requestCode == ChatSetActivity.PARAMS_REQUEST) { // 删除或退出聊天
            if (resultCode == ChatSetActivity.PARAMS_RESULT_CLEAN_HISTORY) {// 清空
                EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
                messageList.refresh();
            } else if (resultCode == ChatSetActivity.PARAMS_RESULT_DEFRIEND) { // 清空并退出
                // Same deletion as for clearing, then the hosting activity is closed so the user
                // leaves the emptied chat.
                EMClient.getInstance().chatManager().deleteConversation(toChatUsername, true);
                messageList.refresh();
                getActivity().finish();
            }
        }
    }
}
