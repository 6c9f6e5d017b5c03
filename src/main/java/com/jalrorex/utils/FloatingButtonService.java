/*
 * Accessibility service that, while StickerManager reports legacy mode, follows which activity is
 * in front and shows a draggable floating icon over apps that can receive an image share and are
 * not on the ignore list. onCreate inflates the panel layout, builds a bottom dialog around it and
 * adds the icon window hidden; onAccessibilityEvent then shows and sizes the icon or collapses it
 * for each foreground activity. A tap on the icon hides it and opens the dialog, whose list view
 * knows the current package. Cancelling the dialog brings the icon back, while the panel's app
 * button dismisses it and opens SGridActivity.
 */
package com.jalrorex.utils;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import com.jalrorex.sticker2.CustomListView;
import com.jalrorex.sticker2.SGridActivity;
import com.jalrorex.text.StyleManager;

import java.util.ArrayList;
import java.util.List;

import stickotext.sallo.R;

public class FloatingButtonService extends AccessibilityService {
    /**
     * Set in onCreate; adds, moves and resizes the icon window, and removes it in onDestroy.
     */
    private WindowManager windowManager;
    /**
     * Overlay icon in its own window: hidden at start, shown for shareable apps, hidden while the
     * dialog is open.
     */
    private ImageView floatingIcon;
    static String[] messagingPackages = {
            "com.kakao.talk",
            "com.android.mms",
            "com.whatsapp",
            "com.facebook.orca",
            "com.facebook.katana",
            "com.google.android.talk",
            "com.tencent.mm",
            "com.viber.voip",
            "jp.naver.line.android",
            "com.bsb.hike",
            "com.bbm"
    };
    /**
     * Same object as this, assigned in onCreate; used as the Context for the dialog, the icon and
     * the dp conversion.
     */
    private Context serviceContext;
    /**
     * Bottom panel built by setupDialog around overlayView; the list view is handed it so it can
     * close it.
     */
    private Dialog dialog;
    /**
     * Packages that get no icon even when they accept image shares; filled once in onCreate before
     * any event arrives.
     */
    private ArrayList<String> ignoredPackages = new ArrayList<String>();
    private String lastPackage = "";
    private ImageView iconButton;
    /**
     * Placeholder until setupDialog stores the display width in pixels.
     */
    private int screenWidth = 200;
    View overlayView;
    /**
     * Layout of the icon window, changed in place by dragging and by onAccessibilityEvent, then
     * reapplied with updateViewLayout each time.
     */
    WindowManager.LayoutParams overlayParams;
    /**
     * List inside overlayView; it gets the dialog once and the foreground package on each
     * shareable event.
     */
    CustomListView listView;

    /**
     * Returns null instead of throwing when the component is not a known activity, which is how
     * onAccessibilityEvent skips window changes from non-activity classes.
     */
    private ActivityInfo resolveActivityInfo(ComponentName componentName) {
        ActivityInfo activityInfo = null;
        PackageManager packageManager = getPackageManager();
        try {
            activityInfo = packageManager.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return activityInfo;
    }

    /**
     * Must run after overlayView is inflated, since that view becomes the dialog content. The
     * cancel listener reads floatingIcon only when it fires, so the icon can be created after
     * this.
     */
    private void setupDialog() {

        dialog = new Dialog(serviceContext);
        // A phone-type window lets the dialog appear over other apps from a service, which has no
        // activity window to attach it to.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(overlayView);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Zero alpha makes the window background fully transparent, so only the panel layout
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00FF0000));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        screenWidth = serviceContext.getResources().getDisplayMetrics().widthPixels;
        // Only a cancel, by back or by touching outside, restores the icon; dismiss() elsewhere
        // does not fire this listener, so the icon stays hidden then.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                floatingIcon.setVisibility(View.VISIBLE);
            }
        });

    }

    public boolean isPackageShareable(String packageName) {
        boolean share = false;
        PackageManager pkManager = getPackageManager();
        Intent waIntent = new Intent();
        waIntent.setAction(Intent.ACTION_SEND);
        waIntent.setType("image/*");
        List<ResolveInfo> list = pkManager.queryIntentActivities(waIntent, 0);
        for (int j = 0; j < list.size(); j++) {
            ResolveInfo info = list.get(j);
            System.out.println(packageName + " matching " + info.activityInfo.packageName);
            if (info.activityInfo.packageName.equals(packageName) && (!ignoredPackages.contains(packageName) || ignoredPackages == null))
            {
                share = true;
                break;
            }
        }
        return share;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Checked on every event, so a mode change takes effect without reconnecting the service.
        boolean useSysAlert = StickerManager.getInstance(this).isLegacyMode(this);

        if (useSysAlert && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // Both names are needed to build the component; events lacking either are dropped.
            if (event.getPackageName() != null && event.getClassName() != null) {

                ComponentName componentName = new ComponentName(
                        event.getPackageName().toString(),
                        event.getClassName().toString()
                );

                ActivityInfo activityInfo = resolveActivityInfo(componentName);
                boolean isActivity = activityInfo != null;
                // Windows that are not activities leave the icon as it is.
                if (isActivity ) {

                    if (isPackageShareable(event.getPackageName().toString())) {
                        listView.setPacakegeName(event.getPackageName().toString());
                        floatingIcon.setVisibility(View.VISIBLE);
                        // 40dp converted for this screen's density, the same size onCreate gives
                        // the icon.
                        final int iconSize = StyleManager.dpToPx(40.0f, serviceContext);
                        this.overlayParams.width = iconSize;
                        this.overlayParams.height = iconSize;
                        windowManager.updateViewLayout(floatingIcon, this.overlayParams);
                    } else {
                        floatingIcon.setVisibility(View.GONE);
                        // The window stays attached to the window manager, so besides being hidden
                        // it is shrunk to 0x0; any open panel is closed too.
                        this.overlayParams.width = 0;
                        this.overlayParams.height = 0;
                        this.overlayParams.dimAmount = 0;
                        windowManager.updateViewLayout(floatingIcon, this.overlayParams);
                        dialog.dismiss();
                    }

                }
            }
        }
    }

    /**
     * Builds everything once, in order: ignore list, window manager, inflated layout, dialog, list
     * wiring, icon and its window parameters. The icon is added to the window manager last and
     * hidden, so nothing appears until an event shows it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;

        ignoredPackages.add("com.android.bluetooth");
        ignoredPackages.add("com.android.nfc");
        ignoredPackages.add("com.google.android.apps.docs");
        ignoredPackages.add("com.google.android.apps.maps");
        ignoredPackages.add("com.google.android.apps.messaging");
        ignoredPackages.add("com.google.android.apps.photos");
        ignoredPackages.add("com.google.android.apps.plus");
        ignoredPackages.add("com.google.android.gm");
        ignoredPackages.add("com.google.android.keep");
        ignoredPackages.add("com.application.zomato");
        ignoredPackages.add("com.bsb.hike");
        ignoredPackages.add("com.lenovo.anyshare.gps");
        ignoredPackages.add("com.myntra.android");
        ignoredPackages.add("com.rhmsoft.fm");

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, since setContentView in setupDialog gives it one.
        overlayView = (ViewGroup) inflater.inflate(R.layout.activity_main_chath, null);

        setupDialog();

        listView = (CustomListView) overlayView.findViewById(R.id.custom_list);
        // The dialog exists by now because setupDialog ran above.
        listView.setDialog(dialog);

        floatingIcon = new ImageView(serviceContext);
        iconButton = (ImageView) overlayView.findViewById(R.id.icon_main_app);


        iconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(serviceContext,SGridActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        floatingIcon.setImageResource(R.drawable.face);

        final int iconSize = StyleManager.dpToPx(40.0f, serviceContext);


        // Starts as a 40dp square at offset (0,0); not focusable, so key input keeps going to the
        // app underneath.
        overlayParams = new WindowManager.LayoutParams(
                iconSize,
                iconSize,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        overlayParams.gravity = Gravity.TOP;
        overlayParams.x = 0;
        overlayParams.y = 0;

        floatingIcon.setOnTouchListener(new View.OnTouchListener() {

            // Window position and raw finger position captured at ACTION_DOWN; each move measures
            // from these, not from the previous move.
            private int startX;
            private int startY;
            private float touchRawX;
            private float touchRawY;
            // True once the finger has moved 11px or more on either axis during this touch.
            private boolean dragged = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true here is what makes the view receive the following MOVE and UP
                    // events.
                    case MotionEvent.ACTION_DOWN: {
                        System.out.println("hkb touch");
                        startX = overlayParams.x;
                        startY = overlayParams.y;
                        touchRawX = event.getRawX();
                        touchRawY = event.getRawY();
                        dragged = false;
                        return true;
                    }

                    case MotionEvent.ACTION_UP: {
                        // A tap opens the panel and hides the icon; the cancel listener shows it
                        // again.
                        if (!dragged) {
                            dialog.show();
                            floatingIcon.setVisibility(View.GONE);
                        }
                        return true;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        int distanceX = (int) (event.getRawX() - touchRawX);
                        int distanceY = (int) (event.getRawY() - touchRawY);

                        // New position is start plus finger travel, e.g. start (0,0) with travel
                        // (30,-5) gives (30,-5). Once dragged, coming back within 11px before
                        // release stays a drag.
                        overlayParams.x = startX + distanceX;
                        overlayParams.y = startY + distanceY;
                        windowManager.updateViewLayout(floatingIcon ,overlayParams);
                        // Movements under 11px still count as a tap
                        dragged = dragged || Math.abs(distanceX) >= 11 || Math.abs(distanceY) >= 11;

                        return true;
                    }
                }
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false;
            }
        });

        floatingIcon.setVisibility(View.GONE);

        windowManager.addView(floatingIcon, overlayParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The icon and the dialog are this service's windows, so they go with it.
        windowManager.removeView(floatingIcon);
        dialog.dismiss();
    }

    @Override
    public void onInterrupt() {

    }

    /**
     * In legacy mode, narrows the service to window state changes with generic feedback. Outside
     * legacy mode setServiceInfo is not called here, and onAccessibilityEvent ignores events
     * anyway.
     */
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        boolean useSysAlert = StickerManager.getInstance(this).isLegacyMode(this);

        if(useSysAlert){
            AccessibilityServiceInfo info = new AccessibilityServiceInfo();

            info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
            // The include-not-important-views flag exists only from API 16 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
            }
            setServiceInfo(info);
        }
    }
}
