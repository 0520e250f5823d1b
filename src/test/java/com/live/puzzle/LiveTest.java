package com.live.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.puzzle.example.LauncherActivity;
import com.live.puzzle.example.StubServer;
import com.live.puzzle.ui.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Runs the example app against the stub servers, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTest {
    protected static StubServer server;
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("puzzle.root", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
        // Runs what is still posted (EventBus' main-thread poster, butterknife's click debounce):
        // Robolectric drops it after the test, and they would then stay blocked.
        Idle.until(() -> true);
    }

    /** Starts the launcher; returns the activity it opens, or null (then it toasted). */
    protected static Intent launch() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Idle.until(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null || Idle.toastText() != null);
        return next[0];
    }

    /** From the launcher through config and login into MainActivity, with the user shown. */
    protected MainActivity openMain() {
        return openMain(launch());
    }

    protected MainActivity openMain(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Idle.until(() -> text(main.get(), R.id.tvBalance).length() > 0);
        return main.get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of the newest shown dialog fragment of that type, or null. */
    protected static View dialog(FragmentActivity activity, Class<?> type) {
        View view = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) {
                view = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return view;
    }

    /** The texts of the visible TextViews under root, a line each. */
    protected static String texts(View root) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (root instanceof TextView) {
            CharSequence text = ((TextView) root).getText();
            return text.length() > 0 ? text + "\n" : "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return sb.toString();
    }
}
