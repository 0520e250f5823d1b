/*
 * Builds an AlertDialog from overridable hooks. The title, message and two button labels come from
 * getters, and each button calls its own handler, which does nothing by default. Unchanged, it
 * shows only a positive button labelled 确定, with no title and no message.
 */
package com.vallenix.android.common.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** A DialogFragment showing an alert; subclasses give its texts and handle its buttons. */
public class FbAlertDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // a null or empty label hides its button
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setMessage(getMessage())
                .setPositiveButton(getPositiveButtonLabel(), (dialog, which) -> onPositiveButtonClick())
                .setNegativeButton(getNegativeButtonLabel(), (dialog, which) -> onNegativeButtonClick())
                .create();
    }

    protected CharSequence getTitle() {
        return null;
    }

    protected CharSequence getMessage() {
        return null;
    }

    /**
     * Non-null by default, so the positive button shows unless a subclass returns null or empty.
     */
    protected CharSequence getPositiveButtonLabel() {
        return "确定";
    }

    protected CharSequence getNegativeButtonLabel() {
        return null;
    }

    protected void onPositiveButtonClick() {
    }

    protected void onNegativeButtonClick() {
    }
}
