package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StickerManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
        StickerManager manager = StickerManager.getInstance(context);
        assertTrue(manager.isInInstalledApps("dog.chat.stickers"));
        assertFalse(manager.isInInstalledApps("com.whatsapp"));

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
}
