/*
 * Checks the revival card screen. Opened from MainActivity, it shows the title, invite code and
 * life points. Its confirm button opens a dialog whose first item writes a decodable share.png to
 * the cache, and back finishes the activity. The heart background depends on lifePoints.
 */
package com.live.puzzle.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.live.puzzle.Idle;
import com.live.puzzle.LiveTest;
import com.live.puzzle.R;
import com.live.puzzle.http.UserManager;
import com.live.puzzle.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HPActivityTest extends LiveTest {

    @Test
    public void revivalCardShowsTheInviteCodeAndSharesTheImage() {
        MainActivity main = openMain();
        main.findViewById(R.id.btnRevival).performClick();
        // The revival button only records an intent under Robolectric, so HPActivity is built from
        // that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        HPActivity activity = Robolectric.buildActivity(HPActivity.class, intent).setup().get();
        assertEquals("复活卡", text(activity, R.id.tvTitle));
        assertEquals("PZ1001", activity.tvInvite.getText().toString());
        assertEquals("2", activity.tvHP.getText().toString());

        activity.btnConfirm.performClick();
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Choosing item 0 must write the image file that is checked below.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File share = new File(activity.getCacheDir(), "share.png");
        assertTrue(share.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(share.getPath()));

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartIsRedOnlyAboveZeroLifePoints() {
        // lifePoints 1 gives the red heart, and 0 gives the plain one.
        assertEquals(R.drawable.live_puzzle_heart_red, shadowOf(open(1).tvHP.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.live_puzzle_heart, shadowOf(open(0).tvHP.getBackground()).getCreatedFromResId());
    }

    private static HPActivity open(int lifePoints) {
        // Logs a user in directly instead of going through launch, so the activity shows this
        // user's lifePoints.
        UserManager.getIns().login(new Gson().fromJson("{\"userId\":7,\"lifePoints\":" + lifePoints + "}", User.class));
        return Robolectric.buildActivity(HPActivity.class).setup().get();
    }
}
