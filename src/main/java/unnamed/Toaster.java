/*
 * Shows a message as a short toast through utilcode's ToastUtils.
 */
package unnamed;

import com.blankj.utilcode.util.ToastUtils;

/** Short toast. */
public class Toaster {

    public static void show(String msg) {
        ToastUtils.showShort(msg);
    }
}
