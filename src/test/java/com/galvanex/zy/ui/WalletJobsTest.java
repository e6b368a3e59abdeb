/*
 * Robolectric tests that drive the wallet screens against the ApiServer from StandIns.start() and
 * read the outcomes both from the views and from the server's records. Each test makes its user
 * with Jobs.readyUser and changes that user's balance fields directly on the returned JSON record.
 * Screens are built through open, which records every controller in opened; closeAndUnpay then
 * destroys them after each test and clears the PayTask answer, so neither carries into the next
 * test. Taps go through tap and tapRow, which call Jobs.idle after the click. Results that arrive
 * later are waited for with Jobs.await, awaitToast or Jobs.next.
 */
package com.galvanex.zy.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.aspsine.irecyclerview.IRecyclerView;
import com.galvanex.zy.R;
import com.galvanex.zy.api.ApiService;
import com.galvanex.zy.api.RetrofitClient;
import com.galvanex.zy.app.UserCache;
import com.galvanex.zy.entity.fra3.BankCardItem;
import com.galvanex.zy.entity.fra3.OrderResult;
import com.galvanex.zy.jsListener.WebViewPayListener;
import com.galvanex.zy.ui.other.MainActivity0;
import com.galvanex.zy.ui.template0.fra3.myOrder.MyOrderActivity;
import com.galvanex.zy.ui.template0.fra3.myOrder.OrderDetailActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.AddBankCardActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.MyWalletActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.OwnerIdentificationListActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.PayOnlineActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.RechargeActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.RecordListActivity;
import com.galvanex.zy.ui.template0.fra3.myWallet.WithdrawActivity;
import com.galvanex.zy.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ma32767.common.base.BaseActivity;
import com.ma32767.common.rx.RxBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import standin.ApiServer;
import standin.StandIns;

import static com.galvanex.zy.Jobs.next;
import static com.galvanex.zy.Jobs.find;
import static com.galvanex.zy.Jobs.await;
import static com.galvanex.zy.Jobs.idle;
import static com.galvanex.zy.Jobs.readyUser;
import static com.galvanex.zy.Jobs.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet jobs through their screens against the API stand-in: the wallet's figures, a recharge order paid
 * online (the Alipay stand-in answers unpaid unless a test sets it), paying by balance and by WeChat, withdrawing
 * to a bank card, and the orders.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static ApiServer api;
    /**
     * Used with shadowOf and getString for started activities and expected texts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The screens a test opened, closed after it so that none of them hears a later test's events. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @BeforeClass
    public static void startStandIns() {
        api = StandIns.start();
    }

    @After
    public void closeAndUnpay() {
        // Lets the work queued by the test's last steps run while its screens still exist.
        idle();
        for (ActivityController<? extends Activity> screen : opened) {
            // Each controller is closed in the order it was opened.
            screen.pause().stop().destroy();
        }
        // Emptied, so the next test starts with no screens to close and none is destroyed twice.
        opened.clear();
        // Clears the answer that alipayRechargeGrowsTheBalanceOnlyWhenPaid sets, so later tests
        // get PayTask's default answer.
        PayTask.setTestAnswer(null, null, null);
    }

    @Test
    public void walletShowsBalanceAndInvestmentAndOpensRechargeAndWithdraw() {
        JsonObject user = readyUser("13900011001", "Wally");
        // Written on the server's record before the wallet opens, so the wallet loads these
        // figures.
        user.addProperty("balance", "120.50");
        user.addProperty("invest_amount", "30.00");
        // main() gives the static start a running activity; the intent it starts is then taken by
        // next and built by open.
        MyWalletActivity.start(main());
        Activity wallet = open(next(MyWalletActivity.class));
        // The balance is awaited because it arrives after the screen opens; once it shows, the
        // other two figures are read at once.
        assertTrue(await(() -> shows(wallet.findViewById(R.id.tv_balance), rmb("120.50"))));
        assertEquals(rmb("30.00"), text(wallet, R.id.tv_investment));
        // Assets are balance plus investment: 120.50 + 30.00 = 150.50.
        assertEquals(rmb("150.50"), text(wallet, R.id.tv_assets));
        tap(wallet, R.id.rel_recharge);
        // Only the started intent is checked; the recharge and withdraw screens are not built
        // here.
        next(RechargeActivity.class);
        tap(wallet, R.id.rel_withdraw);
        next(WithdrawActivity.class);
    }

    @Test
    public void rechargeCreatesAnOrderAndOpensPayOnline() {
        readyUser("13900011002", "Rena");
        Activity recharge = open(RechargeActivity.class);
        tap(recharge, R.id.bt_go_recharge); // the preset 100
        // The content extra carries the amount with two decimals.
        Intent pay = next(PayOnlineActivity.class);
        assertEquals("100.00", pay.getStringExtra("content"));
        // The order created on the server has the same amount as the screen sent.
        assertEquals("100.00", order(pay).get("amount").getAsString());
        tap(recharge, R.id.toggle_b); // typed amounts
        EditText money = recharge.findViewById(R.id.et_money);
        // With the field empty, the tap sets an error on it instead of creating an order.
        tap(recharge, R.id.bt_go_recharge);
        assertEquals(app.getString(R.string.please_input_money), String.valueOf(money.getError()));
        money.setText("0");
        tap(recharge, R.id.bt_go_recharge);
        assertEquals(app.getString(R.string.money_must_gt_zero), String.valueOf(money.getError()));
        // Neither refused tap started a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Typed as 12.5, the order is created for 12.50.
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
        // Built from the same intent, so the pay screen has the order_id that order() reads.
        Activity pay = open(started);
        ((RadioButton) pay.findViewById(R.id.rb_1)).setChecked(true);
        // With rb_1 checked, paying goes through PayTask, whose answer at this point reports the
        // pay as cancelled.
        tap(pay, R.id.bt_sure_pay);
        awaitToast(app.getString(R.string.pay_cancel)); // the stand-in's unpaid answer
        // An unpaid answer leaves the balance at 0.00 and the order in state 0.
        assertEquals("0.00", user.get("balance").getAsString());
        assertEquals(0, order(started).get("state").getAsInt());
        // Sets the answer PayTask gives next, so the retry on the same screen counts as paid.
        PayTask.setTestAnswer("9000", "{}", "");
        tap(pay, R.id.bt_sure_pay);
        awaitToast(app.getString(R.string.pay_success));
        // The 100.00 order now raises the balance from 0.00 to 100.00 and moves the order to state
        // 1.
        assertEquals("100.00", user.get("balance").getAsString());
        assertEquals(1, order(started).get("state").getAsInt());
    }

    @Test
    public void balancePaysADonationOrderAndPostsItsSuccess() {
        JsonObject user = readyUser("13900011004", "Bala");
        user.addProperty("balance", "50.00");
        // A one-element array lets the lambda below set the flag.
        boolean[] donated = new boolean[1];
        // Registered before paying, so the post made on success reaches the subscriber.
        Observable<Object> donations = RxBus.getInstance().register("donate_pay_success");
        donations.subscribe(o -> donated[0] = true);
        Activity pay = openDonation("20.00");
        View byBalance = pay.findViewById(R.id.rb_0);
        // rb_0 is not visible at first; the test waits for it before checking it.
        assertTrue(await(() -> byBalance.getVisibility() == View.VISIBLE));
        ((RadioButton) byBalance).setChecked(true);
        tap(pay, R.id.bt_sure_pay);
        // The pay screen finishes once the balance payment is accepted.
        assertTrue(await(() -> pay.isFinishing()));
        // Unregistered, so events posted in later tests do not reach this subscriber.
        RxBus.getInstance().unregister("donate_pay_success", donations);
        assertTrue(donated[0]);
        // 50.00 - 20.00 = 30.00 left after the donation.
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
        // The screen still thinks the balance is 50.00, so only the server can refuse the 20.00.
        tap(pay, R.id.bt_sure_pay);
        awaitToast(app.getString(R.string.balance_not_enough));
        // A refused payment leaves the pay screen open and the balance at 10.00.
        assertTrue(!pay.isFinishing());
        assertEquals("10.00", user.get("balance").getAsString());
    }

    @Test
    public void weChatPayWithoutTheAppAndItsAnswerThroughTheEntryScreen() {
        readyUser("13900011006", "Wei");
        Activity pay = openDonation("5.00");
        ((RadioButton) pay.findViewById(R.id.rb_2)).setChecked(true);
        // rb_2 selects WeChat pay.
        tap(pay, R.id.bt_sure_pay);
        awaitToast(app.getString(R.string.not_install_wx)); // the SDK's own answer: no WeChat here
        // WeChat's reply to the app: the SDK's message with the pay answer, WeChat's token under wx_token_key
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The message is aimed at this app's WXPayEntryActivity.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        // The same token is put on the entry screen's intent under wx_token_key below.
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = new Bundle();
        // The answer is written into the bundle that send carries.
        resp.toBundle(args.bundle);
        // Sending starts the entry screen; next picks up that intent, and the token extra is added
        // before the screen is built.
        MMessageActV2.send(app, args);
        Activity entry = open(next(WXPayEntryActivity.class).putExtra("wx_token_key", args.token));
        // The entry screen finishes as soon as it has handled the answer.
        assertTrue(entry.isFinishing());
        awaitToast(app.getString(R.string.pay_success));
        // The pay screen opened earlier also finishes once the success answer arrives.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void withdrawToANewCardAndSeeTheRecord() {
        JsonObject user = readyUser("13900011007", "Will");
        // The withdraw limit is checked against availance, so both fields are set.
        user.addProperty("balance", "100.00");
        user.addProperty("availance", "100.00");
        Activity withdraw = open(WithdrawActivity.class);
        // Opens the card list, whose toolbar action 0 then starts the add-card screen.
        tap(withdraw, R.id.rel_debit_card);
        Activity cards = open(next(OwnerIdentificationListActivity.class));
        ((Toolbar) cards.findViewById(R.id.t_bar)).getMenu().performIdentifierAction(0, 0);
        Activity add = open(next(AddBankCardActivity.class));
        // Waits until no dialog is showing, so the dialog read after the next tap is the one that
        // tap opened.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        tap(add, R.id.rel_bank);
        // Confirms the picker with its default choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        String bank = text(add, R.id.tv_bank); // a bank of the stand-in's list
        assertTrue(Arrays.asList("ICBC", "China Construction Bank", "Bank of China", "China Merchants Bank").contains(bank));
        tap(add, R.id.rel_type);
        // The card type picker is confirmed the same way.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        EditText holder = add.findViewById(R.id.et_cardholder);
        EditText number = add.findViewById(R.id.et_card_num);
        holder.setText("Will");
        // A holder name in Latin letters is refused; the error is please_input_ followed by
        // chinese.
        tap(add, R.id.bt_commit);
        assertEquals(app.getString(R.string.please_input_) + app.getString(R.string.chinese), String.valueOf(holder.getError()));
        holder.setText("王伟");
        // This number is refused; it differs from the one accepted below only in its last digit.
        number.setText("4111111111111112");
        tap(add, R.id.bt_commit);
        assertEquals(app.getString(R.string.card_num) + app.getString(R.string.illegality), String.valueOf(number.getError()));
        number.setText("4111111111111111");
        tap(add, R.id.bt_commit);
        // The add screen closes and the new card appears in the list it returned to.
        assertTrue(await(() -> add.isFinishing() && find(cards.findViewById(R.id.irv), "4111111111111111") != null));
        // Tapping the row with the bank's name picks the card; the withdraw screen then shows the
        // bank, brackets and the last four digits, for example name(1111).
        tapRow(cards.findViewById(R.id.irv), bank);
        assertTrue(await(() -> cards.isFinishing()
                && text(withdraw, R.id.tv_debit_card).equals(bank + app.getString(R.string.left_bracket) + "1111"
                + app.getString(R.string.right_bracket))));
        EditText money = withdraw.findViewById(R.id.et_money);
        money.setText("150");
        // 150 is over the 100.00 available, so the tap sets an error beginning with
        // most_can_withdraw.
        tap(withdraw, R.id.bt_commit);
        assertTrue(String.valueOf(money.getError()).startsWith(app.getString(R.string.most_can_withdraw)));
        money.setText("30");
        tap(withdraw, R.id.bt_commit);
        // A withdrawal of 30 is accepted and the screen finishes.
        assertTrue(await(() -> withdraw.isFinishing()));
        next(MyWalletActivity.class); // the wallet, reloaded
        // 100.00 - 30.00 = 70.00 on the server.
        assertEquals("70.00", user.get("balance").getAsString());
        // A fresh withdraw screen, since the earlier one has finished.
        Activity again = open(WithdrawActivity.class);
        ((Toolbar) again.findViewById(R.id.t_bar)).getMenu().performIdentifierAction(0, 0);
        Activity records = open(next(RecordListActivity.class));
        // The record shows reduce followed by 30.00, and its state is processing.
        assertTrue(await(() -> find(records.findViewById(R.id.irv), app.getString(R.string.reduce) + "30.00") != null));
        assertNotNull(find(records.findViewById(R.id.irv), app.getString(R.string.processing)));
    }

    @Test
    public void aWithdrawalOverTheBalanceIsRefusedByTheStandIn() {
        JsonObject user = readyUser("13900011008", "Owen");
        user.addProperty("balance", "50.00");
        user.addProperty("availance", "50.00");
        // The card is added through the API before the screen opens.
        BankCardItem card = card("王芳");
        Activity withdraw = open(WithdrawActivity.class);
        // Waits until the screen has loaded the 50.00 available.
        assertTrue(await(() -> text(withdraw, R.id.tv_can_extract_amout).equals(rmb("50.00"))));
        // Gives the screen the card through the select_bank_card event instead of picking it in
        // the list.
        RxBus.getInstance().post("select_bank_card", card);
        // Lets the screen take the card before the server's figure is lowered.
        idle();
        user.addProperty("availance", "10.00"); // spent elsewhere meanwhile
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("30");
        tap(withdraw, R.id.bt_commit);
        // The screen still allows 50.00, so only the server refuses the 30.
        awaitToast(app.getString(R.string.balance_not_enough));
        assertTrue(!withdraw.isFinishing());
        // A refused withdrawal leaves the screen open and the balance unchanged.
        assertEquals("50.00", user.get("balance").getAsString());
    }

    @Test
    public void ordersPageByStateInTwoTabsAndARowOpensItsDetail() {
        readyUser("13900011009", "Olga");
        ApiService service = RetrofitClient.getService();
        // Kept so its number can be compared on the detail screen.
        OrderResult unpaid = service.createOrder(1, "donate", 1, "8.00").toBlocking().first().result;
        service.createOrder(1, "donate", 1, "9.00").toBlocking().first();
        service.createOrder(1, "recharge", 1, "10.00").toBlocking().first();
        // Set before the fourth order, so paying it by wallet succeeds.
        api.getUser("13900011009").addProperty("balance", "20.00");
        OrderResult paid = service.createOrder(1, "donate", 1, "20.00").toBlocking().first().result;
        // Code "0" means the payment was accepted; this order is the only one in the paid tab.
        assertEquals("0", service.payByWallet("" + paid.getId()).toBlocking().first().code);
        MyOrderActivity.start(main());
        MyOrderActivity orders = (MyOrderActivity) open(next(MyOrderActivity.class));
        // Fragment 0 is the unpaid tab and fragment 1 the paid tab.
        List<Fragment> tabs = orders.getSupportFragmentManager().getFragments();
        View unpaidRows = tabs.get(0).getView().findViewById(R.id.irv);
        // The three unpaid orders are 8.00, 9.00 and 10.00.
        assertTrue(await(() -> rows(tabs.get(0)) == 3 && shows(unpaidRows, rmb("10.00"))));
        assertTrue(shows(unpaidRows, "recharge") && shows(unpaidRows, app.getString(R.string.un_pay)));
        assertEquals(0, rows(tabs.get(1))); // loads when its tab is chosen
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(1).select();
        View paidRows = tabs.get(1).getView().findViewById(R.id.irv);
        // The paid tab lists only the 20.00 order.
        assertTrue(await(() -> rows(tabs.get(1)) == 1 && shows(paidRows, rmb("20.00"))));
        assertTrue(shows(paidRows, app.getString(R.string.have_pay)));
        // The 8.00 row is the order kept in unpaid, so the detail screen opens for it.
        tapRow(unpaidRows, rmb("8.00"));
        Activity detail = open(next(OrderDetailActivity.class));
        assertTrue(await(() -> text(detail, R.id.tv_state).equals(app.getString(R.string.un_pay))));
        // The number is read from the server's record of that order.
        assertEquals(app.getString(R.string.order_num) + api.getOrder(unpaid.getId()).get("number").getAsString(),
                text(detail, R.id.tv_order_num));
    }

    // ---- steps

    /** A card of the logged-in user added through the app's API, as the list gives it. */
    private static BankCardItem card(String holder) {
        ApiService service = RetrofitClient.getService();
        // Code "0" means the card was added.
        assertEquals("0", service.addBankCard(2, 1, holder, "4111111111111111").toBlocking().first().code);
        // Takes the first card of a page of 10; in the test that calls this, the user has only
        // this one card.
        return service.getBankCardList(UserCache.getUserCache().getUserId(), 10, null, null).toBlocking().first()
                .result.getList().get(0);
    }

    /** The rows of an order tab's list, without the list's header and footer. */
    private static int rows(Fragment tab) {
        // Item count less the header rows and one footer; for example, 3 orders give a count of 3
        // + IRecyclerView.HEADERS + 1.
        return ((RecyclerView) tab.getView().findViewById(R.id.irv)).getAdapter().getItemCount() - IRecyclerView.HEADERS - 1;
    }


    /** A donation order made through the app's API, opened for pay as the web page's pay call does. */
    private Activity openDonation(String amount) {
        // The order is created through the API with the given amount.
        OrderResult order = RetrofitClient.getService().createOrder(1, "donate", 1, amount).toBlocking().first().result;
        // A bare Activity hosts WebViewPayListener.
        Activity web = open(Activity.class);
        // The order is passed as JSON written by Gson; the listener starts PayOnlineActivity,
        // which next picks up and open builds.
        new WebViewPayListener(web).openPayOnline(new Gson().toJson(order));
        return open(next(PayOnlineActivity.class));
    }


    /**
     * The main screen, for the static start that the me tab's rows call. (The tab's Fra3Fragment is a singleton
     * that a main screen left open by an earlier test class may still hold, so its rows are not tapped here.)
     */
    private static BaseActivity main() {
        // Opened through open, so closeAndUnpay destroys it; the loop after it drains the intents
        // it started during setup.
        BaseActivity main = (BaseActivity) open(MainActivity0.class);
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) ; // the main screen's own
        return main;
    }

    /** The stand-in's order that the pay screen was started for. */
    private static JsonObject order(Intent pay) {
        // The order_id extra is a string and is parsed into the server's integer id.
        return api.getOrder(Integer.parseInt(pay.getStringExtra("order_id")));
    }

    private String rmb(String amount) {
        // The currency string followed by the amount, for example rmb("30.00").
        return app.getString(R.string.rmb) + amount;
    }

    // ---- helpers

    private static Activity open(Class<? extends Activity> type) {
        // Wraps the class in an intent on the application context.
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // The class is loaded from the intent's component, so the intent must name one.
            ActivityController<Activity> screen = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
            // Recorded before setup, so a screen that fails during setup is still closed after the
            // test.
            opened.add(screen);
            return screen.setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static void awaitToast(String expected) {
        // Passes if the latest toast has the text itself or shows it in its custom view; the
        // message names the expected text.
        assertTrue("toast " + expected, await(() -> ShadowToast.getLatestToast() != null
                && (expected.equals(ShadowToast.getTextOfLatestToast())
                || shows(ShadowToast.getLatestToast().getView(), expected))));
    }

    /** A tap, then its frame ends: ButterKnife takes no other click until then. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the queued work the click started before the test goes on.
        idle();
    }

    /** Taps the clickable row holding the text. */
    private static void tapRow(View root, String text) {
        // If no text matches, or no ancestor has a click listener, the walk fails with an
        // exception.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            // Climbs until it reaches the view that handles clicks for the row.
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
