/*
 * Shows one notice fetched by the id passed in the PARAMS_ID intent extra. initM binds the views,
 * creates the NoticeAPI and calls autoRefresh, whose listener runs getData; every later
 * pull-to-refresh runs the same request. On success getData fills the avatar and poster fields
 * from the nested customer entity and the trip fields from the notice entity. The progress
 * indicator is shown when the request starts and hidden, together with the refresh completion,
 * when it finishes. Tapping the notice text opens AdviceOrNoticeActivity for the same id with
 * option type 2.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.NoticeDetailModel;
import com.valsalio.eescort.net.api.NoticeAPI;
import com.valsalio.eescort.util.GAppUtil;
import com.valsalio.eescort.util.GImageLoaderUtil;
import com.valsalio.eescort.util.GTextViewUtil;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MKeyboardUtil;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.OnMRefreshViewListener;

public class NoticeDetailActivity extends GActivity{

    /**
     * Intent extra key for the notice id; both getData and the tvNotice click handler read it from
     * the launching intent.
     */
    public static final String PARAMS_ID = "params_id";

    private ImageView ivAvatar;
    private TextView tvTime;
    private TextView tvName;
    private TextView tvAge;
    private TextView tvAddress;
    private TextView tvStartTime;
    private TextView tvDay;
    private TextView tvTourCity;
    private TextView tvTourInfo;
    private TextView tvNotice;
    private MRefreshViewAble mRefreshViewAble;

    private NoticeAPI noticeAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
    }

    /**
     * Order matters: assignViews must run before autoRefresh, because it registers the refresh
     * listener and binds the views that getData writes to, and noticeAPI must exist before that
     * refresh calls getData.
     */
    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("公告详情");
        assignViews();
        noticeAPI = new NoticeAPI(this);

        mRefreshViewAble.autoRefresh();
    }

    private void assignViews() {
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvDay = (TextView) findViewById(R.id.tvDay);
        tvTourCity = (TextView) findViewById(R.id.tvTourCity);
        tvTourInfo = (TextView) findViewById(R.id.tvTourInfo);
        tvNotice = (TextView) findViewById(R.id.tvNotice);

        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKeyboardUtil.hideKeyboard(v);
                // The id is read again from the launching intent on each tap, so it is the same id
                // that getData requested.
                String id = getIntent().getStringExtra(PARAMS_ID);
                Intent intent = new Intent(getMContext(),AdviceOrNoticeActivity.class);
                // The target screen is addressed with literal extra keys, passing this notice's id
                // and the fixed type 2.
                intent.putExtra("params_option_id", id);
                intent.putExtra("params_option_type", 2);
                goActivity(intent);
            }
        });

        // Every refresh, whether started by autoRefresh in initM or by the user, reloads the full
        // notice detail.
        mRefreshViewAble = (MRefreshViewAble) findViewById(R.id.mRefreshView);
        mRefreshViewAble.setOnMRefreshListener(new OnMRefreshViewListener() {
            @Override
            public void onRefresh(View view) {
                getData();
            }
        });
    }

    private void getData() {
        String id = getIntent().getStringExtra(PARAMS_ID);
        noticeAPI.noticeDetail(id, NoticeDetailModel.class,
                new MHttpResponseImpl() {
                    @Override
                    public void onSuccessResult(int code, Object object) {
                        // The result is cast to NoticeDetailModel, the class handed to
                        // noticeDetail; getNotice and getCustomer are used without null checks, so
                        // this relies on the response carrying both.
                        NoticeDetailModel model = (NoticeDetailModel) object;
                        NoticeDetailModel.NoticeEntity noticeEntity = model.getNotice();
                        NoticeDetailModel.NoticeEntity.CustomerEntity customerEntity = noticeEntity.getCustomer();

                        GImageLoaderUtil.displayImage(ivAvatar, customerEntity.getFace());
                        tvTime.setText(noticeEntity.getInsertTime());
                        // VIP customers (isVIP == 1) have their name set through
                        // GTextViewUtil.setTextColorPart with an extra "V" argument; all others
                        // get the plain username.
                        if (customerEntity.getIsVIP() == 1) {
                            GTextViewUtil.setTextColorPart(getMContext(), tvName, customerEntity.getUsername(), "", "V");
                        }else {
                            tvName.setText(customerEntity.getUsername());
                        }
                        // Concatenating with "" makes the int a CharSequence; setText(int) would
                        // treat the age as a string resource id.
                        tvAge.setText("" + customerEntity.getAge());
                        // Applied after the age text, to the same tvAge view, using the customer's
                        // sex value.
                        GAppUtil.setSexStatus(getMContext(), tvAge,customerEntity.getSex());
                        tvStartTime.setText(noticeEntity.getGoTime());
                        // The day count is shown with the 天 suffix, so a day value of 3 becomes
                        // "3天".
                        tvDay.setText("" + noticeEntity.getDay() + "天");
                        tvTourCity.setText(noticeEntity.getCity());
                        tvTourInfo.setText(noticeEntity.getDescr());
                    }

                    @Override
                    public void onPrepare() {
                        super.onPrepare();
                        showProgress();
                    }

                    @Override
                    public void onFinish() {
                        // Hides the progress shown in onPrepare and tells the refresh view that
                        // the refresh which started getData is over.
                        super.onFinish();
                        hideProgress();
                        mRefreshViewAble.refreshComplete();
                    }
                });
    }
}
