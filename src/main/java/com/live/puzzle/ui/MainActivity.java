/*
 * Drives the module's home screen. It shows the user's balance and revival card count, refreshes
 * them from the server on each resume, and renders the live quiz from socket events. initViews
 * registers on the EventBus and starts MessageManager with the message socket URL. onMessageEvent
 * then dispatches on the action, on the main thread. showQuestion stores the current question, and
 * a later answer event indexes into its options. Tapping the balance opens an exchange dialog
 * whose withdraw choice posts a request and refreshes the user on success. onDestroy unregisters
 * and releases the socket, mirroring initViews.
 */
package com.live.puzzle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.puzzle.R;
import com.live.puzzle.api.PuzzleApiUrl;
import com.live.puzzle.dialog.DealDialog;
import com.live.puzzle.dialog.WithdrawDialog;
import com.live.puzzle.feature.exchange.ExchangeCouponActivity;
import com.live.puzzle.feature.exchange.ExchangeNotifyDialog;
import com.live.puzzle.http.BaseManager;
import com.live.puzzle.http.UserManager;
import com.live.puzzle.model.Question;
import com.live.puzzle.model.User;
import com.live.puzzle.model.Winner;
import com.live.puzzle.model.WinnerData;
import com.live.puzzle.socket.MessageManager;
import com.live.puzzle.utils.PuzzleUtils;
import com.zhouyou.http.EasyHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ResultObserver;
import unnamed.Toaster;

/**
 * 模块主页：用户余额、复活卡入口和直播答题
 */
public class MainActivity extends BaseActivity implements ExchangeNotifyDialog.OnBtnClickListener {

    /**
     * Set by showQuestion and read by the showAnswer case, so an answer event relies on a question
     * having been shown first.
     */
    private Question question;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Tapping the balance opens the exchange dialog with the current balance in fen; this
        // activity gets that dialog's withdraw and exchange clicks through OnBtnClickListener.
        getViewById(R.id.tvBalance).setOnClickListener(v -> {
            ExchangeNotifyDialog dialog = ExchangeNotifyDialog.getInstance(UserManager.getIns().getUser().getBalance());
            dialog.setOnBtnClickListener(this);
            dialog.show(getSupportFragmentManager(), "exchangeNotify");
        });
        getViewById(R.id.btnRevival).setOnClickListener(v -> startActivity(new Intent(this, HPActivity.class)));
        // Shows the cached user at once, before the refresh started in onResume replies.
        showUser();
        // Registered before MessageManager starts, so events it posts once running reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        MessageManager.getInstance().init(BaseManager.getMessageSocketUrl());
    }

    @Override
    public void initTitleBar() {
        setTitle("直播答题");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after HPActivity or a withdrawal, so
        // balance and lives stay current.
        refreshUser();
    }

    private void refreshUser() {
        EasyHttp.get("/android/user/current")
                .baseUrl(BaseManager.getApiHost())
                .headers("X-Live-Session-Token", BaseManager.getApiToken())
                .execute(User.class)
                .subscribe(new ResultObserver<User>() {
                    @Override
                    public void onNext(User user) {
                        super.onNext(user);
                        // Stores the fresh user in UserManager first, because showUser reads the
                        // user from there.
                        UserManager.getIns().login(user);
                        showUser();
                    }
                });
    }

    private void showUser() {
        User user = UserManager.getIns().getUser();
        ((TextView) getViewById(R.id.tvBalance)).setText("余额 ￥" + PuzzleUtils.getMoneyStr(user.getBalance()));
        ((TextView) getViewById(R.id.btnRevival)).setText("复活卡 " + user.getLifePoints());
    }

    @Override
    public void onClickWithdraw() {
        WithdrawDialog dialog = WithdrawDialog.getInstance();
        // Balance is kept in fen and shown in yuan, e.g. 12345 becomes ￥123.45.
        dialog.setAmountStr("￥" + PuzzleUtils.getMoneyStr(UserManager.getIns().getUser().getBalance()));
        dialog.setSubmitListener((name, account) -> withdraw(dialog, name, account));
        dialog.show(getSupportFragmentManager(), "withdraw");
    }

    @Override
    public void onClickExchange() {
        startActivity(new Intent(this, ExchangeCouponActivity.class));
    }

    /**
     * On success the withdraw dialog closes, DealDialog shows the account that was entered, and
     * the user is refreshed to show the new balance. On error the withdraw dialog stays open and
     * the error message is toasted.
     */
    private void withdraw(WithdrawDialog dialog, String name, String account) {
        EasyHttp.post(PuzzleApiUrl.getWithdrawUrl(name, account))
                .baseUrl(BaseManager.getApiHost())
                .headers("X-Live-Session-Token", BaseManager.getApiToken())
                .execute(String.class)
                .subscribe(new ResultObserver<String>() {
                    @Override
                    public void onNext(String result) {
                        super.onNext(result);
                        dialog.dismiss();
                        DealDialog deal = DealDialog.getInstance();
                        deal.setAccount(account);
                        deal.show(getSupportFragmentManager(), "deal");
                        refreshUser();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toaster.show(e.getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageManager.MessageEvent event) {
        // Any action not listed below is ignored.
        switch (event.action) {
            case "showQuestion":
                showQuestion(event.question);
                MessageManager.getInstance().refreshStatus();
                break;
            case "showAnswer":
                // The answer is a zero-based index into the stored question's options, e.g. answer
                // 2 shows the third option's text.
                setText(R.id.tvAnswer, "正确答案：" + question.getOptions().get(event.answer.getAnswer()));
                break;
            case "showWinner":
                showWinners(event.winnerData);
                break;
            case "totalLive":
                setText(R.id.tvOnline, "在线 " + event.count + " 人");
                break;
            case "liveEnd":
                setText(R.id.tvMessage, "直播结束");
                break;
            case "fail":
                Toaster.show(event.msg);
                break;
        }
    }

    private void showQuestion(Question question) {
        this.question = question;
        setText(R.id.tvQuestion, question.getIndex() + ". " + question.getContent());
        setText(R.id.tvAnswer, "");
        LinearLayout options = getViewById(R.id.llOptions);
        options.removeAllViews();
        // Each option becomes a button that sends the question id and that option's zero-based
        // index, e.g. tapping the second button sends index 1. Old buttons are removed first, so
        // only the newest question's options remain.
        for (int i = 0; i < question.getOptions().size(); i++) {
            // Copied to a final local, because the lambda can't capture the changing loop variable
            // i.
            final int option = i;
            Button button = new Button(this);
            button.setText(question.getOptions().get(i));
            button.setOnClickListener(v -> MessageManager.getInstance().doAnswer(question.getId(), option));
            options.addView(button);
        }
    }

    private void showWinners(WinnerData data) {
        // The congratulation line appears only when myWin is non-null. After it come the winner
        // count and one line per winner with the amount in yuan, e.g. 5000 fen gives ￥50.00.
        StringBuilder text = new StringBuilder(data.getMyWin() != null ? "恭喜你获胜！\n" : "");
        text.append("获胜者 ").append(data.getWins().size()).append(" 人");
        for (Winner win : data.getWins()) {
            text.append("\n").append(win.getUser().getNickname()).append(" ￥").append(PuzzleUtils.getMoneyStr(win.getAmount()));
        }
        setText(R.id.tvWinners, text);
    }

    private void setText(int id, CharSequence text) {
        ((TextView) getViewById(id)).setText(text);
    }

    @Override
    protected void onDestroy() {
        // Stops receiving events before releasing the socket, the reverse of the order in
        // initViews.
        EventBus.getDefault().unregister(this);
        MessageManager.getInstance().release();
        super.onDestroy();
    }
}
