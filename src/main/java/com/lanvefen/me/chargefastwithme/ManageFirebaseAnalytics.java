/*
 * Sends Firebase Analytics events. Each method fills a fresh Bundle with string parameters and
 * logs it under a fixed event name through the FirebaseAnalytics instance the caller passes in.
 * Most events are stamped with DateManager.getCurrentTimeString. The activity_charging event also
 * carries the screen category from ManageConfiguration and the pixel dimensions from ManageScreen.
 */
package com.lanvefen.me.chargefastwithme;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ManageFirebaseAnalytics {


    public static void logChargingStarted(FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        // The parameter key "charging" matches the event name logged below.
        bundle.putString("charging", "started");
        bundle.putString("time", DateManager.getCurrentTimeString());
        mFirebaseAnalytics.logEvent("charging", bundle);
    }

    public static void logAdDischarging(FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString("ad", "discharging");
        bundle.putString("time", DateManager.getCurrentTimeString());
        mFirebaseAnalytics.logEvent("ads_discharging", bundle);

    }



    public static void logActivityCharging(FirebaseAnalytics mFirebaseAnalytics, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("activity", "charging");
        bundle.putString("time", DateManager.getCurrentTimeString());
        bundle.putString("screen_category", ManageConfiguration.getScreenSizeCategory(context));

        // Make string
        String screenSize = "" + ManageScreen.getScreenDimensionInPixels(context);
        bundle.putString("screen_size", screenSize);
        mFirebaseAnalytics.logEvent("activity_charging", bundle);

    }

    public static void logActivitySaver(FirebaseAnalytics mFirebaseAnalytics) {
        Bundle bundle = new Bundle();
        bundle.putString("activity", "saver");
        bundle.putString("time", DateManager.getCurrentTimeString());
        mFirebaseAnalytics.logEvent("activity_saver", bundle);

    }



    /**
     * Unlike the other events, this one carries no time parameter, only the speed text passed in.
     */
    public static void logOnePercentChargeUp(FirebaseAnalytics mFirebaseAnalytics, String speed) {
        Bundle bundle = new Bundle();
        bundle.putString("speed", speed);
        mFirebaseAnalytics.logEvent("one_percent_up", bundle);

    }


    public static void logFullCharged(FirebaseAnalytics mFirebaseAnalytics, int startPercent, String fullChargedTime) {
        Bundle bundle = new Bundle();
        // Both values are sent as strings, so a start of 42 is logged as "42", and a null time is
        // logged as "null".
        bundle.putString("start_percent", "" + startPercent);
        bundle.putString("full_charged_time", "" + fullChargedTime);
        mFirebaseAnalytics.logEvent("full_charged", bundle);

    }


}
