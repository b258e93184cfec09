package com.lanvefen.me.chargefastwithme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.util.Date;

/*
Main Activity to display charging details.
 */

public class MainActivity extends AppCompatActivity {

    private TextView mPercentage;
    private TextView mTemperature;
    private TextView mTechnology;
    private TextView mCapacity;
    private TextView mHealth;
    private TextView mVoltage;
    private TextView mMade;
    private TextView mSpeed;
    private TextView mFullCharged;
    private TextView mTimeElapsed;
    private TextView mPower;
    private TextView mRAMTotal;
    private TextView mRAMFree;
    private TextView mInternalStorageSize;
    private TextView mInternalStorageFree;
    private TextView mGlobalMade;
    private LinearLayout mRootLayout;
    private ProgressBar mProgressBar;

    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    private ManageBattery mBattery;
    private ProgressManager mProgressManager;

    // For current screen size in pixel.
    private Point mScreenSize = new Point();

    /**
     * All of these flags live only as long as this activity instance, and nothing below resets
     * them.
     */
    private boolean mFlagFullCharged = false;
    private boolean mFlagChargingStarted = false;
    private String mFlagTechnology;
    private String mFlagHealth;
    private String mFlagCapacity;
    private Date mFlagChargingStartedTime;
    private Date mFlagDischargingStartedTime;
    private Date mFlagSpeedChargingStartedTime;
    private int mFlagChargingStartedPercentage = 0;
    private int mFlagChargingOnePercentUp = 0;
    private boolean mFlagDischargingStarted = false;
    private int mFlagDischargingStartedPercentage = 0;
    private boolean mFlagSpeedChargingStarted = false;
    private int mFlagCurrentPercentage;
    private int mFlagNextPercentage;
    private boolean mFlagSpeedChargingEnd = false;
    private int mFlagChargingSpeed = 0;
    private Context mContext;
    private Activity mActivity;

    // Get instance of FirebaseAnalytics.
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Field initializers run at construction, before onCreate, and every read and write below goes
     * to the "global_made" node.
     */
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();

    DatabaseReference mGlobalMadeRef = mRootRef.child("global_made");

    // Listens to "global_made" from onStart to onStop.
    private ValueEventListener mGlobalMadeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /*
         Enable the context to initialize Firebase Analytics.
        */
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // requestWindowFeature has to come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        try {
            // getSupportActionBar can return null for themes without an action bar; the title is
            // then left unset.
            getSupportActionBar().setTitle("Faster Charge");
        }
        catch (NullPointerException exp) {
            exp.printStackTrace();
        }


        // Get application context.
        mContext = getApplicationContext();
        mActivity = this;

        FirebaseCrash.log("Hello crash log.");

        /*
        Create Action Filter, which indicates battery plugged why or not.
        Register action filter to context for broadcast receiver.
         */
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        /*
        Register broadcast receiver to get news about battery plugged.
         */
        mContext.registerReceiver(mBroadcastReceiver, iFilter);

        // Create a instance to manage progress bar.
        mProgressManager = new ProgressManager();


        /*
         Set up Admob
          */
        MobileAds.initialize(getApplicationContext(),
                getString(R.string.admob_app_id));

        // The ad listener is attached before the first load, so every close triggers a reload.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad_unit_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }

        });

        // The first interstitial starts loading here. displayAd shows it only if loading has
        // finished by the time discharging is first seen.
        requestNewInterstitial();

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Bind all views.
        mRootLayout = findViewById(R.id.root_layout);
        // Binding views after the receiver is registered works because the sticky battery intent
        // is delivered on the main thread only after onCreate returns.
        mProgressBar = findViewById(R.id.progress_bar);
        mPercentage = findViewById(R.id.percentage);
        mTemperature = findViewById(R.id.temperature);
        mTechnology = findViewById(R.id.technology);
        mCapacity = findViewById(R.id.capacity);
        mHealth = findViewById(R.id.health);
        mVoltage = findViewById(R.id.voltage);
        mMade = findViewById(R.id.made);
        mSpeed = findViewById(R.id.speed);
        mTimeElapsed = findViewById(R.id.time_elapsed);
        mFullCharged = findViewById(R.id.full_charged);
        mPower = findViewById(R.id.power);
        mRAMTotal = findViewById(R.id.ram_total);
        mRAMFree = findViewById(R.id.ram_free);
        mInternalStorageSize = findViewById(R.id.internal_storage_size);
        mInternalStorageFree = findViewById(R.id.internal_storage_free);
        mGlobalMade = findViewById(R.id.global_made);


        // Get current screen size.
        mScreenSize.x = ManageScreen.getScreenWidthInPixels(mContext);
        mScreenSize.y = ManageScreen.getScreenHeightInPixels(mContext);

        // Set drawable in progress bar.
        Drawable progressDrawable = ContextCompat.getDrawable(mContext, R.drawable.progress_drawable_high_land);
        mProgressBar.setProgressDrawable(progressDrawable);

        // Calculate width of progress bar. We want 90 % of screen width. Get 90% of x.
        int progressBarWidth = mScreenSize.x;
        // For example, 1080 px wide gives 972 px, with integer division truncating.
        progressBarWidth = (progressBarWidth * 90) / 100;

        // Calculate height of progress bar. We want 40 % of progress bar width.
        int progressBarHeight = mScreenSize.y;
        // Height comes from the bar width, not from the screen height: 972 px gives 388 px.
        progressBarHeight = (progressBarWidth * 40) / 100;

        // Set height and width of progress bar on screen in terms of screen width.
        mProgressBar.getLayoutParams().width = progressBarWidth;
        // The changed layout params take effect on the next layout pass.
        mProgressBar.getLayoutParams().height = progressBarHeight;

        ManageFirebaseAnalytics.logActivityCharging(mFirebaseAnalytics, mContext);

    }


    /*
    Get battery intent for different actions.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A new ManageBattery is built for each broadcast so every getter reads the latest
            // intent.
            mBattery = new ManageBattery(mContext, intent);
            /*
            Get and Set Battery Charged Percentage.
             */
            int percentage = mBattery.getChargedPercentage();

            // Calculate percentage remaining.
            int percentageRemaining = 100 - percentage;
            // percentageRemaining is computed above; for example, 63% gives 37.
            mPercentage.setText(percentage + "%");

            // Get and set temperature as String.
            mTemperature.setText(mBattery.getTemperatureString());

            // Set voltage.
            mVoltage.setText(mBattery.getVoltage() + " V");

            // Set Power Source.
            mPower.setText(mBattery.getPowerSource());

            boolean isCharging = mBattery.isCharging();
            boolean isFullCharged = mBattery.isFullCharged();

            // Update RAM statics on the screen.
            updateRAM();

            // Update Storage usage on the device.
            updateStorageUsage();

            // Set Technology.
            if (TextUtils.isEmpty(mFlagTechnology)) {
                // This is read only once. A null or empty result leaves the flag empty, so the
                // next broadcast tries again.
                mFlagTechnology = mBattery.getTechnology();
                mTechnology.setText(mFlagTechnology);
            }

            // Set Capacity.
            if (TextUtils.isEmpty(mFlagCapacity)) {
                // The (int) cast truncates. If capacity lookup fails this shows "0 mAh", and since
                // that text is non-empty it is never retried.
                mFlagCapacity = (int) mBattery.getCapacity() + " mAh";
                mCapacity.setText(mFlagCapacity);
            }

            // Set Health.
            if (TextUtils.isEmpty(mFlagHealth)) {
                mFlagHealth = mBattery.getHealth();
                // An unmatched health code gives an empty string, so it is retried on the next
                // broadcast.
                mHealth.setText(mFlagHealth);
            }
            // Update Progress bar.
            mProgressBar.setProgress(percentage);

            // If charging then update secondary progress.
            if (isCharging) {
                // Secondary progress only advances while charging.
                mProgressManager.updateSecondaryProgress(mProgressBar);
            }

            // Handle Charging flags.
            if (isCharging) {

                // This is set on the first charging broadcast only, so a later replug keeps the
                // first start percentage and time.
                if (!mFlagChargingStarted) {

                    // Charging started first time.
                    mFlagChargingStarted = true;
                    mFlagChargingStartedPercentage = percentage;
                    // For example, plugging in at 63% sets the first target to 64%. The partial
                    // percent at plug-in is never timed.
                    mFlagChargingOnePercentUp = percentage + 1;

                    // Initialize Charging Started Time.
                    mFlagChargingStartedTime = new Date(System.currentTimeMillis());
                    ManageFirebaseAnalytics.logChargingStarted(mFirebaseAnalytics);

                }
            }

            else {

                // This runs on the first non-charging broadcast only, so the ad is attempted at
                // most once per activity.
                if (!mFlagDischargingStarted) {
                    // DisCharging started first time.
                    // Put Advertisement.
                    mFlagDischargingStarted = true;

                    mFlagDischargingStartedPercentage = percentage;
                    mFlagDischargingStartedTime = new Date(System.currentTimeMillis());
                    displayAd(percentage);
                }


            }

            // Calculate and show elapsed time.
            if (isCharging) {
                // mFlagChargingStartedTime is always set by the branch above before this point.
                String timeElapsed = DateManager.getTimeDifference(mFlagChargingStartedTime);
                mTimeElapsed.setText("CHARGING : " + timeElapsed);
            }
            else {
                // mFlagDischargingStartedTime is always set by the branch above before this point.
                String timeElapsed = DateManager.getTimeDifference(mFlagDischargingStartedTime);
                mTimeElapsed.setText("DRAINING  : " + timeElapsed);
            }

            // Calculate made and set.
            if (isCharging) {
                // For example, 70% now after starting at 63% shows "Made : 7%". At 0 or below, the
                // previous text stays.
                int made = percentage - mFlagChargingStartedPercentage;

                if (made > 0) {
                    mMade.setText("Made : " + made + "%");
                }
            }

            // This must run after the charging flags above, which set mFlagChargingOnePercentUp on
            // the first charging broadcast.
            calculateSpeed(isCharging, percentage, percentageRemaining);
            handleFullCharged(isFullCharged, isCharging);
        }
    };


    /*
    Calculates the current speed and update on corresponding TextView.
     */
    protected void calculateSpeed(boolean isCharging, int percentage, int percentageRemaining) {

        // Calculate current speed only when charging.
        if (isCharging) {

            /*
            If percentage is equal as flag one percent up,
            the first percent since charging started has been reached,
            so start speed calculation from here, once.
              */
            if (percentage == mFlagChargingOnePercentUp && !mFlagSpeedChargingStarted) {
                updateGlobalMadeOnFirebase();
                Toast.makeText(mContext, "Up one percent", Toast.LENGTH_SHORT).show();
                mFlagSpeedChargingEnd = false;

                // Timing starts only the first time the start-plus-one target is reached.
                mFlagSpeedChargingStartedTime = new Date(System.currentTimeMillis());
                mFlagSpeedChargingStarted = true;
                mFlagCurrentPercentage = percentage;
                mFlagNextPercentage =  percentage + 1;
            }
            // Each time the percentage reaches the next target, the seconds since the last step
            // become the speed. For example, 64% to 65% taking 90 s shows "SPEED : 90 seconds".
            if (percentage == mFlagNextPercentage) {

                if (!mFlagSpeedChargingEnd) {
                    updateGlobalMadeOnFirebase();
                    Toast.makeText(mContext, "Up one percent", Toast.LENGTH_SHORT).show();

                    mFlagChargingSpeed = DateManager.getSecondsDifference(mFlagSpeedChargingStartedTime);
                    mSpeed.setText("SPEED : " + mFlagChargingSpeed + " seconds");
                    ManageFirebaseAnalytics.logOnePercentChargeUp(mFirebaseAnalytics, mFlagChargingSpeed + " seconds");

                    // Calculate remaining full percentage charge.
                    if (percentageRemaining > 0 && mFlagChargingSpeed > 0) {
                        // At 65% with a 90 s step, 35 remaining × 90 = 3150 seconds until full.
                        int secondsRemaining = percentageRemaining * mFlagChargingSpeed;

                        // Get readable time in text format.
                        String timeString = DateManager.getReadableTime(secondsRemaining);
                        mFullCharged.setText("FULL CHARGED : " + timeString );
                    }
                }

                // Start timing the next percent. A step during which charging stopped gave no
                // speed above.
                mFlagSpeedChargingEnd = false;
                mFlagCurrentPercentage = percentage;
                // The target moves one percent up so each step is timed on its own.
                mFlagNextPercentage = percentage + 1;
                mFlagSpeedChargingStarted = true;
                mFlagSpeedChargingStartedTime = new Date(System.currentTimeMillis());
            }

        }
        else {
            mFlagSpeedChargingEnd = true;
        }
    }

    /*
    Handles the full charged.
    If device make full charged, then give message to user.
     */
    protected void handleFullCharged(boolean isFullCharged, boolean isCharging) {
        // The flag limits the DONE text and the analytics event to one each per activity.
        if (isFullCharged && !mFlagFullCharged) {
            mFlagFullCharged = true;
            mFullCharged.setText("Full CHARGED : DONE");

            String fullChargedDuration = "";
            // ManageBattery counts FULL status as charging, so whenever this branch runs the
            // duration is filled in.
            if (isCharging) {
                fullChargedDuration = DateManager.getTimeDifference(mFlagChargingStartedTime);
            }
            ManageFirebaseAnalytics.logFullCharged(mFirebaseAnalytics, mFlagChargingStartedPercentage, fullChargedDuration);
        }
    }

    /*
    Updates RAM statistics.
     */
    protected void updateRAM() {
        mRAMTotal.setText("RAM : " + ManageMemory.readableFileSize(ManageRAM.getTotalRAMSize(mContext)));
        mRAMFree.setText("Free : " + ManageRAM.getAvailableRamPercentage(mContext) + "%");
    }

    /*
    Updates Storage usage on the device.
     */
    protected void updateStorageUsage() {
        mInternalStorageSize.setText("Storage : " +  ManageMemory.readableFileSize(ManageMemory.internalMemorySize()));
        mInternalStorageFree.setText("Free : " + ManageMemory.availableInternalMemoryPercentage() + "%");
    }

    /*
    Displays the advertisement.
     */
    protected void displayAd(int percentage) {

        // Display Advertisement only after 25 percent.
        if (percentage > 25) {

            // The ad is shown only if discharging began above 25% and the interstitial has loaded;
            // otherwise it is not tried again.
            if (mInterstitialAd.isLoaded()) {
                ManageFirebaseAnalytics.logAdDischarging(mFirebaseAnalytics);
                mInterstitialAd.show();
            }
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Each load uses a fresh request.
        mInterstitialAd.loadAd(adRequest);
    }

    @Override public void onConfigurationChanged (Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is reached only when the manifest lets the activity handle orientation changes
        // itself; landscape is turned back to portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener fires once with the current value and again on every change to
        // "global_made" until onStop removes it.
        mGlobalMadeListener = mGlobalMadeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A node that doesn't exist yet has no value; the count is then 0.
                Long madeValue = dataSnapshot.getValue(Long.class);
                mGlobalMade.setText("Global Charged : " + (madeValue == null ? 0 : madeValue) + "%");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onStop() {
        mGlobalMadeRef.removeEventListener(mGlobalMadeListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mContext.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    // Increments the global made counter in a Firebase transaction.
    protected void updateGlobalMadeOnFirebase() {
        mGlobalMadeRef.runTransaction(new Transaction.Handler() {

            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // doTransaction may run several times and may first see a locally cached null, so
                // it computes only from mutableData. A missing value starts at 1.
                Integer currentValue = mutableData.getValue(Integer.class);
                if (currentValue == null) {
                    mutableData.setValue(1);
                } else {
                    mutableData.setValue(currentValue + 1);
                }

                return Transaction.success(mutableData);
            }

            // The outcome of the transaction is not checked.
            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
            }
        });
    }


}
