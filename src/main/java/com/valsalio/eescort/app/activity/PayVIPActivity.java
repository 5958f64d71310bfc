/*
 * Buys a VIP package through the Alipay client in mpaylib. The package id, day count and price
 * arrive as intent extras; the day count and price are only displayed, and the id is sent with the
 * purchase request. initM creates the UserAPI and sets up the MPayBridge with its result listener.
 * Tapping pay calls buyVipForALiPay, builds an MPayAliModel from the server's order fields and
 * hands it to the bridge. The listener reports each outcome with a toast; on success it also
 * returns RESULT_OK and finishes.
 */
package com.valsalio.eescort.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalio.eescort.R;
import com.valsalio.eescort.model.request.PayALiModel;
import com.valsalio.eescort.net.api.UserAPI;
import com.valsalio.mpaylib.MPayAli;
import com.valsalio.mpaylib.MPayBridge;
import com.valsalio.mpaylib.MPayConfig;
import com.valsalio.mpaylib.MPayListener;
import com.valsalio.mpaylib.model.MPayAliModel;
import com.valsalio.mrmoandroidlib.http.request.MHttpResponseImpl;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

public class PayVIPActivity extends GActivity {

    /**
     * Package id, day count and price extra keys; all three are read as strings.
     */
    public static final String PARAMS_ID = "params_id";
    public static final String PARAMS_DAY = "params_day";
    public static final String PARAMS_PRICE = "params_price";

    private TextView tvPayALi;
    private TextView tvDay;
    private TextView tvPrice;
    private TextView tvPay;

    private UserAPI userAPI;

    private MPayBridge mPayBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
    }

    @Override
    protected void initM() {
        super.initM();
        mHeaderViewAble.setTitle("支付");
        assignViews();
        userAPI = new UserAPI(getMContext());
        initMPay();
    }

    /**
     * Nothing happens on screen until the server responds; the progress callbacks are not
     * overridden here.
     */
    private void pay() {
        String id = getIntent().getStringExtra(PARAMS_ID);
        userAPI.buyVipForALiPay(id, new MHttpResponseImpl() {
            @Override
            public void onSuccessResult(int code, Object object) {
                PayALiModel model = (PayALiModel) object;

                String day = getIntent().getStringExtra(PARAMS_DAY);

                // With a day extra of "30" and a fan value of "88", the subject is "30天88元的VIP套餐".
                // The "0" default in assignViews applies only to the displayed text, so a missing
                // extra here is concatenated as "null".
                String subject = day + "天" + model.getFan() + "元的VIP套餐";
                // The Alipay implementation is attached on every pay, before setPayParam and pay
                // are called.
                mPayBridge.setmPayAble(new MPayAli(getMContext()));

                MPayAliModel mPayAliModel = new MPayAliModel();
                mPayAliModel.setOrderId(model.getAccount());
                mPayAliModel.setSubject(subject);
                mPayAliModel.setBody(subject);
                // The charged price is the server's fan value, not the PARAMS_PRICE extra shown in
                // tvPrice.
                mPayAliModel.setPrice(model.getFan());
                mPayAliModel.setNotifyUrl(model.getCallback());
                mPayAliModel.setPartnerId(model.getPart());
                mPayAliModel.setSeller(model.getAlizhanghao());
                // The order id, notify URL, partner, seller and signing key all come from the
                // server response rather than from the app.
                mPayAliModel.setRsaPrivateKey(model.getPrivateKey());

                mPayBridge.setPayParam(mPayAliModel);
                mPayBridge.pay();
            }
        });
    }

    private void assignViews() {
        tvPayALi = (TextView) findViewById(R.id.tvPayALi);
        tvDay = (TextView) findViewById(R.id.tvDay);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvPay = (TextView) findViewById(R.id.tvPay);

        // Alipay is the only payment option, so it starts selected, and clicking it only selects
        // it again.
        tvPayALi.setSelected(true);

        String day = getIntent().getStringExtra(PARAMS_DAY);
        String price = getIntent().getStringExtra(PARAMS_PRICE);
        // An empty or missing extra is displayed as "0".
        if (MStringUtil.isEmpty(price)) {
            price = "0";
        }
        if (MStringUtil.isEmpty(day)) {
            day = "0";
        }
        tvDay.setText("您将购买" + day +"天的VIP套餐，费用为");
        tvPrice.setText(price);

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        tvPayALi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPayALi.setSelected(true);
            }
        });
    }

    private void initMPay() {
        // This is a static field, so setting it before creating the bridge affects every later
        // MPayConfig user in the process, not only this screen.
        MPayConfig.A_LI_PAY_SIGN_FROM_SERVICE = false;
        mPayBridge = new MPayBridge(this);
        // Only onSuccess closes the screen; the confirming, failed and cancelled results just show
        // a toast and stay here, so the user can tap pay again, and onFinish does nothing.
        mPayBridge.setOnPayListener(new MPayListener() {
            @Override
            public void onSuccess(String s) {
                Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finishActivity();
            }

            @Override
            public void onConfirm(String s) {
                Toast.makeText(getApplicationContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String s) {
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(String s) {
                Toast.makeText(getApplicationContext(), "支付取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(String s) {

            }
        });
    }

}
