/*
 * Checks app start against the stub server: a signed-in user reaches MainActivity with balance and
 * revival counts, while a signed-out user or a config error stops launch with a toast.
 */
package com.live.puzzle;

import android.content.Intent;

import com.live.puzzle.ui.MainActivity;

import org.junit.Test;

import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StartTest extends LiveTest {

    @Test
    public void signedInUserGetsConfigLogsInAndSeesBalance() {
        MainActivity main = openMain();
        assertEquals("余额 ￥50.00", text(main, R.id.tvBalance));
        assertEquals("复活卡 2", text(main, R.id.btnRevival));
    }

    @Test
    public void signedOutUserGoesToLogin() {
        SessionManager.getInstance().login(""); // what ExampleApp does with puzzle.token empty
        assertNull(launch());
        assertEquals("请先登录", Idle.toastText());
    }

    @Test
    public void configErrorShowsItsMessage() {
        // The stub config now answers with code 503 and a URL-encoded msg. The finally block
        // restores code 0 because the whole class shares one server.
        server.post("/admin/config?code=503&msg=%E7%BB%B4%E6%8A%A4%E4%B8%AD");
        try {
            Intent next = launch();
            assertNull(next);
            assertEquals("维护中", Idle.toastText());
        } finally {
            server.post("/admin/config?code=0");
        }
    }
}
