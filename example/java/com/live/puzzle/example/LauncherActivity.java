/*
 * Enters the live module: onCreate asks YuanLive for its config and passes only a weak reference
 * to this activity.
 */
package com.live.puzzle.example;

import android.os.Bundle;

import com.live.puzzle.common.YuanLive;
import com.vallenix.android.common.activity.FbActivity;

import java.lang.ref.WeakReference;

/** The example app's launcher: enters the live module. */
public class LauncherActivity extends FbActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YuanLive.getInstance().getConfig(new WeakReference<>(this));
    }
}
