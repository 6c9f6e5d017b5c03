/*
 * Tracks how many times one package has been launched, keeping the count in SharedPreferences
 * under the package name as key. The constructor reads the stored count and then seeds it through
 * initLaunchCount, so a package with no count yet whose name contains a
 * StickerManager.messagingApps entry starts above zero. incrementLaunchCount adds one and writes
 * the new total back.
 */
package com.testing.unittesting;

import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.jalrorex.utils.StickerManager;

public class AppUsage {

    private String packageName;
    public ResolveInfo resolveInfo;
    public long launchCount;
    SharedPreferences prefs;

    public AppUsage(ResolveInfo appInfo, SharedPreferences pref, String pName ){
        packageName = pName;
        prefs = pref;
        // A package with no stored entry starts at 0.
        launchCount = prefs.getLong(packageName, 0);
        resolveInfo = appInfo;
        // Must follow the read above, because initLaunchCount only acts when the loaded count is
        // zero.
        initLaunchCount();
    }



    public String getPackageName(){
        return packageName;
    }
    public ResolveInfo getResolveInfo(){
        return resolveInfo;
    }
    public void incrementLaunchCount(){

        launchCount++;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(packageName, launchCount);
        editor.commit();

    }

    public void initLaunchCount(){

        if(launchCount==0){
            for(int i = 0; i<StickerManager.messagingApps.length; i++) {
                // Adds one per matching entry, so a name containing two entries is seeded with 2,
                // and each match is committed at once.
                if (packageName.contains(StickerManager.messagingApps[i])) {
                    launchCount++;

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong(packageName, launchCount);
                    editor.commit();
                }
            }
        }
    }
}
