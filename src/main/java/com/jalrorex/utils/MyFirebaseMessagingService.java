/*
 * Turns each received Firebase message into a system notification whose text is the message's
 * notification body and whose tap opens SGridActivity. On creation it also enables the
 * SplashScreen component through the package manager.
 */
package com.jalrorex.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jalrorex.sticker2.SGridActivity;
import com.jalrorex.sticker2.SplashScreen;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import stickotext.sallo.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(String msg){
        Intent intent = new Intent(this, SGridActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent fire once. CLEAR_TOP closes any activities above
        // an existing SGridActivity in its task instead of stacking another copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri notifySound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.chat_face)
                .setContentTitle("StickoText")
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(notifySound)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 means each new message replaces the notification shown before, so at
        // most one is visible at a time.
        notificationManager.notify(0 /* ID of notification */, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService",StickerRepository.getInstance(this).isIndian+"firebase From: " + remoteMessage.getFrom());
        // The body is read from the message's notification part, both for the log and for the
        // displayed text.
        Log.d("MyFirebaseMsgService", "firebase Notification Message Body: " + remoteMessage.getNotification().getBody());
        showNotification(remoteMessage.getNotification().getBody());
    }

    @Override
    public void onCreate(){
        super.onCreate();
        Log.d("MyFirebaseMsgService", "firebase service: ");
        ComponentName receiver = new ComponentName(this, SplashScreen.class);
        PackageManager pm = getPackageManager();

        // Runs on every service creation; DONT_KILL_APP keeps the app process alive through the
        // state change.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

    }
}
