package com.lanvefen.me.chargefastwithme;

import android.content.Context;
import android.os.Build;

/*
Handles charging boost functionality.
 */

public class BoostCharge {

    private Context mContext;

    // Constructor to get and set Context.
    public BoostCharge(Context context) {
        // The context is kept for this object's lifetime and handed to each task it starts.
        this.mContext = context;
    }

    /*
    Kills the background apps.
     */
    protected void killProcesses() {

        // Build API version Lollipop and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A new task is built on every call because an AsyncTask instance can execute only
            // once.
            new KillBackgroundProcessesTaskFromLollipop(mContext).execute();
        }

        else {
            new KillBackgroundProcessesTaskBeforeLollipop(mContext).execute();
        }
    }
}
