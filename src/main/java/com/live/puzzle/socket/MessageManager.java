/*
 * Wraps one Socket.IO client connection and turns server events into MessageManager.MessageEvent
 * objects, which it posts on the default EventBus tagged with an action string. init creates the
 * socket, registers every listener through initListener and then connects. Each connect event
 * sends a login emit carrying the API token. Outgoing calls (doAnswer, refreshStatus and the emit
 * overloads) go through isAlive, so nothing is sent while no socket is connected. release
 * disconnects and clears the socket and URL, and init must run again before anything can be sent.
 * Payload events are parsed from their first argument with Gson into model objects before posting.
 */
package com.live.puzzle.socket;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.live.puzzle.http.BaseManager;
import com.live.puzzle.http.UserManager;
import com.live.puzzle.model.Answer;
import com.live.puzzle.model.LiveEnd;
import com.live.puzzle.model.Question;
import com.live.puzzle.model.Winner;
import com.live.puzzle.model.WinnerData;

import java.net.URISyntaxException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import unnamed.LogWriter;
import unnamed.JsonUtils;

/**
 * Keeps a single socket and turns its incoming events into MessageEvent objects passed to
 * EventBus.getDefault().post(...). Callers subscribe by the event's action string.
 */
public class MessageManager {


    /**
     * 登录失败
     */
    public static final int ERR_CODE_LOGIN_FAILED = 1;



    /**
     * Eagerly created singleton. The private constructor leaves getInstance as the only way to
     * reach the shared socket state.
     */
    private static MessageManager INSTANCE = new MessageManager();
    private MessageManager() {}
    public static MessageManager getInstance() { return INSTANCE;}

    /**
     * Null until init succeeds and again after release. Every method that uses it checks isAlive
     * first.
     */
    private Socket mSocket;

    private String mUrl = null;
    static int rand = 0;

    /**
     * 创建socket，注册监听并连接
     */
    public void init(String url){
        LogUtils.d("message", "MessageManager init:" + url);
        LogWriter.getInstance().log("puzzle", null, "MessageManager init");
        // The URL is stored before parsing, so it stays set even when IO.socket throws and the
        // method returns early, leaving mSocket as it was.
        mUrl = url;

        try {
            // IO.socket only builds the client. No connection is attempted until connect below.
            mSocket = IO.socket(mUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        // Listeners are registered before connect so that the connect event, which triggers login,
        // cannot be missed.
        initListener();
        mSocket.connect();
    }

    /**
     * True only when a socket exists and the client reports itself connected. A socket that is
     * still connecting or reconnecting counts as not alive.
     */
    public boolean isAlive(){
        return mSocket != null && mSocket.connected();
    }

    public void release(){
        LogWriter.getInstance().log("puzzle", null, "MessageManager release");
        // The disconnect is skipped when not connected, but both fields are cleared either way.
        if(isAlive()){
            mSocket.disconnect();
        }
        mUrl = null;
        mSocket = null;
    }

    /**
     * When not alive, nothing is sent and the ack callback is never invoked.
     */
    public void emit(String event, Object args, Ack ack){
        if(isAlive()){
            mSocket.emit(event, args, ack);
        }
    }

    /**
     * The log line is written whether or not the send happened. isAlive is evaluated again for the
     * log, so the entry records whether the message could have gone out.
     */
    public void emit(String event, Object args){
        if(isAlive()){
            mSocket.emit(event, args);
        }
        // 登录时的参数是token，不写入日志
        LogWriter.getInstance().log("puzzle", null, String.format("MessageManager socket emit: %s, %s, %s", isAlive(), event, "login".equals(event) ? "***" : JsonUtils.toJson(args)));
    }

    /**
     * Variant with no payload, used by refreshStatus to request the online count.
     */
    public void emit(String event){
        if(isAlive()){
            mSocket.emit(event);
        }
        LogWriter.getInstance().log("puzzle", null, String.format("MessageManager socket emit: %s, %s", isAlive(), event));
    }

    /**
     * Registers all inbound handlers on mSocket and relies on init having assigned it. The action
     * given to each MessageEvent is the event name itself, except for status, which posts
     * "totalLive".
     */
    private void initListener(){
        /**
         * 连接成功
         */
        final String EVENT_CONNECT = "connect";
        /**
         * 断开连接
         */
        final String EVENT_DISCONNECT = "disconnect";

        mSocket
                .on(EVENT_CONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        LogUtils.d("message",EVENT_CONNECT);
                        LogWriter.getInstance().log("puzzle", null, "MessageManager socket EVENT_CONNECT");
                        // Logs in on every connect event, so the server ties this socket to the
                        // current API token without any caller involvement.
                        emit("login", BaseManager.getApiToken());
                    }
                })
                .on(EVENT_DISCONNECT, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        // A disconnect is only logged. Subscribers receive no event, unlike
                        // reconnect and error.
                        LogWriter.getInstance().log("puzzle", null, "MessageManager socket EVENT_DISCONNECT");
                        LogUtils.d("message",EVENT_DISCONNECT);
                    }
                });

        /**
         * 登录成功
         */
        final String EVENT_LOGINED = "logined";
        mSocket.on(EVENT_LOGINED, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogWriter.getInstance().log("puzzle", null, "MessageManager socket logined");
                LogUtils.d("message", EVENT_LOGINED);
            }
        });

        /**
         * 重连
         */
        final String EVENT_RECONNECT = "reconnect";
        mSocket.on(EVENT_RECONNECT, new Emitter.Listener() {
            @Override
            public void call(Object ... args) {
                LogUtils.d("message",EVENT_RECONNECT);
                // Posted with no payload, so subscribers react to the action alone.
                MessageEvent data = new MessageEvent(EVENT_RECONNECT);
                EventBus.getDefault().post(data);
                LogWriter.getInstance().log("puzzle", null, "MessageManager socket EVENT_RECONNECT");
            }
        });

        /**
         * 请求错误
         */
        final String EVENT_ERROR = "error";
        mSocket.on(EVENT_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object ... args) {
                LogUtils.d("message",EVENT_ERROR);
                // The error arguments are not forwarded. Only the action reaches subscribers.
                MessageEvent data = new MessageEvent(EVENT_ERROR);
                EventBus.getDefault().post(data);
                LogWriter.getInstance().log("puzzle", null, "MessageManager socket EVENT_ERROR");
            }
        });

        /**
         * 直播结束
         */
        final String EVENT_LIVE_END = "liveEnd";
        mSocket.on(EVENT_LIVE_END, new Emitter.Listener(){
            @Override
            public void call(Object ... args) {
                LogUtils.d("message", EVENT_LIVE_END);
                JSONObject json = (JSONObject) args[0];
                // The payload goes through its string form so that Gson can map it onto LiveEnd.
                LiveEnd liveEnd = new Gson().fromJson(json.toString(), LiveEnd.class);
                MessageEvent data = new MessageEvent(EVENT_LIVE_END);
                data.liveEnd = liveEnd;
                EventBus.getDefault().post(data);
                LogWriter.getInstance().log("puzzle", null, "MessageManager socket liveEnd");
            }
        });

        /**
         * 展示题目
         */
        final String EVENT_SHOW_QUESTION = "showQuestion";
        mSocket.on(EVENT_SHOW_QUESTION, new Emitter.Listener(){
            @Override
            public void call(Object ... args) {
                LogUtils.d("message", EVENT_SHOW_QUESTION);
                try{
                    // Parsing and posting share one try block, so a malformed payload posts
                    // nothing and only logs the raw argument.
                    JSONObject json = (JSONObject) args[0];
                    Question question = new Gson().fromJson(json.toString(), Question.class);
                    MessageEvent data = new MessageEvent(EVENT_SHOW_QUESTION);
                    data.question = question;
                    EventBus.getDefault().post(data);
                    LogWriter.getInstance().log("puzzle", null, "MessageManager socket showQuestion:" + args[0].toString());
                }catch (Exception e){
                    LogWriter.getInstance().log("puzzle", null, "MessageManager socket showQuestion exception:" + args[0].toString());
                }

            }
        });

        /**
         * 展示答案
         */
        final String EVENT_SHOW_ANSWER = "showAnswer";
        mSocket.on(EVENT_SHOW_ANSWER, new Emitter.Listener(){
            @Override
            public void call(Object ... args) {
                LogUtils.d("message", EVENT_SHOW_ANSWER);
                try{
                    JSONObject json = (JSONObject) args[0];
                    // Same pattern as showQuestion: when Gson mapping fails, no answer event is
                    // posted.
                    Answer answer = new Gson().fromJson(json.toString(), Answer.class);
                    MessageEvent data = new MessageEvent(EVENT_SHOW_ANSWER);
                    data.answer = answer;
                    EventBus.getDefault().post(data);
                    LogWriter.getInstance().log("puzzle", null, "MessageManager socket showAnswer:" + args[0].toString());

                }catch (Exception e){
                    LogWriter.getInstance().log("puzzle", null, "MessageManager socket showAnswer exception:" + args[0].toString());

                }
            }
        });

        /**
         * 展示结果
         */
        final String EVENT_SHOW_WINNER = "showWinner";
        mSocket.on(EVENT_SHOW_WINNER, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("message", EVENT_SHOW_WINNER);
                LogWriter.getInstance().log("puzzle", null, "MessageManager socket showWinner");
                try{
                    JSONObject json = (JSONObject) args[0];
                    WinnerData data = new Gson().fromJson(json.toString(), WinnerData.class);
                    List<Winner> wins = data.getWins();
                    if(wins != null){
                        // Winners keep server order. Each row gets itemType i%2, so the types
                        // alternate 0, 1, 0, and so on (index 3 gets 1).
                        for (int i = 0; i < wins.size(); i++) {
                            Winner win = wins.get(i);
                            win.setItemType(i%2);
                            // The first winner whose user id matches the logged-in user becomes
                            // myWin, unless the server already supplied one. The null check also
                            // stops later matches from overwriting it, and the user checks come
                            // before the id comparison so that it never dereferences null.
                            if(data.getMyWin() == null
                                    && win.getUser() != null
                                    && UserManager.getIns().isUserDataValid()
                                    && win.getUser().getUserId() == UserManager.getIns().getUser().getUserId()){
                                data.setMyWin(win);
                            }
                        }
                    }

                    // Posted even when wins is null, so subscribers must handle a WinnerData
                    // without a list.
                    MessageEvent event = new MessageEvent(EVENT_SHOW_WINNER);
                    event.winnerData = data;
                    EventBus.getDefault().post(event);

                }catch (Exception e) {
                    LogWriter.getInstance().log("puzzle", null, "MessageManager socket showWinner exception:" + e);
                }

            }
        });

        /**
         * 在线人数
         */
        final String EVENT_STATUS = "status";
        mSocket.on(EVENT_STATUS, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("message", EVENT_STATUS);
                try {
                    // The status payload is expected to be a bare Integer. Any other type fails
                    // the cast, lands in the catch, and nothing is posted.
                    MessageEvent event = new MessageEvent("totalLive");
                    event.count = (Integer)args[0];
                    EventBus.getDefault().post(event);

                    LogWriter.getInstance().log("puzzle", null, "MessageManager socket status:" + args[0]);
                }catch (Exception e){
                    e.printStackTrace();
                    LogWriter.getInstance().log("puzzle", null, "MessageManager socket status exception:" + args[0]);
                }
            }
        });

        /**
         * 请求失败
         */
        final String EVENT_FAIL = "fail";
        mSocket.on(EVENT_FAIL, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("message", EVENT_FAIL);
                try {
                    JSONObject json = (JSONObject) args[0];
                    int code = json.getInt("code");
                    // Code 1 only shows a toast asking the user to log in again. No event is
                    // posted for it.
                    if(ERR_CODE_LOGIN_FAILED == code){
                        ToastUtils.showShort("请退出重新登录");
                    }else if(11 == code
                            || 12 == code
                            || 13 == code
                            || 21 == code
                            || 31 == code){

                        // Only codes 11, 12, 13, 21 and 31 reach subscribers, carrying the
                        // server's msg text. Any other code is just logged.
                        MessageEvent data = new MessageEvent(EVENT_FAIL);
                        data.msg = json.getString("msg");
                        EventBus.getDefault().post(data);

                    }
                    LogWriter.getInstance().log("puzzle", null, "MessageManager socket fail:" + args[0].toString());
                }catch (Exception e) {
                    e.printStackTrace();
                    LogWriter.getInstance().log("puzzle", null, "MessageManager socket fail exception:" + args[0].toString());
                }

            }
        });
    }

    /**
     * Sends {"questionId":q,"option":o} as "answer"; for example, doAnswer(5, 2) emits
     * {"questionId":5,"option":2}. Because emit checks isAlive, an answer given while disconnected
     * is dropped without any error.
     */
    public void doAnswer(int questionId, int option){
        JSONObject data = new JSONObject();
        try {
            data.put("questionId", questionId);
            data.put("option", option);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        emit("answer", data);
    }

    public void refreshStatus(){
        emit("status");
    }

    /**
     * One carrier type for every action. Only the field that matches the action is filled
     * (question for showQuestion, answer for showAnswer, winnerData for showWinner, liveEnd for
     * liveEnd, count for totalLive, msg for fail), and the others keep their defaults.
     */
    public static class MessageEvent{
        public String action;
        public long showTime;
        public long count;
        public Question question;
        public Answer answer;
        public String msg;
        public LiveEnd liveEnd;
        public WinnerData winnerData;

        public MessageEvent(String action) {
            this.action = action;
        }
    }

}
