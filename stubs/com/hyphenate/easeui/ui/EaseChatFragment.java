/*
 * Reads the partner from the userId argument, lists that conversation and sends typed text through
 * EMChatManager. The list refreshes at once because sendMessage stores the message synchronously.
 */
package com.hyphenate.easeui.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

/**
 * Stand-in for the EaseUI kit's EaseChatFragment: the chat with the "userId" argument, a message
 * list and a text input with a send button.
 */
public class EaseChatFragment extends EaseBaseFragment {
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    private EditText inputView;
    private Button sendButton;

    @Override
    protected void initView() {
        toChatUsername = getArguments().getString(EaseConstant.EXTRA_USER_ID);
        messageList = new EaseChatMessageList(getActivity(), toChatUsername);
        addContentView(messageList);
        LinearLayout inputBar = new LinearLayout(getActivity());
        inputView = new EditText(getActivity());
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(getActivity());
        sendButton.setText("发送");
        inputBar.addView(sendButton);
        ((LinearLayout) getView()).addView(inputBar);
    }

    @Override
    protected void setUpView() {
        titleBar.setTitle(EaseCommonUtils.getNick(toChatUsername));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputView.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                inputView.setText("");
                messageList.refresh();
            }
        });
        messageList.refresh();
    }
}
