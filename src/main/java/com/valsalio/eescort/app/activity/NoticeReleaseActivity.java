/*
 * Publishes a new notice, or edits an existing one, through a single form. The
 * PARAMS_OPTION_BOOLEAN_IS_EDIT extra selects the mode; in edit mode initM changes the title and
 * getData loads the existing notice into the fields. The start date and the day count come from
 * two popup pickers opened by their label views. The city comes back from SelectCityActivity
 * through onActivityResult with request code 1, and the description is typed into the edit text.
 * push sends these values through releaseUpdateNote, and on success returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.MyNoticeModel;
import com.valsalio.eescort.model.request.StatusModel;
import com.valsalio.eescort.net.api.NoticeAPI;
import com.valsalio.eescort.widget.GPickerDatePW;
import com.valsalio.eescort.widget.GPickerDayPW;
import com.valsalio.mrmoandroidlib.app.MActivity;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

public class NoticeReleaseActivity extends GActivity {

    /**
     * Boolean intent extra; when it is absent it reads as false, which means release mode. Both
     * initM and push read it.
     */
    public static final String PARAMS_OPTION_BOOLEAN_IS_EDIT = "params_option_boolean_is_edit";

    private TextView tvLabelStartTime;
    private TextView tvStartTime;
    private View lineAtStartTime;

    private TextView tvLabelDay;
    private TextView tvDay;
    private View lineAtDay;

    private TextView tvLabelAddress;
    private TextView tvAddress;

    private TextView tvLabelContent;
    private View lineAtContent;
    private EditText etContent;
    private TextView tvConfirm;

    private GPickerDayPW gPickerDayPW;
    private GPickerDatePW gPickerDatePW;

    private NoticeAPI noticeAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_release);
    }

    @Override
    protected void initM() {
        super.initM();
        assignViews();
        noticeAPI = new NoticeAPI(this);

        mHeaderViewAble.setTitle("发公告");
        // The release title set just above stays unless the extra is true, in which case it is
        // overwritten and the existing notice is loaded.
        boolean isEdit = getIntent().getBooleanExtra(PARAMS_OPTION_BOOLEAN_IS_EDIT, false);
        if (isEdit) {
            mHeaderViewAble.setTitle("编辑公告");
            // getData only starts an asynchronous request, so calling it before the pickers are
            // created is fine; its callback writes only to views that assignViews has already
            // bound.
            getData();
        }

        // The label click handlers set up in assignViews read the picker fields only when tapped,
        // by which point these assignments have run.
        gPickerDayPW = new GPickerDayPW(this);
        gPickerDayPW.setOnClickRightTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gPickerDayPW.dismiss();
                // Confirming in the picker's title bar closes it and copies the chosen item's
                // toString into tvDay, the value that push later sends.
                tvDay.setText(gPickerDayPW.getSelectionItem().toString());
            }
        });

        gPickerDatePW = new GPickerDatePW(this);
        gPickerDatePW.setOnClickRightTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gPickerDatePW.dismiss();
                // The start time shown, and later sent by push, is exactly the string returned by
                // getSelectDate.
                tvStartTime.setText(gPickerDatePW.getSelectDate());
            }
        });
    }

    private void assignViews() {
        tvLabelStartTime = (TextView) findViewById(R.id.tvLabelStartTime);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        lineAtStartTime = findViewById(R.id.lineAtStartTime);
        tvLabelDay = (TextView) findViewById(R.id.tvLabelDay);
        tvDay = (TextView) findViewById(R.id.tvDay);
        lineAtDay = findViewById(R.id.lineAtDay);
        tvLabelAddress = (TextView) findViewById(R.id.tvLabelAddress);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvLabelContent = (TextView) findViewById(R.id.tvLabelContent);
        lineAtContent = findViewById(R.id.lineAtContent);
        etContent = (EditText) findViewById(R.id.etContent);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                push();
            }
        });

        // Taps go on the label views, not the value views; each one hides the keyboard before
        // showing its picker over the root view.
        tvLabelStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                gPickerDatePW.show(getMRootView());
            }
        });
        tvLabelDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                gPickerDayPW.show(getMRootView());
            }
        });

        tvLabelAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                // request code 1: city selection, handled in onActivityResult
                MActivity.goActivity(getMContext(), new Intent(getMContext(),
                        SelectCityActivity.class),1);
            }
        });
    }

    /**
     * push reads every field from what the views currently display, so a picker that was never
     * used sends an empty string.
     */
    private void push() {
        boolean isEdit = getIntent().getBooleanExtra(PARAMS_OPTION_BOOLEAN_IS_EDIT, false);

        String goTime = tvStartTime.getText().toString();
        String day = tvDay.getText().toString();
        String city = tvAddress.getText().toString();
        // The money and count values are fixed literals, and the user cannot change them on this
        // form.
        String money = "面议";
        String desc = etContent.getText().toString();
        String count = "1";

        // The first argument is the negation of isEdit: true for a new notice, false when an
        // existing one is being updated.
        noticeAPI.releaseUpdateNote(isEdit ? false : true, goTime,day,city,money,desc,count, StatusModel.class,new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int code, Object object) {
                // RESULT_OK tells the launching screen that the notice was saved.
                setResult(RESULT_OK);
                finishActivity();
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

    private void getData() {
        // myNote is called with no id; the notice it returns fills the same four fields that push
        // later reads back.
        noticeAPI.myNote(MyNoticeModel.class,new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int code, Object object) {
                MyNoticeModel model = (MyNoticeModel) object;
                MyNoticeModel.NoticeEntity noticeEntity = model.getNotice();

                tvStartTime.setText(noticeEntity.getGoTime());
                // Unlike the detail screen, no 天 suffix is added here, so the text matches the
                // plain day value that push sends back.
                tvDay.setText("" + noticeEntity.getDay());
                tvAddress.setText(noticeEntity.getCity());
                etContent.setText(noticeEntity.getDescr());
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
     * Only request code 1 with RESULT_OK is handled; a null intent or an empty callback_data
     * leaves the current city unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (!MStringUtil.isObjectNull(data)) {
                String cityName = data.getStringExtra("callback_data");
                if (!MStringUtil.isEmpty(cityName)) {
                    tvAddress.setText(cityName);
                }
            }
        }
    }

}
