/*
 * Reads one battery-status broadcast intent and turns its extras into display values: percentage,
 * charging state, temperature, voltage, health, technology and power source. Each getter reads the
 * intent held since construction, so a new instance is needed per broadcast, and MainActivity
 * creates one in each onReceive. Capacity alone does not come from the intent; it is read by
 * reflection on the internal PowerProfile class.
 */
package com.lanvefen.me.chargefastwithme;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/*
 * Gets battery informations and manage them.
 */

public class ManageBattery {

    /**
     * The broadcast intent whose extras every intent-based getter reads; it is fixed at
     * construction.
     */
    private Intent mIntent;
    /**
     * Used only by getCapacity, to build the power profile.
     */
    private Context mContext;

    // Constructor
    ManageBattery(Context context, Intent intent) {
        this.mContext = context;
        this.mIntent = intent;
    }

    // Returns battery percentage.
    protected int getChargedPercentage() {

        // Get battery charged level.
        int level = mIntent.getIntExtra (BatteryManager.EXTRA_LEVEL, -1);

        // Get battery charged scale.
        int scale = mIntent.getIntExtra (BatteryManager.EXTRA_SCALE, -1);

        // Calculate battery charge in percentage.
        float batteryPercent = level / (float)scale;

        // Offset it with 100 to get charge in percentage.
        int percentage = (int)(100 * batteryPercent);

        // Return percentage.
        return percentage;
    }

    // Returns true id battery is charging.
    protected boolean isCharging() {
        int status = mIntent.getIntExtra (BatteryManager.EXTRA_STATUS, -1);
        // A full status counts as charging too, so a plugged-in full battery still reads as
        // charging.
        return (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
    }

    // Returns true is battery is full charged.
    protected boolean isFullCharged() {
        int status = mIntent.getIntExtra (BatteryManager.EXTRA_STATUS, -1);
        return (status == BatteryManager.BATTERY_STATUS_FULL);
    }

    // Returns battery capacity.
    protected double getCapacity() {
        // Capacity is read through reflection: build a PowerProfile with this context, then call
        // its getAveragePower with the key battery.capacity.
        Object mPowerProfile = null;
        double batteryCapacity = 0D;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(mContext);
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If the constructor failed, mPowerProfile stays null and invoke throws here as well.
            // Either failure is printed and the method returns 0.
            batteryCapacity = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", String.class)
                    .invoke(mPowerProfile, "battery.capacity");
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;
    }

    // Returns the technology of battery.
    protected String getTechnology() {
        // Returns null when the intent carries no technology extra.
        return mIntent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
    }

    // Returns battery temperature as float number.
    protected float getTemperature() {
        // The extra is in tenths of a degree Celsius, so 315 becomes 31.5, and a missing extra
        // gives 0.0.
        return (float) mIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }

    // Returns battery temperature as String.
    protected String getTemperatureString() {
        float temperature = (float) mIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        return temperature + " \u00B0C";
    }

    // Returns battery voltage.
    protected double getVoltage() {
        int voltage = mIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        // The extra is in millivolts, so 4215 becomes 4.215 V.
        double volt = voltage * 0.001;

        // Get only one decimal on the result; use a '.' separator so it can be parsed back.
        DecimalFormat newFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        double oneDecimalVolt = 0D;

        try {
            // The #.# pattern with a US '.' separator keeps one decimal, so 4.215 formats as
            // "4.2", which Double.valueOf parses back to 4.2.
            oneDecimalVolt = Double.valueOf(newFormat.format(volt));
        }

        catch (NumberFormatException nfe) {
            // Keep 0 when the formatted value can't be parsed.
        }

        return oneDecimalVolt;
    }

    // Returns battery health.
    protected String getHealth() {

        // A missing extra defaults to 0, which matches none of the constants below, so the result
        // is an empty string, as it is for any unlisted health code.
        int health = mIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        String healthString = "";
        if (health == BatteryManager.BATTERY_HEALTH_COLD) {
            healthString = "COLD";
        }

        else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            healthString = "DEAD";
        }

        else if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            healthString = "GOOD";
        }

        else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            healthString = "OVER HEAT";
        }

        else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            healthString = "OVER VOLTAGE";
        }

        else if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            healthString = "UNKNOWN";
        }

        else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            healthString = "UNSPECIFIED FAILURE";
        }

        return healthString;
    }

    // Returns power source.
    protected String getPowerSource() {

        // A missing extra gives -1, which matches no source, so the result is empty. A value of 0
        // means unplugged and is shown as Battery.
        int chargePlug = mIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        boolean usbCharging = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharging = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        boolean wirelessCharging = false;

        /*
        Wireless charging introduces in API 17.
         */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wirelessCharging = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }
        boolean onBattery = chargePlug == 0;

        String powerSource = "";

        if (usbCharging) {
           powerSource = "USB";
        }

        else if (acCharging) {
            powerSource = "AC";
        }

        else if (wirelessCharging) {
            powerSource = "Wireless";
        }

        else if (onBattery) {
            powerSource = "Battery";
        }

        return powerSource;
    }
}
