/*
 * Checks the live quiz screen and MessageManager's socket event handling. The two UI tests play a
 * quiz through MainActivity against the stub server. The other tests use receive to feed JSON
 * straight into the socket's registered listeners and collect the MessageEvents posted to
 * EventBus.
 */
package com.live.puzzle.socket;

import android.view.ViewGroup;

import com.google.gson.Gson;
import com.live.puzzle.Idle;
import com.live.puzzle.LiveTest;
import com.live.puzzle.R;
import com.live.puzzle.http.UserManager;
import com.live.puzzle.model.User;
import com.live.puzzle.model.WinnerData;
import com.live.puzzle.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class QuizTest extends LiveTest {
    /**
     * The list is not cleared between receive calls, so a test's second event is at index 1.
     */
    private final List<MessageManager.MessageEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageManager.MessageEvent event) {
        events.add(event);
    }

    private static void answer(MainActivity main, int index, int option) {
        // Questions are numbered "1. ", "2. " and so on, so waiting on the prefix makes the option
        // click hit the right question.
        Idle.until(() -> text(main, R.id.tvQuestion).startsWith(index + ". "));
        ((ViewGroup) main.findViewById(R.id.llOptions)).getChildAt(option).performClick();
    }

    @Test
    public void quizShowsQuestionsAnswersWinnersAndClosesTheSocket() {
        MainActivity main = openMain();
        answer(main, 1, 1);
        Idle.until(() -> text(main, R.id.tvAnswer).startsWith("正确答案："));
        answer(main, 2, 0);
        Idle.until(() -> text(main, R.id.tvWinners).startsWith("恭喜你获胜"));
        assertTrue(text(main, R.id.tvOnline).startsWith("在线 "));
        Idle.until(() -> "直播结束".equals(text(main, R.id.tvMessage)));
        // Destroying MainActivity must close the socket. closeMain also clears main, so the @After
        // teardown does not destroy the activity twice.
        closeMain();
        assertFalse(MessageManager.getInstance().isAlive());
    }

    @Test
    public void lateAnswerShowsTheServerMessage() {
        MainActivity main = openMain();
        // Waits until the answer is revealed, so the click that follows comes after the answering
        // window.
        Idle.until(() -> text(main, R.id.tvAnswer).length() > 0);
        ((ViewGroup) main.findViewById(R.id.llOptions)).getChildAt(1).performClick();
        Idle.until(() -> "答题已超时".equals(Idle.toastText()));
    }

    /** Delivers an event to MessageManager's listeners as if the server had sent it. */
    private List<MessageManager.MessageEvent> receive(String event, String json) throws Exception {
        // init creates the socket whose listeners are called below; nothing is served at that
        // address.
        MessageManager.getInstance().init("http://127.0.0.1:9");
        // mSocket is private, so reflection is used to reach it.
        Field field = MessageManager.class.getDeclaredField("mSocket");
        field.setAccessible(true);
        EventBus.getDefault().register(this);
        try {
            ((Socket) field.get(MessageManager.getInstance())).listeners(event).get(0).call(new JSONObject(json));
        } finally {
            // release runs every time, so the next receive call can init again.
            EventBus.getDefault().unregister(this);
            MessageManager.getInstance().release();
        }
        return events;
    }

    @Test
    public void winnerRowsAlternateAndMyWinIsFoundOnlyWhenTheServerLeftItEmpty() throws Exception {
        UserManager.getIns().login(new Gson().fromJson("{\"userId\":1001}", User.class));
        // User 1001 is logged in. The rows take item types 0, 1, 0 by position, and because no
        // myWin is sent, the first row of user 1001 (index 1) becomes myWin.
        WinnerData data = receive("showWinner", "{\"wins\":[{\"user\":{\"userId\":5}},{\"user\":{\"userId\":1001}},{\"user\":{\"userId\":1001}}]}").get(0).winnerData;
        assertEquals(0, data.getWins().get(0).getItemType());
        assertEquals(1, data.getWins().get(1).getItemType());
        assertEquals(0, data.getWins().get(2).getItemType());
        assertSame(data.getWins().get(1), data.getMyWin());

        // When the server sends myWin it is kept, even though it names user 9 rather than the
        // logged-in user.
        data = receive("showWinner", "{\"wins\":[{\"user\":{\"userId\":1001}}],\"myWin\":{\"user\":{\"userId\":9}}}").get(1).winnerData;
        assertEquals(9, data.getMyWin().getUser().getUserId());
    }

    @Test
    public void failCodesPostTheirMessageLoginFailureToastsOthersAreDropped() throws Exception {
        assertEquals("晚了", receive("fail", "{\"code\":31,\"msg\":\"晚了\"}").get(0).msg);
        receive("fail", "{\"code\":1,\"msg\":\"x\"}");
        receive("fail", "{\"code\":99,\"msg\":\"x\"}");
        // Only the code-31 failure posts an event. Codes 1 and 99 add none, and one of them
        // produces the re-login toast that the test waits for.
        assertEquals(1, events.size());
        Idle.until(() -> "请退出重新登录".equals(Idle.toastText()));
    }
}
