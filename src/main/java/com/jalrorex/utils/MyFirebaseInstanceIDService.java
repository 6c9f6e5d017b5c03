/*
 * Handles instance-ID token refreshes by fetching the current token, whose value is then
 * discarded.
 */
package com.jalrorex.utils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh(){

        FirebaseInstanceId.getInstance().getToken();
    }
}
