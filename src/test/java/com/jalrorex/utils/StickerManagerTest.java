/*
 * Tests the StickerManager singleton with Robolectric's package manager and default preferences.
 * The singleton is cleared before each test, and again in flags, so every getInstance reads the
 * current installs and preferences. The tests cover the installed-package cache and the
 * known-package groups. They also cover how per-app share counts, summed in order, decide the demo
 * ad and the rating prompt.
 */
package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StickerManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Without this reset, the manager and its cache from an earlier test would be reused.
     */
    @Before
    public void resetSingleton() throws Exception {
        Field instance = StickerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The cache holds installed packages of stickerPackages only, as of the last refresh. */
    @Test
    public void installedCacheKeepsStickerPackagesUntilRefreshed() {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        for (String name : new String[]{"dog.chat.stickers", "stickallo.main", "com.whatsapp"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            pm.installPackage(info);
        }
        // The installed cache is filled when the manager is created, not on each query.
        StickerManager manager = StickerManager.getInstance(context);
        assertTrue(manager.isInInstalledApps("dog.chat.stickers"));
        assertFalse(manager.isInInstalledApps("com.whatsapp"));

        // The removal comes after the cache was built: the cached check still says true, while
        // getInstalledPackage asks the package manager now and returns null.
        pm.removePackage("dog.chat.stickers");
        assertTrue(manager.isInInstalledApps("dog.chat.stickers"));
        assertNull(manager.getInstalledPackage(context, "dog.chat.stickers"));
        assertEquals("stickallo.main", manager.getInstalledPackage(context, "stickallo.main"));
    }

    /** Only the valentine, eid and dog groups are known. */
    @Test
    public void knownPackagesAreThoseOfTheAddedGroups() {
        StickerManager manager = StickerManager.getInstance(context);
        assertTrue(manager.isKnownPackage("app.loveria.stickers"));
        assertTrue(manager.isKnownPackage("dog.chat.stickers"));
        assertFalse(manager.isKnownPackage("diwali.stickers"));
    }

    /** A fresh manager over the image-sharing apps app.one and app.two with these share counts. */
    private String flags(long one, long two, long ratingAt) throws Exception {
        // clear() drops counts and any threshold from the previous call before the new ones are
        // written.
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit().clear()
                .putLong("app.one", one).putLong("app.two", two);
        // When no threshold is stored, the default of 4 applies.
        if (ratingAt > 0) prefs.putLong("rating_share_count", ratingAt);
        prefs.commit();
        resetSingleton();
        StickerManager manager = StickerManager.getInstance(context);
        // The result reads, for example, "ad, rating" or "no ad".
        return (manager.shouldShowDemoAd(context) ? "ad" : "no ad") + (manager.isRatingDue() ? ", rating" : "");
    }

    /** Demo ad from 7 shares, rating from 4 (or the stored threshold); summing stops once rating is due. */
    @Test
    public void demoAdAndRatingThresholds() throws Exception {
        for (String pkg : new String[]{"app.one", "app.two"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
        // 3 + 0 = 3 is below both 4 and 7.
        assertEquals("no ad", flags(3, 0, 0));
        // app.one alone reaches 4, so summing stops at 4, below the ad's 7.
        assertEquals("no ad, rating", flags(4, 3, 0)); // app.two never summed
        // 3 is not yet due, so app.two is added: 3 + 4 = 7 reaches both thresholds.
        assertEquals("ad, rating", flags(3, 4, 0));
        // With the threshold at 10, 6 + 1 = 7 gives the ad but no rating.
        assertEquals("ad", flags(6, 1, 10));
        assertEquals("no ad", flags(6, 0, 10));

        // 7 from app.one alone is due and already enough for the ad.
        assertEquals("ad, rating", flags(7, 0, 0));
        // This reuses the manager from flags(7, 0, 0), where the count alone would show the ad;
        // the birthday package name still turns it off.
        assertEquals(false, StickerManager.getInstance(context).shouldShowDemoAd(new ContextWrapper(context) {
            @Override public String getPackageName() { return "com.stickotext.birthday"; }
        }));
        PackageInfo pro = new PackageInfo();
        pro.packageName = "com.stickotext.pro";
        pro.applicationInfo = new ApplicationInfo();
        pro.applicationInfo.packageName = pro.packageName;
        // Once the pro package is installed, the same counts no longer show the demo ad.
        shadowOf(context.getPackageManager()).installPackage(pro);
        assertEquals(false, StickerManager.getInstance(context).shouldShowDemoAd(context));
    }
}
