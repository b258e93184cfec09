/*
 * Checks that logActivitySaver logs exactly one event under the FirebaseAnalytics tag, named
 * activity_saver, with the saver activity and a time.
 */
package com.lanvefen.me.chargefastwithme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageFirebaseAnalyticsTest {

    @Test
    public void logsSaverActivityWithItsTime() {
        ManageFirebaseAnalytics.logActivitySaver(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()));
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(1, events.size());
        String event = events.get(0).msg;
        // The time must follow the same yyyy-MM-dd HH:mm:ss pattern that
        // DateManager.getCurrentTimeString produces.
        assertTrue(event, event.matches("activity_saver activity=saver time=\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
