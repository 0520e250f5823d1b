/*
 * Shows a modal busy indicator. The dialog cannot be cancelled, and its only content is an
 * indeterminate ProgressBar with 20 dp of padding on every side, converted to pixels for the
 * screen.
 */
package com.live.puzzle.feature.exchange;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 加载中
 */
public class LoadingDataDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable false, neither the back key nor a tap outside dismisses it, only a
        // dismiss call.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        progressBar.setIndeterminate(true);
        int padding = SizeUtils.dp2px(20);
        progressBar.setPadding(padding, padding, padding, padding);
        return progressBar;
    }
}
