/* Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo. */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
