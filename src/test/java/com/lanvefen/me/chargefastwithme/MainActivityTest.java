/*
 * Drives MainActivity through Robolectric. Each test opens it with set RAM and storage, sends
 * battery broadcasts through Phone, and reads the resulting text views, progress bar, toasts and
 * log lines. Analytics events, ad calls and database listens are checked through log messages
 * under the tags FirebaseAnalytics, MobileAds and FirebaseDatabase, which logs() and events()
 * filter. Timing checks use real sleeps, since speed is expected from elapsed real time.
 */
package com.lanvefen.me.chargefastwithme;

import static android.os.BatteryManager.BATTERY_HEALTH_COLD;
import static android.os.BatteryManager.BATTERY_HEALTH_GOOD;
import static android.os.BatteryManager.BATTERY_HEALTH_UNKNOWN;
import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static android.os.BatteryManager.BATTERY_PLUGGED_USB;
import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_FULL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The qualifiers give 360 dp at xxhdpi, three pixels per dp, so a portrait screen of 1080 by 1920
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class MainActivityTest {

    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    @Before
    public void openApp() {
        // Sets 4 GiB of RAM with 1 GiB free and 32 GiB of storage with 16 GiB free, which is 25%
        // and 50%, as showsRamAndStorage expects.
        Phone.giveMemory(4L << 30, 1L << 30, 32L << 30, 16L << 30);
        // setup() runs create, start and resume and makes the activity visible, so the receiver
        // and listeners are live before each test.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Keeps messages that begin with the name and a space, so 'charging' matches neither
     * 'activity_charging' nor a longer name that starts with it.
     */
    private static List<String> events(String name) {
        List<String> events = new ArrayList<>();
        for (String event : logs("FirebaseAnalytics")) {
            if (event.startsWith(name + " ")) {
                events.add(event);
            }
        }
        return events;
    }

    private static void charging(int level) {
        // USB charging at 31.2 °C (312 tenths) and 4235 mV. The draining helper below sends no
        // plug source.
        Phone.sendBattery(level, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB, 312, 4235, BATTERY_HEALTH_GOOD, "Li-ion");
    }

    private static void draining(int level) {
        Phone.sendBattery(level, BATTERY_STATUS_DISCHARGING, 0, 300, 3900, BATTERY_HEALTH_GOOD, "Li-ion");
    }

    @Test
    public void opensWithTitleSizedProgressBarBannerAndEvent() {
        assertEquals("Faster Charge", mActivity.getSupportActionBar().getTitle());
        ProgressBar bar = mActivity.findViewById(R.id.progress_bar);
        assertNotNull(((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress));
        // 1080 px wide: 90% is 972 px, and 40% of that 388 px.
        assertEquals(972, bar.getLayoutParams().width);
        assertEquals(388, bar.getLayoutParams().height);
        assertTrue(logs("MobileAds").contains("banner loadAd"));
        String event = events("activity_charging").get(0);
        assertTrue(event, event.startsWith("activity_charging activity=charging screen_category=normal screen_size=Point(1080, 1920) time="));
    }

    @Test
    public void showsBatteryReadoutAndKeepsFirstTechnologyAndHealth() {
        charging(63);
        assertEquals("63%", text(R.id.percentage));
        // 312 tenths show as 31.2 °C and 4235 mV as 4.2 V, one decimal each.
        assertEquals("31.2 \u00B0C", text(R.id.temperature));
        assertEquals("4.2 V", text(R.id.voltage));
        assertEquals("USB", text(R.id.power));
        assertEquals("Li-ion", text(R.id.technology));
        assertEquals("1000 mAh", text(R.id.capacity));
        assertEquals("GOOD", text(R.id.health));
        assertEquals(63, ((ProgressBar) mActivity.findViewById(R.id.progress_bar)).getProgress());

        // Power follows each broadcast, but technology and health keep the values of the first
        // one.
        Phone.sendBattery(64, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC, 320, 4300, BATTERY_HEALTH_COLD, "NiMH");
        assertEquals("AC", text(R.id.power));
        assertEquals("Li-ion", text(R.id.technology));
        assertEquals("GOOD", text(R.id.health));
    }

    @Test
    public void healthWithoutNameIsReadAgainOnNextBroadcast() {
        // Health 0 has no name, so the text stays empty and health is read again from the next
        // broadcast instead of being kept.
        Phone.sendBattery(50, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB, 300, 4000, 0, "Li-ion");
        assertEquals("", text(R.id.health));
        Phone.sendBattery(50, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB, 300, 4000, BATTERY_HEALTH_UNKNOWN, "Li-ion");
        assertEquals("UNKNOWN", text(R.id.health));
    }

    @Test
    public void showsRamAndStorage() {
        draining(50);
        assertEquals("RAM : 4 GB", text(R.id.ram_total));
        // 1 of 4 GiB free shows as 25.0%, with one decimal, while storage shows 16 of 32 GiB as a
        // whole 50%.
        assertEquals("Free : 25.0%", text(R.id.ram_free));
        assertEquals("Storage : 32 GB", text(R.id.internal_storage_size));
        assertEquals("Free : 50%", text(R.id.internal_storage_free));
    }

    @Test
    public void showsChargingTimeMadeAndThenDrainingTime() {
        charging(63);
        // Elapsed time starts at zero when charging begins. Made stays empty until a gain, and one
        // charging event is logged.
        assertEquals("CHARGING : 0h 0m 0s", text(R.id.time_elapsed));
        assertEquals("", text(R.id.made));
        assertEquals(1, events("charging").size());

        charging(70);
        // 70 less the starting 63 gives 7%, which the later draining broadcast leaves in place.
        assertEquals("Made : 7%", text(R.id.made));

        draining(69);
        assertEquals("DRAINING  : 0h 0m 0s", text(R.id.time_elapsed));
        assertEquals("Made : 7%", text(R.id.made));
    }

    @Test
    public void eachPercentGainedShowsSpeedTimeToFullAndCountsGlobally() throws Exception {
        String globalBefore = text(R.id.global_made);
        long madeBefore = Long.parseLong(globalBefore.replaceAll("\\D", ""));

        // The first gain, 63 to 64, toasts but shows no speed, because no earlier gain exists to
        // time from. The repeated 64 gains nothing and shows no toast.
        charging(63);
        charging(64);
        charging(64);
        assertEquals("Up one percent", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.speed));

        // The wait makes the gain to 65 take at least a second. Full charge is then estimated as
        // 35 more percent (100 - 65) at that speed.
        Thread.sleep(1100);
        charging(65);
        int seconds = Integer.parseInt(text(R.id.speed).replaceAll("\\D", ""));
        assertTrue(seconds >= 1);
        assertEquals("SPEED : " + seconds + " seconds", text(R.id.speed));
        assertEquals("FULL CHARGED : " + DateManager.getReadableTime(35 * seconds), text(R.id.full_charged));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList("one_percent_up speed=" + seconds + " seconds"), events("one_percent_up"));
        // Two gains, 63 to 64 and 64 to 65, raise the global count by 2.
        assertEquals("Global Charged : " + (madeBefore + 2) + "%", text(R.id.global_made));
    }

    @Test
    public void timeUnpluggedIsNoChargingSpeed() throws Exception {
        charging(63);
        charging(64);
        // A draining broadcast between gains stops the timing. The gain after it shows no speed,
        // and only the next gain, made at once, shows 0 seconds.
        draining(64);
        Thread.sleep(1100);
        charging(65);
        assertEquals("", text(R.id.speed));
        charging(66);
        assertEquals("SPEED : 0 seconds", text(R.id.speed));
    }

    @Test
    public void globalCountShowsZeroWhileItsNodeIsMissing() {
        // With the node removed the count shows 0, and an update then writes 1 from nothing.
        FirebaseDatabase.getInstance().getReference().child("global_made").removeValue();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Global Charged : 0%", text(R.id.global_made));
        mActivity.updateGlobalMadeOnFirebase();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Global Charged : 1%", text(R.id.global_made));
    }

    @Test
    public void stoppedScreenStopsListeningAndCatchesUpOnStart() {
        String shown = text(R.id.global_made);
        // While stopped, an update does not reach the screen. After start, listens exceed stopped
        // listens by exactly one and the text catches up.
        mController.pause().stop();
        mActivity.updateGlobalMadeOnFirebase();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, text(R.id.global_made));
        mController.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(logs("FirebaseDatabase"), "listen global_made")
                - Collections.frequency(logs("FirebaseDatabase"), "stop listening global_made"));
        assertFalse(shown.equals(text(R.id.global_made)));
    }

    @Test
    public void closedScreenTakesNoMoreBatteryBroadcasts() {
        charging(63);
        // After destroy the receiver is gone, so the 70% broadcast leaves 63% on the screen.
        mController.pause().stop().destroy();
        charging(70);
        assertEquals("63%", text(R.id.percentage));
    }

    @Test
    public void fullChargeShowsDoneOnce() {
        charging(99);
        Phone.sendBattery(100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_USB, 312, 4235, BATTERY_HEALTH_GOOD, "Li-ion");
        assertEquals("Full CHARGED : DONE", text(R.id.full_charged));
        // A second full broadcast adds no event. The single event holds the time since charging
        // began, 0 s here, and the level charging started from, 99.
        Phone.sendBattery(100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_USB, 312, 4235, BATTERY_HEALTH_GOOD, "Li-ion");
        assertEquals(Arrays.asList("full_charged full_charged_time=0h 0m 0s start_percent=99"), events("full_charged"));
    }

    @Test
    public void drainingAbove25PercentShowsInterstitialAndLoadsNext() {
        draining(40);
        assertTrue(events("ads_discharging").get(0).startsWith("ads_discharging ad=discharging time="));
        List<String> ads = logs("MobileAds");
        // The interstitial must be shown after earlier ad logs, with a new interstitial load
        // logged right after the show.
        int shown = ads.indexOf("interstitial show ca-app-pub-3940256099942544/1033173712");
        assertTrue(ads.toString(), shown > 0);
        assertEquals("interstitial loadAd ca-app-pub-3940256099942544/1033173712", ads.get(shown + 1));

        // Another draining broadcast does not show it again.
        draining(39);
        assertEquals(1, events("ads_discharging").size());
    }

    @Test
    public void drainingAt25PercentOrLessShowsNoInterstitial() {
        draining(20);
        // Starting to drain at 20% shows no interstitial, and the test expects none even after the
        // level reads 40.
        draining(40);
        assertFalse(logs("MobileAds").contains("interstitial show ca-app-pub-3940256099942544/1033173712"));
        assertTrue(events("ads_discharging").isEmpty());
    }

    @Test
    public void chargingSweepsSecondaryProgress() throws Exception {
        ProgressBar bar = mActivity.findViewById(R.id.progress_bar);
        charging(63);
        // Half a second of real time, then idling, lets the secondary progress sweep move above
        // zero.
        Thread.sleep(450);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getSecondaryProgress() > 0);
    }

    @Test
    public void landscapeIsTurnedBackToPortraitWithoutRestart() {
        // '+land' adds landscape to the qualifiers. Getting the same instance after the change
        // shows the activity was not recreated, and it requests portrait.
        RuntimeEnvironment.setQualifiers("+land");
        mController.configurationChange();
        assertSame(mActivity, mController.get());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mActivity.getRequestedOrientation());
    }
}
