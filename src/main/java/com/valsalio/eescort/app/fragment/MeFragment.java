package com.valsalio.eescort.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valsalio.eescort.R;
import com.valsalio.eescort.app.activity.AccountActivity;
import com.valsalio.eescort.app.activity.GActivity;
import com.valsalio.eescort.app.activity.HelpActivity;
import com.valsalio.eescort.app.activity.PersonalDataActivity;
import com.valsalio.eescort.app.activity.PrivateActivity;
import com.valsalio.eescort.app.activity.SetActivity;
import com.valsalio.eescort.model.request.UploadAvatarModel;
import com.valsalio.eescort.model.request.UserInfoModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.eescort.util.GTextViewUtil;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.eescort.widget.GPickerImagePW;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.widget.dialog.MDialog;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.OnMRefreshViewListener;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Profile tab. It draws the user's name, avatar, VIP mark and menu from locally cached login data.
 * It then refreshes that cache from the server on each resume and each pull-to-refresh, and
 * redraws after a successful reply. Tapping the avatar starts a single-image selector with request
 * code 1. onActivityResult receives the chosen path, shows it at once and uploads it. Logging out
 * clears the local login, redraws the logged-out state, and then logs out of the IM client.
 */
public class MeFragment extends GFragment implements View.OnClickListener {

    private RelativeLayout rlRootView;
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvData;
    private ToggleButton tbNotifyRemind;
    private TextView tvLogout;
    private TextView tvAccount;
    private TextView tvSet;
    private TextView tvHelp;
    private TextView tvPrivate;
    private UserAPI userAPI;
    private GPickerImagePW gPickerImagePW;
    /**
     * The pull-to-refresh container; getUserInfo always ends its refresh, whether it returns early
     * or the request finishes.
     */
    private MRefreshViewAble mRefreshViewAble;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views, listeners and the API client are set up only when isSaveCache() is false; when it
        // is true, the fields from an earlier setup are reused.
        if (!isSaveCache()) {
            mHeaderViewAble.setTitle("个人");
            mHeaderViewAble.hideLeftView();
            mRefreshViewAble = (MRefreshViewAble) findViewById(R.id.mRefreshView);
            mRefreshViewAble.setOnMRefreshListener(new OnMRefreshViewListener() {
                @Override
                public void onRefresh(View view) {
                    // A pull refetches the profile from the server; getUserInfo stops the spinner
                    // on every path.
                    getUserInfo();
                }
            });


            // assignViews must run before onResume calls setUserInfo, which writes to these views.
            assignViews();

            userAPI = new UserAPI(getMContext());
        }
    }

    private void assignViews() {
        rlRootView = (RelativeLayout) findViewById(R.id.rlRootView);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvNickname = (TextView) findViewById(R.id.tvNickname);
        tvData = (TextView) findViewById(R.id.tvData);
        tbNotifyRemind = (ToggleButton) findViewById(R.id.tbNotifyRemind);
        tvLogout = (TextView) findViewById(R.id.tvLogout);
        tvAccount = (TextView) findViewById(R.id.tvAccount);
        tvSet = (TextView) findViewById(R.id.tvSet);
        tvHelp = (TextView) findViewById(R.id.tvHelp);
        tvPrivate = (TextView) findViewById(R.id.tvPrivate);

        // The toggle begins from the saved reminder setting, so opening the page does not change
        // that setting.
        tbNotifyRemind.setChecked(GUserMsgUtil.isNotifyRemind(getMContext()));
        tbNotifyRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed separates a user tap from a programmatic setChecked, so only real taps
                // change the kept choice.
                if (compoundButton.isPressed()) {
                    GUserMsgUtil.setNotifyRemind(getMContext(), isChecked);
                }
            }
        });

        // One shared listener, onClick below, handles these seven views by their ids.
        ivAvatar.setOnClickListener(this);
        tvData.setOnClickListener(this);
        tvAccount.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvPrivate.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The cached profile is drawn first so the page fills at once; getUserInfo then fetches
        // fresh data and redraws if it succeeds.
        setUserInfo();

        getUserInfo();
    }

    private void setUserInfo() {
        if (GUserMsgUtil.isLogin(getMContext())) { // 已登录

            UserInfoModel.Customer userInfoModel = GUserMsgUtil.getUserInfoModel(getMContext());

            String nickName = "";
            String imageUrl = "";

            // With no cached profile model, the stored mobile number stands in as the name and the
            // avatar is left as it is.
            if (MStringUtil.isObjectNull(userInfoModel)) {
                nickName = GUserMsgUtil.getUserMobile(getMContext());
            } else {

                nickName = userInfoModel.getUsername();
                imageUrl = userInfoModel.getFace();
            }

            tvNickname.setText(nickName);
            // The avatar is loaded only for a non-empty URL, so an empty face keeps whatever image
            // was shown before.
            if (!MStringUtil.isEmpty(imageUrl)) {
                GImageLoaderUtil.displayImage(ivAvatar, imageUrl);
            }
            // When logged in, this row opens personal data; when logged out, it reads "登录" and the
            // same click goes through the login check.
            tvData.setText("资料");


            if (GUserMsgUtil.isVip(getMContext())) { // vip
                GTextViewUtil.setImageRight(getMContext(), tvNickname, R.mipmap.ic_vip);
            } else {
                // resetImage removes a VIP icon left over from an earlier state, since the same
                // TextView is redrawn on every resume.
                GTextViewUtil.resetImage(tvNickname);
            }

            tvLogout.setVisibility(View.VISIBLE);
        } else { // 未登录
            tvNickname.setText("您还没有登录哦!");
            ivAvatar.setImageResource(R.mipmap.select_avatar);
            tvData.setText("登录");

            GTextViewUtil.resetImage(tvNickname);

            tvLogout.setVisibility(View.GONE);
        }
    }

    private void getUserInfo() {
        // Without a login no request is sent, but the refresh is still completed so the pull
        // spinner does not hang.
        if (!GUserMsgUtil.isLogin(getMContext())) {
            mRefreshViewAble.refreshComplete();
            return;
        }
        userAPI.getUserInfo(false, UserInfoModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object result) {
                UserInfoModel userInfoModel = (UserInfoModel) result;
                // Both the model and its customer must be present; otherwise the cache and the
                // screen are left untouched.
                if (!MStringUtil.isObjectNull(result) && !MStringUtil.isObjectNull(userInfoModel.getCustomer())) {
                    // 保存结构
                    GUserMsgUtil.saveUserInfoModel(getMContext(), userInfoModel);

                    // 更改UI
                    setUserInfo();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after the request whatever its outcome, so the refresh always ends
                // here.
                mRefreshViewAble.refreshComplete();
            }
        });

    }


    @Override
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.ivAvatar: // 选择头像
                MultiImageSelector selector = MultiImageSelector.create(getMContext());
                selector.showCamera(true);
                selector.single();
                // Request code 1 is the avatar request that onActivityResult checks for.
                selector.start(getActivity(), 1);

                break;
            case R.id.tvAccount: // 账户
                // Account, personal data and privacy pages go through the login check; settings
                // and help below open directly.
                GActivity.goActivityCheckLoginStatus(getMContext(), AccountActivity.class);
                break;
            case R.id.tvData: // 个人资料
                GActivity.goActivityCheckLoginStatus(getMContext(), PersonalDataActivity.class);
                break;
            case R.id.tvPrivate: // 隐私设置
                GActivity.goActivityCheckLoginStatus(getMContext(), PrivateActivity.class);
                break;
            case R.id.tvSet: // 设置
                goActivity(new Intent(getMContext(), SetActivity.class));
                break;
            case R.id.tvHelp: // 帮助
                intent = new Intent(getMContext(), HelpActivity.class);
                // This extra asks the help page to use its default header style.
                intent.putExtra("params_option_boolean_is_use_default_header_style", true);
                goActivity(intent);
                break;
            case R.id.tvLogout: // 退出登录
                final MDialog mDialog = new MDialog(getMContext());
                mDialog.setMsg("是否确定退出登录?");
                mDialog.setOnClickYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();

                        // Local login data is cleared and the screen redrawn first, so the page
                        // shows the logged-out state without waiting for the IM client.
                        GUserMsgUtil.loginOut(getMContext());
                        setUserInfo();

                        // The IM logout result is ignored; all three callbacks are empty.
                        EMClient.getInstance().logout(false, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int code, String error) {

                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                    }
                });
                mDialog.show();


                break;
        }
    }

    private void showPickerImagePW() {
        // Shows the image picker popup anchored on the root view; a picked path is displayed at
        // once and then uploaded.
        gPickerImagePW = new GPickerImagePW(getActivity());
        gPickerImagePW.show(rlRootView);

        gPickerImagePW.setGPickerImageListener(new GPickerImagePW.GPickerImageListener() {
            @Override
            public void onPickerSuccess(String path) {
                GImageLoaderUtil.displayImageNoFlash(ivAvatar, path);
                uploadAvatar(path);
            }
        });
    }

    /**
     * 上传头像
     *
     * @param imagePath
     */
    private void uploadAvatar(String imagePath) {
        userAPI.uploadAvatar(imagePath, UploadAvatarModel.class, new MHttpResponseImpl() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                // A progress dialog covers the upload from onPrepare until onFinish hides it, on
                // success or failure alike.
                showProgress();
            }

            @Override
            public void onSuccessResult(int statusCode, Object result) {

                // Success only shows a toast; the avatar was already drawn from the local path
                // before the upload.
                MToastUtil.show(getMContext(), "上传成功");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled, which is the avatar selector started in
        // onClick; a cancelled pick changes nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) { // 头像选择
            List<String> mSelectPath = data.getStringArrayListExtra("select_result");
            if (!mSelectPath.isEmpty()) {

                // The selector was started in single mode, so only the first path is used.
                String imagePath = mSelectPath.get(0);
                GImageLoaderUtil.displayImageNoFlash(ivAvatar, imagePath);

                uploadAvatar(imagePath);
            }
        }
    }

}
