/*
 * Shows a rounded white dialog with a fixed payout-timing message and a help link. The link opens
 * BaseManager's help URL through YuanLive, and each of the three clickable views closes the
 * dialog. Views are bound with ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.live.puzzle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.live.puzzle.R;
import com.live.puzzle.common.YuanLive;
import com.live.puzzle.http.BaseManager;
import com.mylhyl.circledialog.BaseCircleDialog;

public class DealDialog extends BaseCircleDialog {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvLink)
    TextView tvLink;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.btnUp)
    Button btnUp;
    @BindView(R.id.btnClose)
    ImageView btnClose;
    /**
     * Stored by setAccount and returned by getAccount; nothing else in this class reads it.
     */
    private String account;
    Unbinder unbinder;

    /**
     * Factory that applies the styling and makes the dialog dismissible by the back key or by a
     * touch outside it.
     */
    public static DealDialog getInstance() {
        DealDialog dialog = new DealDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setBackgroundColor(Color.WHITE);
        dialog.setRadius(ConvertUtils.dp2px(20));
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_deal, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView, so this relies on the view having been created
        // first.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen after super.onCreateView supplies the view inflated by createView,
        // and before initView reads tvLink and tvMessage.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Rewraps the layout's existing link text as a span; appendLine also adds a trailing line
        // break.
        SpanUtils spanUtils = new SpanUtils()
                .appendLine(tvLink.getText());

        tvLink.setText(spanUtils.create());
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .appendLine("1-3个工作日内，奖学金将会到账")
                .setForegroundColor(Color.parseColor("#FF6E6E6E")).create();
        tvMessage.setText(spannableStringBuilder);
    }

    @OnClick({R.id.btnClose, R.id.tvLink, R.id.btnUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
            case R.id.btnUp:
                dismiss();
                break;
            case R.id.tvLink:
                // YuanLive forwards this call to its delegate, so it depends on YuanLive.init
                // having run, and the help URL is the one stored during config.
                YuanLive.getInstance().toWebActivity(getActivity(), BaseManager.getHelpUrl());
                dismiss();
                break;

        }
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
