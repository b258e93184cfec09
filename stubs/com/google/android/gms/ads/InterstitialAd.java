// Stand-in for Google Mobile Ads' InterstitialAd: a load makes it loaded at once; showing it takes the
// loaded ad and, as a user closing it would, tells the listener that it closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(MobileAds.TAG, "interstitial loadAd " + mAdUnitId);
        // Loaded at once, where the real ad loads asynchronously.
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        Log.i(MobileAds.TAG, "interstitial show " + mAdUnitId);
        if (mAdListener != null) {
            // Closed at once, where the real ad waits for the user.
            mAdListener.onAdClosed();
        }
    }
}
