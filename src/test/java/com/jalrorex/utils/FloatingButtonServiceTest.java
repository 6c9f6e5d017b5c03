/*
 * Tests FloatingButtonService, which is built with Robolectric and driven by accessibility events.
 * In setUp, two packages are registered as image-share targets with named share activities. One
 * test checks that the overlay stays hidden outside legacy mode, that its app icon opens
 * SGridActivity, and that onDestroy removes the overlay. The other checks isPackageShareable.
 */
package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.jalrorex.sticker2.SGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class FloatingButtonServiceTest {
    private FloatingButtonService service;

    /** WhatsApp and Hike each have an activity that takes shared images. */
    @Before
    public void setUp() {
        // create() runs onCreate, which must already have added the overlay to the window manager,
        // because the test reads getViews().get(0).
        service = Robolectric.buildService(FloatingButtonService.class).create().get();
        ShadowPackageManager pm = shadowOf(service.getPackageManager());
        for (String pkg : new String[]{"com.whatsapp", "com.bsb.hike"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Share";
            pm.addOrUpdateActivity(info.activityInfo);
            pm.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
    }

    /** Outside legacy mode (StickerManager's setting) a switch to WhatsApp leaves the icon hidden; the dialog's app icon opens the grid; destroy takes the icon off the screen. */
    @Test
    public void reactsOnlyInLegacyModeAndAppIconOpensGrid() {
        // The event claims that a window of the registered share activity came to the front, the
        // case the service would react to in legacy mode.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.whatsapp");
        event.setClassName("com.whatsapp.Share");
        service.onAccessibilityEvent(event);
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // With legacy mode off, the overlay stays GONE even after a matching event.
        assertEquals(View.GONE, ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().get(0).getVisibility());

        service.overlayView.findViewById(R.id.icon_main_app).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SGridActivity.class.getName(), next.getComponent().getClassName());
        // onDestroy is called directly rather than through a controller, and must remove the
        // overlay view.
        service.onDestroy();
        assertEquals(0, ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().size());
    }

    /** Shareable: takes shared images and is not on the ignored list. */
    @Test
    public void shareablePackageTakesImagesAndIsNotIgnored() {
        assertTrue(service.isPackageShareable("com.whatsapp"));
        // This package does handle shared images, so its false result must come from the ignored
        // list.
        assertFalse(service.isPackageShareable("com.bsb.hike"));
        // This package is not registered for image sharing at all.
        assertFalse(service.isPackageShareable("com.viber.voip"));
    }
}
