package com.galvanex.zy.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import android.os.Bundle;

import com.galvanex.zy.R;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.entity.fra3.OrderResult;
import com.galvanex.zy.jsListener.WebViewPayListener;
import com.galvanex.zy.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.ma32767.common.rx.RxBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.template0.fra3.myWallet.MyWalletActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.PayOnlineActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.RechargeActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.WithdrawActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.idle;
import static com.galvanex.zy.Jobs.readyUser;
import static com.galvanex.zy.Jobs.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet jobs through their screens against the API stand-in: the wallet's figures, a recharge order paid
 * online (Alipay stand-in unpaid unless this test sets it), paying an order by balance, by WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static ApiServer api;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @After
    public void unpaid() {
        PayTask.setTestAnswer(null, null, null);
    }

    @Test
    public void walletShowsBalanceAndInvestmentAndOpensRechargeAndWithdraw() {
        JsonObject user = readyUser("13900011001", "Wally");
        user.addProperty("balance", "120.50");
        user.addProperty("invest_amount", "30.00");
        Activity wallet = openWallet();
        assertTrue(await(() -> shows(wallet.findViewById(R.id.tv_balance), rmb("120.50"))));
        assertEquals(rmb("30.00"), text(wallet, R.id.tv_investment));
        assertEquals(rmb("150.50"), text(wallet, R.id.tv_assets));
        tap(wallet, R.id.rel_recharge);
        next(RechargeActivity.class);
        tap(wallet, R.id.rel_withdraw);
        next(WithdrawActivity.class);
    }

    @Test
    public void rechargeCreatesAnOrderAndOpensPayOnline() {
        readyUser("13900011002", "Rena");
        Activity recharge = open(RechargeActivity.class);
        tap(recharge, R.id.bt_go_recharge); // the preset 100
        Intent pay = next(PayOnlineActivity.class);
        assertEquals("100.00", pay.getStringExtra("content"));
        assertEquals("100.00", order(pay).get("amount").getAsString());
        tap(recharge, R.id.toggle_b); // typed amounts
        EditText money = recharge.findViewById(R.id.et_money);
        tap(recharge, R.id.bt_go_recharge);
        assertEquals(app.getString(R.string.please_input_money), String.valueOf(money.getError()));
        money.setText("0");
        tap(recharge, R.id.bt_go_recharge);
        assertEquals(app.getString(R.string.money_must_gt_zero), String.valueOf(money.getError()));
        assertNull(shadowOf(app).getNextStartedActivity());
        money.setText("12.5");
        tap(recharge, R.id.bt_go_recharge);
        assertEquals("12.50", order(next(PayOnlineActivity.class)).get("amount").getAsString());
    }

    @Test
    public void alipayRechargeGrowsTheBalanceOnlyWhenPaid() {
        JsonObject user = readyUser("13900011003", "Alma");
        Activity recharge = open(RechargeActivity.class);
        tap(recharge, R.id.bt_go_recharge);
        Intent started = next(PayOnlineActivity.class);
        Activity pay = open(started);
        ((RadioButton) pay.findViewById(R.id.rb_1)).setChecked(true);
        tap(pay, R.id.bt_sure_pay);
        awaitToast(app.getString(R.string.pay_cancel)); // the stand-in's unpaid answer
        assertEquals("0.00", user.get("balance").getAsString());
        assertEquals(0, order(started).get("state").getAsInt());
        PayTask.setTestAnswer("9000", "{}", "");
        tap(pay, R.id.bt_sure_pay);
        awaitToast(app.getString(R.string.pay_success));
        assertEquals("100.00", user.get("balance").getAsString());
        assertEquals(1, order(started).get("state").getAsInt());
    }

    @Test
    public void balancePaysADonationOrderAndPostsItsSuccess() {
        JsonObject user = readyUser("13900011004", "Bala");
        user.addProperty("balance", "50.00");
        boolean[] donated = new boolean[1];
        RxBus.getInstance().register("donate_pay_success").subscribe(o -> donated[0] = true);
        Activity pay = openDonation("20.00");
        View byBalance = pay.findViewById(R.id.rb_0);
        assertTrue(await(() -> byBalance.getVisibility() == View.VISIBLE));
        ((RadioButton) byBalance).setChecked(true);
        tap(pay, R.id.bt_sure_pay);
        assertTrue(await(() -> pay.isFinishing()));
        assertTrue(donated[0]);
        assertEquals("30.00", user.get("balance").getAsString());
    }

    @Test
    public void aShortBalanceIsRefusedByTheStandIn() {
        JsonObject user = readyUser("13900011005", "Shorty");
        user.addProperty("balance", "50.00");
        Activity pay = openDonation("20.00");
        RadioButton byBalance = pay.findViewById(R.id.rb_0);
        assertTrue(await(() -> byBalance.getVisibility() == View.VISIBLE));
        user.addProperty("balance", "10.00"); // spent elsewhere meanwhile
        byBalance.setChecked(true);
        tap(pay, R.id.bt_sure_pay);
        awaitToast(app.getString(R.string.balance_not_enough));
        assertTrue(!pay.isFinishing());
        assertEquals("10.00", user.get("balance").getAsString());
    }

    @Test
    public void weChatPayWithoutTheAppAndItsAnswerThroughTheEntryScreen() {
        readyUser("13900011006", "Wei");
        Activity pay = openDonation("5.00");
        ((RadioButton) pay.findViewById(R.id.rb_2)).setChecked(true);
        tap(pay, R.id.bt_sure_pay);
        awaitToast(app.getString(R.string.not_install_wx)); // the SDK's own answer: no WeChat here
        // WeChat's reply to the app: the SDK's message with the pay answer, WeChat's token under wx_token_key
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        Activity entry = open(next(WXPayEntryActivity.class).putExtra("wx_token_key", args.token));
        assertTrue(entry.isFinishing());
        awaitToast(app.getString(R.string.pay_success));
        assertTrue(pay.isFinishing());
    }

    // ---- steps

    /** A donation order made through the app's API, opened for pay as the web page's pay call does. */
    private Activity openDonation(String amount) {
        OrderResult order = RetrofitClient.getService().createOrder(1, "donate", 1, amount).toBlocking().first().result;
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new WebViewPayListener(web).openPayOnline(new Gson().toJson(order));
        return open(next(PayOnlineActivity.class));
    }


    private Activity openWallet() {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity0.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the main screen's own
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("Fra3Fragment")) {
                fragment.getView().findViewById(R.id.rel_wallet).performClick();
                idle();
            }
        }
        return open(next(MyWalletActivity.class));
    }

    /** The stand-in's order that the pay screen was started for. */
    private static JsonObject order(Intent pay) {
        return api.getOrder(Integer.parseInt(pay.getStringExtra("order_id")));
    }

    private String rmb(String amount) {
        return app.getString(R.string.rmb) + amount;
    }

    // ---- helpers

    private static Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Intent next(Class<? extends Activity> expected) {
        Intent[] started = new Intent[1];
        assertTrue("no screen started", await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static void awaitToast(String expected) {
        assertTrue("toast " + expected, await(() -> ShadowToast.getLatestToast() != null
                && (expected.equals(ShadowToast.getTextOfLatestToast())
                || shows(ShadowToast.getLatestToast().getView(), expected))));
    }

    /** A tap, then its frame ends: ButterKnife takes no other click until then. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
