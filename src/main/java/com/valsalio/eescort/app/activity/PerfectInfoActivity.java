/*
 * Collects a user's birth date, the age and star sign derived from it, and sex, either as a
 * registration step or to edit an existing profile; the mode comes from an int intent extra read
 * in initM. assignViews binds the views once, and its listeners update the shared fields
 * birthDate, age, astro and sex as the user picks a date or a radio button. In registration mode
 * the screen starts from a default date from DateUtil.getPre18YearDate, and the next button posts
 * all four values and then opens the avatar upload screen. In edit mode the sex row is hidden and
 * the stored profile is shown at once, then refreshed from the server; submit posts the birth
 * date, age and astro joined into one string.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.RegisterOtherInfoModel;
import com.valsalio.eescort.model.request.StatusModel;
import com.valsalio.eescort.model.request.UserInfoModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.eescort.util.DatePickerDialogUtil;
import com.valsalio.eescort.util.DateUtil;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.util.MToastUtil;

import java.util.Calendar;

public class PerfectInfoActivity extends GActivity {

    /**
     * Intent extra key for the mode; a missing extra reads as 0, the registration mode.
     */
    public static final String PARAMS_OPTION_TYPE = "params_option_type";
    // 0: registration step, 1: editing an existing profile
    private int optionType;

    private TextView tvBirthDate;
    private ImageView ivBirthDate;
    private TextView tvAge;
    private TextView tvAstro;
    private LinearLayout llSex;
    private RadioGroup rgSex;
    private RadioButton rbMen;
    private RadioButton rbWomen;
    private TextView tvNext;

    /**
     * Chosen birth date as year-MM-dd text. In edit mode it stays null until the user picks a
     * date, because setUserInfo writes only to the views.
     */
    private String birthDate;
    private int age;
    private String astro;
    /**
     * Sex code sent at registration: "0" for the men button and "1" for women. It starts as "0",
     * so registration can post even if no radio button is ever changed.
     */
    private String sex = "0";

    /**
     * Replaced on each click of the date icon and used only to open the picker at today's date.
     */
    private Calendar calendar;
    private UserAPI userAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
    }

    @Override
    protected void initM() {
        super.initM();

        assignViews();

        userAPI = new UserAPI(this);

        optionType = getIntent().getIntExtra(PARAMS_OPTION_TYPE, 0);

        mHeaderViewAble.setTitle("完善资料");
        if (optionType == 0){
            mHeaderViewAble.getTitleView().setTextColor(getResources().getColor(R.color.primaryText));
            mHeaderViewAble.setBgColor(getResources().getColor(R.color.white));
            mHeaderViewAble.setBottomLineColor(getResources().getColor(R.color.colorPrimary));

            // The computed default fills in age and astro, so registerOtherInfo has values even if
            // the picker is never opened.
            birthDate = DateUtil.getPre18YearDate(DateUtil.getCurrentDate());
            tvBirthDate.setText(birthDate);
            age = DateUtil.getAge(DateUtil.StringToDate(birthDate));
            tvAge.setText(age + "岁");
            astro = DateUtil.dateToStar(DateUtil.StringToDate(birthDate));
            tvAstro.setText(astro);

        } else if (optionType == 1){
            // Sex can't be edited in this mode, and updateUserInfo does not send it.
            llSex.setVisibility(View.GONE);
            tvNext.setText("提交");
            // The cached profile is shown first, so the screen is filled while getUserInfo's
            // request runs. Its success path calls setUserInfo again with the fresh data.
            setUserInfo();
            getUserInfo();
        }
    }

    /**
     * Copies the cached customer profile into the views. The locals shadow the fields of the same
     * names, so the birthDate, age and astro fields are left unchanged. With no cached model the
     * views show empty text and "-1岁", and neither radio button is checked.
     */
    private void setUserInfo(){
        UserInfoModel.Customer model = GUserMsgUtil.getUserInfoModel(getMContext());
        String birthDate = "";
        int age = -1;
        String astro = "";
        int sex = -1;
        if (!MStringUtil.isObjectNull(model)){
            birthDate = model.getBirthday();
            age = model.getAge();
            astro = model.getAstro();
            sex = model.getSex();
        }
        tvBirthDate.setText(birthDate);
        tvAge.setText(age + "岁");
        tvAstro.setText(astro);

        // Checking a button fires the rgSex listener set in assignViews, which also sets the sex
        // field.
        if (sex == 0){
            rbMen.setChecked(true);
        } else if (sex == 1){
            rbWomen.setChecked(true);
        }
    }

    /**
     * Fetches the profile, showing progress in onPrepare and hiding it in onFinish. A result is
     * saved to the cache and shown only when it and its customer are both non-null; otherwise the
     * cached values stay on screen.
     */
    private void getUserInfo(){
        userAPI.getUserInfo(UserInfoModel.class, new MHttpResponseImpl() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                showProgress();
            }

            @Override
            public void onSuccessResult(int code, Object result) {
                UserInfoModel userInfoModel = (UserInfoModel) result;
                if (!MStringUtil.isObjectNull(result) && !MStringUtil.isObjectNull(userInfoModel.getCustomer())){
                    GUserMsgUtil.saveUserInfoModel(getMContext(), userInfoModel);
                    setUserInfo();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    private void assignViews() {
        tvBirthDate = (TextView) findViewById(R.id.tvBirthDate);
        ivBirthDate = (ImageView) findViewById(R.id.ivBirthDate);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvAstro = (TextView) findViewById(R.id.tvAstro);
        llSex = (LinearLayout) findViewById(R.id.llSex);
        rgSex = (RadioGroup) findViewById(R.id.rgSex);
        rbMen = (RadioButton) findViewById(R.id.rbMen);
        rbWomen = (RadioButton) findViewById(R.id.rbWomen);
        tvNext = (TextView) findViewById(R.id.tvNext);

        // Opens a picker seeded with today's date. An accepted pick rewrites birthDate, age and
        // astro together, so both submit paths send values that match.
        ivBirthDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                DatePickerDialogUtil dpd = new DatePickerDialogUtil(PerfectInfoActivity.this,
                        0, new DatePickerDialogUtil.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Kept so that a rejected pick can put the field back.
                        String previous = birthDate;
                        // DatePicker months are zero-based, so month index 2 and day 7 become
                        // "-03-07" after the year.
                        birthDate = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);

                        Calendar now = Calendar.getInstance();
                        // A date at or after the current instant is rejected with a toast and the
                        // previous birthDate text, age and astro stay on screen, and the birthDate
                        // field gets its previous value back. If parsing yields null the check is
                        // skipped and the else branch runs with that date.
                        if (!MStringUtil.isObjectNull(DateUtil.StringToDate(birthDate))
                                && (DateUtil.StringToDate(birthDate).getTime() >= now.getTimeInMillis())) {
                            MToastUtil.show(getMContext(), "请选择合适的日期！");
                            birthDate = previous;
                        } else {
                            tvBirthDate.setText(birthDate);
                            age = DateUtil.getAge(DateUtil.StringToDate(birthDate));
                            tvAge.setText(age + "岁");
                            astro = DateUtil.dateToStar(DateUtil.StringToDate(birthDate));
                            tvAstro.setText(astro);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
                dpd.show();

            }
        });

        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rgSex, int checkedId) {
                if (checkedId == rbMen.getId()) {
                    sex = "0";
                } else if (checkedId == rbWomen.getId()){
                    sex = "1";
                }
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Registration posts without checking birthDate and relies on the default set in
                // initM. Edit mode needs a picked date, because the field starts null there.
                if (optionType == 0){
                    registerOtherInfo();
                } else if (optionType == 1){
                    if (MStringUtil.isEmpty(birthDate)){
                        MToastUtil.show(getMContext(), "请选择出生日期");
                    } else {
                        updateUserInfo();
                    }
                }

            }
        });
    }

    private void updateUserInfo(){
        // Birth date, age and astro go as one comma-joined string; for example, age 25 gives
        // birthDate + ",25," + astro.
        userAPI.updateUserInfo(1, (birthDate + "," + age + "," + astro), StatusModel.class,
                new MHttpResponseImpl() {
                    @Override
                    public void onPrepare() {
                        super.onPrepare();
                        showProgress();
                    }

                    @Override
                    public void onSuccessResult(int code, Object result) {
                        MToastUtil.show(getMContext(), "编辑成功");
                        // The screen closes only after a successful update; on failure the user
                        // stays here with their picks.
                        finishActivity();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                    }
                });
    }

    private void registerOtherInfo(){
        // Age is sent as text, and sex is the "0" or "1" code kept by the radio listener.
        userAPI.registerOtherInfo(birthDate, (age + ""), astro, sex, RegisterOtherInfoModel.class,
                new MHttpResponseImpl() {
                    @Override
                    public void onPrepare() {
                        super.onPrepare();
                        showProgress();
                    }

                    @Override
                    public void onSuccessResult(int code, Object result) {
                        RegisterOtherInfoModel model = (RegisterOtherInfoModel) result;
                        // Registration continues to avatar upload only after the server reports
                        // success.
                        goActivity(new Intent(PerfectInfoActivity.this,
                                UploadAvatarActivity.class));
                        finishActivity();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                    }
                });
    }
}
