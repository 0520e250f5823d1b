/*
 * Base activity that owns a RequestManager, cancelled in onDestroy, and a ContextDelegate that
 * shows and dismisses DialogFragments by class. Each dialog is added with its class name as its
 * tag, so dismissDialog finds the instance that showDialog added. Two dialogs of one class share a
 * tag, and the lookup then returns only one of them. The dialog methods simply forward to the
 * delegate.
 */
package com.vallenix.android.common.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import unnamed.LifecyclePage;
import unnamed.RequestManager;

/** The framework's base activity: shows dialogs by class and cancels its requests on destroy. */
public class FbActivity extends FragmentActivity implements LifecyclePage {

    protected ContextDelegate mContextDelegate = new ContextDelegate(this);

    private final RequestManager requestManager = new RequestManager();

    public ContextDelegate getContextDelegate() {
        return mContextDelegate;
    }

    @Override
    public boolean isPageDestroyed() {
        // Reports destruction through the framework's isDestroyed, which turns true only once
        // onDestroy has been called.
        return isDestroyed();
    }

    @Override
    public RequestManager getRequestManager() {
        return requestManager;
    }

    @Override
    public void showDialog(Class<? extends DialogFragment> dialogClass) {
        mContextDelegate.showDialog(dialogClass);
    }

    @Override
    public void dismissDialog(Class<? extends DialogFragment> dialogClass) {
        mContextDelegate.dismissDialog(dialogClass);
    }

    @Override
    protected void onDestroy() {
        // Cancels this page's pending requests before the framework teardown in super.onDestroy.
        requestManager.cancelAll();
        super.onDestroy();
    }

    /** Shows and dismisses DialogFragments by class; the class name is the fragment tag. */
    public static class ContextDelegate {

        private final FragmentActivity activity;

        public ContextDelegate(FragmentActivity activity) {
            this.activity = activity;
        }

        public <T extends DialogFragment> T showDialog(Class<T> dialogClass) {
            return showDialog(dialogClass, null);
        }

        public <T extends DialogFragment> T showDialog(Class<T> dialogClass, Bundle args) {
            T dialog;
            try {
                // Reflection needs a public no-arg constructor; without one, the caller gets an
                // IllegalArgumentException wrapping the cause.
                dialog = dialogClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(dialogClass + " needs a public no-arg constructor", e);
            }
            if (args != null) {
                dialog.setArguments(args);
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            // commitAllowingStateLoss lets this run even after the state has been saved, at the
            // cost that the dialog may not be restored with the activity.
            manager.beginTransaction().add(dialog, dialogClass.getName()).commitAllowingStateLoss();
            try {
                // shown at once, so that a dismissDialog() right after finds it
                manager.executePendingTransactions();
            } catch (IllegalStateException alreadyExecuting) {
                // shown when the running transaction ends
            }
            return dialog;
        }

        public void dismissDialog(Class<? extends DialogFragment> dialogClass) {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(dialogClass.getName());
            // A missing fragment, or a fragment that is not a DialogFragment, is ignored.
            if (dialog instanceof DialogFragment) {
                ((DialogFragment) dialog).dismissAllowingStateLoss();
            }
        }
    }
}
