package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh manager over the image-sharing apps app.one and app.two with these share counts. */
    private String flags(long one, long two, long ratingAt) throws Exception {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(app).edit().clear()
                .putLong("app.one", one).putLong("app.two", two);
        if (ratingAt > 0) prefs.putLong("rating_share_count", ratingAt);
        prefs.commit();
        java.lang.reflect.Field f = StickerManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        StickerManager manager = StickerManager.getInstance(app);
        return (manager.shouldShowDemoAd(app) ? "ad" : "no ad") + (manager.isRatingDue() ? ", rating" : "");
    }

    /** Demo ad from 7 shares, rating from 4 (or the stored threshold); summing stops once rating is due. */
    @Test
    public void demoAdAndRatingThresholds() throws Exception {
        for (String pkg : new String[]{"app.one", "app.two"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
        assertEquals("no ad", flags(3, 0, 0));
        assertEquals("no ad, rating", flags(4, 3, 0)); // app.two never summed
        assertEquals("ad, rating", flags(3, 4, 0));
        assertEquals("ad", flags(6, 1, 10));
        assertEquals("no ad", flags(6, 0, 10));

        assertEquals("ad, rating", flags(7, 0, 0));
        assertEquals(false, StickerManager.getInstance(app).shouldShowDemoAd(new ContextWrapper(app) {
            @Override public String getPackageName() { return "com.stickotext.birthday"; }
        }));
        PackageInfo pro = new PackageInfo();
        pro.packageName = "com.stickotext.pro";
        pro.applicationInfo = new ApplicationInfo();
        pro.applicationInfo.packageName = pro.packageName;
        shadowOf(app.getPackageManager()).installPackage(pro);
        assertEquals(false, StickerManager.getInstance(app).shouldShowDemoAd(app));
    }
}
