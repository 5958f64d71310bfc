package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.valsalio.eescort.app.fragment.ChatFragment;

/**
 * Hosts ChatFragment with this intent's extras ("userId", "chatType") as its arguments; the chat
 * fragment draws its own title bar, so the header is removed.
 */
public class ChatActivity extends GActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);

        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(container.getId(), chatFragment).commit();
    }

    @Override
    protected void initM() {
        mHeaderViewAble.removeFromRootView(getMRootView());
    }
}
