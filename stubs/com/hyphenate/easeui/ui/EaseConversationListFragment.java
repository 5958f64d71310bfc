/*
 * Refreshes the list on setup and again on every resume.
 */
package com.hyphenate.easeui.ui;

import com.hyphenate.easeui.widget.EaseConversationList;

/** Stand-in for the EaseUI kit's EaseConversationListFragment: the logged-in account's conversations. */
public class EaseConversationListFragment extends EaseBaseFragment {
    protected EaseConversationList conversationListView;

    @Override
    protected void initView() {
        conversationListView = new EaseConversationList(getActivity());
        addContentView(conversationListView);
    }

    @Override
    protected void setUpView() {
        conversationListView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationListView.refresh();
    }
}
