/*
 * Shows the contacts given by setContactsMap, sorted by nick, in a ListView inside
 * contentContainer. A map set before setUpView is shown once the adapter exists.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EaseUI kit's EaseContactListFragment: the contacts given by setContactsMap,
 * sorted by nick, in a list inside contentContainer.
 */
public class EaseContactListFragment extends EaseBaseFragment {
    protected ListView listView;
    protected FrameLayout contentContainer;
    private Map<String, EaseUser> contactsMap;
    private ArrayAdapter<EaseUser> adapter;

    @Override
    protected void initView() {
        contentContainer = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        contentContainer.addView(listView);
        addContentView(contentContainer);
    }

    @Override
    protected void setUpView() {
        adapter = new ContactAdapter(getActivity());
        listView.setAdapter(adapter);
        refresh();
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
        if (adapter != null) {
            refresh();
        }
    }

    private void refresh() {
        adapter.clear();
        if (contactsMap != null) {
            List<EaseUser> users = new ArrayList<>(contactsMap.values());
            Collections.sort(users, new Comparator<EaseUser>() {
                @Override
                public int compare(EaseUser a, EaseUser b) {
                    return a.getNick().compareTo(b.getNick());
                }
            });
            adapter.addAll(users);
        }
    }

    private static class ContactAdapter extends ArrayAdapter<EaseUser> {
        ContactAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(getItem(position).getNick());
            return view;
        }
    }
}
