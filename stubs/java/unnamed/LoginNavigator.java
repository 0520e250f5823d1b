// Plain stand-in for the (unserved) sign-in service's login page: it only asks the user to sign in.
package unnamed;

import android.widget.Toast;

import com.vallenix.android.common.activity.FbActivity;

/** Sends the user to sign in (here: a "请先登录" toast). */
public class LoginNavigator {
    public static void navigateToLogin(FbActivity activity) {
        Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
    }
}
