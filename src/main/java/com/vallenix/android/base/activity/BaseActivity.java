package com.vallenix.android.base.activity;

import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;

import butterknife.ButterKnife;

/** An FbActivity showing the layout of getLayoutId(), with its ButterKnife fields bound. */
public abstract class BaseActivity extends FbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();
}
