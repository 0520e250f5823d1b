/*
 * Checks CurrentUserApi's callback order, loading dialog, errors, caching, interceptors and
 * cancel. Calls go either to LiveTest's server or to a MockWebServer, whose queued responses
 * choose the branch. The MockWebServer starts before each test and shuts down after it. Every call
 * reports to one recorder that appends to events, and tests wait on that list with Idle.until
 * before comparing it. Asynchronous calls run on a fresh Page activity, which hosts the Loading
 * dialog.
 */
package com.vallenix.android.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.google.gson.Gson;
import com.live.puzzle.Idle;
import com.live.puzzle.LiveTest;
import com.live.puzzle.example.CurrentUserApi;
import com.live.puzzle.model.User;
import com.vallenix.android.common.activity.FbActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiCallback;
import unnamed.ApiEnv;
import unnamed.ApiException;
import unnamed.HttpStatusException;
import unnamed.ResponseInterceptor;

/** The example CurrentUserApi against the API stand-in; the branches against a MockWebServer. */
public class AbstractApiTest extends LiveTest {

    /**
     * A success envelope (code 0) for user 1001 with balance 5000, queued on the MockWebServer.
     */
    private static final String USER = "{\"code\":0,\"msg\":\"\",\"data\":{\"userId\":1001,\"balance\":5000}}";

    public static class Page extends FbActivity {
    }

    /**
     * loadingShown looks this up under its class name as tag, so the expected "1001 loading"
     * requires the API to add it under that tag.
     */
    public static class Loading extends DialogFragment {
    }

    private final MockWebServer mock = new MockWebServer();
    /**
     * Thread-safe, so the test thread can read it through Idle.until while callbacks append.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private Page page;

    private final ApiCallback<User> recorder = new ApiCallback<User>() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(User user) {
            // Records the user id, plus " loading" if the dialog is shown at that moment, for
            // example "1001 loading".
            events.add(user.getUserId() + (loadingShown() ? " loading" : ""));
        }

        @Override
        public void onFailed(ApiException e) {
            // The exception itself is stored so a test can cast it and read its status.
            events.add(e);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onAborted() {
            events.add("aborted");
        }
    };

    @Before
    public void setUp() throws Exception {
        mock.start();
        page = Robolectric.buildActivity(Page.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        mock.shutdown();
    }

    private CurrentUserApi api(boolean offlineCache) {
        return api(mock.url("/").toString().replaceAll("/$", ""), offlineCache);
    }

    private CurrentUserApi api(String root, boolean offlineCache) {
        return api(root, "token-demo", offlineCache);
    }

    private CurrentUserApi api(String root, String token, boolean offlineCache) {
        return new CurrentUserApi(root, token, offlineCache, recorder) {
            @Override
            public Class<? extends DialogFragment> getLoadingDialogClass() {
                return Loading.class;
            }
        };
    }

    private boolean loadingShown() {
        return page.getSupportFragmentManager().findFragmentByTag(Loading.class.getName()) != null;
    }

    @Test
    public void syncCallReturnsTheDecodedUser() throws Exception {
        assertEquals(1001, api(server.url(), false).syncCall(null).getUserId());
    }

    @Test
    public void callOnAPageShowsTheLoadingDialogUntilTheEnd() {
        api(server.url(), false).call(page);
        Idle.until(() -> events.contains("finish"));
        // Runs what is still queued on the main looper after finish, so the check below sees the
        // dialog after its removal.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "1001 loading", "finish"), events);
        assertFalse(loadingShown());
    }

    @Test
    public void httpErrorReachesOnFailedAndFreesTheConnection() throws Exception {
        mock.enqueue(new MockResponse().setResponseCode(500).setBody("error"));
        api(false).call(page);
        Idle.until(() -> events.contains("finish"));
        // Index 0 holds "start", so the failure is the second event.
        assertEquals(500, ((HttpStatusException) events.get(1)).getStatusCode());
        // One idle connection in the shared pool means the failed response's connection went back
        // to the pool; the 404 below must keep the count at 1.
        assertEquals(1, ApiEnv.getInstance().getClient().connectionPool().idleConnectionCount());

        mock.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        try {
            api(false).syncCall(null);
            fail();
        } catch (HttpStatusException e) {
            assertEquals(404, e.getStatusCode());
        }
        assertEquals(1, ApiEnv.getInstance().getClient().connectionPool().idleConnectionCount());
    }

    @Test
    public void offlineCacheAnswersTheSecondCall() throws Exception {
        mock.enqueue(new MockResponse().setBody(USER));
        // Only one response is queued: the sync call takes it, and the async call must then be
        // answered from the offline cache.
        api(true).syncCall(null);
        api(true).call(page);
        // An exact "1001" means success was recorded while no loading dialog was found.
        Idle.until(() -> events.contains("1001"));
        assertEquals(1, mock.getRequestCount());
    }

    @Test
    public void offlineCacheIsKeptPerToken() throws Exception {
        assertEquals(1001, api(server.url(), "token-demo", true).syncCall(null).getUserId());
        // Same server, another token: getting 1002 rather than the cached 1001 shows that entries
        // are kept per token.
        assertEquals(1002, api(server.url(), "token-two", true).syncCall(null).getUserId());
    }

    @Test
    public void cacheTimeServesTheFirstAnswerAlsoOffline() throws Exception {
        assertEquals(1002, cachedForAMinute("token-two").syncCall(null).getUserId());
        assertEquals(5000, cachedForAMinute("token-demo").syncCall(null).getBalance());
        server.post("/admin/user?token=token-demo&balance=100");
        // The server now holds balance 100, but the cached 5000 is still returned, and it is
        // returned again with no active network.
        assertEquals(5000, cachedForAMinute("token-demo").syncCall(null).getBalance());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(5000, cachedForAMinute("token-demo").syncCall(null).getBalance());
    }

    private CurrentUserApi cachedForAMinute(String token) {
        return new CurrentUserApi(server.url(), token, false, recorder) {
            @Override
            protected int getCacheTime() {
                return 60;
            }
        };
    }

    @Test
    public void interceptorResultWinsOverDecoding() throws Exception {
        mock.enqueue(new MockResponse().setBody(USER));
        CurrentUserApi api = api(false);
        // The interceptor ignores the body, so getting 7 instead of the queued 1001 shows its
        // result replaces decoding.
        api.addInterceptor((ResponseInterceptor<User>) (body, a) -> new Gson().fromJson("{\"userId\":7}", User.class));
        assertEquals(7, api.syncCall(null).getUserId());
    }

    @Test
    public void cancelDeliversOnAborted() throws Exception {
        mock.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        CurrentUserApi api = api(false);
        api.call(null);
        // Blocks until the request has reached the mock, which NO_RESPONSE leaves unanswered, so
        // cancel hits a call in flight.
        mock.takeRequest();
        assertTrue(api.cancel());
        Idle.until(() -> events.contains("finish"));
        // A cancelled call reports onAborted, not onFailed, and still ends with finish.
        assertEquals(List.of("start", "aborted", "finish"), events);
    }
}
