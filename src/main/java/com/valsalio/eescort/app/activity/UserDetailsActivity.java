/*
 * Shows another user's profile, fetched by the id passed in the intent, and offers actions on it:
 * like, private message, add friend or chat, copy QQ or WeChat, phone call, and a header menu to
 * block or report. initM binds the views, creates the two API clients, reads the intent extras and
 * starts the detail request. The success callback fills the views and stores isFriend, likeCount,
 * pictureList and the three contact values, which go into the contact image views' tags. onClick
 * then works from that state: the contact buttons read the tags, the friend button reads isFriend,
 * and like() raises likeCount. The phone path may request CALL_PHONE, and
 * onRequestPermissionsResult finishes the call by reading the mobile tag again.
 */
package com.valsalio.eescort.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.adapter.UserDetailsPictureAdapter;
import com.valsalio.eescort.app.view.MyGridView;
import com.valsalio.eescort.model.request.DefriendModel;
import com.valsalio.eescort.model.request.StatusModel;
import com.valsalio.eescort.model.request.UserDetailsModel;
import com.valsalio.eescort.model.request.UserDetailsModel.CustomerEntity;
import com.valsalio.eescort.model.request.UserDetailsModel.CustomerEntity.PicListEntity;
import com.valsalio.eescort.model.request.UserDetailsModel.CustomerEntity.SignEntity;
import com.valsalio.eescort.net.api.AppAPI;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.CopyTextUtil;
import com.valsalio.eescort.util.GAppUtil;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.eescort.widget.TextProgressBar;
import com.valsalio.eescort.widget.UserDetailPW;
import com.valsalio.mrmoandroidlib.app.MImageViewActivity;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MCommonUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;
import com.valsalio.mrmoandroidlib.widget.dialog.MDialog;
import com.valsalio.mrmoandroidlib.widget.image.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情
 *
 */

public class UserDetailsActivity extends GActivity implements View.OnClickListener {

    /**
     * Intent extra keys: the id is sent with the detail, block and like requests and with the
     * message, friend and report screens, while the name is optional and filled in from the
     * response when missing.
     */
    public static final String PARAMS_USER_ID = "user_id";
    public static final String PARAMS_USER_NAME = "user_name";

    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult.
     */
    private final int SIGNAL_CALL_PHONE = 111;
    /**
     * Set to true only when the permission result grants CALL_PHONE, so later dial taps in this
     * activity skip the permission check.
     */
    private boolean callPhoneGranted;

    private AppAPI appAPI;
    private UserAPI userAPI;
    private UserDetailPW userDetailPW;

    private CircleImageView ivAvatar;
    private TextView tvNickname, tvAge, tvAstro, tvHeight, tvWeight, tvDistance, tvLocation, tvEducation, tvSign;
    private TextView tvIsMarried, tvCareer, tvLanguage, tvCity, tvTravelExp, tvService, tvGrade;
    private TextView tvPrivateMessage, tvAddFriendOrChat;

    private MyGridView gvPicture;
    private ImageView ivMobile, ivWechat, ivQQ, ivLike;
    private String wechat, qq, mobile;//微信qq，手机号

    private TextProgressBar pbLikeCount;

    private String userId, userName;
    /**
     * Only "0" (not a friend) and "1" (friend) are acted on; null before the response arrives, or
     * any other value, leaves the friend button label unchanged and its tap with no effect.
     */
    private String isFriend;//是否加为好友

    /**
     * Kept in a field so the grid click listener can build the full image list at click time.
     */
    private List<PicListEntity> pictureList;

    /**
     * Makes repeated successful like calls raise the local count at most once per activity
     * instance.
     */
    private boolean isLiked;
    /**
     * Seeded from the response and shown directly as the progress bar value.
     */
    private int likeCount;//喜欢的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
    }

    /**
     * Order matters here: assignViews runs before getUserDetails so the views the response
     * callback writes to are already bound, and the API clients are created before the first
     * request uses them.
     */
    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("用户详情");
        mHeaderViewAble.showRightView();
        mHeaderViewAble.setRightViewTitle("");
        mHeaderViewAble.getRightViewImageView().setImageResource(R.mipmap.ic_menu_more);
        mHeaderViewAble.setOnClickRightViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap and kept in userDetailPW so onClickListener can
                // dismiss it before acting.
                userDetailPW = new UserDetailPW(getMContext(), onClickListener);
                userDetailPW.show(v);
            }
        });

        assignViews();

        appAPI = new AppAPI(this);
        userAPI = new UserAPI(this);

        userId = getIntent().getStringExtra(PARAMS_USER_ID);
        userName = getIntent().getStringExtra(PARAMS_USER_NAME);
        getUserDetails();
    }

    /**
     * 拉黑
     */
    private void defriend() {
        // On success the user sees a toast and this screen closes; a progress indicator is shown
        // from onPrepare until onFinish.
        userAPI.defriend(userId, DefriendModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object object) {
                MToastUtil.show(getMContext(), "拉黑成功");
                finish();
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    /**
     * 获取用户详情
     */
    private void getUserDetails() {
        // Views are filled only when both the model and its customer entity are non-null;
        // otherwise every field keeps its layout default.
        appAPI.getUserDetails(userId, UserDetailsModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object object) {
                UserDetailsModel userDetailsModel = (UserDetailsModel) object;
                if (!MStringUtil.isObjectNull(userDetailsModel) && !MStringUtil.isObjectNull(userDetailsModel.getCustomer())) {
                    isFriend = userDetailsModel.getIsfriend();
                    CustomerEntity customerEntity = userDetailsModel.getCustomer();
                    if (MStringUtil.isEmpty(userName)) {
                        // screens that open details with the user id alone: chat needs the name
                        userName = customerEntity.getUsername();
                    }
                    GImageLoaderUtil.displayImage(ivAvatar, customerEntity.getFace());

                    GAppUtil.setUserVipFlag(getMContext(), tvNickname, customerEntity.getIsVIP(), customerEntity.getNickname());
                    // The age is joined with an empty string so setText receives text, since
                    // TextView.setText with an int treats the value as a string resource id.
                    tvAge.setText("" + customerEntity.getAge());
                    GAppUtil.setSexStatus(getMContext(), tvAge, customerEntity.getSex());
                    //加好友
                    if (!MStringUtil.isEmpty(isFriend) && isFriend.equals("0")) {
                        tvAddFriendOrChat.setText("加为好友");
                    } else if (!MStringUtil.isEmpty(isFriend) && isFriend.equals("1")) {
                        tvAddFriendOrChat.setText("聊天");
                    }
                    tvAstro.setText(customerEntity.getAstro());//星座
                    // An empty height shows "未知", otherwise the unit is appended, e.g. "170"
                    // becomes "170cm"; weight below follows the same rule with "kg".
                    String height = customerEntity.getHeight();
                    if (MStringUtil.isEmpty(height)) {
                        height = "未知";
                    } else {
                        height = height + "cm";
                    }
                    tvHeight.setText(height);//身高

                    String weight = customerEntity.getWeight();
                    if (MStringUtil.isEmpty(weight)) {
                        weight = "未知";
                    } else {
                        weight = weight + "kg";
                    }
                    tvWeight.setText(weight);//体重
                    tvLocation.setText(customerEntity.getLocation());
                    tvDistance.setText(GAppUtil.getDistance(customerEntity.getDistance()));
                    tvEducation.setText(customerEntity.getEducation());
                    // Only 1 shows married; 0 and any other code show unmarried.
                    int isMarried = customerEntity.getIsMarried();
                    if (isMarried == 1) {
                        tvIsMarried.setText("已婚");
                    } else {
                        tvIsMarried.setText("未婚");
                    }
                    tvCareer.setText(customerEntity.getCareer());//职业
                    tvLanguage.setText(customerEntity.getLanguage());
                    tvCity.setText(customerEntity.getCity());
                    tvTravelExp.setText(customerEntity.getTravelExp());//旅游经历
                    tvService.setText(customerEntity.getServ());//服务
                    SignEntity sign = customerEntity.getSign();//签名
                    // The signature text is set only when a sign object exists; otherwise tvSign
                    // keeps its existing text.
                    if (!MStringUtil.isObjectNull(sign)) {
                        tvSign.setText(sign.getContent());
                    }

                    pictureList = customerEntity.getPicList();//生活照
                    // The adapter and click listener are attached only for a non-empty list, so a
                    // null or empty list leaves the grid as laid out.
                    if (pictureList != null && pictureList.size() > 0) {
                        UserDetailsPictureAdapter adapter = new UserDetailsPictureAdapter(getMContext(), pictureList);
                        gvPicture.setAdapter(adapter);
                        //点击照片进入大图
                        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // On each click every picture path is turned into an absolute URL
                                // by prefixing the host read from the "eescort.api.host" system
                                // property, or its built-in default when unset. The viewer
                                // receives the whole list plus the clicked index, e.g. tapping the
                                // third of five photos passes all five URLs and position 2.
                                ArrayList<String> imageList = new ArrayList<String>();
                                for (int i = 0; i < pictureList.size(); i++) {
                                    imageList.add(System.getProperty("eescort.api.host", "http://www.app-host.example/") + pictureList.get(i).getPath());
                                }
                                Intent intent = new Intent(getMContext(), MImageViewActivity.class);
                                intent.putExtra("param_image_list", imageList);
                                intent.putExtra("param_image_position", position);
                                startActivity(intent);
                            }
                        });
                    }

                    likeCount = customerEntity.getLikeCount();
                    // The progress bar shows the raw count, with no scaling.
                    pbLikeCount.setProgress(likeCount);


                    // The contact values live in the views' tags rather than in fields; onClick
                    // and onRequestPermissionsResult read them back and cast them to String.
                    ivQQ.setTag(customerEntity.getQq());//将QQ，微信，手机存到标签里
                    ivWechat.setTag(customerEntity.getWechat());
                    ivMobile.setTag(customerEntity.getTel());


                }
            }
        });
    }

    private void assignViews() {
        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
        tvNickname = (TextView) findViewById(R.id.tvNickname);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvPrivateMessage = (TextView) findViewById(R.id.tvPrivateMessage);
        tvAddFriendOrChat = (TextView) findViewById(R.id.tvAddFriendOrChat);
        ivMobile = (ImageView) findViewById(R.id.ivMobile);
        ivWechat = (ImageView) findViewById(R.id.ivWechat);
        ivQQ = (ImageView) findViewById(R.id.ivQQ);
        gvPicture = (MyGridView) findViewById(R.id.gvPicture);
        pbLikeCount = (TextProgressBar) findViewById(R.id.pbLikeCount);
        tvGrade = (TextView) findViewById(R.id.tvGrade);
        ivLike = (ImageView) findViewById(R.id.ivLike);

        tvAstro = (TextView) findViewById(R.id.tvAstro);
        tvHeight = (TextView) findViewById(R.id.tvHeight);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvEducation = (TextView) findViewById(R.id.tvEducation);
        tvIsMarried = (TextView) findViewById(R.id.tvIsMarried);
        tvCareer = (TextView) findViewById(R.id.tvCareer);
        tvLanguage = (TextView) findViewById(R.id.tvLanguage);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvTravelExp = (TextView) findViewById(R.id.tvTravelExp);
        tvService = (TextView) findViewById(R.id.tvService);
        tvSign = (TextView) findViewById(R.id.tvSign);

        tvPrivateMessage.setOnClickListener(this);
        tvAddFriendOrChat.setOnClickListener(this);
        ivMobile.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivLike.setOnClickListener(this);

        // Empty-string tags make the String casts and isEmpty checks work before the response
        // arrives, so a tap before loading shows the not-filled toast.
        ivQQ.setTag("");
        ivWechat.setTag("");
        ivMobile.setTag("");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLike://点赞
                like();
                break;
            case R.id.tvPrivateMessage://私信
                // Type 3 opens AdviceOrNoticeActivity for a private message to this user, through
                // the navigator that checks login status first.
                Intent intent = new Intent(getMContext(), AdviceOrNoticeActivity.class);
                intent.putExtra("params_option_id", userId);
                intent.putExtra("params_option_type", 3);
                GActivity.goActivityCheckLoginStatus(getMContext(), AdviceOrNoticeActivity.class, intent);
                break;
            case R.id.ivQQ://QQ
                // Each contact button follows the same order: VIP check first, then an empty-value
                // toast, then a confirm dialog; for QQ and WeChat the confirm copies the value to
                // the clipboard.
                if (GUserMsgUtil.isVip(getMContext())) {
                    final String qq = (String) ivQQ.getTag();
                    if (MStringUtil.isEmpty(qq)) {
                        MToastUtil.show(this, "该用户没有完善QQ信息");
                    } else {
                        final MDialog mDialog = new MDialog(this);
                        mDialog.setTitle("复制到剪切板");
                        mDialog.setMsg(qq);
                        mDialog.setCancelTitle("取消");
                        mDialog.setYesTitle("好");
                        mDialog.setOnClickYesListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                CopyTextUtil.copy(getMContext(), qq);
                            }
                        });
                        mDialog.show();
                    }

                } else {
                    // Non-VIP users get a dialog whose confirm leads toward the VIP application
                    // screen.
                    showNoVipAlertdialog();
                }
                break;
            case R.id.ivWechat://wechat
                if (GUserMsgUtil.isVip(getMContext())) {
                    final String wechat = (String) ivWechat.getTag();
                    if (MStringUtil.isEmpty(wechat)) {
                        MToastUtil.show(this, "该用户没有完善微信信息");
                    } else {
                        final MDialog mDialog = new MDialog(this);
                        mDialog.setTitle("复制到剪切板");
                        mDialog.setMsg(wechat);
                        mDialog.setCancelTitle("取消");
                        mDialog.setYesTitle("好");
                        mDialog.setOnClickYesListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                CopyTextUtil.copy(getMContext(), wechat);
                            }
                        });
                        mDialog.show();
                    }
                } else {
                    showNoVipAlertdialog();
                }

                break;
            case R.id.ivMobile://手机
                if (GUserMsgUtil.isVip(getMContext())) {
                    // The number comes from the tag captured at tap time; the dialog's confirm
                    // handler dials this same value.
                    final String mobile = (String) ivMobile.getTag();
                    if (MStringUtil.isEmpty(mobile)) {
                        MToastUtil.show(this, "该用户没有完善电话信息");
                    } else {
                        final MDialog mDialog = new MDialog(this);
                        mDialog.setTitle("拨打电话");
                        mDialog.setMsg(mobile);
                        mDialog.setCancelTitle("取消");
                        mDialog.setYesTitle("好");
                        mDialog.setOnClickYesListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();

                                // On Android M and later, runtime permission is needed: dial at
                                // once if granted earlier in this activity, otherwise check the
                                // permission and request it when missing, with
                                // onRequestPermissionsResult dialing after a grant. Below M the
                                // call is placed directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (callPhoneGranted) {
                                        MCommonUtil.call(UserDetailsActivity.this, mobile);
                                    } else {
                                        if (ActivityCompat.checkSelfPermission(UserDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                UserDetailsActivity.this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, SIGNAL_CALL_PHONE);
                                            }
                                        } else {
                                            // permission was granted earlier
                                            MCommonUtil.call(UserDetailsActivity.this, mobile);
                                        }
                                    }
                                } else {
                                    MCommonUtil.call(UserDetailsActivity.this, mobile);
                                }


                            }
                        });
                        mDialog.show();
                    }
                } else {
                    showNoVipAlertdialog();
                }

                break;
            case R.id.tvAddFriendOrChat://加为好友/聊天
                // Logged-out users go to login. For isFriend "0", a friend-request screen opens
                // (type 1); for "1", the chat screen opens.
                if (GUserMsgUtil.isLogin(getMContext())) {
                    if (!MStringUtil.isEmpty(isFriend) && isFriend.equals("0")) {
                        //加好友
                        Intent adviceIntent = new Intent(getMContext(), AdviceOrNoticeActivity.class);
                        adviceIntent.putExtra("params_option_id", userId);
                        adviceIntent.putExtra("params_option_type", 1);
                        GActivity.goActivityCheckLoginStatus(getMContext(), AdviceOrNoticeActivity.class, adviceIntent);
                    } else if (!MStringUtil.isEmpty(isFriend) && isFriend.equals("1")) {
                        //聊天
                        Intent chatIntent = new Intent(this, ChatActivity.class);
                        chatIntent.putExtra("chatType", 1);
                        System.out.println("userName："+userName);
                        // The chat screen's "userId" extra receives userName, not the numeric
                        // userId.
                        chatIntent.putExtra("userId", userName);
                        startActivity(chatIntent);
                    }
                } else {
                    GActivity.goActivity(getMContext(), new Intent(getMContext(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 点赞
     */
    private void like() {
        // A server request is sent on every tap. On success the local count rises only the first
        // time, while the toast and pressed icon are shown every time.
        userAPI.like(userId, StatusModel.class, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int statusCode, Object object) {
                if (!isLiked) {
                    likeCount += 1;
                    pbLikeCount.setProgress(likeCount);
                    isLiked = true;
                }
                // The pressed icon is set only after a successful response, so a failed request
                // leaves the like icon unchanged.
                MToastUtil.show(getMContext(), "点赞成功");
                ivLike.setImageResource(R.mipmap.ic_like_press);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }


    //弹出下拉列表
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            userDetailPW.dismiss();
            switch (v.getId()) {
                // 拉黑
                case R.id.tvDefriend:
                    if (GUserMsgUtil.isLogin(getMContext())) {
                        // Blocking runs without a confirm dialog and closes this screen on
                        // success.
                        defriend();
                    } else {
                        goActivity(new Intent(getMContext(), LoginActivity.class));
                    }
                    break;
                // 投诉
                case R.id.tvDefriendAndReport:
                    if (GUserMsgUtil.isLogin(getMContext())) {
                        Intent intent = new Intent(getMContext(), ReportActivity.class);
                        // The report screen receives the user id under the "user_id" key.
                        intent.putExtra("user_id", userId);
                        goActivity(intent);
                    } else {
                        goActivity(new Intent(getMContext(), LoginActivity.class));
                    }
                    break;
            }

        }
    };

    /**
     * vip弹窗提示
     */
    private void showNoVipAlertdialog() {
        /**
         * 转到申请vip会员页面
         */
        final MDialog dialog = new MDialog(getMContext());
        // The confirm button dismisses the dialog and opens AccountActivity through the
        // login-checking navigator; cancel only closes the dialog.
        dialog.setMsg("您不是VIP客户,不能够获取信息");
        dialog.setCancelTitle("取消");
        dialog.setYesTitle("申请VIP会员");
        dialog.setOnClickYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                GActivity.goActivityCheckLoginStatus(getMContext(), AccountActivity.class);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only SIGNAL_CALL_PHONE is handled. A grant records callPhoneGranted and dials the mobile
        // tag at once. A denial, or an empty result array from a cancelled request, does nothing,
        // so the next dial tap checks the permission again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SIGNAL_CALL_PHONE://拨打电话
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhoneGranted = true;
                    String mobile = (String) ivMobile.getTag();
                    MCommonUtil.call(UserDetailsActivity.this, mobile);
                }
                break;
        }
    }
}
