/*
 * Shows the user's contacts grouped by the server and lets them act on them. After the base views
 * are built, setUpView starts an asynchronous contact request. The reply turns each customer into
 * an EaseUser keyed by username, saves it locally through UserDao, and hands the map to the base
 * list through setContactsMap. The same reply is kept in list, so a tapped row can be matched back
 * to its server uuid for the details page. The header row and the add button in the title bar open
 * other screens.
 */
package com.valsalio.eescort.app.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.valsalio.eescort.R;
import com.valsalio.eescort.app.activity.AddContactActivity;
import com.valsalio.eescort.app.activity.SystemNotifyActivity;
import com.valsalio.eescort.app.activity.UserDetailsActivity;
import com.valsalio.eescort.app.view.ContactItemView;
import com.valsalio.eescort.db.UserDao;
import com.valsalio.eescort.model.request.ContactModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 好友列表页面
 */
public class ContactFragment extends EaseContactListFragment {

    private UserAPI userAPI;
    private ContactItemView applicationItem;
    private View loadingView;
    /**
     * Groups from the latest successful contact load; the item click handler searches them, and
     * the field is null until such a load arrives.
     */
    private List<ContactModel.ListBean> list;
    @Override
    protected void initView() {
        super.initView();

        /** 联系人列表头部 start*/
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.em_contacts_header, null);
        // The header row sits above the contacts and opens the system notification page when
        // tapped.
        applicationItem = (ContactItemView) headerView.findViewById(R.id.application_item);
        applicationItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SystemNotifyActivity.class));
            }
        });

        listView.addHeaderView(headerView);
        /** 联系人列表头部 end*/

        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.em_layout_loading_data, null);
        // A loading placeholder is added to the content container next to the list.
        contentContainer.addView(loadingView);

        registerForContextMenu(listView);

        // The API client is created here, so setUpView, which calls getData, must run after
        // initView.
        userAPI = new UserAPI(getActivity());
    }

    @Override
    protected void setUpView() {
        titleBar.setTitle("好友");
        titleBar.setRightImageResource(R.mipmap.contact_add);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AddContactActivity.class));
            }
        });

        // The contact request is sent before the base setup runs; its reply comes back
        // asynchronously and fills the list through setContactsMap.
        getData();

        super.setUpView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's contact is looked up in the loaded groups by its username.
                EaseUser user = (EaseUser) listView.getItemAtPosition(position);

                Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
                // Every group is scanned with no early exit, so if several customers share a
                // username the last one's id and name are sent. With no match the details page
                // starts with neither extra.
                for (ContactModel.ListBean group : list) {
                    for (ContactModel.ListBean.CustomersBean customer : group.getCustomers()) {
                        if (customer.getUsername().equals(user.getUsername())) {
                            intent.putExtra("user_id", customer.getUuid());
                            intent.putExtra("user_name", customer.getUsername());
                        }
                    }
                }
                startActivity(intent);
            }
        });
    }

    private void getData() {
        userAPI.getContactList(ContactModel.class, new MHttpResponseImpl() {


            @Override
            public void onSuccessResult(int statusCode, Object result) {
                ContactModel model = (ContactModel) result;

                if (!MStringUtil.isObjectNull(model)) {
                    list = model.getList();
                    // Keyed by username, so a username that repeats across groups keeps only the
                    // last customer seen.
                    Map<String, EaseUser> users = new Hashtable<>();
                    if (list != null) {
                        // A missing or empty list skips setContactsMap, which leaves the contacts
                        // already on screen unchanged.
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                for (ContactModel.ListBean.CustomersBean customer : list.get(i).getCustomers()) {
                                    String username = customer.getUsername();
                                    String avatar = customer.getFace();
                                    String nickname = customer.getNickname();
                                    EaseUser easeUser = new EaseUser(username);
                                    easeUser.setNick(nickname);
                                    // The server returns avatar paths without a host. The host is
                                    // read from the eescort.api.host system property, with a fixed
                                    // default, and the path is appended, so a face of upload/a.png
                                    // becomes that host followed by upload/a.png.
                                    easeUser.setAvatar(System.getProperty("eescort.api.host", "http://www.app-server.example/") + avatar);
                                    users.put(username, easeUser);
                                    // The local store receives the raw avatar path, without the
                                    // host that the EaseUser gets.
                                    UserDao.saveUser(username, nickname, avatar);
                                }
                            }
                            setContactsMap(users);
                        }
                    }
                }

            }
        });
    }

}
