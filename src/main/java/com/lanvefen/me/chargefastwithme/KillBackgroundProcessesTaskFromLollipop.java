package com.lanvefen.me.chargefastwithme;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.List;

/*
Kill background apps on device Lollipop and higher.
 */

public class KillBackgroundProcessesTaskFromLollipop extends AsyncTask<Void, Integer, Integer> {

    /**
     * The lint warning is suppressed because the task holds whatever Context it is given until it
     * finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private Context mContext;

    public KillBackgroundProcessesTaskFromLollipop(Context context) {
        this.mContext = context;
    }


    @Override
    protected Integer doInBackground(Void... voids) {

        List<ApplicationInfo> packages;
        PackageManager pm = mContext.getPackageManager();

        // Get a list of all installed packages in device.
        packages = pm.getInstalledApplications(0);

        ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        int numberOfService = 0;
        // Every installed app except this one gets a kill request, whether or not it is running.
        for (ApplicationInfo packageInfo : packages) {

            // Avoid killing our own application if it is running in background.
            if (!packageInfo.packageName.equals(mContext.getPackageName())) {
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                // This counts kill requests made, not processes actually stopped.
                numberOfService ++;
            }
        }
        return numberOfService;
    }

    /**
     * The count is not used.
     */
    @Override
    protected void onPostExecute(Integer numberOfService) {

    }
}
