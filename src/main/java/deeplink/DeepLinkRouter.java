package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppSupport;

/**
 * Routes the app links that the dashboard does not open itself (course, coaching and masterclass
 * links) to the app-link screen, which fetches what they point at and opens it. Links the dashboard
 * handles (home, its tabs, blog, test series) and exam slugs are left to the dashboard.
 */
public final class DeepLinkRouter {

    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

    /** The same router, under the name that callers written against a companion use. */
    public static final DeepLinkRouter Companion = INSTANCE;

    private static final String APP_LINK_SCREEN = "com.dornerio.tbapp.android.applink.ApplinkActivity";

    private static final Set<String> ROUTED_TYPES = new HashSet<>(Arrays.asList(
            "master-class-series", "online-coaching", "online-course"));

    private DeepLinkRouter() {
    }

    public void route(Uri uri, Activity activity) {
        String type = AppSupport.DeepLinkUtils.INSTANCE.getDeepLinkType(uri);
        if (type == null || !ROUTED_TYPES.contains(type)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName(activity, APP_LINK_SCREEN);
        activity.startActivity(intent);
    }
}
