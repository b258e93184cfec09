/*
 * start() gives the phone this machine's memory and opens MainActivity. For each state it parses
 * eight fields, maps the names to BatteryManager codes through code(), sends the broadcast through
 * Phone and prints. printScreen writes the title and, through printViews, every text view and the
 * progress bar. It then prints only the toasts and log lines not printed before, tracked in two
 * counters that last across calls.
 */
package com.lanvefen.me.chargefastwithme;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/*
The start: runs the app in Robolectric as a phone would (the Application from the manifest, then
MainActivity created, started and resumed), gives the phone this machine's RAM and storage, and plays
the battery states of -Dstates as the system's sticky ACTION_BATTERY_CHANGED broadcasts, printing
the screen after each. Surefire's default includes don't match this name: only the start runs it.

A state is "wait level status plugged temperature voltage health technology", states are parted by ';':
  wait         seconds to wait before the broadcast
  level        percent, of a scale of 100
  status       charging, discharging, not_charging, full or unknown
  plugged      none, ac, usb or wireless
  temperature  tenths of a degree Celsius
  voltage      millivolts
  health       good, cold, dead, overheat, over_voltage, failure or unknown
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Each name sits at the index equal to its BatteryManager constant, so indexOf gives the code:
     * 'charging' is 2, 'usb' 2 and 'good' 2. Empty entries fill the codes that have no name.
     */
    private static final List<String> STATUS = Arrays.asList("", "unknown", "charging", "discharging", "not_charging", "full");
    private static final List<String> PLUGGED = Arrays.asList("none", "ac", "usb", "", "wireless");
    private static final List<String> HEALTH = Arrays.asList("", "unknown", "good", "overheat", "dead", "over_voltage", "failure", "cold");
    /**
     * Log tags whose lines printScreen prints.
     */
    private static final List<String> STAND_INS = Arrays.asList("MobileAds", "FirebaseAnalytics", "FirebaseCrash", "FirebaseDatabase");

    /**
     * Counts of toasts and log entries already printed, so each print shows only what is new.
     */
    private int mToastsShown;
    private int mLogsShown;

    @Test
    public void start() throws Exception {
        givePhoneThisMachinesMemory();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        printScreen("opened", activity);

        // Without -Dstates, one state is played: no wait, then 63% charging on USB.
        String states = System.getProperty("states", "0 63 charging usb 312 4235 good Li-ion");
        for (String state : states.split(";")) {
            // A blank state, as between two ';', splits to one empty field and fails the count
            // check.
            String[] field = state.trim().split("\\s+");
            if (field.length != 8) {
                throw new IllegalArgumentException("a state is 'wait level status plugged temperature voltage health technology', not: " + state);
            }
            // A real sleep, so the times the app measures advance: '1.5' waits 1500 ms.
            Thread.sleep((long) (Double.parseDouble(field[0]) * 1000));
            Phone.sendBattery(Integer.parseInt(field[1]), code(STATUS, field[2]), code(PLUGGED, field[3]),
                    Integer.parseInt(field[4]), Integer.parseInt(field[5]), code(HEALTH, field[6]), field[7]);
            printScreen("battery " + state.trim(), activity);
        }
    }

    private static int code(List<String> names, String name) {
        int code = names.indexOf(name);
        // The empty filler entries have real indexes, so an empty name is refused on its own.
        if (name.isEmpty() || code < 0) {
            throw new IllegalArgumentException("'" + name + "' is none of " + names);
        }
        return code;
    }

    private static void givePhoneThisMachinesMemory() throws Exception {
        long totalRam = 0;
        long availableRam = 0;
        // Values in /proc/meminfo are in kB, so 'MemTotal: 2048 kB' gives 2097152 bytes. A missing
        // line leaves 0, and on a machine without the file the read throws.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            String[] field = line.split("\\s+");
            if (field[0].equals("MemTotal:")) {
                totalRam = Long.parseLong(field[1]) * 1024;
            } else if (field[0].equals("MemAvailable:")) {
                availableRam = Long.parseLong(field[1]) * 1024;
            }
        }
        // The root file system's total and usable space become the phone's storage.
        File disk = new File("/");
        Phone.giveMemory(totalRam, availableRam, disk.getTotalSpace(), disk.getUsableSpace());
    }

    private void printScreen(String heading, MainActivity activity) {
        System.out.println("== " + heading);
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        printViews(activity.findViewById(R.id.root_layout));
        // Toasts are counted, so the latest is printed only when one was shown since the last
        // print.
        if (ShadowToast.shownToastCount() > mToastsShown) {
            mToastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Continues from the entries already seen, since ShadowLog keeps every log of the test.
        for (; mLogsShown < logs.size(); mLogsShown++) {
            ShadowLog.LogItem log = logs.get(mLogsShown);
            if (STAND_INS.contains(log.tag)) {
                System.out.println("stand-in " + log.tag + ": " + log.msg);
            }
        }
    }

    /**
     * Walks the tree depth first. Groups print nothing themselves, and views that are neither text
     * views nor progress bars are skipped. Each TextView needs an id, or getResourceEntryName
     * throws.
     */
    private static void printViews(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        } else if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            System.out.println("  progress_bar: " + bar.getProgress() + " of " + bar.getMax() + ", secondary "
                    + bar.getSecondaryProgress() + ", " + bar.getLayoutParams().width + " x " + bar.getLayoutParams().height + " px");
        }
    }
}
