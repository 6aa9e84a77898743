package top.zaltalor.portal.app;

import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest; gives static access to itself once created.
 */
public class PortalApplication extends Application {

    private static PortalApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static PortalApplication getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }
}
