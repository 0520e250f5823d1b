/*
 * Collects a name and an account in a rounded dialog and passes them to a SubmitListener when
 * submit is pressed. Text watchers on both fields copy the input into the name and account fields
 * and re-evaluate the submit button. The button is enabled only when the account matches a phone
 * or email pattern and the name is non-empty. setAmountStr has to be called before the view is
 * created, because initView shows the amount only once.
 */
package com.live.puzzle.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.live.puzzle.R;
import com.mylhyl.circledialog.BaseCircleDialog;

import java.util.regex.Pattern;

public class WithdrawDialog extends BaseCircleDialog {

    @BindView(R.id.btnClose)
    ImageView btnClose;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.etName)
    TextView etName;
    Unbinder unbinder;

    /**
     * Read at click time, so it may be set before or after the dialog is shown; while it is null,
     * submit does nothing.
     */
    private SubmitListener submitListener;
    /**
     * These mirror the current field text and stay null until the matching field is first edited.
     */
    private String name;
    private String account;
    private String amountStr;


    public static WithdrawDialog getInstance() {
        WithdrawDialog dialog = new WithdrawDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setBackgroundColor(Color.WHITE);
        dialog.setWidth(0.95f);
        dialog.setRadius(ConvertUtils.dp2px(20));
        dialog.setAnimations(R.style.dialogBigWindowAnim);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_withdraw, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    // Passes the cached values, not a fresh read of the input fields.
                    submitListener.onSubmit(name, account);
                }
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setName(s != null ? s.toString() : "");
                changeBtnSubmitStatus();
            }
        });
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAccount(s != null ? s.toString() : "");
                changeBtnSubmitStatus();
            }
        });

        // Shown once when the view is created, so later setAmountStr calls do not update the
        // label.
        tvBalance.setText(getAmountStr());
    }

    @OnClick(R.id.btnClose)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnClose) {
            // The keyboard is hidden before dismissing so that it does not stay open after the
            // dialog closes.
            KeyboardUtils.hideSoftInput(view);
            dismiss();
        }
    }

    private void changeBtnSubmitStatus() {
        boolean isPhone = false;
        boolean isEmail = false;
        if (account != null && account.length() > 0) {
            String regex_phone = "^1[3,8]\\d{9}|14[5,7,9]\\d{8}|15[^4]\\d{8}|17[^2,4,9]\\d{8}$";
            isPhone = Pattern.matches(regex_phone, account);
            String regex_email = "^([a-z0-9_\\.-]+)@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$";
            isEmail = Pattern.matches(regex_email, account);
        }

        // name stays null until the name field has been edited
        btnSubmit.setEnabled((isPhone || isEmail) && (name != null && name.length() > 0));
    }


    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public interface SubmitListener {
        void onSubmit(String name, String account);
    }

}
