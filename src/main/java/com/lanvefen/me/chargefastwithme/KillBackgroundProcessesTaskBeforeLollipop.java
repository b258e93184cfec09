/*
 * Asks the system to kill the background processes of every other running app, off the main
 * thread, and returns how many fewer processes are running afterward. doInBackground lists the
 * running processes and maps each one to its first package. It skips this app's own package and
 * calls killBackgroundProcesses on the rest, then lists the processes again to take the
 * difference.
 */
package com.lanvefen.me.chargefastwithme;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.List;

/*
Kill background apps on device Before Lollipop.
 */
public class KillBackgroundProcessesTaskBeforeLollipop extends AsyncTask <Void, Integer, Integer> {

    @SuppressLint("StaticFieldLeak")
    private Context mContext;

    public KillBackgroundProcessesTaskBeforeLollipop(Context context) {
        this.mContext = context;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        PackageManager pm = mContext.getPackageManager();
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();

        // Get number of running processes initially before killing them.
        int initialRunningProcesses = procInfos.size();

        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
            // Processes with no package are skipped. For the rest only the first listed package is
            // looked up, and a failed lookup drops that process without stopping the loop.
            if (runningAppProcessInfo.pkgList.length != 0) {

                try {
                    PackageInfo appInfo = pm.getPackageInfo(runningAppProcessInfo.pkgList[0], PackageManager.GET_ACTIVITIES);

                    if (!appInfo.packageName.equals(mContext.getPackageName())) {
                        am.killBackgroundProcesses(appInfo.packageName);
                    }
                }

                catch (PackageManager.NameNotFoundException e) {
                }

            }
        }

        // Get running processes again after killing them.
        List<ActivityManager.RunningAppProcessInfo> currentProcInfos = am.getRunningAppProcesses();
        // For example, 30 processes before and 22 after returns 8. The result can be zero or
        // negative if processes start while the loop runs.
        int finalRunningProcesses = currentProcInfos.size();

        // Subtract current running processes from initial processes to get total killed processes.
        return initialRunningProcesses - finalRunningProcesses;
    }

    @Override
    protected void onPostExecute(Integer numberOfProcessKilled) {

    }
}
