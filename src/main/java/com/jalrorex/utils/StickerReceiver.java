/*
 * Answers the broadcast action shree_ganesh_get_stickers by asking StickerManager to broadcast the
 * stickers; any other action is only logged.
 */
package com.jalrorex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StickerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("dbg received "+intent.getAction());
        if ("shree_ganesh_get_stickers".equals(intent.getAction())) {
            StickerManager.getInstance(context).broadcastStickers(context);
        }
    }


}
