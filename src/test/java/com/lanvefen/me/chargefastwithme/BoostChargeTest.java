/*
 * Tests BoostCharge.killProcesses in Robolectric with an ActivityManager shadow that records each
 * package it is asked to kill. Setup installs two other packages and makes AsyncTask work run on
 * the calling thread; each test then idles the main looper and compares the recorded names. From
 * Lollipop, every installed package other than the app is expected. With SDK_INT forced to KitKat,
 * only running processes whose package is installed and is not the app's own are expected.
 */
package com.lanvefen.me.chargefastwithme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostChargeTest.RecordingActivityManager.class)
public class BoostChargeTest {

    // Records every package that the app asks the system to kill.
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {

        /**
         * Static, so the shadow Robolectric creates and the tests share one list. It outlives each
         * test, hence the clear in setup.
         */
        static final List<String> sKilled = new ArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            sKilled.add(packageName);
        }
    }

    private Context mContext;
    /**
     * Read when the test object is built, before any test rewrites SDK_INT, so teardown can put
     * the real value back for later tests.
     */
    private final int mSdk = Build.VERSION.SDK_INT;

    @Before
    public void installOtherApps() {
        RecordingActivityManager.sKilled.clear();
        // Any AsyncTask the code starts then runs its background work at once on this thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mContext = RuntimeEnvironment.getApplication();
        for (String packageName : new String[]{"com.example.mail", "com.example.music"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(mContext.getPackageManager()).installPackage(info);
        }
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", mSdk);
    }

    private static ActivityManager.RunningAppProcessInfo process(String... packages) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // A process with no packages still needs a name, and its empty pkgList offers nothing to
        // kill.
        info.processName = packages.length > 0 ? packages[0] : "empty";
        info.pkgList = packages;
        return info;
    }

    @Test
    public void killsEveryOtherInstalledAppFromLollipop() {
        new BoostCharge(mContext).killProcesses();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> killed = new ArrayList<>(RecordingActivityManager.sKilled);
        // Sorted because the order of kills follows how the packages are listed, which the test
        // does not fix.
        killed.sort(null);
        assertEquals(Arrays.asList("com.example.mail", "com.example.music"), killed);
    }

    @Test
    public void killsOtherRunningInstalledAppsBeforeLollipop() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Four processes: the app's own, an installed one, one whose package is not installed, and
        // one with no packages. Only the installed other app should be killed.
        shadowOf(am).setProcesses(Arrays.asList(process(mContext.getPackageName()), process("com.example.music"),
                process("com.example.removed"), process()));
        new BoostCharge(mContext).killProcesses();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.example.music"), RecordingActivityManager.sKilled);
    }
}
