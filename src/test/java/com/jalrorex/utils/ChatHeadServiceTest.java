package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jalrorex.sticker2.SGridActivity;
import com.jalrorex.text.StyleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChatHeadServiceTest {
    private ServiceController<ChatHeadService> controller;
    private ChatHeadService service;
    private View bubble;
    private ShadowApplication app;

    @Before
    public void setUp() {
        controller = Robolectric.buildService(ChatHeadService.class).create();
        service = controller.get();
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        bubble = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews().get(0);
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Puts a process first and a top activity in front, then lets the 2 s poll run. */
    private void front(String process, String topActivity) {
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("any", topActivity);
        shadowOf(am).setTasks(Collections.singletonList(task));
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(process, 1, null)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void touch(int action, int move) {
        bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100 + move, 100 + move, 0));
    }

    private Intent tap(int move) {
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, move);
        touch(MotionEvent.ACTION_UP, move);
        return app.getNextStartedActivity();
    }

    /** Over a listed app the bubble shows at 40 dp, the dialog's list and a tap get that package; elsewhere it shrinks to 0; destroy stops the polling and takes the bubble off the screen. */
    @Test
    public void bubbleFollowsMessagingAppInFront() {
        front("com.whatsapp", "com.example.Main");
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(StyleManager.dpToPx(40, service), service.layoutParams.width);
        // A grid cell tap hands its sticker to onImageSaved; called here directly, its share goes to the app in front.
        service.listView.onImageSaved(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), "x");
        assertEquals("com.whatsapp", app.getNextStartedActivity().getPackage());

        Intent grid = tap(0);
        assertEquals(SGridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals("com.whatsapp", grid.getAction());

        front("com.example", "com.example.Main");
        assertEquals(View.GONE, bubble.getVisibility());
        assertEquals(0, service.layoutParams.width);

        controller.destroy();
        assertEquals(0, ((ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE))).getViews().size());
        front("com.whatsapp", "com.example.Main");
        assertEquals(View.GONE, bubble.getVisibility());
    }

    /** The first running process decides by substring, the list order breaks ties, the top activity is the fallback. */
    @Test
    public void matchesListedPackageBySubstringInListOrder() {
        front("com.whatsapp:pushservice", "com.viber.voip.HomeActivity");
        assertEquals("com.whatsapp", tap(0).getAction());
        front("com.bbm.com.kakao.talk", "com.example.Main");
        assertEquals("com.kakao.talk", tap(0).getAction());
        front("com.example", "com.viber.voip.HomeActivity");
        assertEquals("com.viber.voip", tap(0).getAction());
    }

    /** A move under 11 px is still a tap; 11 px drags the window, not the image inside it, and opens nothing. */
    @Test
    public void shortMoveIsTapLongerMoveDrags() {
        front("com.whatsapp", "com.example.Main");
        assertNull(tap(11));
        assertEquals(11, service.layoutParams.x);
        assertEquals(0f, bubble.getTranslationX(), 0f);
        assertEquals("com.whatsapp", tap(10).getAction());
    }
}
