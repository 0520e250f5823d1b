package unnamed;

import android.support.v4.app.DialogFragment;

/** A screen that api calls deliver to and show their loading dialog on. */
public interface LifecyclePage {

    boolean isPageDestroyed();

    RequestManager getRequestManager();

    void showDialog(Class<? extends DialogFragment> dialogClass);

    void dismissDialog(Class<? extends DialogFragment> dialogClass);
}
