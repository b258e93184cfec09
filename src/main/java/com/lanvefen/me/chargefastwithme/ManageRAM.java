/*
 * Reports device memory from ActivityManager.MemoryInfo. Each public method calls getMemoryInfo,
 * which takes a fresh snapshot. Methods that combine values therefore read several snapshots,
 * which can come from slightly different moments.
 */
package com.lanvefen.me.chargefastwithme;

import android.app.ActivityManager;
import android.content.Context;

public class ManageRAM {


    public static long getTotalRAMSize(Context contextInstance) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(contextInstance);
        // totalMem and availMem are in bytes.
        return memoryInfo.totalMem;
    }

    public static long getUsedRAM(Context contextInstance) {
        // Total and available come from two separate snapshots.
        return getTotalRAMSize(contextInstance) - getAvailableRAMSize(contextInstance);
    }


    public static long getAvailableRAMSize(Context contextInstance) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(contextInstance);
        return memoryInfo.availMem;
    }

    public static double getUsedRamPercentage(Context contextInstance) {

        long totalRam = getTotalRAMSize(contextInstance);
        long usedRam = getUsedRAM(contextInstance);
        // 1.5 GB used of 4 GB gives 37.5. A total of 0 gives NaN.
        return 100.0 * usedRam / totalRam;

    }

    public static double getAvailableRamPercentage(Context contextInstance) {

        // Unlike the used percentage, this divides two longs, so a total of 0 throws
        // ArithmeticException instead of giving NaN.
        long totalRam = getTotalRAMSize(contextInstance);
        long availableRam = getAvailableRAMSize(contextInstance);
        // A whole percent, as the screen shows this value as it is: 2.5 GB free of 4 GB gives 62.0.
        return 100 * availableRam / totalRam;

    }

    public static boolean isLowRAM(Context contextInstance) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(contextInstance);
        return memoryInfo.lowMemory;
    }



    /**
     * Gives the same lowMemory flag as isLowRAM, as the text "Yes" or "No".
     */
    public static String isLowRAMString(Context contextInstance) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(contextInstance);
        String aLowRAM = "No";
        if(memoryInfo.lowMemory)
        {
            aLowRAM = "Yes";
        }
        return aLowRAM;
    }




    /**
     * Every public method in this class depends on this query. It fills a new MemoryInfo from the
     * ACTIVITY_SERVICE system service.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context contextInstance) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) contextInstance.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);

        return memoryInfo;

    }
}
