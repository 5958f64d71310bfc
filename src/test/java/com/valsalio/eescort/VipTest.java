/*
 * Follows the VIP purchase from the account screen through choosing a plan to the payment page,
 * and checks that a payment left unpaid keeps the user without VIP, both on the page and in
 * customer/personalData.
 */
package com.valsalio.eescort;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.valsalio.eescort.app.activity.AccountActivity;
import com.valsalio.eescort.app.activity.PayVIPActivity;
import com.valsalio.eescort.app.activity.RechargeActivity;
import com.valsalio.eescort.model.request.UserInfoModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 18: account status, the plans from vip/list, and a payment the Alipay stand-in leaves unpaid. */
public class VipTest extends AppTest {

    @Test
    public void unpaidPlanGrantsNoVip() {
        String name = uniqueName("vip");
        loginAs(registerUser(name, "1", "0"));
        AccountActivity account = open(AccountActivity.class);
        assertEquals("您还不是VIP会员", text(account, R.id.tvVIPTitle));

        click(account, R.id.tvRecharge);
        RechargeActivity recharge = open(RechargeActivity.class, nextStarted(account));
        RecyclerView plans = recharge.findViewById(R.id.recyclerView);
        // Waits both for all three plans and for row 1 to be laid out, because
        // findViewHolderForAdapterPosition returns null for a row that is not yet bound.
        waitFor(() -> plans.getAdapter().getItemCount() == 3 && plans.findViewHolderForAdapterPosition(1) != null);
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();

        PayVIPActivity pay = open(PayVIPActivity.class, nextStarted(recharge));
        assertEquals("您将购买90天的VIP套餐，费用为", text(pay, R.id.tvDay));
        assertEquals("80", text(pay, R.id.tvPrice));
        click(pay, R.id.tvPay);
        // The payment ends cancelled: the pay page must stay open, and the server must still
        // report isVIP 0 for this user.
        waitFor(() -> "支付取消".equals(toast()));
        assertFalse(pay.isFinishing());
        UserInfoModel.Customer me = new Gson().fromJson(post("customer/personalData", "auth_key", name), UserInfoModel.class).getCustomer();
        assertEquals(0, me.getIsVIP());
    }
}
