/*
 * Drives the main screen's balance flow under Robolectric against LiveTest's server. A test sets a
 * user's balance through the server's admin path and opens MainActivity. It then clicks through
 * the notice, withdraw and deal dialogs and checks their texts, button states and the activities
 * they start. Each click is followed by an Idle.until call, and dialogs are looked up only after
 * Idle.until has found them.
 */
package com.live.puzzle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.live.puzzle.Idle;
import com.live.puzzle.LiveTest;
import com.live.puzzle.R;
import com.live.puzzle.dialog.DealDialog;
import com.live.puzzle.dialog.WithdrawDialog;
import com.live.puzzle.feature.exchange.ExchangeCouponActivity;
import com.live.puzzle.feature.exchange.ExchangeNotifyDialog;
import com.live.puzzle.http.BaseManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends LiveTest {

    /**
     * Returns the dialog's view only once Idle.until has seen it, so no check runs before the
     * dialog exists.
     */
    private static View shown(MainActivity main, Class<?> type) {
        Idle.until(() -> dialog(main, type) != null);
        return dialog(main, type);
    }

    private static void click(View view) {
        // The condition is already true, so Idle.until does not wait for any particular state
        // after the click.
        view.performClick();
        Idle.until(() -> true);
    }

    /**
     * Both fields are filled anew on each call, so no case carries text over to the next, and the
     * result is whether submit is on for that pair.
     */
    private static boolean submitEnabled(View withdraw, String name, String account) {
        ((EditText) withdraw.findViewById(R.id.etName)).setText(name);
        ((EditText) withdraw.findViewById(R.id.etAccount)).setText(account);
        return withdraw.findViewById(R.id.btnSubmit).isEnabled();
    }

    @Test
    public void balanceDialogWithdrawsAndShowsTheDealNotice() {
        // The balance is in cents: 2500 shows below as ¥25.00 and is over the 2000 the withdraw
        // button needs.
        server.post("/admin/user?token=token-demo&balance=2500");
        MainActivity main = openMain();
        click(main.findViewById(R.id.tvBalance));
        View notify = shown(main, ExchangeNotifyDialog.class);
        assertEquals("¥25.00", ((TextView) notify.findViewById(R.id.balanceValue)).getText().toString());
        assertTrue(notify.findViewById(R.id.withdrawBtn).isEnabled());
        click(notify.findViewById(R.id.withdrawBtn));

        View withdraw = shown(main, WithdrawDialog.class);
        // This dialog uses the full-width yen sign and the notice uses the plain one; the
        // exact-string comparison catches a change of sign.
        assertEquals("￥25.00", ((TextView) withdraw.findViewById(R.id.tvBalance)).getText().toString());
        assertTrue(submitEnabled(withdraw, "张三", "13812345678"));
        click(withdraw.findViewById(R.id.btnSubmit));

        View deal = shown(main, DealDialog.class);
        // The link is checked only after the current user, read with the same token, reports
        // balance 0, meaning the whole ¥25.00 was withdrawn.
        Idle.until(() -> server.get("/android/user/current", "token-demo").contains("\"balance\":0"));
        click(deal.findViewById(R.id.tvLink));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(BaseManager.getHelpUrl(), web.getDataString());
    }

    @Test
    public void exchangeButtonOpensTheCoupons() {
        MainActivity main = openMain();
        click(main.findViewById(R.id.tvBalance));
        click(shown(main, ExchangeNotifyDialog.class).findViewById(R.id.exchangeBtn));
        assertEquals(ExchangeCouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawErrorShowsTheServerMessage() {
        server.post("/admin/user?token=token-demo&balance=0");
        MainActivity main = openMain();
        // Opened straight from the activity, since at balance 0 the notice's withdraw button is
        // off and the dialog can't be reached by clicks.
        main.onClickWithdraw();
        View withdraw = shown(main, WithdrawDialog.class);
        submitEnabled(withdraw, "张三", "a@b.cn");
        click(withdraw.findViewById(R.id.btnSubmit));
        // With balance 0 the submit fails, and the test passes only once the toast shows exactly
        // this text.
        Idle.until(() -> "余额不足".equals(Idle.toastText()));
    }

    @Test
    public void withdrawNeedsTwentyYuan() {
        MainActivity main = openMain();
        // The threshold is 2000 cents: 1999 (¥19.99) leaves the button off and 2000 (¥20.00) turns
        // it on.
        ExchangeNotifyDialog.getInstance(1999).show(main.getSupportFragmentManager(), "low");
        View low = shown(main, ExchangeNotifyDialog.class).findViewById(R.id.withdrawBtn);
        assertFalse(low.isEnabled());
        ExchangeNotifyDialog.getInstance(2000).show(main.getSupportFragmentManager(), "enough");
        View enough = shown(main, ExchangeNotifyDialog.class).findViewById(R.id.withdrawBtn);
        assertTrue(enough.isEnabled());
        assertTrue("a disabled button looks faded", low.getAlpha() < enough.getAlpha());
    }

    @Test
    public void submitNeedsANameAndAPhoneOrEmail() {
        MainActivity main = openMain();
        WithdrawDialog.getInstance().show(main.getSupportFragmentManager(), "w");
        View withdraw = shown(main, WithdrawDialog.class);
        // An empty name fails, an account that is neither a phone number nor an email fails, and a
        // name with either kind of account passes.
        assertFalse(submitEnabled(withdraw, "", "13812345678"));
        assertFalse(submitEnabled(withdraw, "张三", "abc"));
        assertTrue(submitEnabled(withdraw, "张三", "13812345678"));
        assertTrue(submitEnabled(withdraw, "张三", "a@b.cn"));
    }
}
