/*
 * Runs as a started service that keeps a small draggable face bubble in a phone-type window above
 * other apps, and shows it only while a listed messaging app is in the foreground. A Handler loop
 * checks every two seconds which package is on top, using the running task and process lists, then
 * updates currentPackage, the list view's package name and the bubble's size. A tap on the bubble
 * that did not drag opens SGridActivity with the current package as the intent action. A bottom
 * dialog holding the inflated list layout is built once in onCreate; onDestroy stops the loop and
 * removes both windows.
 */
package com.jalrorex.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalrorex.sticker2.CustomListView;
import com.jalrorex.sticker2.SGridActivity;
import com.jalrorex.text.StyleManager;
import com.jalrorex.ui.BackgroundCallback;
import com.jalrorex.ui.StickerImageView;

import java.util.List;

import stickotext.sallo.R;

public class ChatHeadService extends Service implements BackgroundCallback, Callback {

    private WindowManager windowManager;
    private ImageView chatHeadView,bubbleView;
    private Dialog dialog;
    private Context context;
    CustomListView listView;
    Handler handler;
    /**
     * Last matched entry from packageNames; empty until the first match, and it keeps its previous
     * value when no app matches.
     */
    private String currentPackage = "";
    /**
     * Order matters: indexOfPackage returns the first entry contained in a name, so earlier
     * entries win.
     */
    static String packageNames[] = {"com.kakao.talk",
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
     * Replaced by the display width in createDialog.
     */
    private int screenWidth = 200;
    /**
     * Substring match, so a process name such as com.whatsapp:remote still maps to index 2;
     * returns -1 when nothing matches.
     */
    private int indexOfPackage(String foreApp){
        for(int i=0;i<packageNames.length;i++){
            if(foreApp.contains(packageNames[i])) return i;
        }
        return -1;
    }
    private void updateChatHeadVisibility(){
        ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested. An empty result hides the bubble, and only when the
        // bubble, the params and the window manager are all set.
        List<ActivityManager.RunningTaskInfo> task = mActivityManager.getRunningTasks(1);
        String topActivity = "undefinedtask";

        // The null checks apply to this branch only; the other branches rely on onCreate having
        // set bubbleView, layoutParams, windowManager and listView before the poll starts.
        if(task.size()==0){
            if(bubbleView!=null && bubbleView.getVisibility()== View.VISIBLE
                    && layoutParams!=null && windowManager!=null) {
                bubbleView.setVisibility(View.GONE);
                // Hiding sets both the view's visibility and a 0 x 0 window size, and showing
                // restores a 40 dp square, so the window size follows visibility.
                layoutParams.width = 0;
                layoutParams.height = 0;
                layoutParams.dimAmount = 0;
                windowManager.updateViewLayout(bubbleView, layoutParams);
            }
        }else {

            ActivityManager.RunningTaskInfo taskInfo = task.get(0);
            if(taskInfo != null && taskInfo.topActivity != null){
                topActivity = taskInfo.topActivity.getClassName();
            }
            // The first entry of the running process list is checked first, then the top task's
            // class name. Either match shows the bubble, but only while the dialog exists and is
            // not showing.
            List<ActivityManager.RunningAppProcessInfo> runnings = mActivityManager.getRunningAppProcesses();
            if (runnings != null && runnings.size() > 0
                    && indexOfPackage(runnings.get(0).processName) != -1
                    && dialog != null && !dialog.isShowing()) {
                currentPackage = packageNames[indexOfPackage(runnings.get(0).processName)];
                listView.setPacakegeName(currentPackage);
                System.out.println("packege is hh" + currentPackage);
                bubbleView.setVisibility(View.VISIBLE);
                int bubbleWidth = StyleManager.dpToPx(40, context);
                layoutParams.width = bubbleWidth;
                layoutParams.height = bubbleWidth;
                windowManager.updateViewLayout(bubbleView, layoutParams);
            } else if (indexOfPackage(topActivity) != -1 && dialog != null && !dialog.isShowing()) {
                currentPackage = packageNames[indexOfPackage(topActivity)];
                listView.setPacakegeName(currentPackage);
                bubbleView.setVisibility(View.VISIBLE);
                int bubbleWidth = StyleManager.dpToPx(40, context);
                layoutParams.width = bubbleWidth;
                layoutParams.height = bubbleWidth;
                windowManager.updateViewLayout(bubbleView, layoutParams);
            } else {
                bubbleView.setVisibility(View.GONE);
                layoutParams.width = 0;
                layoutParams.height = 0;
                layoutParams.dimAmount = 0;
                windowManager.updateViewLayout(bubbleView, layoutParams);
            }
        }
    }
    /**
     * Needs contentView inflated first, so onCreate calls it after inflation. TYPE_PHONE lets a
     * dialog owned by a service appear without an activity. The window fills the width, wraps its
     * height and sits at the bottom.
     */
    private void createDialog() {
        dialog = new Dialog(context);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The color value has no alpha byte, so this background drawable is fully transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFF0000));
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The BackgroundCallback methods do nothing here; getStickerAt always reports no sticker.
     */
    @Override
    public StickerImageView getStickerAt(float xPos, float yPos) {
        return null;
    }

    @Override
    public void setBGImage(String filename) {

    }

    @Override
    public void setBGColor(int color) {

    }

    /**
     * Callback's run only closes the dialog.
     */
    @Override
    public void run() {
        dialog.dismiss();
    }

    WindowManager.LayoutParams layoutParams;

    @Override
    public IBinder onBind(Intent intent) {
        // Not used
        return null;
    }

    /**
     * The order here matters: the window manager and contentView come first, then the dialog built
     * from contentView, then the bubble window. The poll starts only after addView, so
     * updateViewLayout finds the bubble attached.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Inflate the chat head layout we created
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) inflater.inflate(R.layout.activity_main_chath, null);
        listView = (CustomListView)contentView.findViewById(R.id.custom_list);
        chatHeadView = (ImageView) contentView.findViewById(R.id.chat_head);
        chatHeadView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Tapping the chat head inside the dialog closes the dialog.
                dialog.dismiss();
            }
        });

        // Create a new layout param for our chat head view
        createDialog();
        listView.setDialog(dialog);
        bubbleView = new ImageView(context);
        bubbleView.setImageResource(R.drawable.face);
        // Not focusable, so key input keeps going to the app underneath; translucent, so the face
        // image's transparent parts show through.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;

        // Add the view to the window
        bubbleView.setOnTouchListener(new View.OnTouchListener() {
            // Window position and raw pointer position at touch-down; each move is applied as an
            // offset from these, not from the previous event.
            private int downX, downY;
            private float startRawX;
            private float startRawY;
            private boolean moved = false;

            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        System.out.println("dbg touch");
                        downX = layoutParams.x;
                        downY = layoutParams.y;
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        moved = false;
                        return true;

                    case MotionEvent.ACTION_UP:
                        // A tap hides the bubble and opens the grid. NEW_TASK is required to start
                        // an activity from a service context. The action string carries the
                        // matched package, or is empty if nothing has matched yet.
                        if (!moved) {
                            bubbleView.setVisibility(View.GONE);
                            Intent intent = new Intent(context, SGridActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(currentPackage);
                            startActivity(intent);
                        }
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        final int distX = (int) (event.getRawX() - startRawX);
                        final int distY = (int) (event.getRawY() - startRawY);

                        // Example: pressing with the window at (0, 0) and moving the finger 30 px
                        // right and 50 px down places the window at (30, 50).
                        layoutParams.x = downX + distX;
                        layoutParams.y = downY + distY;

                        windowManager.updateViewLayout(bubbleView, layoutParams);
                        // A total movement under 11 px on both axes still counts as a tap.
                        // Example: 10 px right and 10 px down still opens the grid. Once past
                        // that, coming back near the start before release stays a drag.
                        moved = moved || Math.abs(distX) >= 11 || Math.abs(distY) >= 11;
                        return true;
                }
                return false;
            }
        });
        windowManager.addView(bubbleView, layoutParams);

        // Message 1000 schedules itself two seconds ahead before polling, so it repeats every 2 s;
        // any other code cancels the pending 1000.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                if(msg.what == 1000){
                    handler.sendEmptyMessageDelayed(1000,2000);
                    updateChatHeadVisibility();
                }else{
                    System.out.println("fore   ======onSTOP =====");
                    handler.removeMessages(1000);
                }
            }
        };
        // The first poll runs right away rather than after the two-second delay.
        handler.sendEmptyMessage(1000);
    }
    private View contentView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("fore   ======onDestroy =====");
        // Any code other than 1000 stops the loop; a poll already due is dropped here, as it
        // would update the bubble after it leaves the window.
        handler.sendEmptyMessage(1001);
        handler.removeMessages(1000);
        // The bubble and the dialog are this service's windows, so they go with it.
        windowManager.removeView(bubbleView);
        dialog.dismiss();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read.
        return START_STICKY;
    }
}
