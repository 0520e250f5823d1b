package com.live.puzzle.ui;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.google.gson.Gson;
import com.live.puzzle.Idle;
import com.live.puzzle.R;
import com.live.puzzle.http.BaseManager;
import com.live.puzzle.http.UserManager;
import com.live.puzzle.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HPActivityTest {

    private static HPActivity open(int lifePoints) {
        UserManager.getIns().login(new Gson().fromJson(
                "{\"userId\":7,\"lifePoints\":" + lifePoints + ",\"shareCode\":\"PZ7\",\"avatarUrl\":\"\"}", User.class));
        return Robolectric.buildActivity(HPActivity.class).setup().get();
    }

    @Test
    public void showsInviteCodeAndSharesTheImage() {
        BaseManager.setQrcodeUrl("http://127.0.0.1/qr");
        HPActivity activity = open(3);
        assertEquals("复活卡", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("PZ7", activity.tvInvite.getText().toString());
        assertEquals("3", activity.tvHP.getText().toString());

        activity.btnConfirm.performClick();
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File share = new File(activity.getCacheDir(), "share.png");
        assertTrue(share.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(share.getPath()));

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartIsRedOnlyAboveZeroLifePoints() {
        assertEquals(R.drawable.live_puzzle_heart_red, shadowOf(open(1).tvHP.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.live_puzzle_heart, shadowOf(open(0).tvHP.getBackground()).getCreatedFromResId());
    }
}
