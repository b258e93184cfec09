/*
 * Shared by the tests and StartApp. giveRam sets the memory info of the application's
 * ActivityManager, and giveMemory adds storage figures for the data directory. sendBattery
 * broadcasts a battery state and runs the main looper, so receivers have run before it returns.
 */
package com.lanvefen.me.chargefastwithme;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/*
What the phone gives the app in Robolectric: its RAM and storage, and the system's battery broadcasts.
 */
class Phone {

    /**
     * Returns the application so callers can pass it on as the Context whose memory was set.
     */
    static Context giveRam(long totalRam, long availableRam, boolean lowMemory) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = totalRam;
        memoryInfo.availMem = availableRam;
        memoryInfo.lowMemory = lowMemory;
        Context application = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        return application;
    }

    static void giveMemory(long totalRam, long availableRam, long storage, long availableStorage) {
        giveRam(totalRam, availableRam, false);
        // Storage is counted in 4096-byte blocks, so 32 GiB becomes 8388608 blocks. Free and
        // available blocks get the same count.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (storage / 4096),
                (int) (availableStorage / 4096), (int) (availableStorage / 4096));
    }

    // Sends a sticky ACTION_BATTERY_CHANGED, as the system does, and lets the main thread deliver it.
    static void sendBattery(int level, int status, int plugged, int temperature, int voltage, int health, String technology) {
        // Scale is fixed at 100, so level reads directly as a percent.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, technology);
        // Sticky, so a receiver registered after this call still gets the latest state when it
        // registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
