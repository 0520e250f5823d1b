/*
 * Opens the app's own activity for a route. resolve turns the route into an ACTION_VIEW intent
 * with scheme "route", authority "puzzle", the route's path and its params as query parameters. It
 * then asks the PackageManager which activity handles that intent and returns null when none does.
 * Both open methods start the resolved intent and return whether they could.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.Map;

/**
 * Opens the activity the app declares for a route: Intent(ACTION_VIEW, "route://puzzle" + path + "?k=v").
 */
public class Router {
    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public boolean open(Context context, RouteBuilder route) {
        Intent intent = resolve(context, route);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean open(Fragment fragment, RouteBuilder route) {
        // A fragment that is not attached has no context, so nothing is resolved and false is
        // returned.
        Intent intent = fragment.getContext() == null ? null : resolve(fragment.getContext(), route);
        if (intent == null) {
            return false;
        }
        fragment.startActivity(intent);
        return true;
    }

    private Intent resolve(Context context, RouteBuilder route) {
        Uri.Builder uri = new Uri.Builder().scheme("route").authority("puzzle").path(route.getPath());
        for (Map.Entry<String, String> e : route.getParams().entrySet()) {
            uri.appendQueryParameter(e.getKey(), e.getValue());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        // Resolution is limited to activities in this app's package.
        intent.setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            Log.w("Router", "no activity for " + intent.getData());
            return null;
        }
        ActivityInfo a = info.activityInfo;
        intent.setComponent(new ComponentName(a.packageName, a.name));
        // Params are added twice, in the query and as String extras, so the target activity can
        // read either.
        for (Map.Entry<String, String> e : route.getParams().entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        intent.addFlags(route.getFlags());
        return intent;
    }
}
