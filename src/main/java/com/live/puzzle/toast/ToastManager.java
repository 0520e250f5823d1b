package com.live.puzzle.toast;

import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;

/** Toast look of the module (utilcode ToastUtils). */
public class ToastManager {

    public static void initConfig() {
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
    }
}
