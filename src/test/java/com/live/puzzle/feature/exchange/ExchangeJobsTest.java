/*
 * Drives the coupon exchange screens against the stub server the way a user would. Each test
 * starts from a balance of 5000, shown as "￥50.00", opens ExchangeCouponActivity and waits for its
 * three cards. It then clicks through the exchange dialog, the pay result dialog, the history list
 * or the usage dialog. The helpers find views by their exact text, so the tests depend on the
 * displayed strings.
 */
package com.live.puzzle.feature.exchange;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.puzzle.Idle;
import com.live.puzzle.LiveTest;
import com.live.puzzle.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J3-J5 as a user does them, against the stub server: exchange, history, usage text. */
@Config(qualifiers = "w360dp-h800dp")
public class ExchangeJobsTest extends LiveTest {

    @Before
    public void signIn() {
        // The balance is reset before every test because exchanges spend it on the shared server;
        // launch then runs config and login.
        server.post("/admin/user?token=token-demo&balance=5000");
        launch();
    }

    @Test
    public void exchangeSpendsBalance() {
        ExchangeCouponActivity activity = open("￥50.00");
        assertNotNull(find(activity.recyclerView, "满100减10"));
        assertNotNull(find(activity.recyclerView, "20元代金券"));
        // The loading dialog must close before any exchange is clicked.
        Idle.until(() -> dialog(activity, LoadingDataDialog.class) == null);

        exchange(activity, "￥10 兑换");
        // Exchanging the ￥10 coupon spends 1000 of the 5000, leaving ￥40.00.
        Idle.until(() -> "￥40.00".equals(activity.balanceValue.getText().toString()));
        assertTrue(payResult(activity).contains("支付成功"));
    }

    @Test
    public void exchangeOverBalanceFails() {
        server.post("/admin/user?token=token-demo&balance=9000");
        // A balance of 9000 offers the ￥80 coupon. The balance then drops to 5000 on the server
        // only, so the exchange of 8000 must fail.
        ExchangeCouponActivity activity = open("￥90.00");
        // the balance is spent elsewhere while the list is on screen
        server.post("/admin/user?token=token-demo&balance=5000");
        exchange(activity, "￥80 兑换");
        Idle.until(() -> payResult(activity).contains("支付失败"));
        // Reopening the screen shows ￥50.00, which proves the failed exchange spent nothing.
        open("￥50.00");
    }

    @Test
    public void historyListsExchangedCouponAndRoutesHome() {
        ExchangeCouponActivity activity = open("￥50.00");
        exchange(activity, "￥10 兑换");
        Idle.until(() -> payResult(activity).contains("支付成功"));

        activity.historyTv.performClick();
        // Robolectric only records the started intent, so the test builds the history activity
        // from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ExchangeHistoryActivity history = Robolectric.buildActivity(ExchangeHistoryActivity.class, intent).setup().get();
        View list = history.findViewById(R.id.recyclerView);
        Idle.until(() -> find(list, "￥10 兑换成功") != null);

        find(list, "￥10 兑换成功").performClick();
        Intent home = shadowOf(history).getNextStartedActivity();
        // Tapping the exchanged entry must open HomeActivity on its lecture tab.
        assertEquals("com.live.puzzle.example.HomeActivity", home.getComponent().getClassName());
        assertEquals("lecture", home.getStringExtra("tab"));
    }

    @Test
    public void howShowsUsageText() {
        ExchangeCouponActivity activity = open("￥50.00");
        // Child 0 is the ￥10 coupon, so its usage text is the one expected.
        activity.recyclerView.getChildAt(0).findViewById(R.id.how).performClick(); // the ¥10 coupon
        Idle.until(() -> texts(dialog(activity, ExchangeCouponHolder.HowDialog.class)).contains("购买课程满100元时抵扣10元"));
        assertTrue(texts(dialog(activity, ExchangeCouponHolder.HowDialog.class)).contains("立即使用"));
    }

    private static ExchangeCouponActivity open(String balance) {
        ExchangeCouponActivity activity = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        // Both the balance and all three cards must be shown; childCount only counts cards that
        // have been laid out.
        Idle.until(() -> balance.equals(activity.balanceValue.getText().toString())
                && activity.recyclerView.getChildCount() == 3);
        return activity;
    }

    private static void exchange(ExchangeCouponActivity activity, String button) {
        find(activity.recyclerView, button).performClick();
        // The exchange dialog appears asynchronously, so the test waits for its button before
        // clicking it.
        Idle.until(() -> find(dialog(activity, ExchangeDialog.class), "兑换") != null);
        find(dialog(activity, ExchangeDialog.class), "兑换").performClick();
    }

    private static String payResult(ExchangeCouponActivity activity) {
        // Gives empty text while no pay result dialog is shown, because texts returns "" for a
        // null view.
        return texts(dialog(activity, ExchangeCouponActivity.PayResultDialog.class));
    }

    /**
     * Searches depth first for the first TextView whose text equals the given text exactly; a null
     * root or no match gives null.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
