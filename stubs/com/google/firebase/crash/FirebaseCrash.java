// Stand-in for Firebase Crash reporting (not served by any registry here): log lines go to the Android log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void log(String message) {
        Log.i("FirebaseCrash", message);
    }
}
