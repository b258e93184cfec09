/*
 * Application object whose MultiDexApplication base lets the app load code from several dex files.
 */
package com.lanvefen.me.chargefastwithme;

import android.support.multidex.MultiDexApplication;

/*
Main Application for Charge Faster
 */

public class ApplicationChargeFaster extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }

}
