/*
 * Keeps the running Application in a static field so code without a context can reach one and look
 * up resource strings, and starts the Mobile Ads SDK at launch.
 */
package ndt.story.dgcuoi.common;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class DgCuoiStoryApplication extends Application {
    private static Context instance;

    public static Context getAppContext() {
        return instance;
    }

    public static String getResourceString(int resId  ) {
        // Before onCreate has run the field is null, so an empty string is returned instead of a
        // lookup.
        if (null == instance) {
            return  "";
        } else {
            return  instance.getString(resId);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
    }
}
