package com.vallenix.android.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.google.gson.Gson;
import com.live.puzzle.Idle;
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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.HttpStatusException;
import unnamed.ResponseInterceptor;

@RunWith(RobolectricTestRunner.class)
public class AbstractApiTest {

    private static final String USER = "{\"code\":0,\"msg\":\"\",\"data\":{\"userId\":1001,\"balance\":5000}}";

    public static class Page extends FbActivity {
    }

    public static class Loading extends DialogFragment {
    }

    private final MockWebServer server = new MockWebServer();
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private Page page;

    private final ApiCallback<User> recorder = new ApiCallback<User>() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(User user) {
            events.add(user.getUserId() + (loadingShown() ? " loading" : ""));
        }

        @Override
        public void onFailed(ApiException e) {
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
        server.start();
        page = Robolectric.buildActivity(Page.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private CurrentUserApi api(boolean offlineCache) {
        return new CurrentUserApi(server.url("/").toString().replaceAll("/$", ""), "token-demo", offlineCache, recorder) {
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
        server.enqueue(new MockResponse().setBody(USER));
        assertEquals(5000, api(false).syncCall(null).getBalance());
        assertEquals("token-demo", server.takeRequest().getHeader("X-Live-Session-Token"));
    }

    @Test
    public void callOnAPageShowsTheLoadingDialogUntilTheEnd() {
        server.enqueue(new MockResponse().setBody(USER));
        api(false).call(page);
        Idle.until(() -> events.contains("finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "1001 loading", "finish"), events);
        assertFalse(loadingShown());
    }

    @Test
    public void httpErrorReachesOnFailed() {
        server.enqueue(new MockResponse().setResponseCode(500));
        api(false).call(page);
        Idle.until(() -> events.contains("finish"));
        assertEquals(500, ((HttpStatusException) events.get(1)).getStatusCode());
    }

    @Test
    public void offlineCacheAnswersTheSecondCall() throws Exception {
        server.enqueue(new MockResponse().setBody(USER));
        api(true).syncCall(null);
        api(true).call(page);
        Idle.until(() -> events.contains("1001"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void interceptorResultWinsOverDecoding() throws Exception {
        server.enqueue(new MockResponse().setBody(USER));
        CurrentUserApi api = api(false);
        api.addInterceptor((ResponseInterceptor<User>) (body, a) -> new Gson().fromJson("{\"userId\":7}", User.class));
        assertEquals(7, api.syncCall(null).getUserId());
    }

    @Test
    public void cancelDeliversOnAborted() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        CurrentUserApi api = api(false);
        api.call(null);
        server.takeRequest();
        assertTrue(api.cancel());
        Idle.until(() -> events.contains("finish"));
        assertEquals(List.of("start", "aborted", "finish"), events);
    }
}
