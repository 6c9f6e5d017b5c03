/*
 * Callback for Firebase Realtime Database reads: a data snapshot, a cancellation error, and a
 * refresh signal.
 */
package com.jalrorex.utils;

public interface DatabaseListener {
	void onDataChange(com.google.firebase.database.DataSnapshot datasnapshot);
	void onCancelled(com.google.firebase.database.DatabaseError databaseerror);
	void onRefresh();

}
